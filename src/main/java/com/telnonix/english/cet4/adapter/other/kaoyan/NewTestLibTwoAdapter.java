/*
 * Backs a list of reading units in which each row shows a title with a section label and, once its
 * title is tapped, expands to show up to four texts of that unit. The row position picks both the
 * section and the database helper: positions 0 to 12 use ELDBHelper, 13 to 20 use PLDBHelper, and
 * 21 and above use RLDBHelper. A title tap makes its row the only expanded one, loads the unit's
 * text list into DataManager and stores the unit key and display name in fields. An entry tap then
 * loads that text's passages, answers and explanations into DataManager and opens TitleBaseTwo, so
 * it depends on a title tap having run first.
 */
package com.telnonix.english.cet4.adapter.other.kaoyan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.xh.TestTwo;
import com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.xh.TitleBaseTwo;
import com.telnonix.english.cet4.entity.PackInfo;
import com.telnonix.english.cet4.entity.TextItem;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.kaoyan.ELDBHelper;
import com.telnonix.english.cet4.sqlite.kaoyan.PLDBHelper;
import com.telnonix.english.cet4.sqlite.kaoyan.RLDBHelper;

import java.util.ArrayList;

//测试信息适配器
public class NewTestLibTwoAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> titleList;
	private LayoutInflater mInflater;

	/**
	 * With curView null and curPosition -1, the cached-view branch in getView is not taken and
	 * rows come from convertView or fresh inflation.
	 */
	private View curView = null;
	/**
	 * Holds the holder of the row bound most recently; findView fills this field and setView
	 * writes through it.
	 */
	private ViewHolder viewHolder;
	private int curPosition = -1;
	/**
	 * getView recomputes type from the row position on every call, so the constructor value lasts
	 * only until the first row is bound; a title tap sets itemtype, and entry taps use it to
	 * choose the helper.
	 */
	private int type=0,itemtype=0;
	/**
	 * Display name built on a title tap, such as 泛读部分 Unit6, and used as the prefix of the title
	 * passed to TitleBaseTwo.
	 */
	String str = "";
	/**
	 * Unit key built on a title tap, such as Unit 6, and passed to the helper queries for each
	 * text.
	 */
	String itemunit="";
	/**
	 * These three arrays are indexed by row position and hold maxProgress slots; for each position
	 * they keep the title view, the expandable area and the expanded flag from the last binding.
	 */
	public TextView[] titlelist=new TextView[100];
	public LinearLayout[] newlinearlayout=new LinearLayout[100];
	public Boolean[] newshow=new Boolean[100];
	final int maxProgress=100;

	/**
	 * Keeps the given list object itself, so getCount and getItem read the caller's list directly.
	 */
	public NewTestLibTwoAdapter(Context context, ArrayList<String> list,int type) {
		mContext = context;
		titleList = list;
		this.type=type;
		// Every flag starts false, so all rows are collapsed at first; without this loop the
		// elements would be null and the comparison in getView would unbox null and throw.
		for(int i=0;i<maxProgress;i++){
			newshow[i]=false;
		}
		init();
	}

	/**
	 * The constructor calls this before any row is bound, and getView needs mInflater when it
	 * inflates a new row.
	 */
	public void init() {
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return titleList.size();
	}

	@Override
	public Object getItem(int position) {
		return titleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (position == curPosition && curView != null) {
			view = curView;
		}
		// Reuses convertView and its tagged holder unless it is the cached curView offered for
		// another position; otherwise it inflates a new row, builds a fresh holder and tags the
		// view with it.
		if (view != null && (view != curView || position == curPosition)) {
			viewHolder = (ViewHolder) view.getTag();
		} else {
			view = mInflater.inflate(R.layout.testlib_adpter150, null);
			// The holder must exist before findView runs, because findView fills the viewHolder
			// field rather than a parameter.
			viewHolder = new ViewHolder();
			findView(view);
			view.setTag(viewHolder);
		}

		// The listeners below capture this local copy because the viewHolder field is replaced on
		// the next getView call and would then point at a different row.
		final ViewHolder tempHolder = viewHolder;
		String s = titleList.get(position);
		// Because rows are recycled, each slot holds whichever views most recently bound that
		// position.
		newlinearlayout[position]=tempHolder.ll_new_tiku;
		titlelist[position]=tempHolder.testName;
		
		// An expanded row shows its entry area, with the title orange, 15sp and bold; any other
		// row hides the area and uses the plain colour at 13sp.
		if(newshow[position]==true){
			newlinearlayout[position].setVisibility(View.VISIBLE);
			titlelist[position].setTextColor(mContext.getResources().getColor(
					R.color.orange));
			titlelist[position].setTextSize(15);
			titlelist[position].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		} else {
			newlinearlayout[position].setVisibility(View.GONE);
			titlelist[position].setTextColor(mContext.getResources().getColor(
					R.color.fragment_text));
			titlelist[position].setTextSize(13);
			titlelist[position].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		// Maps position to section, for example 12 to type 0, 13 to type 1 and 21 to type 2; the
		// thresholds must match those in the title tap below.
		if (position>20){
			this.type=2;
		}else if(position>12){
			this.type=1;
		}else{
			this.type=0;
		}
		// Section label appended to the title text, so a row named A at position 13 shows
		// A-精读部分-基础.
		String label = "";
		if (type==0){
			label="泛读部分-基础";
		}else if (type==1){
			label="精读部分-基础";
		}else if (type==2){
			label="精读部分-提高";
		}
		tempHolder.testName.setText(s+"-"+ label);

		// str, itemtype and itemunit are adapter-wide fields, so the entry taps below use the
		// values from the most recent title tap. getView binds rows with a local label and leaves
		// str alone.
		View.OnClickListener titleClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing all flags before setting this one keeps a single row expanded;
				// notifyDataSetChanged then rebinds the visible rows so the styles above take
				// effect.
				for(int i=0;i<maxProgress;i++){
					newshow[i]=false;
				}
				newshow[position]=true;
				notifyDataSetChanged();
				
				// Same thresholds as the label mapping, so the helper chosen here matches the
				// section shown on the row.
				if (position>20){
					itemtype=2;
				}else if(position>12){
					itemtype=1;
				}else{
					itemtype=0;
				}
				Intent itent = new Intent();
				itent.setClass(mContext, TestTwo.class);
	
				// Unit numbers restart in each section: position 5 gives Unit 6, position 13 gives
				// Unit 1 of the PLDBHelper section, and position 21 gives Unit 1 of the RLDBHelper
				// section.
				if (itemtype==0){
					str="泛读部分 Unit"+(position+1);
					ELDBHelper e = new ELDBHelper(mContext);
					DataManager.Instance().textItemList = e.geTextList(
							"Unit " + (position+1));
					itent.putExtra("Unit", "Unit " + (position+1));
					itemunit="Unit " + (position+1);
				}else if (itemtype==1){
					str="精读部分*基础篇 Unit"+(position-12);
					PLDBHelper e = new PLDBHelper(mContext);
					DataManager.Instance().textItemList = e.geTextList(
							"Unit " + (position-12));
					itent.putExtra("Unit", "Unit " + (position-12));
					itemunit="Unit " + (position-12);
				}else if (itemtype==2){
					str="精读部分*提高篇 Unit"+(position-20);
					RLDBHelper e = new RLDBHelper(mContext);
					DataManager.Instance().textItemList = e.geTextList(
							"Unit " + (position-20));
					itent.putExtra("Unit", "Unit " + (position-20));
					itemunit="Unit " + (position-20);
				}
				
				itent.putExtra("name", str);
				itent.putExtra("type",itemtype);
				// 当前文件
				DataManager.Instance().PageStats_index = position + "";
				// Fills at most the first four entries from the loaded list; when the list is
				// shorter, the remaining entries keep whatever text they already had.
				int size=DataManager.Instance().textItemList.size();
				if (size > 0) {
					TextItem item = DataManager.Instance().textItemList.get(0);
					tempHolder.text_one.setText(item.TextNum);
					tempHolder.tv_one.setText(item.TextName);
				}
				if (size > 1) {
					TextItem item = DataManager.Instance().textItemList.get(1);
					tempHolder.text_two.setText(item.TextNum);
					tempHolder.tv_two.setText(item.TextName);
				}
				if (size > 2) {
					TextItem item = DataManager.Instance().textItemList.get(2);
					tempHolder.text_three.setText(item.TextNum);
					tempHolder.tv_three.setText(item.TextName);
				}
				if (size > 3) {
					TextItem item = DataManager.Instance().textItemList.get(3);
					tempHolder.text_four.setText(item.TextNum);
					tempHolder.tv_four.setText(item.TextName);
				}
			}

		};
		tempHolder.ll_title.setOnClickListener(titleClickListener);

		// Entry one loads Text 1 of the stored unit and opens it; the other three entries follow
		// the same steps with their own text number.
		tempHolder.ll_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Recolours both labels of the tapped entry with tab_uncheck_font before the new
				// screen opens.
				tempHolder.text_one.setTextColor(mContext.getResources()
						.getColor(R.color.tab_uncheck_font));
				tempHolder.tv_one.setTextColor(mContext.getResources()
						.getColor(R.color.tab_uncheck_font));
				// itemtype and itemunit come from the latest title tap on any row, not necessarily
				// the row that holds this entry.
				if (itemtype==0){
					ELDBHelper k = new ELDBHelper(mContext);
					DataManager.Instance().textTwoList = k.geTexts(itemunit,
							"Text " + 1);
					DataManager.Instance().anwserTwoList = k.getAnswers(itemunit,
							"Text " + 1);
					DataManager.Instance().explainTwos = k.getExplains(itemunit,
							"Text " + 1);
				}else if (itemtype==1){
					PLDBHelper k = new PLDBHelper(mContext);
					DataManager.Instance().textTwoList = k.geTexts(itemunit,
							"Text " + 1);
					DataManager.Instance().anwserTwoList = k.getAnswers(itemunit,
							"Text " + 1);
					DataManager.Instance().explainTwos = k.getExplains(itemunit,
							"Text " + 1);
				}else if (itemtype==2){
					RLDBHelper k = new RLDBHelper(mContext);
					DataManager.Instance().textTwoList = k.geTexts(itemunit,
							"Text " + 1);
					DataManager.Instance().anwserTwoList = k.getAnswers(itemunit,
							"Text " + 1);
					DataManager.Instance().explainTwos = k.getExplains(itemunit,
							"Text " + 1);
				}
				// TitleBaseTwo receives a zero-based position, Text 1 giving 0, and a title such
				// as 泛读部分 Unit6 Text 1.
				Intent intent = new Intent();
				intent.setClass(mContext, TitleBaseTwo.class);// 得到Context，再setClass
				intent.putExtra("position", 0);
				intent.putExtra("type", itemtype);
				intent.putExtra("title", str + " Text " + 1);
				mContext.startActivity(intent);
			}
		});

		// Same steps as entry one, for Text 2 with position 1.
		tempHolder.ll_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tempHolder.text_two.setTextColor(mContext.getResources()
						.getColor(R.color.tab_uncheck_font));
				tempHolder.tv_two.setTextColor(mContext.getResources()
						.getColor(R.color.tab_uncheck_font));
				if (itemtype==0){
					ELDBHelper k = new ELDBHelper(mContext);
					DataManager.Instance().textTwoList = k.geTexts(itemunit,
							"Text " + 2);
					DataManager.Instance().anwserTwoList = k.getAnswers(itemunit,
							"Text " + 2);
					DataManager.Instance().explainTwos = k.getExplains(itemunit,
							"Text " + 2);
				}else if (itemtype==1){
					PLDBHelper k = new PLDBHelper(mContext);
					DataManager.Instance().textTwoList = k.geTexts(itemunit,
							"Text " + 2);
					DataManager.Instance().anwserTwoList = k.getAnswers(itemunit,
							"Text " + 2);
					DataManager.Instance().explainTwos = k.getExplains(itemunit,
							"Text " + 2);
				}else if (itemtype==2){
					RLDBHelper k = new RLDBHelper(mContext);
					DataManager.Instance().textTwoList = k.geTexts(itemunit,
							"Text " + 2);
					DataManager.Instance().anwserTwoList = k.getAnswers(itemunit,
							"Text " + 2);
					DataManager.Instance().explainTwos = k.getExplains(itemunit,
							"Text " + 2);
				}

				Intent intent = new Intent();
				intent.setClass(mContext, TitleBaseTwo.class);// 得到Context，再setClass
				intent.putExtra("position", 1);
				intent.putExtra("type", itemtype);
				intent.putExtra("title", str + " Text " + 2);
				mContext.startActivity(intent);
			}

		});

		// Same steps as entry one, for Text 3 with position 2.
		tempHolder.ll_three.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tempHolder.text_three.setTextColor(mContext.getResources()
						.getColor(R.color.tab_uncheck_font));
				tempHolder.tv_three.setTextColor(mContext.getResources()
						.getColor(R.color.tab_uncheck_font));
				if (itemtype==0){
					ELDBHelper k = new ELDBHelper(mContext);
					DataManager.Instance().textTwoList = k.geTexts(itemunit,
							"Text " + 3);
					DataManager.Instance().anwserTwoList = k.getAnswers(itemunit,
							"Text " + 3);
					DataManager.Instance().explainTwos = k.getExplains(itemunit,
							"Text " + 3);
				}else if (itemtype==1){
					PLDBHelper k = new PLDBHelper(mContext);
					DataManager.Instance().textTwoList = k.geTexts(itemunit,
							"Text " + 3);
					DataManager.Instance().anwserTwoList = k.getAnswers(itemunit,
							"Text " + 3);
					DataManager.Instance().explainTwos = k.getExplains(itemunit,
							"Text " + 3);
				}else if (itemtype==2){
					RLDBHelper k = new RLDBHelper(mContext);
					DataManager.Instance().textTwoList = k.geTexts(itemunit,
							"Text " + 3);
					DataManager.Instance().anwserTwoList = k.getAnswers(itemunit,
							"Text " + 3);
					DataManager.Instance().explainTwos = k.getExplains(itemunit,
							"Text " + 3);
				}

				Intent intent = new Intent();
				intent.setClass(mContext, TitleBaseTwo.class);// 得到Context，再setClass
				intent.putExtra("position", 2);
				intent.putExtra("type", itemtype);
				intent.putExtra("title", str + " Text " + 3);
				mContext.startActivity(intent);
			}

		});

		// Same steps as entry one, for Text 4 with position 3.
		tempHolder.ll_four.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tempHolder.text_four.setTextColor(mContext.getResources()
						.getColor(R.color.tab_uncheck_font));
				tempHolder.tv_four.setTextColor(mContext.getResources()
						.getColor(R.color.tab_uncheck_font));
				if (itemtype==0){
					ELDBHelper k = new ELDBHelper(mContext);
					DataManager.Instance().textTwoList = k.geTexts(itemunit,
							"Text " + 4);
					DataManager.Instance().anwserTwoList = k.getAnswers(itemunit,
							"Text " + 4);
					DataManager.Instance().explainTwos = k.getExplains(itemunit,
							"Text " + 4);
				}else if (itemtype==1){
					PLDBHelper k = new PLDBHelper(mContext);
					DataManager.Instance().textTwoList = k.geTexts(itemunit,
							"Text " + 4);
					DataManager.Instance().anwserTwoList = k.getAnswers(itemunit,
							"Text " + 4);
					DataManager.Instance().explainTwos = k.getExplains(itemunit,
							"Text " + 4);
				}else if (itemtype==2){
					RLDBHelper k = new RLDBHelper(mContext);
					DataManager.Instance().textTwoList = k.geTexts(itemunit,
							"Text " + 4);
					DataManager.Instance().anwserTwoList = k.getAnswers(itemunit,
							"Text " + 4);
					DataManager.Instance().explainTwos = k.getExplains(itemunit,
							"Text " + 4);
				}
				Intent intent = new Intent();
				intent.setClass(mContext, TitleBaseTwo.class);// 得到Context，再setClass
				intent.putExtra("position", 3);
				intent.putExtra("type", itemtype);
				intent.putExtra("title", str + " Text " + 4);
				mContext.startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Caches one row's views: the title bar and title text, the expandable area, and four entries,
	 * each made of three TextViews and a container that takes the tap.
	 */
	class ViewHolder {
		public TextView ig_one;
		public TextView text_one;
		public TextView tv_one;
		public TextView ig_two;
		public TextView text_two;
		public TextView tv_two;
		public TextView ig_three;
		public TextView text_three;
		public TextView tv_three;
		public TextView ig_four;
		public TextView text_four;
		public TextView tv_four;
		public LinearLayout ll_new_tiku;
		public TextView testName;
		public LinearLayout ll_one;
		public LinearLayout ll_two;
		public LinearLayout ll_three;
		public LinearLayout ll_four;
		public LinearLayout ll_title;
	}

	/**
	 * Looks up every view by id inside the given row and stores it in the current viewHolder
	 * field; the row layout must contain all of these ids.
	 */
	public void findView(View convertView) {
		viewHolder.testName = (TextView) convertView.findViewById(R.id.tv_title);
		viewHolder.ll_new_tiku = (LinearLayout) convertView
				.findViewById(R.id.ll_new_tiku);
		viewHolder.ig_one = (TextView) convertView
				.findViewById(R.id.ig_one);
		viewHolder.text_one = (TextView) convertView
				.findViewById(R.id.text_one);
		viewHolder.tv_one = (TextView) convertView.findViewById(R.id.tv_one);
		viewHolder.ll_one = (LinearLayout) convertView.findViewById(R.id.ll_one);

		viewHolder.ig_two = (TextView) convertView
				.findViewById(R.id.ig_two);
		viewHolder.text_two = (TextView) convertView
				.findViewById(R.id.text_two);
		viewHolder.tv_two = (TextView) convertView.findViewById(R.id.tv_two);
		viewHolder.ll_two = (LinearLayout) convertView.findViewById(R.id.ll_two);

		viewHolder.ig_three = (TextView) convertView
				.findViewById(R.id.ig_three);
		viewHolder.text_three = (TextView) convertView
				.findViewById(R.id.text_three);
		viewHolder.tv_three = (TextView) convertView.findViewById(R.id.tv_three);
		viewHolder.ll_three = (LinearLayout) convertView.findViewById(R.id.ll_three);

		viewHolder.ig_four = (TextView) convertView
				.findViewById(R.id.ig_four);
		viewHolder.text_four = (TextView) convertView
				.findViewById(R.id.text_four);
		viewHolder.tv_four = (TextView) convertView.findViewById(R.id.tv_four);
		viewHolder.ll_four = (LinearLayout) convertView.findViewById(R.id.ll_four);

		viewHolder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
	}
	
	/**
	 * Writes the pack name into the title of the holder bound most recently, which is whichever
	 * row getView handled last.
	 */
	public void setView(PackInfo pi) {
		viewHolder.testName.setText(pi.PackName);
	}

	public void updatedData(int begin, int end) {

	}
}

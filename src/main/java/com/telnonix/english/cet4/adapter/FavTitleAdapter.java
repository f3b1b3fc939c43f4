/*
 * Binds each favourite TitleInfo in testList to a fav_in2 row, reusing row views through a
 * ViewHolder kept in the view's tag. getView takes a type label from keywords in TitleName. It
 * takes the display name and qid from classList, at an index computed from PackName and TitleNum.
 * It then picks the row background by whether that qid's sqlite file or zip archive exists under
 * the external audio folder. transTime formats the stored sound length, and the adapter reads
 * testList and classList without changing either list.
 */
package com.telnonix.english.cet4.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.ClassInfo;
import com.telnonix.english.cet4.entity.TitleInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists favourite titles. Each row's display name and file paths come from classList, looked up by
 * the title's package number and TitleNum.
 */
public class FavTitleAdapter extends BaseAdapter {

	/**
	 * Holds the row most recently bound; getView reassigns it on every call before using it.
	 */
	private ViewHolder viewHolder;
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TitleInfo> testList;
	private ArrayList<ClassInfo> classList;

    public FavTitleAdapter(Context context ,ArrayList<TitleInfo> dataList,ArrayList<ClassInfo> classList) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        this.testList = dataList;
        this.classList = classList;
	}

	@Override
	public int getCount() {
		return testList.size();
	}
   
	
	@Override
	public Object getItem(int position) {
		return testList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 // A null convertView means there is no recycled row, so the layout is inflated and its
		 // views are looked up once and stored in the tag; a recycled row reuses that holder.
		 if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.fav_in2, null);
	            viewHolder = new ViewHolder();
	            viewHolder.testName = (TextView) convertView.findViewById(R.id.test_name);
	            viewHolder.testType2 = (TextView) convertView.findViewById(R.id.test_type2);
	            viewHolder.testType = (TextView) convertView.findViewById(R.id.test_type);
	            viewHolder.testTime = (TextView) convertView.findViewById(R.id.test_time);
	            viewHolder.testNumber = (TextView) convertView.findViewById(R.id.test_number);
	            viewHolder.testPackage = (TextView) convertView.findViewById(R.id.test_package);
	            viewHolder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
	            viewHolder.linearLayout= (LinearLayout) convertView.findViewById(R.id.ll_progess);
	            convertView.setTag(viewHolder);
	        } else {
	            viewHolder = (ViewHolder) convertView.getTag();
	        }
	        final TitleInfo curTitleInfo = testList.get(position);
	        
	        String strs[] = curTitleInfo.TitleName.split(" "); 
	        // Both labels start empty, so a title matching none of the keywords shows blank labels
	        // rather than text left in a recycled row.
	        String strType="";
	        String strType2="";
	        
	        // Checks run in order and the first match wins; each accepts the keyword with or
	        // without a space, so "Lecture 3" and "Lecture3" both set strType2 to "Lecture3".
	        if(curTitleInfo.TitleName.contains("Conversation1")||curTitleInfo.TitleName.contains("Conversation 1")){
	        	 strType="\ufffd\u053b\ufffd";
	        	 strType2="Conversation1";
	        }else if(curTitleInfo.TitleName.contains("Conversation2")||curTitleInfo.TitleName.contains("Conversation 2")){
	        	 strType="\ufffd\u053b\ufffd";
	        	 strType2="Conversation2";
	        }else if(curTitleInfo.TitleName.contains("Lecture1")||curTitleInfo.TitleName.contains("Lecture 1")){
	        	 strType="\ufffd\ufffd\ufffd\ufffd";
	        	 strType2="Lecture1";
	        	 curTitleInfo.TitleName.replace(strs[0]+" ", "").replace("Lecture1 ", "").replace("Lecture 1 ", "");
	        }else if(curTitleInfo.TitleName.contains("Lecture2")||curTitleInfo.TitleName.contains("Lecture 2")){
	        	 strType="\ufffd\ufffd\u023b\ufffd\ufffd\u0467";
	        	 strType2="Lecture2";
	        	 curTitleInfo.TitleName.replace(strs[0]+" ", "").replace("Lecture2 ", "").replace("Lecture 2 ", "");
	        }else if(curTitleInfo.TitleName.contains("Lecture3")||curTitleInfo.TitleName.contains("Lecture 3")){
	        	 strType="\ufffd\ufffd\ufffd\ufffd\ufffd\u0467";
	        	 strType2="Lecture3";
	        	 curTitleInfo.TitleName.replace(strs[0]+" ", "").replace("Lecture3 ", "").replace("Lecture 3 ", "");
	        }else if(curTitleInfo.TitleName.contains("Lecture4")||curTitleInfo.TitleName.contains("Lecture 4")){
	        	 strType="\ufffd\ufffd\ufffd\ufffd\u0467";
	        	 strType2="Lecture4";
	        	 curTitleInfo.TitleName.replace(strs[0]+" ", "").replace("Lecture4 ", "").replace("Lecture 4 ", "");
	        }
	        
	        // Strips "TPO" and parses the rest, so "TPO12" gives 12; any non-digit remainder makes
	        // parseInt throw NumberFormatException.
	        int inedxNumb = Integer.parseInt(curTitleInfo.PackName.replace("TPO", ""));
	        // classList is read in blocks of six per package, at the title's place in its package
	        // (TitleNum%6, as FavTitle opens it). For example, "TPO3" with TitleNum 14 reads index
	        // (3-1)*6+2 = 14, whatever row the favourite is on.
	        String strName = classList.get((inedxNumb-1)*6+curTitleInfo.TitleNum%6).title;
	        
	        viewHolder.testName.setText(strName);
	        viewHolder.testType.setText(strType);
	        viewHolder.testType2.setText(strType2);
	        viewHolder.testNumber.setText("\ufffd\ufffd"+curTitleInfo.QuesNum+"\ufffd\ufffd");
	        viewHolder.testTime.setText(transTime(curTitleInfo.SoundTime));
	        viewHolder.testPackage.setText(curTitleInfo.PackName.replace("TPO", ""));
	        // Files are looked for under the tpo/audio folder of external storage, keyed by the
	        // qid of the same classList entry that gave the display name.
	        String filePath = Environment.getExternalStorageDirectory().getPath()+"/tpo/audio";
	        String sqlPath = filePath+"/"+classList.get((inedxNumb-1)*6+curTitleInfo.TitleNum%6).qid+"/"+classList.get((inedxNumb-1)*6+curTitleInfo.TitleNum%6).qid+".sqlite";
	        // With qid "q7", the first check is .../tpo/audio/q7/q7.sqlite; only if that is
	        // missing is .../tpo/audio/q7.zip checked, and the row gets the download background
	        // only when neither file exists, otherwise play_go.
	        File fileChapter = new File(sqlPath);
	        if(!fileChapter.exists()){
	        	 sqlPath = filePath+"/"+classList.get((inedxNumb-1)*6+curTitleInfo.TitleNum%6).qid+".zip";
	        	 fileChapter = new File(sqlPath);
	        	 if(!fileChapter.exists()){
	        		 viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download)); 
	        	 }else{
	        		 viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go)); 
	        	 }
	        }else{
	        	   viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go)); 
	        }
	        // Cleared on every bind so a recycled row shows no progress text from its earlier use.
	        viewHolder.testprogess.setText("");
	        
		return convertView;
	}
	
	  /**
	   * Gives current as a whole percentage of total, truncated toward zero: total 200 and current
	   * 50 give 25, while a total of -1 gives 0.
	   */
	  public int getProgressValue(long total, long current) { 
	        if (total == -1) {  
	            return 0;  
	        }  
	        return (int) (current * 100 / total);  
	   } 
	  
	  /**
	   * Splits number by 60 into minutes and remainder: 125 gives minutes 2 and second 5, so both
	   * parts are shown with their unit strings, while 45 gives minutes 0 and only the seconds
	   * part.
	   */
	  public String transTime(int number){
			String strTime="";
			int minutes=number/60;
			int second=number%60;
			if(minutes>0)
				strTime= minutes+"\ufffd\ufffd"+second+"\ufffd\ufffd";
			else
				strTime= second+"\ufffd\ufffd";	
			return strTime;
		}
	  
		/**
		 * Caches the row's views found in getView so that binding a recycled row skips
		 * findViewById.
		 */
		class ViewHolder {
	        public TextView testName;
	        public TextView testTime;
	        public TextView testNumber;
	        public TextView testType;
	        public TextView testType2;
	        public TextView testPackage;
	        public TextView testprogess;
	        public LinearLayout linearLayout;
	    }
	  
	
}

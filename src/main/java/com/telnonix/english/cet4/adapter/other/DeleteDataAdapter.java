/*
 * Lists test data entries as Files and supports a selection-and-delete mode. A parallel list of
 * EditCond records each row's switchState: 0 is normal with the delete icon hidden, 1 is
 * selectable but unmarked, and 2 is marked. setState(0) puts every row into state 1, updateView
 * toggles one row between 1 and 2, and setState(1) calls updateData. updateData deletes the marked
 * files, resets their progress in ZDBCet6Helper, reloads DataManager's pack list and returns all
 * rows to 0. Row titles are either the zip file name or a label derived from the directory name by
 * getString.
 */
package com.telnonix.english.cet4.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet4.util.ListFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class DeleteDataAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ZDBCet6Helper helper;
	private ArrayList<File> testList;
	/**
	 * Must match testList in size and order; updateData walks both together. It is rebuilt
	 * whenever the file list is set.
	 */
	private ArrayList<EditCond> ediCondList;
	int state = 1;// 0选择删除状态，1普通状态


	public DeleteDataAdapter(Context context,ArrayList<File> list) {
		mContext = context;
		testList = list;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		helper = new ZDBCet6Helper(mContext);
		iniEdiCondList();
	}
	public void iniEdiCondList(){
		ediCondList = new ArrayList<EditCond>();
		for (int i = 0; i < testList.size(); i++) {
			EditCond bean = new EditCond();
			bean.switchState = 0;
			ediCondList.add(bean);
		}
	}

	/**
	 * Replacing the list clears every selection but does not refresh the view on its own.
	 */
	public void SetListData(ArrayList<File> list){
		this.testList = list;
		iniEdiCondList();
	};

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.delete_test_in,null);
		}

		TextView tv_title = (TextView) convertView.findViewById(R.id.delete_test_in_title_info);
		LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.delete_test_in_relativlayout);
		ImageView im = (ImageView) convertView.findViewById(R.id.delete_data_in_delete);
		ImageView im_zip = (ImageView) convertView.findViewById(R.id.btn_data_in_zip);

		File file = testList.get(position);

		// contains matches ".zip" anywhere in the name, not only as the suffix.
		if (testList.get(position).getName().contains(".zip")) {
			tv_title.setText(testList.get(position).getName());
			im_zip.setVisibility(View.VISIBLE);
		} else {
			tv_title.setText(getString(testList.get(position)));
			im_zip.setVisibility(View.GONE);
		}

		// State 0 uses INVISIBLE rather than GONE, so the row layout keeps the icon's space.
		if (ediCondList.get(position).switchState == 0) {
			im.setVisibility(View.INVISIBLE);
		} else {
			im.setVisibility(View.VISIBLE);
			if (ediCondList.get(position).switchState == 1) {
				im.setImageResource(R.drawable.rem_sn);
			} else {
				im.setImageResource(R.drawable.rem_sns);
			}
		}

		return convertView;
	}
	
	/**
	 * A null dir gives "不支持的类型". For example, "201512" gives "2015年12月试题", "2015121" gives
	 * "2015年12月第1套试题", "2016061" gives "新题型模拟题第1套试题", and a name shorter than 4 characters gives
	 * just "试题".
	 */
	public String getString(File dir){
		String string = "不支持的类型";
		if (dir != null) {
			ListFileUtil.getDirSize(dir);
			string = "";
			if (dir.getName().length() >= 4) {
				string = dir.getName().substring(0, 4) + "年";
				if (dir.getName().length() >= 6) {
					string += dir.getName().substring(4, 6) + "月";
					// Names of 8 or 9 characters keep only the year and month part; only a
					// 7-character name gains a set number here.
					if (dir.getName().length() >= 7 && dir.getName().length() < 10) {
						if (dir.getName().length() == 7) {
							// Here the whole label is assigned, not appended, so the year and
							// month prefix built so far is dropped.
							if (dir.getName().contains("2016")) {
								if(dir.getName().equals("2016060")){
									string = "官方新题型样卷";
								}else{
									string = "新题型模拟题第" + dir.getName().substring(6, 7) + "套";
								}
								
							}else {
								string +=  "第" + dir.getName().substring(6, 7) + "套";
							}
						}
					}else if(dir.getName().length() >= 10){
						if (dir.getName().length() == 10) {
							// The set number is the single character at index 9, the last one.
							string += "第" + dir.getName().substring(9) + "套";
						}
					}
				}	
			}
			
			string += "试题";
		}
		return string;
	}

	/**
	 * A row in state 0 stays 0, so tapping only has an effect once selection mode is on.
	 */
	public void updateView(int position) {
		if (ediCondList.get(position).switchState == 1) {
			ediCondList.get(position).switchState = 2;
		} else if (ediCondList.get(position).switchState == 2) {
			ediCondList.get(position).switchState = 1;
		}
		notifyDataSetChanged();
	}

	public void updateData() {
		Iterator<File> itt = testList.iterator();
		Iterator<EditCond> iti = ediCondList.iterator();
		while (iti.hasNext()) {
			EditCond bean = iti.next();
			// Removing through both iterators keeps the two lists aligned.
			File	file = itt.next();

			if (bean.switchState == 2) {
				iti.remove();
				itt.remove();

				deleteFile(file);
				// Resets the stored progress for the deleted entry, keyed by its file name, before
				// the file itself goes.
				helper.setProgress(file.getName(), 0, false);
				file.delete();
			}
		}

		DataManager.Instance().packInfoList.clear();
		// The in-memory pack list is rebuilt from the database so it matches the progress resets
		// above.
		DataManager.Instance().packInfoList = helper.getPackInfos();
	}

	public void deleteFile(File f){
		if(f.isDirectory()){
			File[] files = f.listFiles();
			// Children are deleted first because File.delete fails on a directory that still has
			// contents.
			for (int i = 0; i < files.length; i++) {
				deleteFile(files[i]);
			}
			// 子目录清空后一并删除
			f.delete();
		}else{
			f.delete();
		}
	}


	public void setState(int i){
		state = i;
		if (i == 0) {
			for (int j = 0; j < ediCondList.size(); j++) {
				ediCondList.get(j).switchState = 1;
			}
		} else if (i == 1) {
			// Marked files are deleted before the states are reset; resetting first would clear
			// the marks that updateData looks for.
			updateData();
			for (int j = 0; j < ediCondList.size(); j++) {
				ediCondList.get(j).switchState = 0;
			}
		}
		notifyDataSetChanged();
	};

	public int getState(){
		return state;
	}

	class EditCond {
		public int switchState = 0;
	}
}

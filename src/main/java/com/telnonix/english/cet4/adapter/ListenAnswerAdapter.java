/*
 * Shows one answer row per Explain, matching it to TestRecord entries whose TestNumber equals the
 * Explain's Number. The user's answer appears whenever it is non-empty, and the right answer is
 * revealed only when finish is true. setFinish switches that mode for rows bound after the call.
 */
package com.telnonix.english.cet4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.Explain;
import com.telnonix.english.cet4.entity.TestRecord;

import java.util.ArrayList;

public class ListenAnswerAdapter extends BaseAdapter{

	private Context mContext;
	/**
	 * While false, the right-answer column keeps its placeholder text even when a matching record
	 * exists.
	 */
	private boolean finish;
	private ArrayList<TestRecord> testRecords;
	private ArrayList<Explain> explains;
	
	public ListenAnswerAdapter(Context context,boolean isFinish,ArrayList<TestRecord> dataList,ArrayList<Explain> data){
		this.mContext = context;
		this.testRecords = dataList;
		this.explains = data;
		this.finish = isFinish;
	}
	
	public void setFinish(boolean done){
		this.finish = done;
	}
	
	@Override
	public int getCount() {
		return explains.size();
	}

	@Override
	public Object getItem(int position) {
		return explains.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Explain explain = explains.get(position); 
		ViewHolder viewHolder = null;
		   if (convertView == null) {
				convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_answer, null);	
				viewHolder = new ViewHolder();
				viewHolder.number = (TextView) convertView.findViewById(R.id.number); 
				viewHolder.your = (TextView) convertView.findViewById(R.id.your_answer);
				viewHolder.right = (TextView) convertView.findViewById(R.id.right_answer);
				viewHolder.oper = (TextView) convertView.findViewById(R.id.oper);
	            convertView.setTag(viewHolder);
	        } else {
	            viewHolder = (ViewHolder) convertView.getTag();
	        }  
		
		// The number and both placeholder texts are set on every bind, so a recycled row never
		// keeps another question's answers.
		viewHolder.number.setText(explain.Number+"");
		viewHolder.your.setText("未选择");
		viewHolder.right.setText("隐藏");
		// Every record is scanned, so if several share the Number, the last match sets the right
		// answer and the last non-empty match sets the user's answer; UserAnswer must not be null,
		// since equals is called on it.
		for(int i=0;i<testRecords.size();i++){
			if(explain.Number==testRecords.get(i).TestNumber){
				if(finish){
					viewHolder.right.setText(testRecords.get(i).RightAnswer);
					if(!testRecords.get(i).UserAnswer.equals("")){
						viewHolder.your.setText(testRecords.get(i).UserAnswer);
					}
				}else{
					if(!testRecords.get(i).UserAnswer.equals("")){
						viewHolder.your.setText(testRecords.get(i).UserAnswer);
					}
				}
			}
		}
		
		viewHolder.oper.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				
			}
		});
		
		return convertView;
	}
	
	public class ViewHolder{
		 TextView number;
		 TextView your;
		 TextView right;
		 TextView oper;
	}

}

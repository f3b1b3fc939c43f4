/*
 * Lists the important notices stored in shared preferences under numbered keys. onCreate looks up
 * the title bar, loads the notices, then attaches the title listeners, which must come after the
 * buttons are found. Notices are read only when the first entry exists, and its maxid gives the
 * last key to scan.
 */
package com.telnonix.english.cet4.activity.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.usercenter.MesaageInfoAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.ExScrollView;

import java.util.ArrayList;

public class MessageActivity extends BasisActivity {
	private Button text_title_left,text_title_right,tv_title_name;

    private LinearLayout importent_notice=null;//重要通知布局
    private ListView listView1;//重要通知内容列表
    MesaageInfoAdapter mesaageInfoAdapter;
    private ExScrollView exscrollview_fragment=null;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_layout);
        //初始化
        ini();
        getView();
        setView();
    }
	

	/**
	 * Relies on ini() having found the buttons; calling it earlier would hit null fields.
	 */
	private void setView() {
		text_title_left.setOnClickListener(leftOnClickListener);
		text_title_right.setOnClickListener(rightOnClickListener);
	}
	
	private void ini(){
		text_title_left = (Button)findViewById(R.id.btn_title_left);
        text_title_left.setVisibility(View.VISIBLE);
        text_title_right = (Button)findViewById(R.id.btn_title_right);
        text_title_right.setVisibility(View.INVISIBLE);
        text_title_right.setBackgroundResource(R.drawable.qun);
        tv_title_name=(Button)findViewById(R.id.btn_title);
        tv_title_name.setText("重要通知");
	}

	
	public void getView(){
        exscrollview_fragment = (ExScrollView) this.findViewById(R.id.exscrollview_fragment);
        importent_notice = (LinearLayout) this.findViewById(R.id.importent_notice);
        listView1 = (ListView) this.findViewById(R.id.test_listA);
        ArrayList<MyMessage> myMessageList=new ArrayList<>();
        // The first entry both gates the list and gives the highest key number. Without it the
        // scroll view and notice layout keep their layout visibility and no adapter is set.
        if (SPUtils.getBean("MyMessage1")!=null&&SPUtils.getBean("MyMessage1") instanceof MyMessage) {
            MyMessage myMessage1=(MyMessage)SPUtils.getBean("MyMessage1");
            // Keys run from MyMessage1 to MyMessage<maxid> inclusive; missing entries, other types
            // and blank titles are skipped. For example, maxid 3 with MyMessage2 absent yields
            // entries 1 and 3 in key order.
            for (int i=1;i<=myMessage1.maxid;i++){
                if (SPUtils.getBean("MyMessage"+i)!=null&&SPUtils.getBean("MyMessage"+i) instanceof MyMessage) {
                    if(!TextUtils.isEmpty(((MyMessage)SPUtils.getBean("MyMessage"+i)).title)){
                        myMessageList.add((MyMessage)SPUtils.getBean("MyMessage"+i));
                    }
                }
            }
            // The list is shown and the notice layout hidden even when every entry was skipped and
            // the list is empty.
            exscrollview_fragment.setVisibility(View.VISIBLE);
            importent_notice.setVisibility(View.GONE);
            mesaageInfoAdapter=new MesaageInfoAdapter(this,myMessageList);
            listView1.setAdapter(mesaageInfoAdapter);
        }


	}
	
	// 返回
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
}

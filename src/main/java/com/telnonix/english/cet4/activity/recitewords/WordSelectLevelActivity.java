/*
 * Lets the user switch to another level of the word list. It shows a grid of level numbers worked
 * out from DataManager.wordNumber, with ten words per level. Tapping a cell opens a confirm
 * dialog, and confirming stores the chosen level in DataManager.curLevel and closes the screen.
 * The layout is built in onCreate by getView and then setView, in that order, because setView uses
 * the grid found by getView.
 */
package com.telnonix.english.cet4.activity.recitewords;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.adapter.recitewords.WordSelectLevelAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

/**
 * 切换关卡
 *
 */
public class WordSelectLevelActivity extends BasisActivity {

    public GridView gv_read_grid;

	/**
	 * Filled in by WordSelectLevelActivity_ViewBinding from the R.id.ll_content view.
	 */
	@BindView(R.id.ll_content)
	public LinearLayout ll_content;

	private WordSelectLevelAdapter mReadAdapter;

	private Button btn_title_left;
	private Button btn_title_right;
	private TextView tv_title_name;

    /**
     * This field stays 0 here. The level count comes from the static DataManager.wordNumber
     * instead.
     */
    int wordNumber =0;


    ArrayList<String> titleList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_selcet_level_list);
		StatusBarUtils.setTranslucentStatus(this);
		getView();
		setView();
	}

	//获取控件信息
	public void getView() {
		btn_title_left = findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back_but);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share_white);
		((Button) findViewById(R.id.btn_title)).setText("切换关卡");
		gv_read_grid=(GridView) findViewById(R.id.gv_read_grid);
	}

	//初始化控件信息
	public void setView() {
	    // Integer division gives one cell per ten words plus one more. For example, 35 words gives
	    // 3 + 1 = 4 cells ("1" to "4"), and 40 words gives 5 cells.
	    for(int i =1;i<=DataManager.wordNumber/10 +1; i++ ){
            titleList.add(""+i);
        }
		mReadAdapter = new WordSelectLevelAdapter(this,titleList);
		gv_read_grid.setAdapter(mReadAdapter);
		gv_read_grid.setOnItemClickListener(ReadOnItemClickListener);
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(synsButtOnClickListener);
	}



	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * The right title button has a share icon, but its listener is empty, so tapping it does
	 * nothing.
	 */
	private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	// 点击关卡后
	private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The level is changed only after the user confirms. Cancel just closes the dialog and
            // the current level stays as it was.
            new SweetAlertDialog(WordSelectLevelActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setCustomImage(R.drawable.teacher_long)
                    .setTitleText("温馨提示")
                    .setContentText("确定要切换到当前关卡吗!")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Grid positions start at 0 and levels start at 1, so the first cell
                            // sets curLevel to 1. Closing the activity returns the user to the
                            // previous screen with the new level.
                            DataManager.Instance().curLevel = position+1;
                            sDialog.dismiss();
							finish();
                        }
                    }).show();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}

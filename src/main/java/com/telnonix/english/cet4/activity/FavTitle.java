/*
 * Shows the favourite titles held in DataManager and opens TitleBase for the tapped one. onCreate
 * reads the shared class list first, then ini() builds the FavTitleAdapter and sets up the title
 * bar, and getView() and setView() bind the list and its tap handler. On a tap, the handler
 * derives a conversation or lecture label and a padded pack number from the title's fields. It
 * then points DataManager.titleInfoList at the favourites and starts TitleBase with the position,
 * index, pack name and a built path.
 */
package com.telnonix.english.cet4.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.activity.kaoyan.zhenti.TitleBase;
import com.telnonix.english.cet4.adapter.FavTitleAdapter;
import com.telnonix.english.cet4.entity.ClassInfo;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.cet6listening.TLDBHelper;

import java.util.ArrayList;

// 收藏试题
public class FavTitle extends BasisActivity {
    private Button btn_title_left;
    private Button editButton;
    private Button btn_title_right;
    private TextView tv_title_name;
    private ListView favTitleListView;
    private ArrayList<TitleInfo> favTitleInfoList;// 试题集合
    private ArrayList<ClassInfo> classList;
    private FavTitleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fav_question);
        // This must be set before ini(), because the adapter built there receives it. The tap
        // handler also indexes it by TitleNum.
        classList = DataManager.Instance().classInfoList;

        ini();
        getView();
        setView();
    }


    public void ini() {
        // This is the same list object DataManager holds, so the adapter and the tap handler both
        // read the shared favourites and see the same order.
        favTitleInfoList = DataManager.Instance().favTitleInfoList;
        adapter = new FavTitleAdapter(this, favTitleInfoList, classList);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // The button is hidden. Its listener, like the edit button's, has an empty body.
        btn_title_right.setVisibility(View.INVISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.downloadall);

        tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText("我的收藏");

        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(downOnClickListener);
    }

    public void getView() {
        editButton = (Button) findViewById(R.id.fav_question_edit);
        favTitleListView = (ListView) findViewById(R.id.fav_question_list);
    }

    public void setView() {
        editButton.setOnClickListener(onClickListener);
        favTitleListView.setAdapter(adapter);
        favTitleListView.setOnItemClickListener(onItemClickListener);
    }

    // 事件----------------------------------------------------------------------

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };
    private View.OnClickListener downOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {

        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 进入试题
            TitleInfo selectTitle = favTitleInfoList.get(position);
            String PATH_AUDIO = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";

            int TitleNum = selectTitle.TitleNum;
            String[] tempName = selectTitle.TitleName.split(" ");
            String Label = "";
            // The first match wins, and each label is accepted with or without a space. For
            // example, "TPO 5 Lecture 3" gives "L3". Because the test is a substring match,
            // "Lecture12" also gives "L1". If nothing matches, Label stays empty and the path ends
            // in "-".
            if (selectTitle.TitleName.contains("Conversation1")
                    || selectTitle.TitleName.contains("Conversation 1")) {
                Label = "C1";
            } else if (selectTitle.TitleName.contains("Conversation2")
                    || selectTitle.TitleName.contains("Conversation 2")) {
                Label = "C2";
            } else if (selectTitle.TitleName.contains("Lecture1")
                    || selectTitle.TitleName.contains("Lecture 1")) {
                Label = "L1";
            } else if (selectTitle.TitleName.contains("Lecture2")
                    || selectTitle.TitleName.contains("Lecture 2")) {
                Label = "L2";
            } else if (selectTitle.TitleName.contains("Lecture3")
                    || selectTitle.TitleName.contains("Lecture 3")) {
                Label = "L3";
            } else if (selectTitle.TitleName.contains("Lecture4")
                    || selectTitle.TitleName.contains("Lecture 4")) {
                Label = "L4";
            }
            String packName;
            // A 4-character pack name gets a leading "0". For example, "TPO5" becomes "0TPO5",
            // which after the "TPO" removal below gives "05". "TPO12" stays 5 characters and gives
            // "12".
            if (selectTitle.PackName.length() == 4) {
                packName = "0" + selectTitle.PackName;
            } else {
                packName = selectTitle.PackName;
            }
            // After this, any code reading DataManager.titleInfoList sees the favourites, so the
            // position extra indexes the same list the user tapped in.
            DataManager.Instance().titleInfoList = favTitleInfoList;
            TLDBHelper tldbHelper = new TLDBHelper(FavTitle.this);

            Intent intent = new Intent();
            intent.setClass(FavTitle.this, TitleBase.class);
            intent.putExtra("position", position);
            // Only the remainder is sent. For example, TitleNum 14 gives index 2.
            intent.putExtra("index", selectTitle.TitleNum % 6);
            // Both extras carry the raw pack name. The padded form is used only inside titlepath.
            intent.putExtra("packName", selectTitle.PackName);
            intent.putExtra("packNumb", selectTitle.PackName);
            // TitleNum must be a valid index into classList, or get() throws. For example, qid
            // "abc", pack "TPO5" and label "L3" give "abc/TPO-05-L3".
            intent.putExtra("titlepath",
                    (classList.get(selectTitle.TitleNum).qid) + "/" + "TPO-"
                            + packName.replace("TPO", "") + "-" + Label);
            startActivity(intent);
        }
    };

}

/*
 * Shows the wrong-word list held by DataManager in a ListView and links out from it to three other
 * screens. onCreate sets the layout, then getView finds and styles the title-bar views, then
 * setView wires the adapter and the click listeners. That order matters because setView uses the
 * views that getView looked up. Tapping a word opens WordDetailActivity for that word. The ad
 * image opens its saved link in AllAppActivity, and the right title button shares the app page
 * once the user is logged in.
 */
package com.telnonix.english.cet4.activity.recitewords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.adapter.recitewords.WordBookAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

public class WordWrongDataActivity extends BasisActivity {
    private Button btn_title_left, btn_title_right;
    private TextView tv_title_name;
    private ListView favWordListView;
    private ImageView ri_image;
    private LinearLayout ll_content;

    private WordBookAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before getView, because every findViewById call there searches this
        // layout.
        setContentView(R.layout.word_wrong_book);
        StatusBarUtils.setTranslucentStatus(this);
        ini();
        getView();
        setView();
    }

    public void getView() {
        favWordListView = (ListView) findViewById(R.id.fav_word_list);
        ri_image = (ImageView) findViewById(R.id.ri_image);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setBackgroundResource(R.drawable.back_but);

        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share_white);

        ll_content=(LinearLayout)findViewById(R.id.ll_content);

        // The btn_title view is cast to Button but kept in a TextView field; this works because
        // Button extends TextView.
        tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText("错词表");
    }

    public void setView() {

        // The adapter is given DataManager's listFalseWordInfo itself. The item click handler
        // reads the same list by row position, so the rows shown and the list entries must stay in
        // the same order.
        adapter = new WordBookAdapter(this, DataManager.Instance().listFalseWordInfo);
        favWordListView.setAdapter(adapter);
        favWordListView.setOnItemClickListener(onItemClickListener);
        ri_image.setOnClickListener(adOnClickListener);
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(synsButtOnClickListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
        String imgurl= ConfigManager.Instance(this).loadString("adimg");
        if(imgurl.contains("http://") || imgurl.contains("https://")){
            ri_image.setScaleType(ImageView.ScaleType.FIT_XY);
            ri_image.setImageResource(R.drawable.cet63);
            Picasso.get().load(imgurl).into(ri_image);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    public void ini()
    {

    }

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };
private View.OnClickListener adOnClickListener=new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        String adurl= ConfigManager.Instance(WordWrongDataActivity.this).loadString("adurl");
        if(adurl.contains("http://") || adurl.contains("https://")){
            Intent intent = new Intent();
            intent.setClass(WordWrongDataActivity.this, AllAppActivity.class);
            intent.putExtra("url", adurl);
            intent.putExtra("title", "Brightleaf推荐");
            WordWrongDataActivity.this.startActivity(intent);
        }
    }
};
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Sharing needs a logged-in user. Without one, the tap starts the AccountManager login
            // flow instead of opening the share dialog.
            if (AccountManager.Instace(WordWrongDataActivity.this).checkUserLogin()) {
                ShareButtonProcess();
            } else {
                AccountManager.Instace(WordWrongDataActivity.this).Login(WordWrongDataActivity.this);
            }
        }
    };
    public void ShareButtonProcess() {

          // showAppPageWindowDialog declares ParseException. It is only printed here, so a failure
          // leaves the screen as it was with no dialog.
          try {
              DialogThridUtils.showAppPageWindowDialog(WordWrongDataActivity.this, true, true);

          } catch (ParseException e) {
              e.printStackTrace();
          }

    }
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(WordWrongDataActivity.this, WordDetailActivity.class);
            // Sends the index field stored on the tapped entry, not the row position, as the
            // "index" extra that WordDetailActivity receives.
            intent.putExtra("index", DataManager.Instance().listFalseWordInfo.get(position).index);
            startActivity(intent);

        }

    };
}

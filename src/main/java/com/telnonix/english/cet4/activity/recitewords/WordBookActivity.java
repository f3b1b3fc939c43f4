/*
 * Shows a word book as four list pages in a ViewFlipper, switched by four tab image buttons.
 * onCreate and onResume each rebuild the shared DataManager lists A to C from listWordInfo by each
 * word's isGet value, and the adapters created in setView are told to redraw after each rebuild.
 * findView must run before setView, because setView uses the views and buttons that findView looks
 * up. Tapping a row opens WordDetailActivity with that word's index. A Handler polls a download's
 * byte counts every 200 ms until it reaches 100 percent.
 */
package com.telnonix.english.cet4.activity.recitewords;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.adapter.recitewords.WordBookAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

/*******************************************************************************
 * @说	明	生词本列表类
 ******************************************************************************/
@TargetApi(Build.VERSION_CODES.FROYO)
public class WordBookActivity extends BasisActivity implements OnItemClickListener 
{
	private static final String TAG = "com.telnonix.english.cet4.activity.recitewords.WordBookActivity";
	
	private ListView titleListViewA;
	private ListView titleListViewB;
	private ListView titleListViewC;	
	private ListView titleListViewD;	
	private Button backButton;
	private WordBookAdapter testAdapterA;
	private WordBookAdapter testAdapterB;
	private WordBookAdapter testAdapterC;
	private WordBookAdapter testAdapterD;	
	private TextView testTitleTextView;	
	
	private Button btn_title_left;
	private Button btn_title_right;
	private Button tv_title_name;
	private ImageView ri_image;
	private ImageView btn_a;
	private ImageView btn_b;
	private ImageView btn_c;
	private ImageView btn_d;
	private Animation lefinAnimation;
	private Animation leftoutAnimation;
	private Animation rightinAnimation;
	private Animation rightoutAnimation;
	private ViewFlipper container;
	private LinearLayout title_base_linearlayout1;
	String year = "";
	String strYear;
	String title2 = "";
	/**
	 * Set in onCreate to the tpo/audio folder under external storage.
	 */
	String root = "";
	boolean test;
	int index = 0;
	private CustomDialog wettingDialog;
    private DownloadManager mDownloadManager;
    /**
     * Column positions in the download cursor, looked up again on every progress poll in handler.
     */
    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;
	/**
	 * Index of the flipper child being shown, 0 to 3; findView shows this child when the layout is
	 * first set up, and each tab listener updates it.
	 */
	private int curView = 0;
	
	private View.OnClickListener adOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			final ConfigManager config = ConfigManager.Instance(WordBookActivity.this);
			String adUrl = config.loadString("adurl");
			if (adUrl.contains("http://")) {   
				Intent intent = new Intent();
				intent.setClass(WordBookActivity.this, AllAppActivity.class);
				intent.putExtra("url", adUrl);
				intent.putExtra("title", "米考试推荐");
				startActivity(intent);
			}
		}
	};	
	
	/**
	 * Each tab listener works in the same order: show flipper child N, record N in curView, then
	 * restyle the four buttons. A shows child 0, B child 1, C child 2 and D child 3.
	 */
	private View.OnClickListener AOnClickListener = new View.OnClickListener() {		
		public void onClick(View v) {
			container.setDisplayedChild(0);  
			curView = 0;
			toAPage();
		}
	};
	
	private View.OnClickListener BOnClickListener = new View.OnClickListener() { 		
		public void onClick(View v) {
			container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}
	};
	
	private View.OnClickListener COnClickListener = new View.OnClickListener() { 	
		public void onClick(View v) {
			container.setDisplayedChild(2);
			curView = 2;
			toCPage();
		}
	};
	
    private View.OnClickListener DOnClickListener = new View.OnClickListener() { 
    	public void onClick(View v) {
    		container.setDisplayedChild(3);
			curView = 3;
			toDPage();
        }
    };	

    /**
     * Starts the login flow only when checkUserLogin reports no logged-in user; for a logged-in
     * user the tap has no effect.
     */
    private View.OnClickListener MOnClickListener = new View.OnClickListener() { 
    	public void onClick(View v) {
    		if (!AccountManager.Instace(WordBookActivity.this).checkUserLogin()) { 
    			AccountManager.Instace(WordBookActivity.this).Login(WordBookActivity.this);
            }
        }
    };
	
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};	
	
	/**
	 * The title bar's right button, which findView gives the share drawable, opens the share
	 * window.
	 */
	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		public void onClick(View v) { 
			ShareButtonProcess();
		}
	
    };
    
	/**
	 * Row position arg2 indexes straight into titleWordListA, the list the A adapter was built on.
	 * The word's own index field, not the row position, goes to WordDetailActivity.
	 */
	private OnItemClickListener titleAOnItemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			Intent intent = new Intent();
			intent.setClass(WordBookActivity.this, WordDetailActivity.class);
			intent.putExtra("index", DataManager.Instance().titleWordListA.get(arg2).index);
			startActivity(intent);			
		}
	};
	
	/**
	 * Same as for tab A, but reads titleWordListB.
	 */
	private OnItemClickListener titleBOnItemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			Intent intent = new Intent();
			intent.setClass(WordBookActivity.this, WordDetailActivity.class);
			intent.putExtra("index", DataManager.Instance().titleWordListB.get(arg2).index);
			startActivity(intent);			
		}
	};
	
	/**
	 * Same as for tab A, but reads titleWordListC.
	 */
	private OnItemClickListener titleCOnItemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			Intent intent = new Intent();
			intent.setClass(WordBookActivity.this, WordDetailActivity.class);
			intent.putExtra("index", DataManager.Instance().titleWordListC.get(arg2).index);
			startActivity(intent);			
		}
	};
	
	private OnItemClickListener titleDOnItemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		}
	};
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(com.telnonix.english.cet4.R.layout.word_book);
		
		StatusBarUtils.setTranslucentStatus(this);
		
		// The waiting dialog stays up while the lists are built and is dismissed at the end of
		// onCreate; all of that work runs on the main thread.
		wettingDialog = new WaittingDialog().wettingDialog(this);
		wettingDialog.show(); 	

        // Bound to this app's content resolver and package name; the progress handler below
        // queries it.
        mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());
        startDownloadService();
        
		root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
		
		// Clearing first matters because these lists are reached through DataManager.Instance()
		// and would otherwise still hold entries from an earlier pass.
		DataManager.Instance().titleWordListA.clear(); 
		DataManager.Instance().titleWordListB.clear();
		DataManager.Instance().titleWordListC.clear();
		DataManager.Instance().titleWordListD.clear();			
	
		// Each word goes into at most one list: isGet 7 goes to A, 1 to B and 0 to C, and any
		// other value is left out. For example, isGet values 7, 0, 3, 1 give A, B and C one word
		// each, and the word with 3 is dropped.
		for(int i = 0; i < DataManager.Instance().listWordInfo.size(); i++){
			if (DataManager.Instance().listWordInfo.get(i).isGet == 7) {
				DataManager.Instance().titleWordListA.add(DataManager.Instance().listWordInfo.get(i));
			}
			else if (DataManager.Instance().listWordInfo.get(i).isGet == 1) {
				DataManager.Instance().titleWordListB.add(DataManager.Instance().listWordInfo.get(i));
			}
			else if (DataManager.Instance().listWordInfo.get(i).isGet == 0) {
				DataManager.Instance().titleWordListC.add(DataManager.Instance().listWordInfo.get(i));
			}
		}
		
		// 找到各组件实例
		findView();
		// 设置listView适配器
		setView(); 
		wettingDialog.dismiss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(com.telnonix.english.cet4.R.menu.activity_title, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

    /**
     * Starts DownloadService with an explicit intent; calling startService on a running service
     * only delivers another start command.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Rebuilt on every resume, so changes to listWordInfo's isGet values made while another
		// screen was in front show up on return.
		DataManager.Instance().titleWordListA.clear(); 
		DataManager.Instance().titleWordListB.clear();
		DataManager.Instance().titleWordListC.clear();
		DataManager.Instance().titleWordListD.clear();			
	
		for(int i = 0; i < DataManager.Instance().listWordInfo.size(); i++){
			if (DataManager.Instance().listWordInfo.get(i).isGet == 7) {
				DataManager.Instance().titleWordListA.add(DataManager.Instance().listWordInfo.get(i));
			}
			else if (DataManager.Instance().listWordInfo.get(i).isGet == 1) {
				DataManager.Instance().titleWordListB.add(DataManager.Instance().listWordInfo.get(i));
			}
			else if (DataManager.Instance().listWordInfo.get(i).isGet == 0) {
				DataManager.Instance().titleWordListC.add(DataManager.Instance().listWordInfo.get(i));
			}
		}
		// The adapters were created in setView during onCreate, which runs before the first
		// onResume, so they exist here.
		testAdapterA.notifyDataSetChanged();
		testAdapterB.notifyDataSetChanged();
		testAdapterC.notifyDataSetChanged();
		
		final ConfigManager config = ConfigManager.Instance(this);
		String adImageUrl = config.loadString("adimg");
		if (adImageUrl.contains("http://")) {
	        ri_image.setScaleType(ScaleType.FIT_XY);
	        ri_image.setImageResource(R.drawable.cet43);   
	        Picasso.get().load(adImageUrl).into(ri_image);	 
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
	
	/*
	 * 初始化组件
	 */
	public void findView() {
		// 里面的listView
		titleListViewA = (ListView) findViewById(com.telnonix.english.cet4.R.id.test_listA);
		titleListViewB = (ListView) findViewById(com.telnonix.english.cet4.R.id.test_listB);
		titleListViewC = (ListView) findViewById(com.telnonix.english.cet4.R.id.test_listC);
		titleListViewD = (ListView) findViewById(com.telnonix.english.cet4.R.id.test_listD);
		// backButton and btn_title_left are looked up by the same id, so they refer to the same
		// view.
		backButton = (Button) findViewById(com.telnonix.english.cet4.R.id.btn_title_left);
		// testTitleTextView and tv_title_name are both found by the btn_title id.
		testTitleTextView = (TextView) findViewById(com.telnonix.english.cet4.R.id.btn_title);	
		
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right); 
		btn_title_right.setVisibility(View.VISIBLE);
		// The right title button doubles as the share button; setView attaches downOnClickListener
		// to it.
		btn_title_right.setBackgroundResource(R.drawable.share);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText("生词本");
		
		btn_a = (ImageView) findViewById(R.id.btn_a);
		btn_b = (ImageView) findViewById(R.id.btn_b);
		btn_c = (ImageView) findViewById(R.id.btn_c);
		btn_d = (ImageView) findViewById(R.id.btn_d);
		// Each tab image gets the listener that flips to its own page.
		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);
		btn_d.setOnClickListener(DOnClickListener);
		
		ri_image = (ImageView) findViewById(R.id.ri_image);	
		ri_image.setOnClickListener(adOnClickListener);	
		
		// The flipper slides pages in with slide_right_in and out with slide_right_out.
		lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);	
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		// The child is shown before any animation is attached, so the first page appears without
		// sliding.
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);
	}

	/**
	 * Needs findView to have run first. Each list view gets an adapter over its DataManager list,
	 * plus its own row listener.
	 */
	public void setView() { 
		testAdapterA = new WordBookAdapter(this, DataManager.Instance().titleWordListA);
		titleListViewA.setAdapter(testAdapterA);
		titleListViewA.setOnItemClickListener(titleAOnItemClickListener);	
		
		testAdapterB = new WordBookAdapter(this, DataManager.Instance().titleWordListB);
		titleListViewB.setAdapter(testAdapterB);
		titleListViewB.setOnItemClickListener(titleBOnItemClickListener);	
		
		testAdapterC = new WordBookAdapter(this, DataManager.Instance().titleWordListC);
		titleListViewC.setAdapter(testAdapterC);
		titleListViewC.setOnItemClickListener(titleCOnItemClickListener);	
		
		testAdapterD = new WordBookAdapter(this, DataManager.Instance().titleWordListD);
		titleListViewD.setAdapter(testAdapterD);
		titleListViewD.setOnItemClickListener(titleDOnItemClickListener);
		
		// backButton is the same view as btn_title_left, which findView has already made visible.
		backButton.setVisibility(View.VISIBLE);
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);		
	}	
	
	/**
	 * Each toXPage marks one button selected and gives it its highlighted drawable, while the
	 * others get their normal ones. The null checks let these run safely before findView has
	 * assigned the buttons. For A the highlight is opt77, against opt7 when not selected.
	 */
	void toAPage() {
        if (btn_a != null) {
            btn_a.setSelected(true);
            btn_a.setBackgroundResource(R.drawable.opt77);	
        }
		
		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.opt1);
		}
		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.opt0);
		}
		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);	
		}
	}
		 
	/**
	 * B is highlighted with opt11, and A goes back to opt7.
	 */
	void toBPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.opt7);	
		}
		if (btn_b != null) {
			btn_b.setSelected(true);
			btn_b.setBackgroundResource(R.drawable.opt11);	
		}
		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.opt0);
		}
		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);	
		}
        
	}
	
	
	/**
	 * C is highlighted with opt00, and the others get opt7, opt1 and house_comm_bg.
	 */
	void toCPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.opt7);	
		}
		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.opt1);
		}
		if (btn_c != null) {
			btn_c.setSelected(true);
			btn_c.setBackgroundResource(R.drawable.opt00);	
		}
		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);	
		}
	}	

	/**
	 * Tab D's own button uses the house_comm_bg backgrounds and switches to the highlighted one;
	 * the other tabs get their unselected backgrounds.
	 */
	void toDPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.opt7);
		}
		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.opt1);	
		}
		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.opt0);	
		}
		if (btn_d != null) {
			btn_d.setSelected(true);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
        
	}

    /**
     * 启用分享界面
     */
    public void ShareButtonProcess() {
        // A ParseException from the dialog helper is caught and only printed, so the screen stays
        // up without a share window.
        try {
            DialogThridUtils.showAppPageWindowDialog(this, true ,true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Gives percent done as an int, truncated. A total of -1 or 0 returns 0, which avoids dividing
	 * by zero. Example: total 2,000,000 and current 500,000 give 500,000 * 100 / 2,000,000 = 25.
	 * The multiplication is done in long before dividing.
	 */
	public int getProgressValue(final long total, final long current)
    {
        if (total == -1 || total == 0)
        {
            return 0;
        }

        return (int) (current * 100 / total);
    }
		
    /**
     * Polls progress for one download. A message with what 0 carries the download id in obj, read
     * through toString, so a Long or its string form both parse. Each poll reads total_size and
     * bytes_so_far for that id, and any other what value is ignored.
     */
    Handler handler = new Handler() {
		@Override 
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		    switch (msg.what) {
		        case 0:
		            // 查询下载进度，未完成则200毫秒后再次查询
		            long[] ids = { Long.parseLong(msg.obj.toString()) };
		            DownloadManager.Query q = new DownloadManager.Query().setFilterById(ids);
		            Cursor cursor = mDownloadManager.query(q);
		            // The column indexes are looked up on each poll, because every query returns a
		            // new cursor.
		            mTotalBytesColumnId = cursor.getColumnIndexOrThrow("total_size");
		            mCurrentBytesColumnId = cursor.getColumnIndexOrThrow("bytes_so_far");
		            // The query filters on the single id, so the first row is that download's row.
		            cursor.moveToFirst();        
		            long total = cursor.getLong(mTotalBytesColumnId);
		            long current = cursor.getLong(mCurrentBytesColumnId);           
		            int progress = getProgressValue(total, current);
                    // The A list is redrawn on every poll, whatever the progress value.
                    testAdapterA.notifyDataSetChanged();
		            cursor.close();
		            // Only an exact 100 stops the loop. With integer truncation that happens only
		            // once current is at least total; a total of 0 or -1 gives 0, so polling goes
		            // on.
		            if (progress != 100) {                                        
		                // A new Message is built rather than reposting msg, because the Looper
		                // recycles the handled message after handleMessage returns.
		                msg = new Message();             
		                msg.what = 0;
		                msg.obj = ids[0];                   
		                handler.sendMessageDelayed(msg, 200);            
	                } else {
		                // Removes any what-0 messages still queued, so no later poll runs for this
		                // loop.
		                handler.removeMessages(0);
	                }
		            break;
		       default:
		            break;
		    }
		}
    };

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
	
}

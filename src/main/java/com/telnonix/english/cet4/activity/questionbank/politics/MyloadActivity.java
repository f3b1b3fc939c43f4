/*
 * Builds the study-record screen, which shows counts of saved words, wrong questions, favourite
 * questions and exam files in the data folder. The counts come from two sources. ini reads the
 * folder and the local ZDBHelper database, and it also rebuilds the wrong and favourite question
 * lists kept in DataManager. SyncWordData, SyncWrongData and SyncFavData ask the server and write
 * their answers into the same TextViews. ini runs in onCreate and again in every onResume, and
 * each pass rebuilds its lists from scratch.
 */
package com.telnonix.english.cet4.activity.questionbank.politics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet4.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet4.activity.usercenter.MyWrongQuestionActivity;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.GetQuestionFavCountResponse;
import com.telnonix.english.cet4.bean.GetQuestionWrongCountResponse;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.QuestionInfo;
import com.telnonix.english.cet4.frame.network.ClientSession;
import com.telnonix.english.cet4.frame.network.IResponseReceiver;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.WordFavNumberRequest;
import com.telnonix.english.cet4.protocol.WordFavNumberResponse;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.dialog.CustomToast;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyloadActivity extends BasisActivity{
	Context mContext;
	/** 统计生词数量*/
	@BindView(R.id.tv_word_number)
	public TextView tv_word_number;
	/** 统计错题数数量*/
	@BindView(R.id.tv_wrongtest_number)
	public TextView tv_wrongtest_number;
	/** 统计收藏数量*/
	@BindView(R.id.tv_collection_number)
	public TextView tv_collection_number;
	/** 统计题库数量*/
	@BindView(R.id.tv_tiku)
	public TextView tv_tiku;
	/** 试卷文件夹*/
	private File file;
	/*** 本地题库数据库 */
	ZDBHelper helper;
	int screenWidth = 0;
	/**
	 * Last count received in SyncWordData; it stays 0 until that reply arrives, and always when no
	 * phone is stored.
	 */
	int wordFavNumber = 0;

	@BindView(R.id.ig_tiku_number)
	public ImageView ig_tiku_number;
	@BindView(R.id.tv_tiku_number)
	public TextView tv_tiku_number;
	@BindView(R.id.btn_title_tiku)
	public ImageView btn_title_tiku;
	
	private Button text_title_left;
	private Button text_title_right;
	private Button tv_title_name;
	
	/**
	 * Rebuilt by ini from the data folder; only its size is shown.
	 */
	private ArrayList<File> testList=new ArrayList<File>();
	@BindView(R.id.ly_word)
	public LinearLayout ly_word;
	@BindView(R.id.ly_tiku)
	public LinearLayout ly_tiku;
	@BindView(R.id.ly_wrongtest)
	public LinearLayout ly_wrongtest;
	@BindView(R.id.ly_collection)
	public LinearLayout ly_collection;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mydata_politics_layout);
		// Binding must happen before ini and getView, which use the @BindView fields.
		ButterKnife.bind(this);
		mContext=this;
		setView();
		ini();
		getView();
		// The three server requests start after ini has filled the counts from local data, so
		// their replies can replace those values when they arrive.
		SyncWordData();
		SyncWrongData();
		SyncFavData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// On first start ini runs twice, once from onCreate and once here. On later returns it
		// re-reads the folder and database, so changes made in other screens show up. Because this
		// call can land after SyncWrongData's reply, the wrong count may end up showing the local
		// number instead of the server's.
		ini();
	}
	/** 顶部栏 */
	private void setView() {
		text_title_left = (Button) findViewById(R.id.btn_title_left);
		text_title_left.setVisibility(View.VISIBLE);
		text_title_right = (Button) findViewById(R.id.btn_title_right);
		text_title_right.setVisibility(View.INVISIBLE);
		text_title_right.setBackgroundResource(R.drawable.qun);
		
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText("学习记录");
		
		text_title_left.setOnClickListener(leftOnClickListener);
	}

	private void ini(){
		
	//----试卷
        DataManager.Instance();
        String filePath = DataManager.pathRoot;
        file=new File(filePath);
		// If the folder is missing, the exam-file count is left unchanged.
		if (file.exists()) {
			File[] files=file.listFiles();
			if(files!=null)
			{
				testList=new ArrayList<File>();
				for (int i = 0; i < files.length; i++) {
					// Only files whose names contain "20" are counted, and Collections.sort orders
					// them by path. When listFiles returns null, testList keeps its previous
					// contents and the old size is shown again.
					if(files[i].getName().contains("20"))
					{
						testList.add(files[i]);
					}
				}
			     Collections.sort(testList);	
			}
			tv_tiku_number.setText(testList.size()+"");
		}
		
		//-----------------------本地题库刷题记录
		 
		 if(helper==null)
				helper=new ZDBHelper(this);
			 // helper is created on the first ini call and reused afterwards. Each base question
			 // gets a fresh q_options list holding the options whose appid and question_id both
			 // match, which means the full option list is scanned once per question.
			 ArrayList<KaoyanTestInfo> allTestInfos=helper.getBaseTestInfo();
			 ArrayList<QuestionInfo> allOptionsItems=helper.getQuestionTestInfo();
			 
			 for (KaoyanTestInfo testInfo : allTestInfos) {
				 
				 testInfo.q_options=new ArrayList<QuestionInfo>();
				 testInfo.q_options.clear();
				QuestionInfo info;
				for (int j = 0; j < allOptionsItems.size(); j++) {
					info= allOptionsItems.get(j);
					 if (info.appid.equals(testInfo.appid) && info.question_id.equals(testInfo.question_id)) {
						 testInfo.q_options.add(info);
					 }
				}
				 
			 }
			 
			//----获取错题
				 ArrayList<KaoyanTestInfo> wrongTestList = new ArrayList<KaoyanTestInfo>();
				 ArrayList<KaoyanTestInfo> favorlist = new ArrayList<KaoyanTestInfo>();
					 ArrayList<KaoyanTestInfo> tf_wrongTest = helper.getWrongTestInfo();
					 // Only rows with is_wrong equal to 1 are added. Favourite-only rows reach the
					 // continue branch, which leaves them out as well.
					 for (KaoyanTestInfo kaoyanTestInfo : tf_wrongTest) {
						if (tf_wrongTest != null && tf_wrongTest.size() > 0)//本地存在时获取
						{
							//--错题
							if (kaoyanTestInfo.is_wrong == 1)  
							{
								 wrongTestList.add(kaoyanTestInfo);
							}else if (kaoyanTestInfo.is_collection == 1) //--收藏
							{
								continue;
							}
						}
					}
					
					 //先去重
					 ArrayList<KaoyanTestInfo> wrongTestList2 = new ArrayList<KaoyanTestInfo>();
					 // Keeps the first row of each (time, question_id) pair by checking each
					 // candidate against every row kept so far. Example: rows (q7, t1), (q7, t1),
					 // (q7, t2) leave two rows, because the second row repeats both keys.
					 for (int j = 0; j <wrongTestList.size(); j++)  //去重
					        {  
					            boolean isExist=true;  
					            for (KaoyanTestInfo wrongTest : wrongTestList2)  
					            {  
									if(wrongTest.time==wrongTestList.get(j).time && wrongTest.question_id.equals(wrongTestList.get(j).question_id) ){
									isExist=false;
									}
								  
					            }  
					            if(isExist)  
					            {  
					            	wrongTestList2.add(wrongTestList.get(j));  
					            }  
					        }
					 
					 ArrayList<KaoyanTestInfo> wrongTestList_new=new ArrayList<KaoyanTestInfo>();
					//组装错误选项
					 for (KaoyanTestInfo ErrList : wrongTestList2) {
						 // Each kept wrong row is matched to the first base question with the same
						 // question_id. A clone of that base question receives the row's time,
						 // is_collection, Phone and is_wrong. Rows without a matching base
						 // question are dropped, so the shown count can be lower than the number
						 // of wrong rows.
						 for (KaoyanTestInfo testInfo : allTestInfos) {
							 if (testInfo.question_id.equals(ErrList.question_id)) {
								 KaoyanTestInfo newTestInfo=testInfo.clone();
								 newTestInfo.time=ErrList.time;
								 newTestInfo.is_collection =ErrList.is_collection ;
								 newTestInfo.Phone =ErrList.Phone ;
								 newTestInfo.is_wrong =ErrList.is_wrong ;
								 wrongTestList_new.add(newTestInfo);
								 break;
							}
						}
					}
					 ArrayList<KaoyanTestInfo> mFavorlist = new ArrayList<KaoyanTestInfo>();
						// AllmWrongTestInfo is cleared and refilled in place, so code holding that
						// list sees the new contents. AllmCollectionTestInfo below is instead
						// replaced by a new list object.
						DataManager.Instance().AllmWrongTestInfo.clear();
						DataManager.Instance().AllmWrongTestInfo .addAll(wrongTestList_new);
						// This local count and SyncWrongData's reply write the same view, so
						// whichever finishes last is the number shown.
						tv_wrongtest_number.setText(wrongTestList_new.size() + "");
						
						////收藏---//
						ArrayList<KaoyanTestInfo> tf_CollectionTest = helper.getCollectionTestInfo();

						favorlist.clear();
						// Favourites come from a separate query and are filtered again on
						// is_collection equal to 1.
						for (int i = 0; i < tf_CollectionTest.size(); i++) {
							if (tf_CollectionTest.get(i).is_collection == 1) {
								favorlist.add(tf_CollectionTest.get(i));
							}
						}
						for (KaoyanTestInfo favorTest : favorlist) {
							for (KaoyanTestInfo testInfo : allTestInfos) {
								// MyAnswer is blanked on every base question visited up to the
								// match, so each favourite clone starts with an empty answer.
								testInfo.MyAnswer = "";
								if (testInfo.question_id.equals(favorTest.question_id)) {
									KaoyanTestInfo newTestInfo = testInfo.clone();
									newTestInfo.time=favorTest.time;
								    newTestInfo.is_collection =favorTest.is_collection ;
								    newTestInfo.Phone =favorTest.Phone ;
								    newTestInfo.is_wrong =favorTest.is_wrong ;
									mFavorlist.add(newTestInfo);
									break;
								}
							}
						}
						// No count view is set from this list; tv_collection_number is filled only
						// by SyncFavData.
						DataManager.Instance().AllmCollectionTestInfo = mFavorlist;
						
						
						}

	/**
	 * 获取View
	 */
	public void getView() {
	
		// The saved-word row opens its list without checking for a stored phone, while the wrong
		// and favourite rows below do check.
		ly_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(MyloadActivity.this, MyFavWordActivity.class);
					startActivity(intent);
			}
		});

		ly_tiku.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		
		ly_wrongtest.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				 // With an empty stored phone the user is sent to login instead; otherwise the
				 // list opens for appid 1001.
				 String phone = ConfigManager.Instance(mContext).loadString("phone");
				 if (phone.equals("")) {
					 AccountManager.Instace(mContext).Login(mContext);
				 }else {
					Intent intent = new Intent();
					intent.setClass(MyloadActivity.this,MyWrongQuestionActivity.class);
					intent.putExtra("appid", "1001");
					startActivity(intent);
				}
			}
		});
		ly_collection.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Same phone check as the wrong-question row.
				String phone = ConfigManager.Instance(mContext).loadString("phone");
				 if (phone.equals("")) {
					 AccountManager.Instace(mContext).Login(mContext);
				 }else {
					Intent intent = new Intent();
					intent.setClass(MyloadActivity.this,MyFavQuestionActivity.class);
					intent.putExtra("appid","1001");
					startActivity(intent);
				 }
			}
		});

	}

	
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
	// 收藏数量
		private void SyncFavData() {
			// Unlike SyncWordData, this request is sent even when no phone is stored, using
			// SPUtils.getPhone with an empty default.
			ReviewsService client = ServiceFactory.createService("http://www.exam-server.example/", ReviewsService.class);
			Observable<GetQuestionFavCountResponse> mObservable = client.getQeFavCount(SPUtils.getPhone("phone",""),"1001");
			Subscriber<GetQuestionFavCountResponse> mSubscriber = new Subscriber<GetQuestionFavCountResponse>() {
				@Override
				public void onCompleted() {}

				@Override
				public void onError(Throwable e) {
					// Every error is dropped, and the count keeps whatever it showed.
					if (e instanceof UnknownHostException) {
						return;
					}
				}

				@Override
				public void onNext(final GetQuestionFavCountResponse response) {
					if (200 == response.getResult_code()) {
						tv_collection_number.setText(response.getInfo() + "");
					} else {
						// Any result code other than 200 shows a toast and leaves the count
						// unchanged.
						CustomToast.showToast(mContext, "添加收藏失败！", 1000);
					}

				}
			};
			// 用订阅关联上面创建的Ovservable
			mObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mSubscriber);
		}
		// 错题数量
				private void SyncWrongData() {
					ReviewsService client = ServiceFactory.createService("http://www.exam-server.example/", ReviewsService.class);
					// Same shape as SyncFavData, except that a result code other than 200 is
					// ignored and the count from ini stays.
					Observable<GetQuestionWrongCountResponse> mObservable = client.getQeWrongCount(SPUtils.getPhone("phone", ""),"1001");
					Subscriber<GetQuestionWrongCountResponse> mSubscriber = new Subscriber<GetQuestionWrongCountResponse>() {
						@Override
						public void onCompleted() {}

						@Override
						public void onError(Throwable e) {
							if (e instanceof UnknownHostException) {
								return;
							}
						}

						@Override
						public void onNext(final GetQuestionWrongCountResponse response) {
							if (200 == response.getResult_code()) {
								
								tv_wrongtest_number.setText(response.getInfo() + "");
								
							}
						}
					};
					// 用订阅关联上面创建的Ovservable
					mObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mSubscriber);
				}
				
	// 生词
	private void SyncWordData() {
		String phone = ConfigManager.Instance(this).loadString("phone");
		// With no stored phone no request is made, so the word count is never set and the icon is
		// never swapped for the exam-file number.
		if (!phone.equals("")) {// 直接从服务器请求数据
			WordFavNumberRequest mWordFavNumberRequest = new WordFavNumberRequest(0, ConfigManager.Instance(this).loadString("phone"), 30);
			// 异步直接发送协议访问服务器
			ClientSession.Instace().asynGetResponse(mWordFavNumberRequest, new IResponseReceiver() {
						@Override
						public void onResponse(final BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
							final WordFavNumberResponse dictResponse = (WordFavNumberResponse) response;

							// The view updates are posted with runOnUiThread, so they run on the
							// UI thread whatever thread calls onResponse.
							MyloadActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {

									wordFavNumber = dictResponse.wordFavNumber;
									tv_word_number.setText(wordFavNumber + "");
									
									// Swaps the icon for the exam-file number that ini already
									// filled in.
									ig_tiku_number.setVisibility(View.GONE);
					 				 tv_tiku_number.setVisibility(View.VISIBLE);
								}
							});
						}
					}, null, null);

		}

	}
	/**
	 * Rebuilds DataManager's wrong and favourite lists the same way ini does, but with a new
	 * ZDBHelper and without updating any views. Wrong-list clones get only the row's time plus an
	 * empty MyAnswer, without is_collection, Phone or is_wrong. Favourite clones take no fields
	 * from the favourite row.
	 */
	private void initHelpData() {// 初始化收藏和错题
		ZDBHelper helper = new ZDBHelper(mContext);
		ArrayList<KaoyanTestInfo> allTestInfos = helper.getBaseTestInfo();// 获取基本题目信息
		ArrayList<QuestionInfo> allOptionsItems = helper.getQuestionTestInfo();// 获取所有题目ABCD选项

		for (KaoyanTestInfo testInfo : allTestInfos) {// 循环遍历添加所有的选项
			testInfo.q_options = new ArrayList<QuestionInfo>();
			testInfo.q_options.clear();
			QuestionInfo info;
			for (int j = 0; j < allOptionsItems.size(); j++) {
				info = allOptionsItems.get(j);
				if (info.appid.equals(testInfo.appid) && info.question_id.equals(testInfo.question_id)) {
					testInfo.q_options.add(info);
				}
			}

		}

		// ----获取错题
		ArrayList<KaoyanTestInfo> wrongTestList = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> favorlist = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> tf_wrongTest = helper.getWrongTestInfo();// 获取到用户本地所有的错题和收藏的数据
		for (KaoyanTestInfo kaoyanTestInfo : tf_wrongTest) {
			if (tf_wrongTest != null && tf_wrongTest.size() > 0)// 本地存在时获取
			{
				// --错题
				if (kaoyanTestInfo.is_wrong == 1) {
					wrongTestList.add(kaoyanTestInfo);
				} else if (kaoyanTestInfo.is_collection == 1) // --收藏
				{
					continue;
				}
			}
		}

		// 先去重
		ArrayList<KaoyanTestInfo> wrongTestList2 = new ArrayList<KaoyanTestInfo>();
		for (int j = 0; j < wrongTestList.size(); j++) // 去重
		{
			boolean isExist = true;
			for (KaoyanTestInfo wrongTest : wrongTestList2) {
				if (wrongTest.time == wrongTestList.get(j).time && wrongTest.question_id.equals(wrongTestList.get(j).question_id)) {
					isExist = false;
				}

			}
			if (isExist) {
				wrongTestList2.add(wrongTestList.get(j));
			}
		}

		ArrayList<KaoyanTestInfo> wrongTestList_new = new ArrayList<KaoyanTestInfo>();
		// 组装错误选项
		for (KaoyanTestInfo ErrList : wrongTestList2) {
			for (KaoyanTestInfo testInfo : allTestInfos) {
				if (testInfo.question_id.equals(ErrList.question_id)) {
					KaoyanTestInfo newTestInfo = testInfo.clone();
					newTestInfo.time = ErrList.time;
					newTestInfo.MyAnswer = "";// 设置错误题目为用户没填写答案
					wrongTestList_new.add(newTestInfo);
					break;
				}
			}
		}
		ArrayList<KaoyanTestInfo> mFavorlist = new ArrayList<KaoyanTestInfo>();
		DataManager.Instance().AllmWrongTestInfo.clear();// 用于做缓存
		DataManager.Instance().AllmWrongTestInfo.addAll(wrongTestList_new);

		//// 收藏---//
		ArrayList<KaoyanTestInfo> tf_CollectionTest = helper.getCollectionTestInfo();

		favorlist.clear();
		for (int i = 0; i < tf_CollectionTest.size(); i++) {
			if (tf_CollectionTest.get(i).is_collection == 1) {
				favorlist.add(tf_CollectionTest.get(i));
			}
		}
		for (KaoyanTestInfo favorTest : favorlist) {
			for (KaoyanTestInfo testInfo : allTestInfos) {
				testInfo.MyAnswer = "";
				if (testInfo.question_id.equals(favorTest.question_id)) {
					KaoyanTestInfo newTestInfo = testInfo.clone();
					mFavorlist.add(newTestInfo);
					break;
				}
			}
		}
		DataManager.Instance().AllmCollectionTestInfo = mFavorlist;

	}
			
}

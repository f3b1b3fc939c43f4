/*
 * Lists recommended apps and lets the user share the app. onCreate gives the list an adapter
 * seeded from DataManager's shared app list, then GetNewTypeData fetches fresh entries. The fetch
 * callback swaps the shared list and posts message 2, and the handler then dismisses the waiting
 * dialog and rebinds the adapter on the activity's thread. The title bar's right button and the
 * sync button both run ShareButtonProcess. It captures ll_content as a PNG and opens a OnekeyShare
 * panel with text from DataManager's first system-info entry.
 */
package com.telnonix.english.cet4.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.adapter.AppsAdapter;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.AppRequest;
import com.telnonix.english.cet4.protocol.AppResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;

public class AppActivity extends BasisActivity {

	/**
	 * Seeded in ini from DataManager's app list and refreshed by the handler after each fetch.
	 */
	private AppsAdapter adapter;

	private ZDBHelper zHelper;

	private String userName;

	private Button editButton;
	private ListView favWordListView;
	private Button synsButton;

	private LinearLayout ll_content;

	private Button btn_title_left;
	private Button btn_title_right;
	private TextView tv_title_name;

	private CustomDialog wettingDialog;

	private int pageIndex = 1;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app);
		// ini must run before setView, which gives the adapter to the list view, and getView must
		// run before setView so the views it wires are already found.
		ini();
		getView();
		setView();
		

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		
		ll_content=(LinearLayout)this.findViewById(R.id.ll_content);
		((Button) findViewById(R.id.btn_title)).setText("应用推荐");
		

		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(synsButtOnClickListener);
		
		// Runs last, so the handler's targets (wettingDialog, favWordListView and adapter) are all
		// set before any reply arrives.
		GetNewTypeData();

	}

	public void ini() {

		zHelper = new ZDBHelper(this);
		adapter = new AppsAdapter(this);
		
		adapter.setListAppsInfos(DataManager.Instance().appInfoList);
		
		wettingDialog = new WaittingDialog().wettingDialog(this);

	}

	public void getView() {

		editButton = (Button) this.findViewById(R.id.fav_word_edit);
		favWordListView = (ListView) findViewById(R.id.fav_word_list);
		synsButton = (Button) findViewById(R.id.fav_word_synchro);
	}

	public void setView() {

		editButton.setOnClickListener(onClickListener);
		favWordListView.setAdapter(adapter);
		favWordListView.setOnItemClickListener(onItemClickListener);
		synsButton.setOnClickListener(synsButtOnClickListener);
	}

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AppActivity.this.finish();
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * Used by both the sync button and the title bar's right button; each click runs
	 * ShareButtonProcess.
	 */
	private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			ShareButtonProcess();

		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
		}
	};
	
	/**
	 * A Handler built with no Looper argument binds to the thread that creates the activity, so
	 * the UI updates below run there wherever the protocol callback runs. Only message 2 is acted
	 * on.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:{
				wettingDialog.dismiss();
				
				// Rebinds and then refreshes, so the list shows whatever DataManager.appInfoList
				// refers to now; the finish callback may have replaced that list object.
				favWordListView.setAdapter(adapter);
				adapter.setListAppsInfos(DataManager.Instance().appInfoList);
				adapter.notifyDataSetChanged();
				
				break;}
			default:
				break;
			}
		};
	};
	
	private void GetNewTypeData() {

		

		AppRequest appRequest = new AppRequest();
		
		
		// finish and error both post message 2, so the dialog is dismissed and the list refreshed
		// on either outcome.
		ExeProtocol.exe(appRequest, new ProtocolResponse() {

			@Override
			public void finish(BaseHttpResponse bhr) {
				
				AppResponse appResponse = (AppResponse) bhr;
				// An empty result leaves the cached list as it is, so the screen keeps its
				// previous entries. Otherwise the old list is cleared and replaced by the
				// response's list. appInfoList must be non-null here, because clear is called on
				// it directly.
				if(appResponse.listAppsInfo.size()>0)
				{
					DataManager.Instance().appInfoList.clear();
					DataManager.Instance().appInfoList=appResponse.listAppsInfo;
				}
				
				// obtainMessage(2, 0) sets what to 2 and boxes 0 as obj, which the handler
				// ignores.
				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);
			}

			@Override
			public void error() {

				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);
			}
		});
	}
	
	/**
	 * Draws the view into an ARGB_8888 bitmap of its current size and writes it as a PNG at
	 * quality 100. A FileNotFoundException becomes an InvalidParameterException, and the outer
	 * catch prints that and any other failure, so the method never throws. On failure the file may
	 * be missing. A view not yet laid out has zero size, which Bitmap.createBitmap rejects.
	 */
	private void getScreenHot(View v, String filePath) {  
		try {
			Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			v.draw(canvas);
		
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(filePath);
				// 将bitmap对象以PNG形式写入输出流
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				throw new InvalidParameterException();
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	
			
	}  
	
	
	/**
	 * mkdir makes one level at a time, so knapp, cet4 and audio are created in order. The image
	 * path becomes <root>/knapp/cet4/audio/icon.png, where root is external storage when mounted,
	 * else the app's files directory.
	 */
	public void ShareButtonProcess()
	{
		
		String sdDirPath="";
		 
		//判断SD卡是否存在  
        boolean sdCardExist = Environment.getExternalStorageState().equals(  
                Environment.MEDIA_MOUNTED);   
        if (sdCardExist) {
        	
        	File sdDir =Environment.getExternalStorageDirectory();

        	sdDirPath =(sdDir.toString() + "/knapp");
        	
        	File file=new File(sdDirPath);

 		   if(!file.exists())

 		   {

 		       file.mkdir();

 		   }
 		  sdDirPath =(file.toString()+ "/"+"cet4");
 		  file=new File(sdDirPath);

		   if(!file.exists())

	       {

	           file.mkdir();

	      }
		  sdDirPath =(sdDirPath+ "/audio");
	 	  file=new File(sdDirPath);
	  	
	 	  if(!file.exists())
	 	  {
	 	 	  file.mkdir();
	 	  }
        } else {
        	
        	 File sdDir =getFilesDir();

        	 sdDirPath =(sdDir.toString() + "/knapp");
        	
         	File file=new File(sdDirPath);

  		   if(!file.exists())

  		   {

  		       file.mkdir();

  		   }

  		   sdDirPath =(file.toString()+ "/"+"cet4");
 		   file=new File(sdDirPath);

		    if(!file.exists())

	       {

	          file.mkdir();

	      }
 		
	      sdDirPath =(sdDirPath+ "/audio");
		  file=new File(sdDirPath);
	    	
		  if(!file.exists())
		  {
			  file.mkdir();
		  }
        	
        }
        
        File file=null;
        
        // Deleting the old icon.png first means a failed capture leaves no file here rather than
        // an earlier screenshot.
        sdDirPath=(sdDirPath+"/icon.png");
        
        file=new File(sdDirPath);

		   if(file.exists())

		   {

		       file.delete();
		   }
        
        getScreenHot(ll_content,sdDirPath);
		
		String msgURL="";
        String msgTitle="";
        String msgText="";
		
		
		msgURL="http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
	
		// Title and text are the first system-info entry's share content followed by its share
		// URL. listSystemInfo must hold at least one entry, or get(0) throws.
		msgTitle=DataManager.Instance().listSystemInfo.get(0).sharecontent+DataManager.Instance().listSystemInfo.get(0).shareurl;
		msgText=msgTitle;
		
		
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APPKEY");
		OnekeyShare oks = new OnekeyShare();
		
		oks.disableSSOWhenAuthorize();

		//关闭sso授权

		// title标题

		oks.setTitle(msgTitle);

		// titleUrl是标题的网络链接
		
		oks.setTitleUrl(msgURL);

		oks.setText(msgText);
		
		// A non-empty saved sharepath wins over the fresh screenshot; only an empty value falls
		// back to the icon.png path built above. loadString must not return null here, since
		// equals is called on the result.
		String path=ConfigManager.Instance(this).loadString("sharepath");
		
		if(path.equals(""))
		{
			path=sdDirPath;
		}
		
		oks.setImagePath(path);

		oks.setUrl(msgURL);
		oks.setComment(msgText);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(msgURL);
		oks.setAddress("米考试-英语四级");
		
		oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);
		
		// A latitude of exactly 0 is treated as no fix, so coordinates are attached only when a
		// non-zero latitude was recorded.
		if(AMapLocalParam.mLocationLat!=0){
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}
		
		oks.show(this);
		
		
	}

}

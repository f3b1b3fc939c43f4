/*
 * Shows recommended apps as an auto-advancing ViewFlow carousel and lets the user share the app.
 * onCreate sizes the carousel from DataManager's shared app list, and GetNewTypeData fetches fresh
 * entries. The fetch callback swaps the shared list and posts message 2, and the handler then
 * dismisses the waiting dialog and attaches the adapter to the carousel. On each switch a label
 * shows the current entry's name. The right title button runs ShareButtonProcess, which captures
 * ll_content as a PNG and opens a OnekeyShare panel.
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
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.adapter.AppsTwoAdapter;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.AppsInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.AppRequest;
import com.telnonix.english.cet4.protocol.AppResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;

public class AppTwoActivity extends BasisActivity {

	private AppsTwoAdapter adapter;

	private ZDBHelper zHelper;

	private String userName;

	private ViewFlow viewFlow;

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
		setContentView(R.layout.app2);
		ini();
		

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		
		ll_content=(LinearLayout)this.findViewById(R.id.ll_content);
		((Button) findViewById(R.id.btn_title)).setText("应用推荐");
		

		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(synsButtOnClickListener);
		
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		
		
		
		// The side buffer is the cached list's size when the screen is created, or 0 when that
		// list is null. Nothing here updates it when a fetch later replaces the list.
		viewFlow.setmSideBuffer((DataManager.Instance().appInfoList==null?0:DataManager.Instance().appInfoList.size()));
		
		
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		
		viewFlow.setSelection(0);
			
		
		// The indicator and auto-flow are turned on only with two or more cached entries. With one
		// entry or none, the timer is stopped and no indicator is attached.
		if (DataManager.Instance().appInfoList!=null && DataManager.Instance().appInfoList.size() > 1) {
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer();
		} else {
			viewFlow.stopAutoFlowTimer();
		}
	
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				// position indexes DataManager.appInfoList directly, so it must be below that
				// list's current size and the list must be non-null.
				if (adapter != null) {
					
					AppsInfo banner = DataManager.Instance().appInfoList.get(position);
					// A null entry leaves the label with its previous text.
					if (banner != null) {
						tv_indic_lable.setText(banner.name);
					}
				}
			}
		});
		
		
		GetNewTypeData();

	}

	public void ini() {

		zHelper = new ZDBHelper(this);
		adapter = new AppsTwoAdapter(this);
		
		adapter.setListAppsInfos(DataManager.Instance().appInfoList);
		
		wettingDialog = new WaittingDialog().wettingDialog(this);

	}

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AppTwoActivity.this.finish();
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
	 * the carousel updates below run there wherever the protocol callback runs. Only message 2 is
	 * handled.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:{
				wettingDialog.dismiss();
				
				// This is the only place the carousel receives the adapter. Until the first fetch
				// finishes or fails, the carousel has no adapter.
				viewFlow.setAdapter(adapter);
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
		
		
		ExeProtocol.exe(appRequest, new ProtocolResponse() {

			@Override
			public void finish(BaseHttpResponse bhr) {
				
				AppResponse appResponse = (AppResponse) bhr;
				// An empty result keeps the cached list. A non-empty one clears the old list, when
				// there is one, and puts the response's list in its place; the null check lets the
				// first fetch succeed with no cached list.
				if(appResponse.listAppsInfo.size()>0)
				{
					if(DataManager.Instance().appInfoList!=null)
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
	 * Renders the view into an ARGB_8888 bitmap of its current size and writes it as a PNG at
	 * quality 100. The finally block closes the stream even when compress throws. A
	 * FileNotFoundException becomes an InvalidParameterException, and the outer catch prints it
	 * with any other failure, so callers never see an exception. A zero-size view makes
	 * Bitmap.createBitmap fail, and then no image is written.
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
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				throw new InvalidParameterException();
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	
			
	}  
	
	
	/**
	 * mkdir makes one level, so knapp then cet4 are created. The image path is
	 * <root>/knapp/cet4/icon.png, where root is external storage when mounted, else the app's files
	 * directory.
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
	
		// Both title and text are the first system-info entry's share content followed by its
		// share URL. listSystemInfo must therefore hold at least one entry, or get(0) throws.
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
		
		// A non-empty saved sharepath takes priority over the fresh screenshot; only an empty
		// string falls back to the icon.png path. The stored value must not be null, since equals
		// is called on it.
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
		
		// A latitude of exactly 0 counts as no location, so coordinates are added only after a
		// non-zero latitude was recorded.
		if(AMapLocalParam.mLocationLat!=0){
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}
		
		oks.show(this);
		
		
	}

}

/*
 * Application subclass that registers itself as a static singleton when the platform creates it,
 * then builds one shared image cache and starts the JPush service. Its public static fields hold
 * app-wide strings and counters that any code can read or overwrite. It also offers two helpers:
 * one queues a download with the system DownloadManager, the other opens a local package file in
 * an installer view.
 */
package com.telnonix.english.cet4.application;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.jpush.android.api.JPushInterface;

import com.telnonix.english.cet4.widget.ImageCache;

import java.io.File;

public class SpeakingApplication extends Application {

	/**
	 * Set only in onCreate, so getInstance returns null for any caller that runs before the
	 * platform creates the application.
	 */
	private static SpeakingApplication instance;
	public static String adword="温馨提示：使用在线观看与下载视频，尽量在有wifi网络下进行！";
	public static String addisplay="false";
	public static String isCheckining="false";
	public static String channelID="k-portal";
	public static String channelIDW="portal";
	public static String wanpsID="YOUR_WANPS_APP_ID";
	public static String cooId="YOUR_COO_APP_ID";
	public static String xmId="YOUR_XM_APP_ID";
	
	   public static String DUITANG_INFO_KEY = "cn.com.biography.steveJobs.duitanginfo";  
	   public static String  NEWTYPE_INFO_KEY = "cn.com.biography.steveJobs.newtypeinfo";  
	   public static String  CLASS_CONTENT_INFO_KEY = "cn.com.biography.steveJobs.classcontentinfo";  

	   public static String appsJson="";
	   public static String deviceId="000000000000000";
	   public static String deviceVersion="2.2";
	   public static String userAgent="";
	   public static int xmPoint = 0;
	   /** 真题练习开始的题号（KaoyanYearBase2 打开时从这里取） */
	   public static int number = 0;
	private ImageCache mImageCache;
	private String mData;
	String mStrKey = "YOUR_KEY_HERE";
	boolean m_bKeyRight = true;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mImageCache = new ImageCache();
		JPushInterface.init(this);
	}

	public static SpeakingApplication getInstance() {
		return instance;
	}

	public ImageCache getImageCache() {
		return mImageCache;
	}
	
    public void DownloadApps(String url){  //下载的地址  
        // The id returned by enqueue is dropped, and no destination is set, so this method cannot
        // track, cancel or locate the download later.
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);    
        Uri uri = Uri.parse(url);        
        DownloadManager.Request request = new DownloadManager.Request(uri);  
        //设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);   
        dm.enqueue(request);  
    }
    
     public void openFile(String filePath) { 
    	    File file = new File(filePath);  
    	    // A missing path returns quietly, with nothing shown to the user.
    	    if (!file.exists()) return;  
    	    Intent intent = new Intent();  
    	    
    	    // This flag is needed because startActivity is called from the application context,
    	    // not from an Activity.
    	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
    	    intent.setAction(Intent.ACTION_VIEW);  
    	    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");  
    	    startActivity(intent);  
    	}
     

}

/*
 * Lists the lessons of one chapter, marks each one playable or locked, and on tap opens a player
 * or a purchase page. getView and the click handler use the same access conditions. A lesson is
 * open if it is free, or the course is bought, or the shared DataManager.classPaid record is
 * bought for this class_id, or it is free for VIP and SettingConfig reports a VIP user. A tap
 * first needs a logged-in user. An open lesson goes to ControllerActivity when iswebplay is "1" or
 * video mode is on, and otherwise to VideoViewPlayingActivity after a view record is posted. A
 * locked lesson opens AllApp with a purchase Banner.
 */
package com.telnonix.english.cet4.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.AllApp;
import com.telnonix.english.cet4.activity.ControllerActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.activity.VideoViewPlayingActivity;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.ClassContent;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ClassContentViewRecordRequest;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.util.ArrayList;

public class ClassOldDetailSubAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * 课时数据
	 */
	private ArrayList<ClassContent> classContentList;
	/**
	 * Holds the holder of the row currently being bound; every getView call reassigns it, and the
	 * click listener does not read it.
	 */
	private ViewHolder viewHolder;
	/**
	 * isbuy and is_free_vip are compared with "1" by calling equals on them, so they must be
	 * non-null when rows are bound or clicked.
	 */
	private String isbuy;
	private String is_free_vip;

  public ClassOldDetailSubAdapter(Context context,String isbuy,String is_free_vip) {
		super();
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isbuy=isbuy;
		this.is_free_vip=is_free_vip;
	}

	/**
	 * 设置课时数据
	 * 
	 * @param list
	 */
	public void setBanners(ArrayList<ClassContent> list) {
		// Must be called before the list is shown, because getCount and getView dereference
		// classContentList; the reference is stored, not copied.
		classContentList = list;
	}

	@Override
	public int getCount() {
		return classContentList.size();
	}

	@Override
	public Object getItem(int position) {
		return classContentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.class_detail_sub_in, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_sub_title = (TextView) convertView
					.findViewById(R.id.tv_sub_title);
			viewHolder.tv_progess = (TextView) convertView
					.findViewById(R.id.tv_progess);
			viewHolder.ll_progess = (LinearLayout) convertView
					.findViewById(R.id.ll_progess);
			viewHolder.ll_sub_title = (LinearLayout) convertView
					.findViewById(R.id.ll_sub_title);
			viewHolder.ri_img = (RemoteImageView) convertView
					.findViewById(R.id.ri_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ClassContent curTitleInfo = classContentList.get(position);
		String audioPath=DataManager.Instance().pathRoot +"/"+ curTitleInfo.class_id+".weike";
		        // The icon is reset to locked first, so a recycled row that was playable does not
		        // stay playable; the checks below only upgrade it to play_go.
		        viewHolder.tv_progess.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.locked));
	              if(curTitleInfo.is_free.equals("1")){
        		        viewHolder.tv_progess.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
        		      }else if(isbuy.equals("1")){
        		        viewHolder.tv_progess.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
        		      }else if(is_free_vip.equals("1")){
        		        // A lesson free for VIP but viewed by a non-VIP user keeps the locked icon
        		        // set just above.
        		        if(SettingConfig.Instance(mContext).isVip()==1){
        		          viewHolder.tv_progess.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
        		        }
        		      }else{
        		        viewHolder.tv_progess.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.locked));
        		      }
	              // The shared classPaid record overrides all flags above for one class: with
	              // is_buy "1" and class_id "42", a lesson with class_id "42" shows play_go even
	              // when isbuy is "0".
	              if(DataManager.Instance().classPaid.is_buy.equals("1")&&DataManager.Instance().classPaid.class_id.equals(curTitleInfo.class_id)){
	                viewHolder.tv_progess.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
	              }

	// The last row gets line_end so the connector line stops there; in a one-lesson list, position
	// 0 equals size - 1, so that row gets line_end.
	if( position == classContentList.size()-1 ){
		viewHolder.ri_img.setImageResource(R.drawable.line_end);
	}else{
		viewHolder.ri_img.setImageResource(R.drawable.line_normal);
	}
	// Example: position 2 with subtitle "Reading" shows "(3)、Reading".
	viewHolder.tv_sub_title.setText("("+(position+1)+")"+"、"+curTitleInfo.subtitle);
	// The listener captures the final curTitleInfo, so it acts on the lesson bound now; each
	// rebind installs a new listener for the new lesson.
	viewHolder.ll_sub_title.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (null != curTitleInfo) {
				// Login is started and this click ends there; the checks below run only for a
				// logged-in user.
				if(!AccountManager.Instace(mContext).checkUserLogin()){
					AccountManager.Instace(mContext).Login(mContext);
					return;
				}
				// First branch: a lesson flagged free opens without any purchase or VIP check.
				if(curTitleInfo.is_free.equals("1")){
			       // Web-play lessons always use ControllerActivity; url, ids and titles go in as
			       // extras, and the whole ClassContent is serialized under
			       // CLASS_CONTENT_INFO_KEY.
			       if(curTitleInfo.iswebplay.equals("1")){
			          Intent i = new Intent(mContext, ControllerActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not
                            // an Activity, such as an application context.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable(SpeakingApplication.CLASS_CONTENT_INFO_KEY, curTitleInfo);  
                		        i.putExtra("url", curTitleInfo.url);
                		        i.putExtra("class_id", curTitleInfo.class_id);
                		        i.putExtra("class_title", curTitleInfo.class_title);
                		        i.putExtra("subtitle", curTitleInfo.subtitle);
                		        i.putExtra("title", curTitleInfo.title);
                		        i.putExtra("iswebplay", curTitleInfo.iswebplay);
    
                            i.putExtras(mBundle);
                            mContext.startActivity(i);
               }
               else{        
                          Intent i ;
                            // The video-mode setting is read at click time and mapped to "1" or
                            // "0": "1" picks ControllerActivity, "0" picks
                            // VideoViewPlayingActivity.
                            String ifsetccx=SettingConfig.Instance(mContext).isVedioMode()?"1":"0";
                          if("1".equals(ifsetccx)){
                            i = new Intent(mContext, ControllerActivity.class);
                          }else{
                            i = new Intent(mContext, VideoViewPlayingActivity.class);
                            // The view record is sent only on the VideoViewPlayingActivity path,
                            // and it is sent before the activity starts.
                            SetClassContentViewRecord(curTitleInfo);
                          }
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable(SpeakingApplication.CLASS_CONTENT_INFO_KEY, curTitleInfo);  
                		        i.putExtra("url", curTitleInfo.url);
                		        i.putExtra("class_id", curTitleInfo.class_id);
                		        i.putExtra("class_title", curTitleInfo.class_title);
                		        i.putExtra("subtitle", curTitleInfo.subtitle);
                		        i.putExtra("title", curTitleInfo.title);
                		        i.putExtra("iswebplay", curTitleInfo.iswebplay);
    
                            i.putExtras(mBundle);
                            mContext.startActivity(i);
               }
				}else if(isbuy.equals("1")||(DataManager.Instance().classPaid.is_buy.equals("1")&&DataManager.Instance().classPaid.class_id.equals(curTitleInfo.class_id))){
				  // The launch steps here copy the free-lesson branch: web play goes to
				  // ControllerActivity, and other lessons follow the video-mode setting.
				  if(curTitleInfo.iswebplay.equals("1")){
		          Intent i = new Intent(mContext, ControllerActivity.class);
                      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      Bundle mBundle = new Bundle();
                      mBundle.putSerializable(SpeakingApplication.CLASS_CONTENT_INFO_KEY, curTitleInfo);  
          		        i.putExtra("url", curTitleInfo.url);
          		        i.putExtra("class_id", curTitleInfo.class_id);
          		        i.putExtra("class_title", curTitleInfo.class_title);
          		        i.putExtra("subtitle", curTitleInfo.subtitle);
          		        i.putExtra("title", curTitleInfo.title);
          		        i.putExtra("iswebplay", curTitleInfo.iswebplay);

                      i.putExtras(mBundle);
                      mContext.startActivity(i);
}else{          
                    Intent i ;
                    String ifsetccx=SettingConfig.Instance(mContext).isVedioMode()?"1":"0";
                    if("1".equals(ifsetccx)){
                      i = new Intent(mContext, ControllerActivity.class);
                    }else{
                      i = new Intent(mContext, VideoViewPlayingActivity.class);
                      SetClassContentViewRecord(curTitleInfo);
                    }
                      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      Bundle mBundle = new Bundle();
                      mBundle.putSerializable(SpeakingApplication.CLASS_CONTENT_INFO_KEY, curTitleInfo);  
          		        i.putExtra("url", curTitleInfo.url);
          		        i.putExtra("class_id", curTitleInfo.class_id);
          		        i.putExtra("class_title", curTitleInfo.class_title);
          		        i.putExtra("subtitle", curTitleInfo.subtitle);
          		        i.putExtra("title", curTitleInfo.title);
          		        i.putExtra("iswebplay", curTitleInfo.iswebplay);

                      i.putExtras(mBundle);
                      mContext.startActivity(i);
             }
				}else if(is_free_vip.equals("1")){
				  // VIP status is read at click time, so a change since the row was bound still
				  // counts.
				  if(SettingConfig.Instance(mContext).isVip()==1){
				    if(curTitleInfo.iswebplay.equals("1")){
                  Intent i = new Intent(mContext, ControllerActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable(SpeakingApplication.CLASS_CONTENT_INFO_KEY, curTitleInfo);  
                		        i.putExtra("url", curTitleInfo.url);
                		        i.putExtra("class_id", curTitleInfo.class_id);
                		        i.putExtra("class_title", curTitleInfo.class_title);
                		        i.putExtra("subtitle", curTitleInfo.subtitle);
                		        i.putExtra("title", curTitleInfo.title);
                		        i.putExtra("iswebplay", curTitleInfo.iswebplay);
    
                        i.putExtras(mBundle);
                        mContext.startActivity(i);
}else{          
                    // As in the other branches, only the VideoViewPlayingActivity path posts a
                    // view record.
                    Intent i ;
                    String ifsetccx=SettingConfig.Instance(mContext).isVedioMode()?"1":"0";
                    if("1".equals(ifsetccx)){
                      i = new Intent(mContext, ControllerActivity.class);
                    }else{
                      i = new Intent(mContext, VideoViewPlayingActivity.class);
                      SetClassContentViewRecord(curTitleInfo);
                    }
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable(SpeakingApplication.CLASS_CONTENT_INFO_KEY, curTitleInfo);  
        		        i.putExtra("url", curTitleInfo.url);
        		        i.putExtra("class_id", curTitleInfo.class_id);
        		        i.putExtra("class_title", curTitleInfo.class_title);
        		        i.putExtra("subtitle", curTitleInfo.subtitle);
        		        i.putExtra("title", curTitleInfo.title);
        		        i.putExtra("iswebplay", curTitleInfo.iswebplay);
    
                    i.putExtras(mBundle);
                    mContext.startActivity(i);
           }
				   }else{
				     // A non-VIP user on a VIP-free lesson is sent to the purchase page in AllApp
				     // instead of a player.
				     String vipurl="http://www.coursepay.example/site/info_mgt/payClass?test=test&classid="+curTitleInfo.class_id;
				     Banner banner=new Banner();
				     banner.name="欢迎抢购"+curTitleInfo.class_title+"课程";
				     banner.url=vipurl+"&classid="+curTitleInfo.class_id;
				     // AllApp gets the Banner serialized under DUITANG_INFO_KEY, plus its url and
				     // name as the "url" and "title" extras.
				     Intent intent = new Intent(mContext, AllApp.class);
       			 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       			 Bundle mBundle = new Bundle();
       			 // 把所需数据放入 Intent
       			 mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY,banner);
       			 intent.putExtra("url",banner.url);
       			 intent.putExtra("title", banner.name);
       			 intent.putExtras(mBundle);
       			 mContext.startActivity(intent);
				   }
				 }else{
                  // Last branch: none of the access conditions hold, so the same purchase page as
                  // the non-VIP case opens.
                  String vipurl="http://www.coursepay.example/site/info_mgt/payClass?test=test&classid="+curTitleInfo.class_id;
                  Banner banner=new Banner();
                  banner.name="欢迎抢购"+curTitleInfo.class_title+"课程";
                  banner.url=vipurl+"&classid="+curTitleInfo.class_id;
                  Intent intent = new Intent(mContext, AllApp.class);
                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 Bundle mBundle = new Bundle();
                 // 把所需数据放入 Intent
                 mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY,banner);
                 intent.putExtra("url",banner.url);
                 intent.putExtra("title", banner.name);
                 intent.putExtras(mBundle);
                 mContext.startActivity(intent);
             
				 }
			}
		}
	});
	return convertView;
}
/**
 * Posts a view record for the lesson: the phone number saved under "phone" in ConfigManager, plus
 * class_id and the three titles, goes to ExeProtocol. Both callbacks are empty, so the result and
 * any error are ignored and nothing retries.
 */
private void SetClassContentViewRecord(ClassContent curTitleInfo) {
String strPhone=ConfigManager.Instance(mContext).loadString("phone");
ExeProtocol.exe(new ClassContentViewRecordRequest(strPhone,curTitleInfo.class_id,curTitleInfo.class_title,curTitleInfo.subtitle,curTitleInfo.title), new ProtocolResponse(){
  @Override
  public void finish(BaseHttpResponse bhr) {
  }
  @Override
  public void error() {
  }});
}
class ViewHolder{
	public TextView tv_sub_title;
	public TextView tv_progess;
	public LinearLayout ll_progess;
	public LinearLayout ll_sub_title;
	public RemoteImageView ri_img;
}

/**
 * 返回当前大小占总大小的百分比，总大小为-1时返回0
 */
public int getProgressValue(long bottomSize, long topSize) {
	// Example: bottomSize 400 and topSize 100 give 10000 / 400 = 25; a total of -1 returns 0
	// before any division.
	return bottomSize == -1 ? 0
			: (((int) (topSize * 100 / bottomSize)));
}
/**
 * 把秒数转换为“分秒”形式的文字
 */
public String transTime(int timeInSecond) {
	// Example: 61 seconds gives minutes 1 and seconds 1, so "1分1秒"; 59 seconds gives only "59秒".
	int minutes = timeInSecond / 60;
	int seconds = timeInSecond % 60;
	String s;
	if (minutes > 0) {
		s = minutes + "分" + seconds + "秒";
	} else {
		s = seconds + "秒";
	}
	return s;
}

}

/*
 * Parses the system info reply. When result_code is "200", each entry of the info array is read
 * into a SystemInfo, copying nineteen string fields, and appended to listSystemInfo. Any other
 * code leaves the list empty. Before reading entries, the shared DataManager list
 * myFristBannerAppList is cleared. A JSONException is printed and extractBody still returns true,
 * with entries read so far kept.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.SystemInfo;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;
import com.telnonix.english.cet4.manager.DataManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfoResponse extends BaseJSONResponse{
	
	// 服务器返回结果
	public String result = "";
	public ArrayList<SystemInfo> listSystemInfo = new ArrayList<SystemInfo>();

	@Override
	protected boolean extractBody(JSONObject headers, String body) {
		JSONObject ret;
		JSONArray temarr;
		JSONObject temobj;
		
		try {
			ret = new JSONObject(body);
			
			result = ret.getString("result_code");
			
			// 判断通过
			if(result.equals("200")){
				
				temarr = ret.getJSONArray("info");

				// The clear happens only on a "200" reply, so a failed reply leaves the shared
				// list as it was. Because the clear comes before parsing, a failure partway
				// through still leaves the list empty.
				DataManager.Instance().myFristBannerAppList.clear();
				
				for(int i=0; i<temarr.length(); i++){
					temobj = temarr.getJSONObject(i);

					SystemInfo systeminfo = new SystemInfo();
					
					// Every field is read with getString, so an entry missing any of them throws
					// and ends the loop; entries already added remain in listSystemInfo.
					systeminfo.id = temobj.getString("id");
					systeminfo.appid = temobj.getString("appid");
					systeminfo.ADDes = temobj.getString("ADDes");
					systeminfo.appname = temobj.getString("appname");
					systeminfo.DownloadUrl = temobj.getString("DownloadUrl");
					systeminfo.vipUrl = temobj.getString("vipUrl");
					systeminfo.payBookUrl = temobj.getString("payBookUrl");
					systeminfo.payClassUrl = temobj.getString("payClassUrl");
					
					systeminfo.qun = temobj.getString("qun");
					systeminfo.groupUin = temobj.getString("groupUin");
					systeminfo.key = temobj.getString("key");
					systeminfo.voaUrl = temobj.getString("voaUrl");
					systeminfo.isReview = temobj.getString("isReview");
					systeminfo.MiRealmUrl = temobj.getString("MiRealmUrl");
					systeminfo.MiTranslateUrl = temobj.getString("MiTranslateUrl");
					systeminfo.sharecontent = temobj.getString("sharecontent");
					systeminfo.shareurl = temobj.getString("shareurl");
					systeminfo.qundes = temobj.getString("qundes");
					systeminfo.qunpsw = temobj.getString("qunpsw");
					
					listSystemInfo.add(systeminfo);

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}


}

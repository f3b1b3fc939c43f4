/*
 * Parses a login-check reply into a fresh UserInfo. On result_code "200", the fields of the info
 * object are copied, with absent or null keys stored as "", and end_time is read as well. On any
 * other code, the errors text goes to errorInfo. extractBody returns true in every case, so
 * callers judge the outcome from result.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.UserInfo;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SecLoginResponse extends BaseJSONResponse
{
    public String result = "";
    public String errorInfo = "";
    /**
     * Recreated on every extractBody call, so it is never null afterwards. It may hold only
     * default fields when the code is not "200" or parsing failed.
     */
    public UserInfo userInfo;

    /**
     * The json parameter is ignored and content is parsed again. A missing result_code throws at
     * once, leaving result "".
     */
    protected boolean extractBody(JSONObject json, String content)
    {

        userInfo = new UserInfo();

        try {
            JSONObject root = new JSONObject(content);
            result = root.getString("result_code");
            if(result.equals("200")){
                JSONObject j = root.getJSONObject("info");
                userInfo.user_id = j.isNull("user_id")?"":j.getString("user_id");
                userInfo.phone_number = j.isNull("phone_number")?"":j.getString("phone_number");
                userInfo.email = j.isNull("email")?"":j.getString("email");
                userInfo.passwd = j.isNull("passwd")?"":j.getString("passwd");
                userInfo.username = j.isNull("username")?"":j.getString("username");
                userInfo.token = j.isNull("token")?"":j.getString("token");
                userInfo.nickname = j.isNull("nickname")?"":j.getString("nickname");
                userInfo.avatar = j.isNull("avatar")?"":j.getString("avatar");
                userInfo.ctime = j.isNull("ctime")?"":j.getString("ctime");
                userInfo.lastlogin = j.isNull("lastlogin")?"":j.getString("lastlogin");
                userInfo.check_code = j.isNull("check_code")?"":j.getString("check_code");
                userInfo.major = j.isNull("major")?"":j.getString("major");
                userInfo.grade = j.isNull("grade")?"":j.getString("grade");
                userInfo.school = j.isNull("school")?"":j.getString("school");
                userInfo.email = j.isNull("email")?"":j.getString("email");
                userInfo.mac_address = j.isNull("mac_address")?"":j.getString("mac_address");
                userInfo.user_agent = j.isNull("user_agent")?"":j.getString("user_agent");
                userInfo.score = j.isNull("score")?"":j.getString("score");
                userInfo.type = j.isNull("type")?"":j.getString("type");
                userInfo.source = j.isNull("source")?"":j.getString("source");
                userInfo.userfrom = j.isNull("userfrom")?"":j.getString("userfrom");
                userInfo.is_vip = j.isNull("is_vip")?"":j.getString("is_vip");
                userInfo.is_valid = j.isNull("is_valid")?"":j.getString("is_valid");
                userInfo.end_time = j.isNull("end_time")?"":j.getString("end_time");
            }else{
                // If errors is missing, the exception skips this assignment and errorInfo keeps
                // its "" default.
                errorInfo =  root.getString("errors");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}

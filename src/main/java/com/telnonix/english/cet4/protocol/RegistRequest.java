/*
 * Builds a GET request that sends a phone number plus optional profile fields as URI query
 * parameters. The constructor does all the work: it appends each non-blank field after
 * URI-encoding it, then adds fixed platform, type, format and userfrom parameters. The body stays
 * empty, and createResponse supplies a RegistResponse to parse the reply.
 */
package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet4.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistRequest extends BaseJSONRequest{
    /**
     * Copies of the constructor arguments; they are only read while the URI is being built.
     */
    private String phone;
    private String userName;
    private String school;
    private String grade;
    private String major;
    private String email;
    private String img;

    public RegistRequest(String phone,String userName,String school,String grade,String major,String email,String img){
        this.phone = phone;
        this.userName = userName;
        this.school = school;
        this.grade = grade;
        this.major = major;
        this.email = email;
        this.img = img;
        //GET 方式，参数值需进行 encode
        String absoluteURL = "https://www.exam-service.example/user/setUserInfo?cellphone=" + this.phone;
        // Every optional field must be non-null, because trim is called on it. Blank values such
        // as "  " are left out of the URI entirely rather than sent empty.
        if(!this.userName.trim().equals("")){
            String t = Uri.encode(this.userName);
            absoluteURL += "&username=" + t;
        }
        if(!this.school.trim().equals("")){
            String t = Uri.encode(this.school);
            absoluteURL += "&school=" + t;
        }
        if(!grade.trim().equals("")){
            String t = Uri.encode(this.grade);
            absoluteURL += "&grade=" + t;
        }
        if(!major.trim().equals("")){
            String t = Uri.encode(this.major);
            absoluteURL += "&major=" + t;
        }
        if(!this.email.trim().equals("")){
            String t = Uri.encode(this.email);
            absoluteURL += "&email=" + t;
        }
        if(!this.img.trim().equals("")){
            String t = Uri.encode(this.img);
            absoluteURL += "&img=" + t;
        }
        // userfrom joins the channel from DataManager with a fixed suffix; for example, channel
        // "abc" gives userfrom=cet4_abc_8.379.0418.
        absoluteURL += "&platform=android&type=app&format=json&userfrom=cet4_"+ DataManager.Instance().channel+"_8.379.0418";
        setAbsoluteURI(absoluteURL);
    }
    protected void fillBody(JSONObject json)
            throws JSONException
    {

    }

    public BaseHttpResponse createResponse() {
        return new RegistResponse();
    }

}

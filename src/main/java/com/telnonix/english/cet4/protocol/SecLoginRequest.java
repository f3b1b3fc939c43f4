/*
 * Builds a GET login-check request that puts the tokens, operator, app key and check code directly
 * into the URI. It chooses between two URI forms by whether a stored location is available. The
 * body stays empty, and createResponse pairs the request with a SecLoginResponse.
 */
package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet4.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SecLoginRequest extends BaseJSONRequest
{
    public SecLoginRequest(String token,String opToken,String operator,String appkey,String macAddress,String checkCode,String extra6,String extra7){
        // The location form is used only when both stored coordinates are non-zero; it adds
        // latitude, longitude and the encoded location text but no mac_address. If either
        // coordinate is exactly 0, the second form sends mac_address instead and no location.
        if(AMapLocalParam.mLocationLat !=0 && AMapLocalParam.mLocationlng !=0
                ){
            setAbsoluteURI("https://www.exam-service.example/user/mobCheck?token="+token+
                    "&opToken="+opToken+
                    "&operator="+operator+
                    "&appkey="+appkey+
                    "&check_code="+checkCode+
                    "&format=json&userfrom=cet4_"+ DataManager.Instance().channel+"_8.379.0418&latitude="+
                    AMapLocalParam.mLocationLat+"&longitude="+AMapLocalParam.mLocationlng+
                    "&location="+ Uri.encode(AMapLocalParam.mLocationDes)+"&platiform="+"android");
        }else{
            setAbsoluteURI("https://www.exam-service.example/user/mobCheck?token="+token+
                    "&opToken="+opToken+
                    "&operator="+operator+
                    "&appkey="+appkey+
                    "&mac_address="+macAddress+
                    "&check_code="+checkCode+
                    "&format=json&userfrom=cet4_"+ DataManager.Instance().channel+"_8.379.0418&platiform="+"android");
        }
    }

    protected void fillBody(JSONObject json)
            throws JSONException
    {

    }

    public BaseHttpResponse createResponse() {
        return new SecLoginResponse();
    }
}

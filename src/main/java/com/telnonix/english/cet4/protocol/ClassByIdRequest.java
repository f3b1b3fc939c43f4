/*
 * Request for one class by id. The constructor builds a fixed absolute URI whose query carries the
 * classid plus fixed app, type and platform parameters. fillBody adds nothing, and
 * ClassByIdResponse parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

 public  class ClassByIdRequest  extends BaseJSONRequest {
     /**
      * classid is concatenated into the query as given; no encoding is applied here.
      */
     public ClassByIdRequest( String classid) {
    	   
         setAbsoluteURI("http://www.study-site.example/myclass/getbyid?id="+classid+"&app=1001&type=cet4&platiform=android&iswebplay=1");
    }

    @Override
	protected void fillBody(JSONObject jsonObject) throws JSONException {

		
	}

	@Override
    public BaseHttpResponse createResponse() {
        return new ClassByIdResponse();
    }

}

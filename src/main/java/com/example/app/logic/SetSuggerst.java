/*
 * Posts a new suggestion topic to the app server on a MyThread and reports the result to
 * ZhuActivity's handler. The worker sends the text and the device model name as form fields, with
 * the token in the AUTHORIZATION header. On a 201 it reads the new topic id and sends message 16
 * carrying the activity, the list layout, the text, the input field and that id. The other
 * outcomes described below send message 17.
 */
package com.example.app.logic;

import android.app.Activity;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Myutil;
import com.example.yunjuju.MyThread;
import com.example.yunjuju.ZhuActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SetSuggerst {

	public static void getSouce(Activity mainUI,HttpUtil hu,String private_tokenU2,String usersugget,LinearLayout listSuggest,String modelName,EditText suggestText){
		// The parameters are copied into final locals so that the anonymous MyThread can read them
		// inside run.
		final Activity activity=mainUI;
		final String private_tokenU=private_tokenU2;
		final String usersugg=usersugget;
		final LinearLayout listSuggest2=listSuggest;
		final String model=modelName;
		final EditText suggestTextthis=suggestText;
		final Myutil myutil=new Myutil();
		MyThread setSuggerst=new MyThread(){
			public void run(){
				String path = HttpUtil.SERVER+"api/topics";
				HttpPost httpRequest = new HttpPost(path);	
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				httpRequest.addHeader("AUTHORIZATION", private_tokenU);
				params.add(new BasicNameValuePair("topic[body]", usersugg));
				params.add(new BasicNameValuePair("topic[phone_type]", model));		
					try {
						// The form is URL-encoded as UTF-8 so that non-ASCII suggestion text
						// reaches the server intact.
						httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
							HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
							Log.v("-----usersugget----", "-------"+httpResponse.getStatusLine().getStatusCode());
							if(httpResponse.getStatusLine().getStatusCode() == 201){
							String strResult = EntityUtils.toString(httpResponse.getEntity());
							// If the body lacks an integer "id", JSONException sends message 17.
							int id=SetSuggerst.json(strResult);
							// The order of the message 16 payload is fixed: activity,
							// LinearLayout, String, EditText, then the Integer id, and the handler
							// must unpack it in that order.
							Object [] objArray={activity,listSuggest2,usersugg,suggestTextthis,id};
							Message msg = new Message();
							msg.what = 16;
							msg.obj = objArray;
							((ZhuActivity)activity).getIntroHandler().sendMessage(msg);
							}else{
							// Any status other than 201, or a network failure, sends message 17,
							// carrying only the activity.
							Object [] objArray={activity};
							Message msg = new Message();
							msg.what = 17;
							msg.obj = objArray;
							((ZhuActivity)activity).getIntroHandler().sendMessage(msg);

							}
					} catch (ClientProtocolException e) {
						// ClientProtocolException and UnsupportedEncodingException are subclasses
						// of IOException and are caught ahead of it. Those two cases therefore
						// only print the trace and send no message 17.
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						((ZhuActivity)activity).getIntroHandler().obtainMessage(17, new Object[]{activity}).sendToTarget();
					} catch (JSONException e) {
						e.printStackTrace();
						((ZhuActivity)activity).getIntroHandler().obtainMessage(17, new Object[]{activity}).sendToTarget();
					}
				// Reached after the try completes or after any of the four catches.
				myutil.SendCloseMsg(this, activity);
			}

		};
		myutil.SendStartMsg(setSuggerst, activity);
	}

	/**
	 * Returns the integer "id" of the created topic; a missing or non-numeric id throws
	 * JSONException.
	 */
	public static int json(String strResult) throws IOException, JSONException{
		Log.v("=====", "======="+strResult);
		JSONObject jsonObject = new JSONObject(strResult);
		int id=jsonObject.getInt("id");
		return id;
	}
}

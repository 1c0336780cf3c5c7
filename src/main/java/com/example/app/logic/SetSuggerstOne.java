/*
 * Posts a reply comment to an existing suggestion topic on a MyThread. The worker sends the text
 * and suggestId as form fields, with the token in the AUTHORIZATION header. Only a 201 answer
 * produces a message: message 19 to ZhuActivity's handler, carrying the activity, the list layout,
 * the text and the input field. Other statuses and caught exceptions send nothing.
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

public class SetSuggerstOne {
	public static void getSouce(Activity mainUI,HttpUtil hu,String private_tokenU2,String usersugget,LinearLayout listSuggest,int suggestId,EditText suggestText){
		final Activity activity=mainUI;
		final String private_tokenU=private_tokenU2;
		final String usersugg=usersugget;
		final LinearLayout listSuggest2=listSuggest;
		final EditText suggestTextthis=suggestText;
		final Myutil myutil=new Myutil();
		MyThread setSuggerstOne=new MyThread(){
			public void run(){
				String path = HttpUtil.SERVER+"api/comments";
				HttpPost httpRequest = new HttpPost(path);	
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				httpRequest.addHeader("AUTHORIZATION", private_tokenU);
				params.add(new BasicNameValuePair("comment[body]", usersugg));
				// The topic id is sent as its decimal string; for example, 42 becomes "42".
				String suggestIdS=String.valueOf(suggestId);
				params.add(new BasicNameValuePair("comment[topic_id]", suggestIdS));
				Log.v("-----topid----", "-------"+suggestIdS);
					try {
						httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
							HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
							Log.v("-----usersugget----", "-------"+httpResponse.getStatusLine().getStatusCode());
							if(httpResponse.getStatusLine().getStatusCode() == 201){
							// The body is read and discarded; no value from it goes into message
							// 19.
							EntityUtils.toString(httpResponse.getEntity());

							// Unlike message 16 in SetSuggerst, this payload carries no id and has
							// only four elements.
							Object [] objArray={activity,listSuggest2,usersugg,suggestTextthis};
							Message msg = new Message();
							msg.what = 19;
							msg.obj = objArray;
							((ZhuActivity)activity).getIntroHandler().sendMessage(msg);
							}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				// Runs after the 201 path, after a non-201 status, and after a caught exception
				// alike.
				myutil.SendCloseMsg(this, activity);
			}

		};
		myutil.SendStartMsg(setSuggerstOne, activity);
	}
}

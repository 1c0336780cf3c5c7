/*
 * Logs a user in by POSTing the email and password as UTF-8 form fields to the server's
 * bloggers/sign_in.json from inside a MyThread, then reports the result to the activity's intro
 * handler. The Message starts out as the failure case (what 4 with {activity, lendingui}). Only a
 * 201 response whose JSON body holds private_token turns it into what 3, carrying the token and
 * the credentials. The thread is handed to Myutil.SendStartMsg, and once the message is sent, run
 * passes itself to SendCloseMsg.
 */
package com.example.app.logic;

import android.app.Activity;
import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Myutil;
import com.example.yunjuju.MainActivity;
import com.example.yunjuju.MyThread;
import com.elravo.app.view.LendingUI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：成功发消息3 {activity, token, {email, password}, lendingui}，否则发消息4 {activity, lendingui}
 * */
public class GetSetlending {
	public static void getSource(final Activity activity, final String emailnum, final String password, HttpUtil hu,
			final LendingUI lendingui) {
		final Myutil myutil = new Myutil();
		MyThread getlending = new MyThread() {
			public void run() {
				HttpPost httpRequest = new HttpPost(HttpUtil.SERVER + "bloggers/sign_in.json");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("blogger[email]", emailnum));
				params.add(new BasicNameValuePair("blogger[password]", password));
				// The failure payload is set before the try, so an IOException, a JSONException or
				// a non-201 status all still send exactly one what-4 message.
				android.os.Message msg = new android.os.Message();
				msg.what = 4;
				msg.obj = new Object[] { activity, lendingui };
				try {
					httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
					String strResult = EntityUtils.toString(httpResponse.getEntity());
					Log.v("=====", "---lending---" + httpResponse.getStatusLine().getStatusCode());
					// Only 201 counts as success: a 200 or any other code leaves the message at
					// what 4.
					if (httpResponse.getStatusLine().getStatusCode() == 201) {
						// getString throws JSONException when private_token is missing, so the two
						// assignments below never run and the message stays what 4.
						String token = new JSONObject(strResult).getString("private_token");
						msg.what = 3;
						msg.obj = new Object[] { activity, token, new String[] { emailnum, password }, lendingui };
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				((MainActivity) activity).getIntroHandler().sendMessage(msg);
				// Runs after the message is sent, whatever the outcome.
				myutil.SendCloseMsg(this, activity);
			}
		};
		myutil.SendStartMsg(getlending, activity);
	}
}

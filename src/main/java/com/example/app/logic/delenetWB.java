/*
 * Deletes one of the user's own Weibo posts by POSTing access_token and id as UTF-8 form fields to
 * WEIBO_API plus statuses/destroy.json, on the caller's thread. The response body is only written
 * to the log, and an IOException is printed and swallowed. Callers therefore get no signal of
 * success or failure.
 */
package com.example.app.logic;

import android.util.Log;

import com.example.app.logic.tool.HttpUtil;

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

/**
 * 删除新浪微博：删除用户自己的一条微博
 * */
public class delenetWB {
	public static void getSource(String access_token, String midweibo) {
		HttpPost httpRequest = new HttpPost(HttpUtil.WEIBO_API + "statuses/destroy.json");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", access_token));
		params.add(new BasicNameValuePair("id", midweibo));
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			// The whole entity is read to a String for the log line, whatever the status code.
			Log.v("=====", "---delete---" + EntityUtils.toString(httpResponse.getEntity()));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

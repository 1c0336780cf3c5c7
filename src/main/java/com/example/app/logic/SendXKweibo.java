/*
 * Reposts the Weibo post whose id is microblogIDS by POSTing access_token and id as UTF-8 form
 * fields to WEIBO_API plus statuses/repost.json. The call runs on the caller's thread. The
 * response body is only logged, and an IOException is printed and swallowed, so the caller gets no
 * result either way.
 */
package com.example.app.logic;

import android.app.Activity;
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
 * 转发新浪微博：把microblogIDS这条微博转发到用户自己的微博
 * */
public class SendXKweibo {
	public static void getSource(Activity activity, HttpUtil hu, String microblogIDS, String access_token) {
		HttpPost httpRequest = new HttpPost(HttpUtil.WEIBO_API + "statuses/repost.json");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", access_token));
		params.add(new BasicNameValuePair("id", microblogIDS));
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// execute blocks until the response arrives, so the caller waits for the full network
			// round trip.
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			// The body is logged whatever the status code, so an error response looks the same to
			// callers as a success.
			Log.v("=====", "---sendweibo---" + EntityUtils.toString(httpResponse.getEntity()));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

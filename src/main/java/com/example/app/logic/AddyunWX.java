/*
 * Registers a WeChat account with the app server. getSource posts the account's nickname, openid
 * and access token as a UTF-8 form, with the user's private token in the AUTHORIZATION header. It
 * does not return the outcome; it leaves it in the static field WXEntryActivity.ischongban. The
 * request blocks on the calling thread, so it must not be called from the Android main thread.
 * json is a separate helper that reads id and private_token from a response body into a
 * UserzhuceModel.
 */
package com.example.app.logic;

import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.model.UserWXdate;
import com.example.app.model.UserzhuceModel;
import com.example.yunjuju.wxapi.WXEntryActivity;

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
import org.json.JSONException;
import org.json.JSONObject;

public class AddyunWX {
	public static void getSource(HttpUtil hu,final UserWXdate listItem) {
			String path = HttpUtil.SERVER+"api/blogs/wechat.json";
			final HttpPost httpRequest = new HttpPost(path);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			httpRequest.addHeader("AUTHORIZATION",listItem.getPrivate_token());
			params.add(new BasicNameValuePair("blog[nickname]", listItem.getNickname() )); //该Map中的key一一对应使用到该处上传数据的服务端的参数名 
			params.add(new BasicNameValuePair("blog[openid]",  listItem.getOpenid() )); 
			params.add(new BasicNameValuePair("blog[access_token]",  listItem.getAccess_token() )); 
			Log.v("=====", "-----"+listItem.getNickname());
			Log.v("=====", "-----"+listItem.getOpenid());
			try {
				httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
					final HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest); 
					Log.v("=====", "---addyunWX--"+httpResponse.getStatusLine().getStatusCode());
					// Status 201 sets the flag to 1 and 400 sets it to 2. Any other status, or any
					// caught exception, leaves ischongban at its previous value, so callers must
					// reset it beforehand to tell a failure from an earlier result.
					if(httpResponse.getStatusLine().getStatusCode()==201) {
						WXEntryActivity.ischongban = 1;
					}else if (httpResponse.getStatusLine().getStatusCode()==400) {
						WXEntryActivity.ischongban = 2;
					}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	/**
	 * Builds a UserzhuceModel from a body such as {"id":7,"private_token":"abc"}, giving userID 7
	 * and token "abc". A missing or non-integer id, or a missing private_token, throws
	 * JSONException to the caller.
	 */
	public static UserzhuceModel json(String strResult) throws IOException, JSONException {
		UserzhuceModel userModel = new UserzhuceModel();
		JSONObject jsonObject = new JSONObject(strResult);
		int userid = jsonObject.getInt("id");
		userModel.setUserID(userid);
		String pribate_token = jsonObject.getString("private_token");
		userModel.setPrivate_token(pribate_token);
		return userModel;
	}
}

/*
 * Follows a Weibo account by screen name through the Weibo friendships/create API, sending the
 * user's access token as a form field. It then calls Logic.changeTaskStaHxl with different
 * arguments for success and failure, taking the current task from ZhuActivity's static fields
 * private_tokenU, listItem and id. On failure it also passes Weibo's error_code to the
 * WBCareActivity handler. The request is synchronous, and activity must be a WBCareActivity for
 * the failure path's cast.
 */
package com.example.app.logic;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.yunjuju.ZhuActivity;
import com.sina.weibo.sdk.WBCareActivity;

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

public class CareXLWB {
	public static void getSource(final Activity activity,HttpUtil hu,final String nameWB,
			final String token) {
			String path = HttpUtil.WEIBO_API + "friendships/create.json";
			final HttpPost httpRequest = new HttpPost(path);
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("access_token", token )); //该Map中的key一一对应使用到该处上传数据的服务端的参数名 
			params.add(new BasicNameValuePair("screen_name", nameWB )); //和后台服务器的Key值对应
			try {
				 httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8")); 
				 final HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);

					// Only 200 counts as success. The body's screen_name is read as confirmation;
					// if the key is absent, getString throws JSONException, the last catch
					// swallows it, and no follow-up call is made.
					if(httpResponse.getStatusLine().getStatusCode()==200) {
						{
							String strResult = EntityUtils.toString(httpResponse.getEntity());
							String screenName = json(strResult);
							if (screenName!=null) {
							    Logic lg =new Logic();
								lg.changeTaskStaHxl(activity, ZhuActivity.private_tokenU, 
									ZhuActivity.listItem.getId(),
									ZhuActivity.listItem.getXlid(),
									ZhuActivity.id, 2, 3, "guanzhu", "zhuanfa", 3,null);
							}
						}
					}else 
					{
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						Log.v("-----", "----carefile---"+strResult);
						// changeTaskStaHxl runs before the body is parsed, so even a non-JSON
						// error body still triggers it. When error_code is missing, only the
						// handler message below is lost.
						Logic lg =new Logic();
						lg.changeTaskStaHxl(activity, ZhuActivity.private_tokenU, 
								ZhuActivity.listItem.getId(),
								ZhuActivity.listItem.getXlid(),
								ZhuActivity.id, 0, 3, "guanzhu", "zhuanfa", 3,"111");
						JSONObject jsond = new JSONObject(strResult);
						int error_code =jsond.getInt("error_code");
						// The handler receives [activity, error_code] under what = 2; e.g. a body
						// {"error_code":100} delivers 100.
						final Object[] objArray = new Object[]{activity,error_code};
						Message msg =new Message();
						msg.what = 2;
	     				msg.obj = objArray;
						((WBCareActivity)activity).getIntroHandler().sendMessage(msg);
					}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	/**
	 * Returns the screen_name field of the reply. It throws JSONException if the body is not JSON
	 * or lacks the key.
	 */
	public static String json(String strResult) throws IOException, JSONException {
		JSONObject jsonObject = new JSONObject(strResult);
		String screen_name = jsonObject.getString("screen_name");
		return screen_name;
	}
}

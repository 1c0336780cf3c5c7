/*
 * Binds a Sina Weibo account to the app server. getSource posts the screen name, follower count,
 * Weibo user id and access token as a UTF-8 form, with the user's private token in the
 * AUTHORIZATION header. The call blocks on the calling thread and reports only through the static
 * field WBAuthActivity.isbeibang. json reads id and private_token from a response body into a
 * UserzhuceModel.
 */
package com.example.app.logic;

import android.app.Activity;
import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.model.UserXLdate;
import com.example.app.model.UserzhuceModel;
import com.sina.weibo.sdk.WBAuthActivity;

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

public class AddyunXL {
	public static void getSource(final Activity activity,HttpUtil hu,
			final UserXLdate listItem) {
			String path = HttpUtil.SERVER+"api/blogs/weibo.json";
			final HttpPost httpRequest = new HttpPost(path);
			// The follower count is sent as its decimal text, e.g. 1520 becomes "1520".
			String Followers_count=String.valueOf(listItem.getFollowers_count());
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			httpRequest.addHeader("AUTHORIZATION",listItem.getPrivate_tokenU());
			params.add(new BasicNameValuePair("blog[nickname]", listItem.getScreen_name() )); //该Map中的key一一对应使用到该处上传数据的服务端的参数名 
			params.add(new BasicNameValuePair("blog[followers_count]", Followers_count )); 
			// The Weibo user id travels under the same blog[openid] key that the WeChat binding
			// uses for its openid.
			params.add(new BasicNameValuePair("blog[openid]",  listItem.getUserID() )); //和后台服务器的Key值对应
			params.add(new BasicNameValuePair("blog[access_token]",  listItem.getAccess_token() )); 
			Log.v("=====", "-----"+listItem.getScreen_name());
			Log.v("=====", "-----"+Followers_count);
			Log.v("=====", "-----"+listItem.getUserID());
			try {
				 httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8")); 
				 final HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
				 Log.v("=====", "-----"+httpResponse.getStatusLine().getStatusCode());
					// 201 sets isbeibang to 0 and 400 sets it to 1, a different numbering from the
					// WeChat binding (201 gives 1, 400 gives 2). Other statuses and caught
					// exceptions leave the field untouched.
					if(httpResponse.getStatusLine().getStatusCode()==201) {
						WBAuthActivity.isbeibang = 0;
					}else if (httpResponse.getStatusLine().getStatusCode()==400) {
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						WBAuthActivity.isbeibang = 1;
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
	 * Uses the same parsing as the WeChat binding: id must be an integer and private_token must be
	 * present, or JSONException is thrown.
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

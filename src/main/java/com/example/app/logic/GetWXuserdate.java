/*
 * Exchanges an authorization code for an access token and openid at the sns/oauth2/access_token
 * endpoint under HttpUtil.WEIXIN_API, then passes the result to the next step. The query carries
 * appId, appSecret, the code passed as token, and the fixed authorization_code grant type. On a
 * 200 response, json fills a new UserWXdate, the editor saves its access token under
 * WXaccess_token, and Logic.getWXuserDate receives the object. A non-200 status, an I/O failure or
 * a JSON failure sets WXEntryActivity.ischongban to 2; URL and protocol exceptions are caught
 * first and only printed.
 */
package com.example.app.logic;

import android.content.SharedPreferences;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Streamtool;
import com.example.app.model.UserWXdate;
import com.example.yunjuju.ZhuActivity;
import com.example.yunjuju.wxapi.WXEntryActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获得微信源代码
 */
public class GetWXuserdate {
	public static void getSource(String appId, String appSecret, String token, SharedPreferences.Editor et) {
		UserWXdate listItem = new UserWXdate();
		StringBuffer path;
		URL url;
		// https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code
		path = new StringBuffer(HttpUtil.WEIXIN_API + "sns/oauth2/access_token");

		path.append("?appid=" + appId);

		path.append("&secret=" + appSecret);

		path.append("&code=" + token);
		path.append("&grant_type=authorization_code");

		try {
			url = new URL(path.toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			// 设置连接超时时间
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {
				InputStream inStream = conn.getInputStream();
				// The app token is set before json runs; json adds to this same object, so the
				// token stays in place.
				listItem.setPrivate_token(ZhuActivity.private_tokenU);
				listItem = json(inStream, listItem);
				et.putString("WXaccess_token", listItem.getAccess_token());
				// commit writes synchronously, so the token is stored before Logic.getWXuserDate
				// runs.
				et.commit();
				Logic lg = new Logic();
				lg.getWXuserDate(listItem);
			} else {
				WXEntryActivity.ischongban = 2;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			WXEntryActivity.ischongban = 2;
		} catch (JSONException e) {
			e.printStackTrace();
			WXEntryActivity.ischongban = 2;
		}
	}

	/**
	 * JSOn解析
	 */
	public static UserWXdate json(InputStream inStream, UserWXdate listItem) throws IOException, JSONException {
		Streamtool stool = new Streamtool();
		byte[] date = stool.read(inStream);
		String access_token = null;
		String openid;
		String json = new String(date);
		JSONObject jsonObject = new JSONObject(json);
		// Both openid and access_token are required; if either is missing, JSONException
		// propagates and nothing is saved to the editor.
		openid = jsonObject.getString("openid");
		listItem.setOpenid(openid);
		access_token = jsonObject.getString("access_token");
		listItem.setAccess_token(access_token);
		return listItem;
	}
}

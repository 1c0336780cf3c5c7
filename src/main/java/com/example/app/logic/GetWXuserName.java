/*
 * Fetches the nickname for the account held in a UserWXdate from the sns/userinfo endpoint under
 * HttpUtil.WEIXIN_API, sending its access token and openid as query parameters. On a 200 response
 * it stores the nickname and ZhuActivity's static private_tokenU in the same object and passes it
 * to Logic.addyunWX. I/O and JSON failures set WXEntryActivity.ischongban to 2. URL and protocol
 * exceptions are caught first and only printed, and a non-200 status just returns, so these leave
 * the flag unchanged.
 */
package com.example.app.logic;

import android.util.Log;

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
 * 获得微信用户名的源代码
 */
public class GetWXuserName {

	public static void getSource(UserWXdate listItem) {
		StringBuffer path;
		URL url;
		// https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID

		path = new StringBuffer(HttpUtil.WEIXIN_API + "sns/userinfo");
		// Values are appended without URL encoding, so they must already be safe to use in a query
		// string.
		path.append("?access_token=" + listItem.getAccess_token());
		path.append("&openid=" + listItem.getOpenid());
		try {
			url = new URL(path.toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			// 设置连接超时时间
			conn.setRequestMethod("GET");
			Log.v("---------", "++++++++" + conn.getResponseCode());
			if (conn.getResponseCode() == 200) {
				InputStream inStream = conn.getInputStream();
				String userName = json(inStream);
				listItem.setNickname(userName);
				// The app token is read from ZhuActivity's static field at this moment rather than
				// passed in.
				listItem.setPrivate_token(ZhuActivity.private_tokenU);
				Logic lg = new Logic();
				lg.addyunWX(listItem);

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
	public static String json(InputStream inStream) throws IOException, JSONException {
		Streamtool stool = new Streamtool();
		byte[] date = stool.read(inStream);
		String userName = null;
		String json = new String(date);
		JSONObject jsonObject = new JSONObject(json);
		// Only nickname is read; a missing key throws JSONException, which sets the flag in
		// getSource.
		userName = jsonObject.getString("nickname");
		return userName;

	}

}

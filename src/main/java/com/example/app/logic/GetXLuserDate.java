/*
 * Fetches a user's profile from users/show.json under HttpUtil.WEIBO_API, using the access token
 * and uid held in a UserXLdate, fills that object and passes it on. On a 200 response json stores
 * screen_name and followers_count, getSource adds the caller's app token, and Logic.addyunXL
 * receives the activity and the filled object. Any other status, and every listed exception, ends
 * the call without reaching Logic; the exceptions are only printed.
 */
package com.example.app.logic;

import android.app.Activity;
import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Streamtool;
import com.example.app.model.UserXLdate;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获得新浪信息的源代码
 */
public class GetXLuserDate {

	public static void getSource(Activity activity, HttpUtil hu,
			UserXLdate listItem, String private_tokenU) {
		StringBuffer path;
		URL url;
		// https://api.weibo.com/2/users/show.json?access_token=ACCESS_TOKEN&uid=
		path = new StringBuffer(HttpUtil.WEIBO_API + "users/show.json");
		// The token and uid come from the object passed in and are appended without URL encoding.
		path.append("?access_token=" + listItem.getAccess_token());
		path.append("&uid=" + listItem.getUserID());
		try {
			url = new URL(path.toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			// 设置连接超时时间
			conn.setRequestMethod("GET");
			Log.v("-------","++++++"+ conn.getResponseCode());
			if (conn.getResponseCode() == 200) {
				InputStream inStream = conn.getInputStream();
				// json returns the same object it was given, so this reassignment keeps the
				// caller's instance.
				listItem = json(inStream, listItem);
				listItem.setPrivate_token(private_tokenU);
				Logic lg =new Logic();
				lg.addyunXL(activity, listItem);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * JSOn解析
	 */
	public static UserXLdate json(InputStream inStream, UserXLdate listItem)
			throws IOException, JSONException {
		Streamtool stool = new Streamtool();
		byte[] date = stool.read(inStream);
		String userName = null;
		// The start value of -1 is always overwritten or never used: getInt either succeeds or
		// throws.
		int fwcount = -1;
		String json = new String(date);
		JSONObject jsonObject = new JSONObject(json);
		// screen_name is written before followers_count is read, so a body without followers_count
		// still updates the name on the caller's object, even though getSource then skips Logic.
		userName = jsonObject.getString("screen_name");
		listItem.setScreen_name(userName);
		fwcount = jsonObject.getInt("followers_count");
		listItem.setFollowers_count(fwcount);
		return listItem;
	}

}

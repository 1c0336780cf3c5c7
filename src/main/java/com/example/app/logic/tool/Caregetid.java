/*
 * Turns a profile link into an account's display name through the Weibo web API, and returns text
 * that is not a link unchanged. getpanding picks the id out of the link by splitting on '?', '.'
 * and '/'. It then calls getidname for a numeric uid or getiddomainName for a custom domain. Both
 * do a blocking GET with a 5-second connect timeout and pass the body to json, which pulls out
 * screen_name. Any failure or non-200 status yields null.
 */
package com.example.app.logic.tool;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class Caregetid {

	//由链接得到账号名称，不是链接则原样返回
	public String getpanding(String link, String xlaccess_token) {
		String panding;
		Log.v("=======", "link"+link);
		boolean bool = link.matches("(.*)\\?(.*)");// 验证是否带有?号
		if (bool) {// 含有？号
			// 匹配返回的连接是否有u字符串
			if (link.matches("(.*)/u/(.*)")) {// 返回的连接带有U字段

				// 先去掉?号之后的部分再切割
				String idcont0 = link.split("\\u003F")[0];
				String idcont1 = idcont0.split("\\u002E")[1];// 切割“.”
				String idstr = idcont1.split("/")[2];

				panding = getidname(xlaccess_token, idstr);// 返回账号的名字

			} else {// 返回的连接没有u字段
				String idcont0 = link.split("\\u003F")[0];
				String idcont1 = idcont0.split("\\u002E")[1];
				String idstr = idcont1.split("/")[1];

				panding = getidname(xlaccess_token, idstr);// 返回账号的名字
			}

		} else {
			// 判断是不是http://连接
			if (link.matches("http://(.*)")) {
				// 验证是不是带u字段的连接
				if (link.matches("(.*)/u/(.*)")) {
					String idcont0 = link.split("\\u002E")[1];
					String idstr = idcont0.split("/")[2];
					panding = getidname(xlaccess_token, idstr);// 按uid查询名字
				} else {
					String idcont0 = link.split("\\u002E")[1];
					String domainName = idcont0.split("/")[1];

					panding = getiddomainName(xlaccess_token, domainName);// 按个性域名查询名字
				}

			} else {
				panding = link;
			}
		}

		return panding;

	}

	// 按个性域名查询账号名称
	private String getiddomainName(String xlaccess_token, String domainName) {
		String name = null;
		// 得到连接
		StringBuffer path = new StringBuffer(
				HttpUtil.WEIBO_API + "users/domain_show.json");
		// The token and the domain are appended without URL encoding.
		path.append("?access_token=" + xlaccess_token);
		path.append("&domain=" + domainName);

		// 执行连接操作
		try {
			URL url = new URL(path.toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			Log.v("-=-=", "-9-09-0"+conn.getResponseCode());
			// Any status other than 200 leaves name as null.
			if (conn.getResponseCode() == 200) {
				// 得到json流解析库
				
				InputStream inStream = conn.getInputStream();
				name = json(inStream);
				Log.v("name", "name"+name);
				

			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (ProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 返回的是姓名字符串

		return name;
	}

	// 按uid查询账号名称
	private String getidname(String xlaccess_token, String idstr) {
		// 得到连接
		StringBuffer path = new StringBuffer(
				HttpUtil.WEIBO_API + "users/show.json");
		path.append("?access_token=" + xlaccess_token);
		path.append("&uid=" + idstr);

		// 执行连接操作
		String name = null;
		try {
			URL url = new URL(path.toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {
				// 得到json流解析库
				InputStream inStream = conn.getInputStream();
				name = json(inStream);
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (ProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 返回的是姓名字符串

		return name;

	}

	public String json(InputStream inStream) throws IOException, JSONException {
		Streamtool stool = new Streamtool();
		byte[] date = stool.read(inStream);
		// The bytes are decoded with the platform default charset. A reply without a screen_name
		// key throws JSONException, which both callers catch and turn into null.
		String json = new String(date);
		JSONObject outerArray = new JSONObject(json);// 解析json格式的字符串。
		String id_name = outerArray.getString("screen_name");
		return id_name;

	}

}

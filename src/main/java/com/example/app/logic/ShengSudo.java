/*
 * Sends an appeal text for one task to the server as a form-encoded POST and reports the outcome
 * to the calling screen through its handler. The request runs on the calling thread, which blocks
 * until the server answers. A 201 reply posts message 1 and any other status posts message 2, each
 * carrying an array that holds the activity. An I/O failure posts a bare message 2. The activity
 * must be a TaskFinshActivity, since every reporting path casts to it.
 */
package com.example.app.logic;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.sina.weibo.sdk.TaskFinshActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ShengSudo {
	
	/**
	 * 申诉
	 * */
	public static void getSource(final Activity activity, final HttpUtil hu,
			final String private_tokenU,final int tiskid,final String stringtext) {
		final String tiskidS = String.valueOf(tiskid);
	
			// The task id becomes the last path segment, so an id of 42 gives SERVER followed by
			// "api/tasks/appeal/42".
			String path = HttpUtil.SERVER + "api/tasks/appeal/"+tiskidS;
			// 生成一个请求对象
			HttpPost httpRequest = new HttpPost(path);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
		
			// The token is sent as the raw header value, with no scheme prefix.
			httpRequest.addHeader("AUTHORIZATION", private_tokenU);

			
			params.add(new BasicNameValuePair("task[appealing_for]", stringtext));

			// 添加请求参数到请求对象
			try {
				// 发送请求并等待响应
				httpRequest.setEntity(new UrlEncodedFormEntity(params,
						HTTP.UTF_8));
				HttpClient httpClient = new DefaultHttpClient();

				HttpResponse httpResponse = httpClient.execute(httpRequest);
				Log.v("00000","++++++++"+httpResponse.getStatusLine().getStatusCode());
				// Only 201 counts as success; a 200 or any other code falls through to message 2.
				if (httpResponse.getStatusLine().getStatusCode() == 201) {//返回的状态是201
					// 获取响应
					EntityUtils.toString(httpResponse.getEntity());
					Object[] obj = {activity};// 创建object数组
					Message msg = new Message();// 创建Message对象
					msg.what = 1;
					msg.obj = obj;// 将object数组赋给msg的obj变量
					((TaskFinshActivity)activity).getIntroHandler().sendMessage(msg);
				} else {// 请求响应码不为201
					Object[] obj = {activity};// 创建object数组
					Message msg = new Message();// 创建Message对象
					msg.what = 2;
					msg.obj = obj;// 将object数组赋给msg的obj变量
					((TaskFinshActivity)activity).getIntroHandler().sendMessage(msg);
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				((TaskFinshActivity)activity).getIntroHandler().sendEmptyMessage(2);
			} catch (ParseException e) {
				e.printStackTrace();
			}
	}
}

/*
 * Updates the user's name, age and phone on the server with an HTTP PUT, run as a MyThread that
 * waits its turn in the Myutil queue. On a 200 reply it posts message 7 with the activity and the
 * token to ZhuActivity's handler. Other statuses and caught exceptions send nothing. The queue
 * slot is released at the end of run whatever the outcome.
 */
package com.example.app.logic;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Myutil;
import com.example.yunjuju.MyThread;
import com.example.yunjuju.ZhuActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class XGuserdate {

	public static void getSource(final Activity activity,
			final String private_tokenU,final HttpUtil hu,final  String name, final String age, final String phoneNum) {
		final Myutil myutil=new Myutil();
		MyThread xgUserdate = new MyThread() {
			@Override
			public void run() {
				String path = HttpUtil.SERVER + "api/blogger.json";
				// 生成一个请求对象
				HttpPut httpRequest = new HttpPut(path);

				List<NameValuePair> params = new ArrayList<NameValuePair>();
			
				httpRequest.addHeader("AUTHORIZATION", private_tokenU);

				// Keys take the form blogger[field], the same layout XGuserDatePost uses for this
				// endpoint.
				params.add(new BasicNameValuePair("blogger"+"[name]",name));
				params.add(new BasicNameValuePair("blogger"+"[age]",age));
				params.add(new BasicNameValuePair("blogger"+"[mobile_phone]",phoneNum));
			
				
				
				// 添加请求参数到请求对象
				try {
					// 发送请求并等待响应
					httpRequest.setEntity(new UrlEncodedFormEntity(params,
							HTTP.UTF_8));
					HttpClient httpClient = new DefaultHttpClient();

					HttpResponse httpResponse = httpClient.execute(httpRequest);
					Log.v("123213","12312--"+httpResponse.getStatusLine().getStatusCode());
					if (httpResponse.getStatusLine().getStatusCode() == 200) {//返回的状态是200
						// 获取响应
						EntityUtils.toString(httpResponse.getEntity());
						// This array holds two elements, the activity and then the token, while
						// XGuserDatePost sends three under the same code 7, so code reading
						// message 7 may see either shape.
						Object[] obj = {activity,private_tokenU};// 创建object数组
						Message msg = new Message();// 创建Message对象
						msg.what = 7;
						msg.obj = obj;// 将object数组赋给msg的obj变量
						((ZhuActivity)activity).getIntroHandler().sendMessage(msg);
					} 

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// This runs after success and failure alike, so later queued tasks are not
				// blocked.
				myutil.SendCloseMsg(this,activity);
			}
		};
		myutil.SendStartMsg(xgUserdate, activity);
				
	}

}

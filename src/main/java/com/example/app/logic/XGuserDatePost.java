/*
 * Updates the signed-in user's profile on the server with HTTP PUT requests, each run as a
 * MyThread queued through Myutil so that requests go out one after another. getSource sends a
 * profile form read from MydateEditUI fields plus the chosen ids, and bangding sends a pair of
 * account fields. On a 200 reply each method posts a message to the activity's handler, while any
 * other status or a caught exception only prints or sends nothing. Both release their queue slot
 * through SendCloseMsg at the end of run, which lets the next queued task start.
 */
package com.example.app.logic;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Myutil;
import com.example.yunjuju.MainActivity;
import com.example.yunjuju.MyThread;
import com.example.yunjuju.ZhuActivity;
import com.elravo.app.view.MydateEditUI;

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

public class XGuserDatePost {

	/**
	 * mZ chooses the receiving screen: 1 means MainActivity and any other value means ZhuActivity,
	 * so the activity passed in must be of that type or the cast fails.
	 */
	public static void getSource(final Activity activity,
			final HttpUtil hu,final MydateEditUI mydateE,final String private_tokenU,final int sexid, final String schoolid, final int jobid,final int mZ,final String shenid,
			final String  citid,final String cid) {
		final Myutil myutil=new Myutil();
		MyThread xgUserDatePost = new MyThread() {
			@Override
			public void run() {
				
	
		
	
			String path = HttpUtil.SERVER + "api/blogger.json";
			// 生成一个请求对象
			HttpPut httpRequest = new HttpPut(path);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
		
			httpRequest.addHeader("AUTHORIZATION", private_tokenU);

			
				// The text fields are read inside run, when the queued thread actually starts, not
				// at the moment getSource is called.
				params.add(new BasicNameValuePair("blogger[name]",mydateE.mydatename.getText().toString()));
				params.add(new BasicNameValuePair("blogger[sex]",String.valueOf(sexid)));
				params.add(new BasicNameValuePair("blogger[age]",mydateE.mydateyear.getText().toString()));
				params.add(new BasicNameValuePair("blogger[job]",String.valueOf(jobid)));
				params.add(new BasicNameValuePair("blogger[mobile_phone]",mydateE.mydatephone.getText().toString()));
				Log.v("=====","------"+cid);
				Log.v("=====","------"+MainActivity.cid);
				// A school id of "0" leaves school_id out of the form entirely rather than sending
				// zero.
				if(!schoolid.equals("0")){
					params.add(new BasicNameValuePair("blogger[school_id]",String.valueOf(schoolid)));
				} 
				
				params.add(new BasicNameValuePair("blogger[grade]",mydateE.mydategrade.getSelectedItem().toString()));
					
				params.add(new BasicNameValuePair("blogger[province]",shenid));
				// A city id of "1" likewise leaves the city field out, while the province is
				// always sent.
				if(!citid.equals("1")){
				params.add(new BasicNameValuePair("blogger[city]",citid));
				}
			
			// 添加请求参数到请求对象
			try {
				// 发送请求并等待响应
				httpRequest.setEntity(new UrlEncodedFormEntity(params,
						HTTP.UTF_8));
				HttpClient httpClient = new DefaultHttpClient();

				HttpResponse httpResponse = httpClient.execute(httpRequest);
				// Only 200 counts as success; any other status sends no message, so the screen
				// hears nothing beyond the queue release.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {//返回的状态是200
					// 获取响应
					EntityUtils.toString(httpResponse.getEntity());
					// The receiver of message 7 gets the activity, the edit view and the token, in
					// that order.
					Object[] obj = {activity,mydateE, private_tokenU};// 创建object数组
					Message msg = new Message();// 创建Message对象
					msg.what = 7;
					msg.obj = obj;// 将object数组赋给msg的obj变量
					if(mZ==1){
						((MainActivity)activity).getIntroHandler().sendMessage(msg);
					}else{
						((ZhuActivity)activity).getIntroHandler().sendMessage(msg);
					}
					
					
				} 

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// This runs after every outcome, including caught exceptions, so the next queued
			// request can start; without it the queue would stay stuck on this task.
			myutil.SendCloseMsg(this,activity);
		}
		};
		// Queues the task; it starts at once only if it is the head of the queue and not yet
		// started, otherwise it starts when earlier tasks close.
		myutil.SendStartMsg(xgUserDatePost, activity);	
			
	}
	/**
	 * Sends zhangname and zhuanghao as the account name and account number fields of the blogger
	 * record, through the same profile endpoint as getSource.
	 */
	public static void bangding(final Activity activity,
			final HttpUtil hu,final String zhangname,final String zhuanghao,final String private_tokenU) {
		final Myutil myutil=new Myutil();
		MyThread bangdingZfb = new MyThread() {
			@Override
			public void run() {
				
		
			
	
			String path = HttpUtil.SERVER + "api/blogger.json";
			// 生成一个请求对象
			HttpPut httpRequest = new HttpPut(path);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
		
			httpRequest.addHeader("AUTHORIZATION", private_tokenU);

			
				params.add(new BasicNameValuePair("blogger[alipay_name]",zhangname));
				params.add(new BasicNameValuePair("blogger[alipay_account]",zhuanghao));
				
		
			// 添加请求参数到请求对象
			try {
				// 发送请求并等待响应
				httpRequest.setEntity(new UrlEncodedFormEntity(params,
						HTTP.UTF_8));
				HttpClient httpClient = new DefaultHttpClient();

				HttpResponse httpResponse = httpClient.execute(httpRequest);
				Log.v("123213","12312--"+httpResponse.getStatusLine().getStatusCode());
				// On 200 this posts message 11 holding only the activity, always to ZhuActivity,
				// so the caller must be that screen; the response body is not read here.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {//返回的状态是200
					
					Object[] obj = {activity};// 创建object数组
					Message msg = new Message();// 创建Message对象
					msg.what = 11;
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
			myutil.SendCloseMsg(this,activity);
		}
		};
		myutil.SendStartMsg(bangdingZfb, activity);	
		
	
	}

	
}

/*
 * Reports a WeChat task to the app server. getSource builds a MyThread whose run() posts the task
 * id, status and an optional picture to api/tasks/random/wechat, then passes it to
 * Myutil.SendStartMsg. On 201, run() reads the task id from the reply and picks a target from the
 * static WXdoTaskActivity.sishare: WXEntryActivity's handler, nothing, or WXdoTaskActivity's
 * handler. The activity passed in must be of the type sishare selects, or the cast fails.
 */
package com.example.app.logic;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Myutil;
import com.example.yunjuju.MyThread;
import com.example.yunjuju.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.WXdoTaskActivity;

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

public class ChnageTaskStaticWX {
	 
	public static void getSource(final Activity activity,final String private_tokenU,
			HttpUtil hu,final int taskid,final int bint,final byte[] result) {
	final Myutil myutil = new Myutil();
		MyThread	changeTaskStaticWX = new MyThread() {
			@Override
			public void run() {
			String path = HttpUtil.SERVER+"api/tasks/random/wechat";
			final HttpPost httpRequest = new HttpPost(path);
			String taskidS =String.valueOf(taskid);
			String bintS =String.valueOf(bint);
			
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			httpRequest.addHeader("AUTHORIZATION",private_tokenU);
			params.add(new BasicNameValuePair("id", taskidS )); //该Map中的key一一对应使用到该处上传数据的服务端的参数名 
			params.add(new BasicNameValuePair("task[status]",  bintS )); //和后台服务器的Key值对应
             // The picture bytes become a String through ISO-8859-1, which maps each byte to
             // exactly one char from 0 to 255. The form is then encoded as UTF-8, so chars above
             // 127 take two bytes on the wire; e.g. byte 0xE9 is sent as %C3%A9. If the charset
             // were rejected, isoString would stay null.
             if (result!=null) {
            	 
            	 String isoString = null;
     			try {
     				isoString = new String(result, "ISO-8859-1");
     			} catch (UnsupportedEncodingException e) {
     				e.printStackTrace();
     			}
     			Log.v("=====", "+++++++"+result);
     			Log.v("=====", "+++++++"+isoString);
     			params.add(new BasicNameValuePair("task[picture]", isoString )); 
			}
			
			try {
				 httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8")); 
				 final HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
				 Log.v("00000", "++++++++"+httpResponse.getStatusLine().getStatusCode());
					if(httpResponse.getStatusLine().getStatusCode()==201) {
					String strResult = EntityUtils.toString(httpResponse.getEntity());
					final JSONObject jsonObject = new JSONObject(strResult);
					// getInt throws JSONException if the 201 body lacks a numeric id. That
					// exception is caught below, and no handler message is sent.
					int idtask =jsonObject.getInt("id");
					  // sishare 1 sends what = 1 with [activity, idtask] to WXEntryActivity and
					  // resets sishare to 0, so the next call takes the what = 5 branch unless
					  // sishare is set again. sishare 2 sends nothing and is not reset. Any other
					  // value sends what = 5 to WXdoTaskActivity.
					  if (WXdoTaskActivity.sishare==1) {
						  final Object[] objArray = new Object[]{activity,idtask};
						  Message msg =new Message();
	     				  msg.what = 1;
	     				  msg.obj = objArray;
						 ((WXEntryActivity)activity).getIntroHandler().sendMessage(msg);
						 WXdoTaskActivity.sishare = 0;
					}else if (WXdoTaskActivity.sishare==2) {
						
					}else{
						 final Object[] objArray = new Object[]{activity,idtask};
						  Message msg =new Message();
	     				  msg.what = 5;
	     				  msg.obj = objArray;
						 ((WXdoTaskActivity)activity).getIntroHandler().sendMessage(msg);
						
					}
					}else if (httpResponse.getStatusLine().getStatusCode()==400) {
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						Log.v("00000", "++++++++"+strResult);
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
			// This runs after every outcome handled above, including caught exceptions.
			myutil.SendCloseMsg(this,activity);
		}
		};
		myutil.SendStartMsg(changeTaskStaticWX,activity);
	}
}

/*
 * Delivers a task to the app server, optionally with a photo. getSource only builds a MyThread
 * whose run() posts to api/tasks/deliver, then passes it to Myutil.SendStartMsg, so no request
 * happens during getSource itself. The id and status go as decimal strings, with the user's token
 * in the AUTHORIZATION header. run() tells PhotoActivity's handler the result only when a photo
 * was supplied, and it ends with SendCloseMsg.
 */
package com.example.app.logic;

import android.app.Activity;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Myutil;
import com.example.yunjuju.MyThread;
import com.example.yunjuju.PhotoActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ChangeTaskStatic {
	public static void getSource(final Activity activity,HttpUtil hu,final String private_tokenU,
			final int id,final int isSH,final byte[] result) {
		final Myutil myutil = new Myutil();
		MyThread	changeTaskStatic = new MyThread() {
			@Override
			public void run() {
			String path = HttpUtil.SERVER+"api/tasks/deliver";
			final HttpPost httpRequest = new HttpPost(path);
			String idS=String.valueOf(id);
			String isSHS =String.valueOf(isSH);
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			httpRequest.addHeader("AUTHORIZATION",private_tokenU);
			params.add(new BasicNameValuePair("id", idS )); //该Map中的key一一对应使用到该处上传数据的服务端的参数名 
			params.add(new BasicNameValuePair("task[status]",  isSHS )); //和后台服务器的Key值对应
             // A null result means no photo: no task[picture] field is sent, and no handler
             // message follows for either outcome. Otherwise the bytes are Base64 encoded without
             // line breaks, so every 3 bytes become 4 characters (a 3000-byte image gives a
             // 4000-character field).
             if (result!=null) {
            	 
            	 String photo = Base64.encodeToString(result, Base64.NO_WRAP);
     			 params.add(new BasicNameValuePair("task[picture]", photo )); 
     			Log.v("=====", "+++++++"+photo);
			}
			
			try {
				 HttpEntity entity = new UrlEncodedFormEntity(params,"UTF-8");
				 httpRequest.setEntity(entity); 
				 final HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
				 Log.v("00000", "++++++++"+httpResponse.getStatusLine().getStatusCode());
					// 201 sends what = 1 and any other status sends what = 2. Both carry
					// [activity] and cast activity to PhotoActivity.
					if(httpResponse.getStatusLine().getStatusCode()==201) {
					String strResult = EntityUtils.toString(httpResponse.getEntity());
					  if (result!=null) {
						  final Object[] objArray = new Object[]{activity};
						  Message msg =new Message();
	     				  msg.what = 1;
	     				  msg.obj = objArray;
						 ((PhotoActivity)activity).getIntroHandler().sendMessage(msg);
					}
					}else {
						  if (result!=null) {
							  final Object[] objArray = new Object[]{activity};
							  Message msg =new Message();
		     				  msg.what = 2;
		     				  msg.obj = objArray;
							 ((PhotoActivity)activity).getIntroHandler().sendMessage(msg);
						}
					}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// This line is reached after success, after any non-201 status and after every caught
			// exception. The closing message is therefore sent once per run, unless an uncaught
			// runtime exception such as a failed cast escapes first.
			myutil.SendCloseMsg(this,activity);
		}
		};
		myutil.SendStartMsg(changeTaskStatic,activity);
	}
}

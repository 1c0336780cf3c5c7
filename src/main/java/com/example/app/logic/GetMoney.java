/*
 * Requests a withdrawal from the app server. getSource builds a MyThread that posts the amount to
 * api/withdrawal_logs/withdraw, with the user's token in the AUTHORIZATION header, and hands it to
 * Myutil.SendStartMsg. The result goes to ZhuActivity's handler as what = 12 for success or 13 for
 * failure, each carrying [activity], so activity must be a ZhuActivity. run() ends with
 * SendCloseMsg.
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
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class GetMoney {
	public static void getSource(final Activity activity,HttpUtil hu,
			final String private_tokenU,final String shumu) {
		final Myutil myutil = new Myutil();
	     MyThread getMoney = new MyThread() {
			@Override
			public void run() {
			String path = HttpUtil.SERVER+"api/withdrawal_logs/withdraw";
			final HttpPost httpRequest = new HttpPost(path);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			httpRequest.addHeader("AUTHORIZATION",private_tokenU);
			// shumu is sent exactly as given, with no parsing or range check here; e.g. "50" goes
			// out as withdrawal_log[price]=50.
			params.add(new BasicNameValuePair("withdrawal_log[price]", shumu )); //该Map中的key一一对应使用到该处上传数据的服务端的参数名 
			
			try {
				 httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8")); 
				 final HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
				 Log.v("-----shumu----", "-------"+httpResponse.getStatusLine().getStatusCode());
					// Only 201 counts as success. Every other status, including other 2xx codes
					// such as 200, reports 13.
					if(httpResponse.getStatusLine().getStatusCode()==201) {
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						final Object[] objArray = new Object[]{activity};
						Message msg =new Message();
	     				msg.what = 12;
	     				msg.obj = objArray;
						((ZhuActivity)activity).getIntroHandler().sendMessage(msg);
					}else {
						final Object[] objArray = new Object[]{activity};
						Message msg =new Message();
	     				msg.what = 13;
	     				msg.obj = objArray;
						((ZhuActivity)activity).getIntroHandler().sendMessage(msg);
					}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				((ZhuActivity)activity).getIntroHandler().obtainMessage(13, new Object[]{activity}).sendToTarget();
			}
			myutil.SendCloseMsg(this,activity);
		}
		};
		myutil.SendStartMsg(getMoney,activity);
	}

}

/*
 * Reports a Weibo task to the app server. getSource builds a MyThread whose run() posts the task
 * id, status, blogger and blog ids, plus an optional URL and text, to api/tasks/random/weibo, then
 * hands the thread to Myutil.SendStartMsg. The outcome goes to RepostWeiboActivity's handler when
 * result is 1 and to WBCareActivity's handler otherwise, carrying [activity, status]. run() ends
 * with SendCloseMsg.
 */
package com.example.app.logic;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Myutil;
import com.example.yunjuju.MyThread;
import com.sina.weibo.sdk.RepostWeiboActivity;
import com.sina.weibo.sdk.WBCareActivity;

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

public class ChangeTaskStaticXL {
	/**
	 * bint is the value sent as task[status]. The status parameter is never sent and is only
	 * echoed back to the handler. useID is sent as blogger_id and xlid as blog_id.
	 */
	public static void getSource(final Activity activity,final String private_tokenU,HttpUtil hu,
			final int useID,final int xlid,final int taskid,final int bint,final int result,
			final String link,final String taxtZP,final int status,
	        final String weiboId) {
		final Myutil myutil = new Myutil();
		MyThread	changeTaskStaticXL = new MyThread() {
			@Override
			public void run() {
			String path = HttpUtil.SERVER+"api/tasks/random/weibo";
			final HttpPost httpRequest = new HttpPost(path);
			String useIDS=String.valueOf(useID);
			String xlidS =String.valueOf(xlid);
			String taskidS =String.valueOf(taskid);
			String bintS =String.valueOf(bint);
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			httpRequest.addHeader("AUTHORIZATION",private_tokenU);
			params.add(new BasicNameValuePair("id", taskidS )); //该Map中的key一一对应使用到该处上传数据的服务端的参数名 
			params.add(new BasicNameValuePair("task[status]",  bintS )); //bint和后台服务器的Key值对应
			params.add(new BasicNameValuePair("task[blogger_id]", useIDS )); 
			params.add(new BasicNameValuePair("task[blog_id]", xlidS )); 
			params.add(new BasicNameValuePair("task[blog_id]",  xlidS )); 
           // When link equals "guanzhu" no task[url] is sent, and when taxtZP equals "zhuanfa" no
           // task[txt] is sent. Both must be non-null, or equals throws a NullPointerException
           // that none of the catches handle.
           if (!link.equals("guanzhu")) {
        	   params.add(new BasicNameValuePair("task[url]", link ));
			}
			if (!taxtZP.equals("zhuanfa")) {
				 params.add(new BasicNameValuePair("task[txt]", taxtZP ));
			}
			try {
				 httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8")); 
				 final HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
				 Log.v("00000", "++++++++"+httpResponse.getStatusLine().getStatusCode());
					// Only 201 produces a handler message from this class (what = 1); any other
					// status sends none.
					if(httpResponse.getStatusLine().getStatusCode()==201) {
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						final Object[] objArray = new Object[]{activity,status};
						Message msg =new Message();
	     				msg.what = 1;
	     				msg.obj = objArray;
	     				if (result==1) {
	     					((RepostWeiboActivity)activity).getIntroHandler().sendMessage(msg);
						}else {
							((WBCareActivity)activity).getIntroHandler().sendMessage(msg);
						}
						
					}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// Message.obtain with a null handler works here because sendMessage sets the
				// target. For example, result 0 after a timeout sends what = 3 with [activity,
				// status] to WBCareActivity.
				Message msg = Message.obtain(null, 3, new Object[]{activity,status});
				if (result==1) {
					((RepostWeiboActivity)activity).getIntroHandler().sendMessage(msg);
				}else {
					((WBCareActivity)activity).getIntroHandler().sendMessage(msg);
				}
			}
			myutil.SendCloseMsg(this,activity);
		}
		};
		myutil.SendStartMsg(changeTaskStaticXL,activity);
	}
}

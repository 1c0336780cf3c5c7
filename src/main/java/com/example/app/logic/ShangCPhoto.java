/*
 * Uploads a task photo with form parameters to api/tasks/deliver on a MyThread through
 * postImage.newPost, which returns a string that is compared against "201". The activity must be a
 * WXdoTaskActivity, because it is cast to that type to reach the handler that receives the result
 * message.
 */
package com.example.app.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Message;
import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Myutil;
import com.example.app.logic.tool.postImage;
import com.example.yunjuju.MyThread;
import com.sina.weibo.sdk.WXdoTaskActivity;

import java.util.Map;

public class ShangCPhoto {
	@SuppressWarnings("deprecation")
	public static void getSource(final Activity mainUI, HttpUtil hu,final String private_tokenU, final Map<String, String> mapparams,final String pathphoto,final AlertDialog dlg){
		final Activity activity=mainUI;

		final Myutil myutil=new Myutil();
		MyThread shangCPhoto=new MyThread(){

			public void run(){
				String path = HttpUtil.SERVER+"api/tasks/deliver";
				postImage pian=new postImage();
				// str is a string, so the check below compares it with the text "201", and a null
				// result falls to message 4.
				String str=pian.newPost(activity, private_tokenU, path, mapparams, pathphoto);
				Log.v("======", "-------"+String.valueOf(mapparams));
				Log.v("-----", "---tupian---"+str);
				  // The dialog is dismissed; message 3 reports the server's success answer, 4 any other.
				  dlg.dismiss();
				  Message msg = new Message();
				  msg.what = "201".equals(str) ? 3 : 4;
				  ((WXdoTaskActivity)activity).getIntroHandler().sendMessage(msg);
				myutil.SendCloseMsg(this, activity);
			}
		};
		myutil.SendStartMsg(shangCPhoto, activity);
		
	}

}

/*
 * Asks the app server whether ad task id can be done and reduces the answer to a code for one
 * platform. getSource blocks on a GET that sends the static ZhuActivity.private_tokenU as
 * AUTHORIZATION, and json maps the body to a value from 0 to 3. A result of 0 also covers a
 * non-200 status, a caught exception, or a wbwxb other than 1 or 2.
 */
package com.example.app.logic;

import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Streamtool;
import com.example.yunjuju.ZhuActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class IsHavaTask {

	public static  int getSource(HttpUtil hu,int id,int wbwxb){
		int ishave=0;
		StringBuffer path = new StringBuffer(HttpUtil.SERVER);
		path.append("api/ads/can_be_done/");
		path.append(id);
		try {
			URL url=new URL(path.toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("AUTHORIZATION", ZhuActivity.private_tokenU);
			Log.v("=-=-=-=", "-=-=-=-"+conn.getResponseCode());			
				if(conn.getResponseCode() == 200){
				InputStream inStream = conn.getInputStream();
				 ishave=json(inStream,wbwxb);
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
		return ishave;
	}
	
	public static int json(InputStream inStream,int wbwxb) throws IOException, JSONException{
		int ishave=0;
		Streamtool stool=new Streamtool();
		byte[] date=stool.read(inStream);
		String json=new String(date);
		Log.v("ffsa", "-------"+json);
		JSONObject jsonObject = new JSONObject(json);
		// wbwxb 2 reads "wechat" and wbwxb 1 reads "weibo". A false status gives 1; a true status
		// gives 3 if the platform flag is true and 2 if not. For example,
		// {"status":true,"weibo":false} with wbwxb 1 yields 2.
		if(wbwxb==2){
			boolean wc=jsonObject.getBoolean("wechat");
			boolean wcs=jsonObject.getBoolean("status");
			if(wcs){
				if(wc){
				
				ishave=3;}
				else{
					
					ishave=2;
				}
			}
			else{
				
				ishave=1;
			}
		}
		else if(wbwxb==1){
			boolean wb=jsonObject.getBoolean("weibo");
			boolean wbs=jsonObject.getBoolean("status");
			if(wbs){
				if(wb){
				
					ishave=3;}
					else{
						
						ishave=2;
					}
			}
			else{
				
				ishave=1;
			}
		}
		Log.v("ffsa","-------"+ishave);
		return ishave;
	}
}

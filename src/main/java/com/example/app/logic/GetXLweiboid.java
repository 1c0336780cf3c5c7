/*
 * Converts between two post identifier forms through the API at HttpUtil.WEIBO_API: getSource
 * sends a mid and reads back "id", and getSourcemid sends an id and reads back "mid". Each method
 * builds a GET query with the caller's access token, connects with a 5-second connect timeout, and
 * passes a 200 body to json or json1 for parsing. Both block the calling thread on network I/O.
 * Both return null on any non-200 status or caught exception, so callers must test for null.
 */
package com.example.app.logic;

import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Streamtool;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GetXLweiboid {
	
	public static String getSource(String xlaccess_token,String mid){
		String weiboid=null;
		StringBuffer path=new StringBuffer(HttpUtil.WEIBO_API + "statuses/queryid.json");
	    		path.append("?access_token="+xlaccess_token);
	    		path.append("&mid="+mid);
	    		path.append("&type=1");
	    		path.append("&isBase62=1");
	    		try {
	    			URL url=new URL(path.toString());
	    			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	    			conn.setConnectTimeout(5000);
	    			conn.setRequestMethod("GET");
	    			// getResponseCode sends the request and waits for the status; the later call
	    			// in the if reads back that same response.
	    			Log.v("=-=-=-=", "-=-=-=-"+conn.getResponseCode());			
	    			if(conn.getResponseCode() == 200){
	    				InputStream inStream = conn.getInputStream();
	    				 // Only a 200 reaches parsing; on any other code weiboid stays null.
	    				 weiboid=json(inStream);		    				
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
		return weiboid;
	}
	
	public static String getSourcemid(String xlaccess_token,String midshu){
		String weiboid1=null;
		StringBuffer path=new StringBuffer(HttpUtil.WEIBO_API + "statuses/querymid.json");
	    		path.append("?access_token="+xlaccess_token);
	    		// This request sends the parameter as id rather than mid, and sends no isBase62
	    		// flag, unlike getSource.
	    		path.append("&id="+midshu);
	    		path.append("&type=1");
	    		try {
	    			URL url=new URL(path.toString());
	    			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	    			conn.setConnectTimeout(5000);
	    			conn.setRequestMethod("GET");
	    			Log.v("=-=-=-=", "-=-=-=-"+conn.getResponseCode());			
	    			if(conn.getResponseCode() == 200){
	    				
	    				InputStream inStream = conn.getInputStream();
	    				 weiboid1=json1(inStream);		    				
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
		return weiboid1;
	}
	
	
	/**
	 * Reads the whole stream, decodes it with the platform default charset and returns the string
	 * under "mid". A missing key throws JSONException, which getSourcemid turns into a null
	 * result.
	 */
	public static String json1(InputStream inStream) throws IOException, JSONException{
		Streamtool stool=new Streamtool();
		byte[] date=stool.read(inStream);
		String json=new String(date);
		Log.v("yyyyyyy", "yyyyyy"+json);
		JSONObject jsonObject = new JSONObject(json);
		String weiboid=jsonObject.getString("mid");
		return weiboid;
	}
	/**
	 * Same steps as json1, but returns the "id" field; getSource uses it.
	 */
	public static String json(InputStream inStream) throws IOException, JSONException{
		Streamtool stool=new Streamtool();
		byte[] date=stool.read(inStream);
		String json=new String(date);
		Log.v("yyyyyyy", "yyyyyy"+json);
		JSONObject jsonObject = new JSONObject(json);
		String weiboid=jsonObject.getString("id");
		return weiboid;		
	}
}

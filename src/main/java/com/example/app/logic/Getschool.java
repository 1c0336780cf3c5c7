/*
 * Fetches the schools of one province and city from the app server and turns the JSON array into
 * rows for a selection list. getSource blocks on a GET with a 5-second connect timeout and passes
 * a 200 body to json. It returns null on any other status or caught exception.
 */
package com.example.app.logic;

import android.app.Activity;
import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Streamtool;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Getschool {
	@SuppressWarnings("deprecation")
	public static ArrayList<HashMap<String,String>> getSource(final Activity activity,HttpUtil hu,String shenid,String cityid){
		ArrayList<HashMap<String,String>> schools=null;
		
		try {
			// shenid and cityid are appended as given, as the school[province] and school[city]
			// query values.
			URL url = new URL(HttpUtil.SERVER + "api/schools.json?school[province]="+shenid+"&school[city]="+cityid);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			if(conn.getResponseCode() == 200){
				InputStream inStream = conn.getInputStream();
				schools=json(inStream);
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
		return schools;
	}
	
	public static ArrayList<HashMap<String,String>> json(InputStream inStream) throws IOException, JSONException{
		Streamtool stool=new Streamtool();
		byte[] date=stool.read(inStream);
		String json=new String(date);
		Log.v("---------", "----userdate----"+json);
		JSONArray jsonarray = new JSONArray(json);
		ArrayList<HashMap<String,String>> arraySchool = new ArrayList<HashMap<String,String>>();
		// The list always opens with a placeholder row whose id is "0". A response of
		// [{"id":5,"name":"A"}] therefore yields two rows: the placeholder, then id "5" with
		// schoolname "A".
		HashMap<String, String> schoolsq = new HashMap<String, String>();
		schoolsq.put("id", "0");
		schoolsq.put("schoolname","请选择学校");
		arraySchool.add(schoolsq);
		for(int i=0;i<jsonarray.length();i++)
		{
			 HashMap<String, String> schools = new HashMap<String, String>();
			 JSONObject temp=(JSONObject) jsonarray.get(i);
			 // Each element needs an int id and a string name. A missing key throws JSONException,
			 // and getSource then returns null instead of a partial list.
			 schools.put("id", String.valueOf(temp.getInt("id")));
			 schools.put("schoolname", String.valueOf(temp.getString("name")));
			 arraySchool.add(schools);
			}

		return arraySchool;
	
	}
}

/*
 * Fetches the comments of one feedback topic and posts them to the UI thread as message 20. The
 * worker in getSource requests the topic by its id. json() reads the reply's "comments" array into
 * SuggestModel objects holding staff_id and body. The activity, the list and the LinearLayout then
 * go to ZhuActivity's handler. A non-200 status or a caught exception sends no message 20, and
 * SendCloseMsg runs in either case.
 */
package com.example.app.logic;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Myutil;
import com.example.app.logic.tool.Streamtool;
import com.example.app.model.SuggestModel;
import com.example.yunjuju.MyThread;
import com.example.yunjuju.ZhuActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的反馈信息评论内容
 * */
public class GetSuggestOne {
	public static void getSource(final Activity activity,HttpUtil hu,
		 final String private_tokenU,final int suggestId,final LinearLayout  listSuggest){
   final Myutil myutil=new Myutil();
	 MyThread getSuggestOne=new MyThread(){
	public void run(){
		StringBuffer buld=new StringBuffer();
		buld.append(HttpUtil.SERVER);
  		// The id is appended as decimal text, so suggestId 7 requests SERVER + "api/topics/7".
  		StringBuffer getlendingUrl=buld.append("api/topics/").append(suggestId);
		try {
			URL getlending1=new URL(getlendingUrl.toString());
			
			HttpURLConnection  conn=(HttpURLConnection) getlending1.openConnection();
			
			conn.setRequestProperty("AUTHORIZATION", private_tokenU);
			conn.setConnectTimeout(5*1000);
			conn.setRequestMethod("GET");
            conn.connect();
    		Log.v("=====", "======="+conn.getResponseCode());

            if(conn.getResponseCode() == 200){
        		InputStream inStream=conn.getInputStream();
    			//以下对json数据进行处理
    			List<SuggestModel> listItem= json(inStream);
    			
    			// The array order is activity, list, LinearLayout, and no ListView is included
    			// here.
    			Object[]	objArray = {activity,listItem,listSuggest};
					android.os.Message msg = new android.os.Message();  
					msg.what = 20;  
					msg.obj = objArray;  
				    ((ZhuActivity) activity).getIntroHandler().sendMessage(msg);
        		} 	
                				
		}catch (ClientProtocolException e){
    		e.printStackTrace();
    	} catch (UnsupportedEncodingException e){
        	e.printStackTrace();
        }catch (IOException e){
        	e.printStackTrace();
        }catch (JSONException e){
        	e.printStackTrace();
        }
	      // Reached after success and after each caught failure.
	      myutil. SendCloseMsg(this, activity);
	      
	}                 
}; 
 myutil. SendStartMsg(getSuggestOne, activity);//开启获取更新数据方法进程
	
	   }
	public static List<SuggestModel> json(InputStream inStream) throws IOException, JSONException {
			Streamtool stool=new Streamtool();
	        List<SuggestModel> listItem=new ArrayList<SuggestModel>();
			
			byte[]  date = stool.read(inStream);
			String jsonStr=new String(date);
			Log.v("=====", "======="+jsonStr);
			// Unlike the topic list, the reply here is a single object. Its "comments" array must
			// exist, or JSONException drops the result.
			JSONObject jsonObjects=new JSONObject(jsonStr);
			JSONArray arry=jsonObjects.getJSONArray("comments");
			for(int i=0;i<arry.length();i++){	
		    	JSONObject jsonOb=arry.getJSONObject(i);
		    	SuggestModel itemMoade=new SuggestModel();
		    	
		    	// Every comment must have an integer staff_id, stored through setBianzi, and a
		    	// string body. No topic-level fields are kept.
		    	int bianzi=jsonOb.getInt("staff_id");
		    	itemMoade.setBianzi(bianzi);
		    	
		    	String body=jsonOb.getString("body");
		    	itemMoade.setBody(body);

		    	
		    	listItem.add(itemMoade);
	       }
			return listItem;
		}

}

/*
 * Fetches the user's feedback topics and posts them to the UI thread as message 18. The worker in
 * getSouce sends an authorized GET to the topics path. json() turns the reply array into
 * SuggestModel objects holding each topic's id and body. The activity, the list, the LinearLayout
 * and the ListView then go to ZhuActivity's handler. A non-200 status or a caught exception sends
 * no message 18, but SendCloseMsg still runs.
 */
package com.example.app.logic;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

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
 * 我的反馈信息
 * */
public class GetSuggerst {
	public static void getSouce(final Activity activity,HttpUtil hu,
		 final String private_tokenU,final LinearLayout listSuggest,final ListView suggestList){
    final Myutil myutil=new Myutil();
	 MyThread getSuggerst=new MyThread(){
	public void run(){
		StringBuffer buld=new StringBuffer();
		buld.append(HttpUtil.SERVER);
  		// This path has no .json suffix, unlike the task paths. The reply must still be a
  		// top-level JSON array for json() to parse it.
  		StringBuffer getlendingUrl=buld.append("api/topics");
		try {
			URL getlending1=new URL(getlendingUrl.toString());
			
			HttpURLConnection  conn=(HttpURLConnection) getlending1.openConnection();
			
			conn.setRequestProperty("AUTHORIZATION", private_tokenU);
			conn.setConnectTimeout(5*1000);
			conn.setRequestMethod("GET");
            conn.connect();
            if(conn.getResponseCode() == 200){
        		InputStream inStream=conn.getInputStream();
    			//以下对json数据进行处理
    			List<SuggestModel> listItem= json(inStream);
    			
    			// The list is second in this array, ahead of the two views, unlike the task
    			// messages, where it comes last.
    			Object[]	objArray = {activity,listItem,listSuggest,suggestList};
					android.os.Message msg = new android.os.Message();  
					msg.what = 18;  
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
	      // Runs after success and after every caught failure.
	      myutil. SendCloseMsg(this, activity);
	      
	}                 
     
 };  
 myutil. SendStartMsg(getSuggerst, activity);//开启获取更新数据方法进程
	
	   }
	public static List<SuggestModel> json(InputStream inStream) throws IOException, JSONException {
			Streamtool stool=new Streamtool();
	        List<SuggestModel> listItem=new ArrayList<SuggestModel>();
			
			byte[]  date = stool.read(inStream);
			String jsonStr=new String(date);
			Log.v("=====", "======="+jsonStr);
			// Each element needs an integer id and a string body, and a missing key throws and
			// drops the whole list. An empty array gives an empty list, which is still posted.
			JSONArray arry=new JSONArray(jsonStr);
			for(int i=0;i<arry.length();i++){	
		    	JSONObject jsonObject=arry.getJSONObject(i);
		    	SuggestModel itemMoade=new SuggestModel();
		    	
		    	int id=jsonObject.getInt("id");
		    	itemMoade.setId(id);
		    	
		    	String body=jsonObject.getString("body");
		    	itemMoade.setBody(body);

		    	
		    	listItem.add(itemMoade);
	       }
			return listItem;
		}

}

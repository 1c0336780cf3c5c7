/*
 * Fetches newly offered tasks and posts them to the UI thread as message 1, together with their
 * count. The worker in getSource issues the authorized GET. json() parses the array into
 * TasktItemMode objects and stores the array length in the static listCount, which run() then
 * reads into the message. Unlike the other task lists, the price comes from the element's own
 * "price" field, and every item's count starts at "0". A non-200 status or a caught exception
 * sends no message 1, but SendCloseMsg still runs.
 */
package com.example.app.logic;

import android.app.Activity;
import android.util.Log;
import android.widget.ListView;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Myutil;
import com.example.app.logic.tool.Streamtool;
import com.example.app.model.TasktItemMode;
import com.example.yunjuju.MyThread;
import com.example.yunjuju.ZhuActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyTaskNew {
 /**
  * Static field written by json() and read by the worker right after json() returns. It holds the
  * element count of the most recently parsed reply, 0 for an empty array.
  */
 public static int listCount;

 public static void getSource(final Activity activity,HttpUtil hu,
		 final String private_tokenU,final ListView taskItemList){
  final Myutil myutil=new Myutil();
	 MyThread getMyTaskNew=new MyThread(){
 	public void run(){
 		StringBuffer buld=new StringBuffer();
 		buld.append(HttpUtil.SERVER);
   		StringBuffer getlendingUrl=buld.append("api/blogger/tasks/newly.json");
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
     			List<TasktItemMode> listItem= json(inStream);
     			// listCount is autoboxed to an Integer as the fourth entry. It equals
     			// listItem.size(), because json() adds exactly one item per element.
     			Object[] objArray = {activity, taskItemList,listItem,listCount};
				android.os.Message msg = new android.os.Message();  
				msg.what = 1;  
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
 	      // Reached after success, after a non-200 status, or after any caught exception.
 	      myutil. SendCloseMsg(this, activity);
 	      
 	}                 
 
};  
 myutil. SendStartMsg(getMyTaskNew, activity);//开启获取更新数据方法进程
 }
	
	public static List<TasktItemMode> json(InputStream inStream) throws IOException, JSONException {
		Streamtool stool=new Streamtool();
       List<TasktItemMode> listItem=new ArrayList<TasktItemMode>();
		byte[]  date = stool.read(inStream);

		String jsonStr=new String(date);
		JSONArray arry=new JSONArray(jsonStr);
    	Log.v("===", "44mynew444"+jsonStr);

	        // Set before the loop, so it is updated even if a later element throws. An array of 5
	        // elements sets it to 5.
	        listCount=arry.length();  
        for(int i=0;i<arry.length();i++){

	    	JSONObject jsonObject=arry.getJSONObject(i);
	    	JSONObject ad=jsonObject.getJSONObject("ad");
	    	TasktItemMode itemMoade=new TasktItemMode();
	    	
	    	int id =jsonObject.getInt("id");
		   	itemMoade.setId(id);
	    	
	    	String sti_type=ad.getString("sti_type");
	    	itemMoade.setSti_type(sti_type);
	    	 
	    
	    	
	    	// The price is read from the element itself, not from ad. With the half-up 2-place
	    	// scale, 3.456 becomes "3.46" and 4 becomes "4.00".
	    	double price=jsonObject.getDouble("price");
			BigDecimal b=BigDecimal.valueOf(price);
			 BigDecimal price1  = b.setScale(2, BigDecimal.ROUND_HALF_UP);
			 String price2 = String.valueOf(price1);
		   	
	    	itemMoade.setBuy_price(price2);
	    	
	    	
	    	int types=ad.getInt("types");
	    	itemMoade.setTypes(types);

	    	String link=ad.getString("link");
	    	itemMoade.setLink(link);
		   	
	    	String introduction=ad.getString("introduction");
	    	itemMoade.setIntroduction(introduction);
	   	
	    	String title=ad.getString("title");
	    	itemMoade.setTitle(title);
//  add shuliang
	    	itemMoade.setCounts("0");
	    	
	    	String thumb_url=ad.getString("thumb_url");
	    	itemMoade.setThumb_url(thumb_url);
	    	
	    	listItem.add(itemMoade);
		
        }
		return listItem;
	}
}

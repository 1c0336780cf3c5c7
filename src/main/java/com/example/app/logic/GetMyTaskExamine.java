/*
 * Fetches the signed-in user's pending tasks and hands them to the UI thread. getSource builds a
 * MyThread whose run() sends an authorized GET to HttpUtil.SERVER plus the pending path. run()
 * passes the body to json() and posts message 4 to ZhuActivity's handler, carrying the activity,
 * the ListView and the parsed list. json() makes one TasktItemMode per element of the reply's JSON
 * array, in reply order. A status other than 200, or any caught exception, sends no message 4, and
 * run() then ends with SendCloseMsg.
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

//wo de ren wu xin xi huo qu
public class GetMyTaskExamine {
     /**
      * activity must be a ZhuActivity, because the result is posted through its getIntroHandler().
      */
     public static void getSource(final Activity activity,HttpUtil hu,
    		 final String private_tokenU,final ListView taskItemList){
      final Myutil myutil=new Myutil();
    	 MyThread getMyTaskExamine=new MyThread(){
     	public void run(){
     		StringBuffer buld=new StringBuffer();
     		buld.append(HttpUtil.SERVER);
       		StringBuffer getlendingUrl=buld.append("api/blogger/tasks/pending.json");
     		try {
     			URL getlending1=new URL(getlendingUrl.toString());
     			
     			HttpURLConnection  conn=(HttpURLConnection) getlending1.openConnection();
     			
     			// The token goes unchanged as the AUTHORIZATION header value. The connect timeout
     			// is 5 × 1000 = 5000 ms.
     			conn.setRequestProperty("AUTHORIZATION", private_tokenU);
     			conn.setConnectTimeout(5*1000);
     			conn.setRequestMethod("GET");
                 conn.connect();
                 Log.v("====codee==", "------"+conn.getResponseCode());
                 if(conn.getResponseCode() == 200){
             		InputStream inStream=conn.getInputStream();
         			//以下对json数据进行处理
         			List<TasktItemMode> listItem= json(inStream);
         			// msg.obj carries these three objects in this order, and the handler receives
         			// them under what 4.
         			Object[] objArray = {activity, taskItemList,listItem};
					android.os.Message msg = new android.os.Message();  
					msg.what = 4;  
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
     	      // Reached after success, after a non-200 status and after any of the four caught
     	      // exceptions.
     	      myutil. SendCloseMsg(this, activity);
     	      
     	}                 
     
    };  
     // The worker is handed to SendStartMsg and nothing here calls start() on it. getSource
     // returns at once, and the list arrives later through the handler.
     myutil. SendStartMsg(getMyTaskExamine, activity);//开启获取更新数据方法进程
     }
	public static List<TasktItemMode> json(InputStream inStream) throws IOException, JSONException {
		Streamtool stool=new Streamtool();
         List<TasktItemMode> listItem=new ArrayList<TasktItemMode>();
		// Reads the whole stream into bytes and decodes them with the platform default charset.
		// The reply must be a top-level JSON array, or the JSONArray constructor throws
		// JSONException.
		byte[]  date = stool.read(inStream);
		String jsonStr=new String(date);
    	Log.v("+++++审核----", "++++++"+jsonStr);
		
		JSONArray arry=new JSONArray(jsonStr);		
        for(int i=0;i<arry.length();i++){
	    	JSONObject jsonObject=arry.getJSONObject(i);
	    	// Each element needs an "ad" object. status and id come from the element itself and
	    	// every other field comes from ad. A missing key makes its get call throw, so one bad
	    	// element discards the whole list.
	    	JSONObject ad=jsonObject.getJSONObject("ad");
	    	TasktItemMode itemMoade=new TasktItemMode();
	    	
	    	String sti_type=ad.getString("sti_type");
	    	itemMoade.setSti_type(sti_type);
	    	String link=ad.getString("link");
		   	itemMoade.setLink(link);
		   	
	      
	    	double price=ad.getDouble("sell_price");
			// The price as written in the reply, rounded half-up to 2 places: 12.5 gives "12.50"
			// and 2.675 gives "2.68".
			BigDecimal b=BigDecimal.valueOf(price);
			 BigDecimal price1  = b.setScale(2, BigDecimal.ROUND_HALF_UP);
			 String price2 = String.valueOf(price1);
		   	
	    	itemMoade.setBuy_price(price2);
	    	
	    	int types=ad.getInt("types");

	    	itemMoade.setTypes(types);
	    	   	
	    	int status=jsonObject.getInt("status");
	    	itemMoade.setStatus(status);
	    	
	    	int id=jsonObject.getInt("id");
	    	itemMoade.setId(id);
	    	
	    	String title=ad.getString("title");
	    	itemMoade.setTitle(title);
	    	
	    	String careName=ad.getString("name");
	    	itemMoade.setCareName(careName);
	    	
	    	String description=ad.getString("introduction");
	    	itemMoade.setDescription(description);
	    	
	    	String thumb_url=ad.getString("thumb_url");
	    	itemMoade.setThumb_url(thumb_url);
	    	
	    	String headline=ad.getString("headline");
	    	itemMoade.setHeadline(headline);
	    	
	    	listItem.add(itemMoade);
        }
		return listItem;
	}



}

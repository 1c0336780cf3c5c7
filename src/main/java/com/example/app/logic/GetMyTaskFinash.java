/*
 * Fetches the user's completed tasks and hands them to the UI thread as message 10. The worker
 * thread in getSource sends an authorized GET for the completed path, and json() parses the array
 * into TasktItemMode objects. The activity, the ListView and the list are then posted to
 * ZhuActivity's handler. json() walks the array from its last element to its first, so the list is
 * reversed relative to the reply. On a non-200 status or a caught exception no message 10 is sent,
 * but SendCloseMsg still runs.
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

public class GetMyTaskFinash {
    /**
     * activity must be a ZhuActivity. taskItemListFin is only passed through to the handler.
     */
    public static void getSource(final Activity activity,HttpUtil hu,
   		 final String private_tokenU,final ListView taskItemListFin){
     final Myutil myutil=new Myutil();
   	 MyThread getMyTaskFinash=new MyThread(){
    	public void run(){
    		StringBuffer buld=new StringBuffer();
    		buld.append(HttpUtil.SERVER);
      		StringBuffer getlendingUrl=buld.append("api/blogger/tasks/completed.json");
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
        			// The array order is activity, ListView, list, the same layout
        			// GetMyTaskExamine sends with what 4.
        			Object[] objArray = {activity, taskItemListFin,listItem};
					android.os.Message msg = new android.os.Message();  
					msg.what = 10;  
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
    	      // Runs on every path that reaches it, whether or not the list was posted.
    	      myutil. SendCloseMsg(this, activity);
    	      
    	}                 
    
   };  
    myutil. SendStartMsg(getMyTaskFinash, activity);//开启获取更新数据方法进程
    }
	public static List<TasktItemMode> json(InputStream inStream) throws IOException, JSONException {
		Streamtool stool=new Streamtool();
        List<TasktItemMode> listItem=new ArrayList<TasktItemMode>();
		
		// Decodes the body with the platform default charset. The reply must be a top-level JSON
		// array.
		byte[]  date = stool.read(inStream);
		String jsonStr=new String(date);
		Log.v("==--=finash---", "------"+jsonStr);
		JSONArray arry=new JSONArray(jsonStr);
		// Counting down reverses the reply: for three elements, the list holds indexes 2, 1, 0 in
		// that order.
		for(int i=arry.length()-1;i>=0;i--){	
	    	JSONObject jsonObject=arry.getJSONObject(i);
	    	JSONObject ad=jsonObject.getJSONObject("ad");
	    	TasktItemMode itemMoade=new TasktItemMode();
	    	int id =jsonObject.getInt("id");
		   	itemMoade.setId(id);
		   	
	    	String sti_type=ad.getString("sti_type");
	    	itemMoade.setSti_type(sti_type);
	    	 
	    	double price=ad.getDouble("sell_price");
			// The price as written in the reply, rounded half-up to 2 places: 7.1 gives "7.10".
			BigDecimal b=BigDecimal.valueOf(price);
			 BigDecimal price1  = b.setScale(2, BigDecimal.ROUND_HALF_UP);
			 String price2 = String.valueOf(price1);
		   	
	    	itemMoade.setBuy_price(price2);
	    	
	    	int types=ad.getInt("types");
	    	itemMoade.setTypes(types);
	    	
	    	int status=jsonObject.getInt("status");
	    	itemMoade.setStatus(status);
	    	
	    	String title=ad.getString("title");
	    	itemMoade.setTitle(title);
	    	
	    	String description=ad.getString("introduction");
	    	itemMoade.setDescription(description);
	    	
	    	String thumb_url=ad.getString("thumb_url");
	    	itemMoade.setThumb_url(thumb_url);
	    	
	    	String headline=ad.getString("headline");
	    	itemMoade.setHeadline(headline);
	    	// txt is read only for a SineWeiboAd whose status is 2. Only those elements must carry
	    	// txt, and setTxt is never called for the others.
	    	if(sti_type.equals("SineWeiboAd")&&status==2){
	        	String txt=jsonObject.getString("txt");
		    	itemMoade.setTxt(txt);
	    	}	    	
	    	// denied_for is read for every element regardless of status. An element without the
	    	// key throws JSONException and discards the whole list.
	    	String denied_for=jsonObject.getString("denied_for");
	    	itemMoade.setDenied_for(denied_for);
	    	
	    	listItem.add(itemMoade);
       }
		return listItem;
	}



}

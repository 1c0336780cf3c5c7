/*
 * Registers a new account by posting a form to the server and reporting the outcome to
 * MainActivity's handler. getSource builds the form from zhucedate and MainActivity.cid inside a
 * MyThread. A 201 reply goes through json() into a UserzhuceModel posted as message 1. Any other
 * status goes through jsonf() to a single error text posted as message 2. jsonf() picks one
 * message from the reply's "errors" object by a fixed field priority.
 */
package com.example.app.logic;

import android.app.Activity;
import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Myutil;
import com.example.app.model.UserzhuceModel;
import com.example.yunjuju.MainActivity;
import com.example.yunjuju.MyThread;
import com.elravo.app.view.ZhuceUI;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册账号
 * */
public class GetSetzhuce {
 /**
  * zhucedate needs at least 5 entries: email, password, confirmation, invite code ("1" for none),
  * device. activity must be a MainActivity. Success posts message 1 with a UserzhuceModel; any
  * other status, a network failure or an unreadable reply posts message 2 with an error text.
  */
 public static void getSource(final String[] zhucedate,final Activity activity,final ZhuceUI zhuceui,HttpUtil hu){
  final Myutil myutil=new Myutil();

 MyThread getsetzhuce=new MyThread(){
	public void run(){
 		
 		StringBuffer buld=new StringBuffer();
 		buld.append(HttpUtil.SERVER);
   		// The target is HttpUtil.SERVER with bloggers.json appended directly, with no separator
   		// added.
   		StringBuffer getzhuceUrl=buld.append("bloggers.json");
   		
           String path = getzhuceUrl.toString();
           HttpPost httpRequest = new HttpPost(path);
           List<NameValuePair> params = new ArrayList<NameValuePair>(); //Post数据
           params.add(new BasicNameValuePair("blogger[email]",zhucedate[0]));
           params.add(new BasicNameValuePair("blogger[password]",zhucedate[1]));
           params.add(new BasicNameValuePair("blogger[password_confirmation]",zhucedate[2]));
           // The device's push id is read from the static MainActivity.cid when the worker runs,
           // not when getSource is called.
           params.add(new BasicNameValuePair("blogger[igetuid]",MainActivity.cid));
           // An invite value of "1" means none, so the field is left out of the form entirely.
           if(!zhucedate[3].equals("1")){
        	params.add(new BasicNameValuePair("blogger[invite]",zhucedate[3]));
           }
           params.add(new BasicNameValuePair("blogger[device]",zhucedate[4]));
      
           
           try { 
               //发出HttpRequest
               httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

	  	       // The form is URL-encoded as UTF-8, and a new DefaultHttpClient is created for this
	  	       // one request.
	  	       HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest); //获得HttpResponse对象
               
               Log.v("=========", "---------"+httpResponse.getStatusLine().getStatusCode());
               // Only 201 counts as success. 200 or any other code takes the error path through
               // jsonf().
               if(httpResponse.getStatusLine().getStatusCode() == 201)
               { 
                   //从Internet上获得回应内容
             	    String	strResult=EntityUtils.toString(httpResponse.getEntity());
         			
         			// A 201 body lacking id or private_token throws JSONException. That becomes
         			// message 2 with 注册失败 instead of message 1.
         			UserzhuceModel data=GetSetzhuce.json(strResult);
         			Object[] objArray = {activity, zhuceui,data};
					android.os.Message msg = new android.os.Message();  
					msg.what = 1;  
					msg.obj = objArray;  
	        	    ((MainActivity) activity).getIntroHandler().sendMessage(msg);

               }
               else {
					String strResult = EntityUtils
							.toString(httpResponse.getEntity());
					Log.v("sdg", "sdgd"+strResult);
					// A body without an "errors" object makes jsonf throw JSONException. It is
					// caught below, and message 2 says 注册失败.
					String data=GetSetzhuce.jsonf(strResult);
					Log.v("cuowu xinxi ","-------"+ data);
					Object[] objArray = { activity, zhuceui, data };
					android.os.Message msg = new android.os.Message();
					msg.what = 2;
					msg.obj = objArray;
					((MainActivity) activity).getIntroHandler().sendMessage(msg);
               }
           }catch(ClientProtocolException e) {
        	   // ClientProtocolException and UnsupportedEncodingException are subclasses of
        	   // IOException and are caught ahead of it. These two only print the trace and send
        	   // no message 2.
        	   e.printStackTrace();
           } catch (UnsupportedEncodingException e) {
        	   e.printStackTrace();
           } catch (IOException e) {
        	   e.printStackTrace();
        	   ((MainActivity) activity).getIntroHandler().obtainMessage(2, new Object[] { activity, zhuceui, "注册失败" }).sendToTarget();
           }catch (JSONException e){
           	e.printStackTrace();
           	((MainActivity) activity).getIntroHandler().obtainMessage(2, new Object[] { activity, zhuceui, "注册失败" }).sendToTarget();
           }
  	      // Sent after every outcome, the caught ones included.
  	      myutil. SendCloseMsg(this, activity);
 	      
 	}                 
 
};  
 myutil. SendStartMsg(getsetzhuce, activity);//开启获取更新数据方法进程
 }
 /**
  * 解析json数据
  * */
	public static UserzhuceModel json(String strResult) throws IOException, JSONException {
		// Reads only id and private_token from the top-level object, and any other fields in the
		// reply are ignored.
		UserzhuceModel usermodel=new UserzhuceModel();
		
		JSONObject jsonObject=new JSONObject(strResult);
		int  userid=jsonObject.getInt("id");
        usermodel.setUserID(userid);
        String pribate_token=jsonObject.getString("private_token");
        usermodel.setPrivate_token(pribate_token);
          
		return usermodel;
	}
	
	public static String jsonf(String strResult) throws IOException, JSONException {
		// Throws JSONException when the body is not a JSON object or has no "errors" object.
		JSONObject	userdateil=new JSONObject(strResult).getJSONObject("errors");
		Log.v("=======", "-------"+strResult);
		JSONArray deviceArray;
		JSONArray emailf;
		JSONArray password_confirmation;
		JSONArray password;
		String faliure = null;
		// Only the first present, non-null field counts, checked in the order device, email,
		// password_confirmation, password. Only the first string of its array is returned. Device
		// errors get "d" appended and email errors get "m", so
		// {"errors":{"email":["taken"],"password":["short"]}} gives "takenm".
		if(!userdateil.isNull("device")){
			deviceArray=userdateil.getJSONArray("device");
			faliure = (String) deviceArray.get(0)+"d";
		}else if(!userdateil.isNull("email")){
			emailf=userdateil.getJSONArray("email");
			faliure=(String) emailf.get(0)+"m";
		}else if(!userdateil.isNull("password_confirmation")){
			password_confirmation=userdateil.getJSONArray("password_confirmation");
			faliure=(String) password_confirmation.get(0);
		}else {
			 // Reached when the first three fields are all missing or null. If password is missing
			 // too, getJSONArray throws JSONException and the caller sends 注册失败.
			 password=userdateil.getJSONArray("password");
			 faliure=(String) password.get(0);
		}

		return faliure;
	}
	
	
}

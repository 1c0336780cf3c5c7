/*
 * Fetches the task hall list from the app server on a background MyThread and passes the parsed
 * items to the main activity's handler. getSource builds the thread and gives it to
 * Myutil.SendStartMsg instead of starting it here. Its run method sends a GET to HttpUtil.SERVER
 * plus api/ads/hall.json with the caller's token in the AUTHORIZATION header. A 200 body is parsed
 * by json and posted as message code 5 carrying the activity, the list view and the items. The
 * activity must be a ZhuActivity, since the handler is reached through a cast.
 */
package com.example.app.logic;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.MyListView;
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

/*
 * 获得任务大厅的源代码
 */
public class GetTaskHall {

	public static void getSource(final Activity activity, HttpUtil hu, final MyListView taskItemListHall,final String private_tokenU) {
		// One Myutil instance serves both the launch call at the end of getSource and the close
		// call at the end of run.
		final Myutil myutil = new Myutil();
		MyThread getTaskHall = new MyThread() {
			public void run() {
				// STEP2：获取请求对象
				StringBuffer path = new StringBuffer(HttpUtil.SERVER);
				path.append("api/ads/hall.json");
				URL url;
				try {
					url = new URL(path.toString());
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// The token string goes into the header as given, with no scheme prefix added.
					conn.setRequestProperty("AUTHORIZATION", private_tokenU);
					conn.setConnectTimeout(5000);
					// 设置连接超时时间
					conn.setRequestMethod("GET");
					conn.connect();
					// 连接
					Log.v("=====", "====hall===" + conn.getResponseCode());
					// Any status other than 200 sends no message; run still falls through to the
					// close message.
					if (conn.getResponseCode() == 200) {
						InputStream inStream = conn.getInputStream();
						List<TasktItemMode> listItem = GetTaskHall.json(inStream);
						// The handler receives these three objects in this order inside msg.obj,
						// so reordering them changes what it finds at each index.
						Object[] objArray = {activity, taskItemListHall, listItem};
						Message msg = new Message();
				        msg.what = 5;
				        msg.obj = objArray;
				        ((ZhuActivity) activity) .getIntroHandler().sendMessage(msg);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after success and after every caught exception, so the close message
				// follows both outcomes; an unchecked exception, such as a failed ZhuActivity
				// cast, would skip it.
				myutil.SendCloseMsg(this,activity);
			}
		};

		// STEP1：请求对象
		myutil.SendStartMsg(getTaskHall,activity);
	}

	/**
	 * JSOn解析
	 */
	public static List<TasktItemMode> json(InputStream inStream) throws IOException, JSONException {
		Streamtool stool = new Streamtool();
		List<TasktItemMode> listItem = new ArrayList<TasktItemMode>();
		int id;
		String sti_type;
		int types;
		String introduction;
		String name;
		String title;
		String thumb_url;
		double buy_price;
		String buy_price1;
		String headline;
		String link;
		String description;
		String screemName;
		// Streamtool reads the whole stream into one byte array; new String decodes it with the
		// platform default charset.
		byte[] date = stool.read(inStream);
		String json = new String(date);
		Log.v("=====", "====hall===" + json);
		// The body must be a top-level JSON array; an object or an empty body throws
		// JSONException, which run catches.
		JSONArray arry = new JSONArray(json);
		for (int i = 0; i < arry.length(); i++) {
			JSONObject jsonObject = arry.getJSONObject(i);
			TasktItemMode itemMoade = new TasktItemMode();
			// Each get call throws JSONException when its key is missing, so one incomplete
			// element aborts the whole list instead of being skipped.
			id = jsonObject.getInt("id");
			itemMoade.setId(id);

			sti_type = jsonObject.getString("sti_type");
			itemMoade.setSti_type(sti_type);

			types = jsonObject.getInt("types");
			itemMoade.setTypes(types);

			introduction = jsonObject.getString("introduction");
			itemMoade.setIntroduction(introduction);

			name = jsonObject.getString("name");
			itemMoade.setCareName(name);

			title = jsonObject.getString("title");
			itemMoade.setTitle(title);

			thumb_url = jsonObject.getString("thumb_url");
			itemMoade.setThumb_url(thumb_url);
			
			// The price comes from the sell_price key and is rounded to two decimals half-up:
			// 12.345 becomes "12.35" and 3.0 becomes "3.00".
			buy_price = jsonObject.getDouble("sell_price");
			BigDecimal b = BigDecimal.valueOf(buy_price);
	        BigDecimal price = b.setScale(2, BigDecimal.ROUND_HALF_UP);
	        
			buy_price1 = String.valueOf(price);
			itemMoade.setBuy_price(buy_price1);

			// Counts starts at "0" for every item; no key is read for it.
			itemMoade.setCounts("0");

			headline = jsonObject.getString("headline");
			itemMoade.setHeadline(headline);

			link = jsonObject.getString("link");
			itemMoade.setLink(link);

			// The description is read from the same introduction key, so both fields hold the same
			// text.
			description = jsonObject.getString("introduction");
			itemMoade.setDescription(description);
			
			screemName = jsonObject.getString("screen_name");
			itemMoade.setScreemName(screemName);

			listItem.add(itemMoade);
		}
		return listItem;

	}

}

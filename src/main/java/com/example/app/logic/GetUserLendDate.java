/*
 * Loads the signed-in user's profile from api/blogger.json into a UserLendingModel, and separately
 * refreshes the linked-account fields from api/blogger/blogs.json. getSource runs the request on a
 * MyThread passed to Myutil and parses a 200 body with json. It then posts the activity, the
 * MyyunjujuUI view and the model to the ZhuActivity handler, under code 15 when diyi is 1 and code
 * 6 otherwise. isbangding instead blocks its caller for the request and hands the body to json1,
 * which writes each listed account's openid and access_token into the model it was given. It
 * returns null for a non-200 status or a caught exception.
 */
package com.example.app.logic;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Myutil;
import com.example.app.logic.tool.Streamtool;
import com.example.app.model.UserLendingModel;
import com.example.yunjuju.MyThread;
import com.example.yunjuju.ZhuActivity;
import com.elravo.app.view.MyyunjujuUI;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获得用户信息的源代码
 */
public class GetUserLendDate {
	private static JSONObject jsonOb1;

	public static void getSource(final Activity activity, HttpUtil hu, final MyyunjujuUI myyunjujuui, final String private_tokenU,final int diyi) {
		// The same Myutil instance starts the thread and sends the close message at the end of
		// run.
		final Myutil myutil = new Myutil();
		MyThread getUserLendDate = new MyThread() {
			public void run() {
				// STEP2：获取请求对象
				StringBuffer path = new StringBuffer(HttpUtil.SERVER);
				path.append("api/blogger.json");
				URL url;
				try {
					url = new URL(path.toString());
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestProperty("AUTHORIZATION", private_tokenU);
					conn.setConnectTimeout(5000);
					// 设置连接超时时间
					conn.setRequestMethod("GET");
					// No connect call comes first; getResponseCode opens the connection and sends
					// the GET itself.
					Log.v("ssssssssss", "ssss" + conn.getResponseCode());

					if (conn.getResponseCode() == 200) {
						InputStream inStream = conn.getInputStream();
						UserLendingModel listItem = GetUserLendDate.json(inStream);
						Object[] objArray = { activity, myyunjujuui, listItem };
						
						// diyi selects only the message code; both branches send the same three
						// objects.
						if (diyi == 1) {
							
							Message msg = new Message();
							msg.what = 15;
							msg.obj = objArray;
							((ZhuActivity) activity).getIntroHandler().sendMessage(msg);
							
						}else {

							Message msg = new Message();
							msg.what = 6;
							msg.obj = objArray;
							((ZhuActivity) activity).getIntroHandler().sendMessage(msg);
						}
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
				// Reached after success and after every caught exception, so the close message
				// follows both outcomes.
				myutil.SendCloseMsg(this, activity);
			}
		};

		// STEP1：请求对象
		myutil.SendStartMsg(getUserLendDate, activity);
	}

	/**
	 * JSOn解析
	 */
	public static UserLendingModel json(InputStream inStream) throws IOException, JSONException {
		Streamtool stool = new Streamtool();
		byte[] date = stool.read(inStream);
		// Decoded with the platform default charset.
		String json1 = new String(date);
		Log.v("---------", "----userdate----" + json1);
		UserLendingModel userModel = new UserLendingModel();
		double balance;
		String balance1;
		String alipay_name;
		String alipay_account;
		String name;
		String intvite;
		String emile;
		String mobile_phone;
		String province;
		String city;
		String school_id;
		double total;
		String total1;
		String grade;

		// The body must be a JSON object holding a blogs array; a missing blogs key throws before
		// any profile field is read.
		JSONObject jsonObject = new JSONObject(json1);
		JSONArray blogs = jsonObject.getJSONArray("blogs");
		// Only lengths 1 and 2 are handled; an empty array, or one with three or more entries,
		// leaves every linked-account field unset.
		if (blogs.length() == 1) {
			// This local shadows the static field of the same name, so the field is not written
			// here.
			JSONObject jsonOb1 = blogs.getJSONObject(0);
			String sti_typeu = jsonOb1.getString("sti_type");
			// An entry whose sti_type is exactly SinaWeibo fills the xl fields; any other type
			// fills the wx fields.
			if (sti_typeu.equals("SinaWeibo")) {
				int xlid = jsonOb1.getInt("id");
				userModel.setXlid(xlid);
				String xlopenid = jsonOb1.getString("openid");
				userModel.setXlopenid(xlopenid);
				String xlaccess_token = jsonOb1.getString("access_token");
				// An empty xl token is stored as null, while the wx token is stored exactly as
				// received.
				if (xlaccess_token.equals("")) {
					userModel.setXlaccess_token(null);
				} else {
					userModel.setXlaccess_token(xlaccess_token);
				}
			} else {
				int wxid = jsonOb1.getInt("id");
				userModel.setWxid(wxid);
				String wxopenid = jsonOb1.getString("openid");
				userModel.setWxopenid(wxopenid);
				String access_token = jsonOb1.getString("access_token");
				userModel.setWxaccess_token(access_token);
			}
		} else if (blogs.length() == 2) {
			JSONObject jsonOb1 = blogs.getJSONObject(0);
			String sti_typeu = jsonOb1.getString("sti_type");
			if (sti_typeu.equals("SinaWeibo")) {
				int xlid = jsonOb1.getInt("id");
				userModel.setXlid(xlid);
				String xlopenid = jsonOb1.getString("openid");
				userModel.setXlopenid(xlopenid);
				String xlaccess_token = jsonOb1.getString("access_token");
				if (xlaccess_token.equals("")) {
					userModel.setXlaccess_token(null);
				} else {
					userModel.setXlaccess_token(xlaccess_token);
				}

				JSONObject jsonOb2 = blogs.getJSONObject(1);
				int wxid = jsonOb2.getInt("id");
				userModel.setWxid(wxid);
				String wxopenid = jsonOb2.getString("openid");
				userModel.setWxopenid(wxopenid);
				String wxaccess_token = jsonOb2.getString("access_token");
				userModel.setWxaccess_token(wxaccess_token);
			} else {
				int wxid = jsonOb1.getInt("id");
				userModel.setWxid(wxid);
				String wxopenid = jsonOb1.getString("openid");
				userModel.setWxopenid(wxopenid);
				String wxaccess_token = jsonOb1.getString("access_token");
				userModel.setWxaccess_token(wxaccess_token);

				JSONObject jsonOb2 = blogs.getJSONObject(1);
				int xlid = jsonOb2.getInt("id");
				userModel.setXlid(xlid);
				String xlopenid = jsonOb2.getString("openid");
				userModel.setXlopenid(xlopenid);
				String xlaccess_token = jsonOb2.getString("access_token");
				if (xlaccess_token.equals("")) {
					userModel.setXlaccess_token(null);
				} else {
					userModel.setXlaccess_token(xlaccess_token);
				}

			}
		}
		// Profile fields are read only after the blogs block, so a failure there stops before any
		// of them is set.
		int id = jsonObject.getInt("id");
		userModel.setId(id);

		// Rounded to two decimals half-up and stored as text: 99.995 becomes "100.00" and 0.1
		// becomes "0.10".
		balance = jsonObject.getDouble("balance");//余额
		BigDecimal b = BigDecimal.valueOf(balance);
        BigDecimal price = b.setScale(2, BigDecimal.ROUND_HALF_UP);
        
        balance1= String.valueOf(price);
		userModel.setBalance(balance1);
		Log.v("rgsdf", "sdgfuas"+userModel.getBalance());
		
		
		alipay_name = jsonObject.getString("alipay_name");
		userModel.setAlipay_name(alipay_name);

		alipay_account = jsonObject.getString("alipay_account");
		userModel.setAlipay_account(alipay_account);

		name = jsonObject.getString("name");
		userModel.setName(name);

		emile = jsonObject.getString("email");
		userModel.setEmile(emile);

		// The invite value is the user id again, as text: id 42 gives "42".
		intvite = String.valueOf(jsonObject.getInt("id"));
		userModel.setInvate(intvite);

		int job = jsonObject.getInt("job");
		userModel.setJob(job);

		int sex = jsonObject.getInt("sex");
		userModel.setSex(sex);

		int age = jsonObject.getInt("age");
		userModel.setAge(age);

		mobile_phone = jsonObject.getString("mobile_phone");

		userModel.setMobile_phone(mobile_phone);

		province = jsonObject.getString("province");
		userModel.setProvince(province);

		city = jsonObject.getString("city");
		userModel.setCity(city);

		school_id = jsonObject.getString("school_id");
		userModel.setSchool_id(school_id);

		int orders = jsonObject.getInt("orders");
		userModel.setOrders(orders);

		// Uses the same rounding as balance: 7.5 becomes "7.50".
		total = jsonObject.getDouble("total");
		BigDecimal b1= BigDecimal.valueOf(total);
        BigDecimal price1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
        
        total1 = String.valueOf(price1);
		userModel.setTotal(total1);

		grade = jsonObject.getString("grade");
		userModel.setGrade(grade);

		return userModel;

	}

	/**
	 * 查询绑定的账号信息
	 */
	public static UserLendingModel isbangding(String private_tokenU, UserLendingModel listItem) {

		StringBuffer path;
		URL url;
		// Stays null unless the status is 200 and json1 finishes, so a null return covers both a
		// non-200 status and every caught failure.
		UserLendingModel listItem1 = null;
		path = new StringBuffer(HttpUtil.SERVER);
		path.append("api/blogger/blogs.json");
		try {
			url = new URL(path.toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("AUTHORIZATION", private_tokenU);
			conn.setConnectTimeout(5000);
			// 设置连接超时时间
			conn.setRequestMethod("GET");
			Log.v("11111", "111111" + conn.getResponseCode());
			if (conn.getResponseCode() == 200) {
				InputStream inStream = conn.getInputStream();
				// json1 fills and returns the model it is given, so on success the result is the
				// same object as listItem.
				listItem1 = json1(inStream, listItem);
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
		return listItem1;
	}

	/**
	 * JSOn解析2
	 */
	public static UserLendingModel json1(InputStream inStream, UserLendingModel listItem) throws IOException, JSONException {
		Streamtool stool = new Streamtool();
		byte[] date = stool.read(inStream);
		String json = new String(date);
		Log.v("dfsdag", "agad" + json);
		if (json != null) {
			// An empty body still reaches the JSONArray constructor and throws JSONException,
			// which isbangding catches.
			JSONArray arry = new JSONArray(json);
			for (int i = 0; i < arry.length(); i++) {
				JSONObject jsonObject = arry.getJSONObject(i);
				String sti_type = jsonObject.getString("sti_type");
				// Unlike json, this stores an empty SinaWeibo token as received instead of null,
				// and it applies every entry, so a later entry of the same kind overwrites an
				// earlier one.
				if (sti_type.equals("SinaWeibo")) {
					String xlopenid = jsonObject.getString("openid");
					listItem.setXlopenid(xlopenid);
					String xlaccess_token = jsonObject.getString("access_token");
					listItem.setXlaccess_token(xlaccess_token);

				} else {

					String wxopenid = jsonObject.getString("openid");
					listItem.setWxopenid(wxopenid);
					String wxaccess_token = jsonObject.getString("access_token");
					listItem.setWxaccess_token(wxaccess_token);

				}
			}
		}
		return listItem;

	}

}

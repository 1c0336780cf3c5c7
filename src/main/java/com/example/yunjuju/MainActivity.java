/*
 * Runs the app's entry flow. On start it reads a saved token from this activity's private
 * preferences and then opens ZhuActivity, asks the user to complete a profile, or shows the
 * registration screen. Registration, login and profile submission each add the shared progressbar
 * view to their screen and pass the input to a Logic instance. introHandler handles the numbered
 * result messages: it removes that view, stores any returned token and moves to the next screen.
 * The profile screen fills the province, city and school spinners from the bundled city.plist
 * asset and a school lookup, keeping name and id arrays aligned by index.
 */
package com.example.yunjuju;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.app.logic.Logic;
import com.example.app.logic.tool.PlistHandler;
import com.example.app.logic.tool.isTrueEdit;
import com.example.app.model.UserzhuceModel;
import com.igexin.sdk.PushManager;
import com.elravo.app.view.LendingUI;
import com.elravo.app.view.MydateEditUI;
import com.elravo.app.view.ZhuceUI;
import com.sina.weibo.sdk.WBAuthActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class MainActivity extends Activity {

	/**
	 * Static login screen, assigned only when the user picks the login button in the dialog that
	 * message 2 shows; islending and message 3 read it, so that screen must have been built first.
	 */
	private static  LendingUI lendingui;
	private ZhuceUI zhuceui;
	private MydateEditUI myeditE;
	/**
	 * Static Logic assigned by iszhuce and read again in message 3 for the user-name lookup.
	 */
	private static Logic lg;
	/**
	 * Set to 1 when the female button is checked and 0 for male, starting at 1; XGdatemy sends it
	 * unchanged.
	 */
	private int sexid = 1;
	/**
	 * Push client id read in onCreate and sent with every profile submission.
	 */
	public static String cid = null;
	/**
	 * One shared view is added to whichever screen starts a request and removed by the matching
	 * handler case, so it must be removed before another screen can add it.
	 */
	private LinearLayout progressbar;
	public String private_token;
	/**
	 * Set to 1 for student and 2 for employed; it picks the validation branch in XGdatemy.
	 */
	private int idcard =1;
	/**
	 * Slot 0 goes with the prompt entry and slot i+1 with plist province i, so the spinner
	 * position indexes this array directly.
	 */
	private String[] shenfenid =new String[40];
	/**
	 * Indexed like the city spinner: slot i+1 holds the id of city i of the selected province.
	 */
	private String[] cityid =new String[40];
	private ArrayList<Object>  arry;
	/**
	 * Set to 2 when the selected province has more than one city and 1 otherwise; XGdatemy asks
	 * for a city only when it is 2.
	 */
	private int iszhixiaCity;
	public LinearLayout mainline;
	public SharedPreferences sp;
	/**
	 * Each map is read for the keys "id" and "schoolname".
	 */
	public static ArrayList<HashMap<String, String>> schoolsHash;//保存学校列表
	
	public String shebeihao = null;
	private static final String[] mCountries  =new String[] {"身份","学生","在职人员"};
	private static final String[] mCountr =new String[] {"性别","男","女"};
	private static final String[] gradeStr =new String[] {"请选择年级","大一","大二","大三","大四"};
	/**
	 * These static arrays are replaced whole when data loads, and an adapter keeps the array it
	 * was built with, so each replacement is followed by a new adapter.
	 */
	private static String[] shenfen =new String[] {"请选择省份"};
	private static String[] city =new String[]{"请选择城市"};
	private static String[] schools =new String[]{"请选择学校"};
	/**
	 * Filled at the same indexes as schools by the city listener; it stays unset until the first
	 * school lookup.
	 */
	private static String[] schoolsid;
	
	/**
	 * Ordered list of MyThread instances. Message 101 removes the finished thread and starts the
	 * new head if it has not started.
	 */
	public static List<MyThread> threadQueue = new ArrayList<MyThread>();
	/**
	 * These ids start as "1" and go back to "1" whenever hinitshenfen or hinitcity reset the
	 * spinners below them.
	 */
	public String shenid="1";
	public String citid="1";
	public String schooid="1";
	public String model;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cid = PushManager.getInstance().getClientid(MainActivity.this);
		progressbar = (LinearLayout) getLayoutInflater().inflate(R.layout.progressbar, null);
		// Window features must be requested before any content view is set, and every path below
		// sets content after this line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		sp = getPreferences(Activity.MODE_PRIVATE);
		String private_tokenUu = sp.getString("private_tokenU", "");
		if(private_tokenUu.length() > 5){
			private_token = private_tokenUu;        //赋给全局ID
			Logic lg = new Logic();
			// A name that comes back as the string "null" means the profile has no name yet, so
			// the user is asked to complete it; any other name goes straight on to ZhuActivity
			// with the token.
			String nameuser = lg.getUserZhuxian(MainActivity.this,private_tokenUu);
			if (nameuser.equals("null")) {
				wanshangUdate();
			} else {
				Intent intent = new Intent();				
				intent.setClass(MainActivity.this, ZhuActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("private_tokenU", private_tokenUu);
				intent.putExtras(bundle);				
				// Finishing here takes this activity off the back stack, so Back from ZhuActivity
				// does not come back to it.
				finish();
				startActivity(intent);
			}
		} else if(private_tokenUu.length() < 5){
			openzhuce();   //去注册
			 model= android.os.Build.MODEL; 
		     // Model names containing M2, M3 or M4 get a dialog that asks the user to turn on push
		     // notifications.
		     if (model.contains("M3") || model.contains("M4") || model.contains("M2")) {
		    	meizutuisong();
		     }
		}		
	}
	
	/**
	 * 登录
	 * */
	public void islending(View v){

		EditText getemail =(EditText) findViewById(R.id.getemail);
		EditText getpassword = (EditText)findViewById(R.id.getpassword);
		String emailnum= getemail.getText().toString();
		String passwordnum =getpassword.getText().toString();
		
		lendingui.lendingui.addView(progressbar);		
		//向服务器发送登录信息 
		Logic lg = new Logic();
		lg.getlending(MainActivity.this, emailnum, passwordnum, lendingui);
		
	}
	/**
	 * 微博登录
	 * */
	public void openWBAuth(String []date,String privateTaken){
		if(lendingui.islendingSucc ){
			Editor edit = sp.edit();
			edit.putString("email", date[0]);
			edit.putString("password", date[1]);
			edit.commit();		
			Intent intent = new Intent();				
			intent.setClass(MainActivity.this, WBAuthActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * 去注册
	 * */
	public void openzhuce(){
		zhuceui = new ZhuceUI(MainActivity.this);     
		EditText zhuceSeleEdit =(EditText) zhuceui.findViewById(R.id.zhuceSele);
		zhuceSeleEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		EditText zhuceSeleEditT = (EditText)zhuceui.findViewById(R.id.zhuceSeleT);
		zhuceSeleEditT.setTransformationMethod(PasswordTransformationMethod.getInstance());
		setContentView(zhuceui);
		
		shebeihao = getSeBeiMa();
		
		
	} 
	/**
	 *注册信息提交
	 * */
	public void iszhuce(View v){
		// Assigns the static lg that message 3 uses later for its name lookup.
		lg = new Logic();
				EditText zhuceNumEdit =(EditText) findViewById(R.id.zhuceNum);
				String zhuceNum = zhuceNumEdit.getText().toString();
				EditText zhuceSeleEdit = (EditText)findViewById(R.id.zhuceSele);
				String zhuceSele = zhuceSeleEdit.getText().toString();
				EditText zhuceSeleTEdit = (EditText)findViewById(R.id.zhuceSeleT);
				String zhuceSeleT = zhuceSeleTEdit.getText().toString();
				EditText yaoqingmaEidt = (EditText)findViewById(R.id.yaoqingma);
				String yaoqingma;
				if(!yaoqingmaEidt.getText().toString().equals("")){
					yaoqingma = yaoqingmaEidt.getText().toString();
				}else{
					yaoqingma = "1";
				}
				
				// Removed again by message 1 on success or message 2 on failure.
				zhuceui.zhuceF.addView(progressbar);
				//向服务器发送注册信息 
				String  []zhucedate={zhuceNum,zhuceSele,zhuceSeleT,yaoqingma,shebeihao};
				
				lg.getzhuce(MainActivity.this, zhuceui, zhucedate);
		
	}

	/**
	 * 去完善信息
	 * */
	public void openXGuserDate(){
		
		myeditE= new MydateEditUI(MainActivity.this);
	    setContentView(myeditE);
	    myeditE.backgeren.setVisibility(View.GONE);
	    
	    //性别仔选择
	    RadioGroup genderGroup=(RadioGroup) findViewById(R.id.genderGroup);
	    final RadioButton femaleButton =(RadioButton) findViewById(R.id.femaleButton);
	    final RadioButton maleButton =(RadioButton)findViewById(R.id.maleButton);
	    genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group,
				int checkedId) {
				if (checkedId == femaleButton.getId()) {
					sexid = 1;
				} else if (checkedId == maleButton.getId()) {
					sexid = 0;
				}
		}
	    });
	    //身份选择
	    RadioGroup  genderGroupRen=(RadioGroup) findViewById(R.id.genderGroupRen);
	    final RadioButton StudentButton =(RadioButton) findViewById(R.id.StudentButton);
	    final RadioButton JobButton =(RadioButton)findViewById(R.id.JobButton);
	    // Student shows both sections; employed hides mydateStu but keeps mydatenoStu visible.
	    genderGroupRen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group,
				int checked) {
				if (checked == StudentButton.getId()) {
					myeditE.mydateStu.setVisibility(View.VISIBLE);
					myeditE.mydatenoStu.setVisibility(View.VISIBLE);
					idcard =1;
				} else  if (checked == JobButton.getId()) {
					myeditE.mydatenoStu.setVisibility(View.VISIBLE);
					myeditE.mydateStu.setVisibility(View.GONE);
					idcard=2;
				}
		}
	    }); 
	    final LinearLayout citySplIN = (LinearLayout)findViewById(R.id.citySplIN);
	    
	    // Must run before the province adapter below is built, because it replaces the static
	    // shenfen array that the adapter wraps.
	    getshenfen(); //获取省份
	    
	    final Logic lg=new Logic();
	    //年级选择
	    myeditE.mydategrade.getSelectedItemPosition();
	    
	    //城市选择
		ArrayAdapter<String> ad4 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, city);
		ad4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		myeditE.mydatecity.setAdapter(ad4);
		myeditE.mydatecity.setPrompt("你所在城市");	
		
		//省份选择
		ArrayAdapter<String> ad3 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, shenfen);
		ad3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		myeditE.mydateshengfen.setAdapter(ad3);
		myeditE.mydateshengfen.setPrompt("你所在省份");	
		//省份选中
		myeditE.mydateshengfen.setOnItemSelectedListener(new OnItemSelectedListener() {
		    // The spinner also fires this for its first layout at position 0. That resets city and
		    // school and leaves the city row visible. Position p above 0 maps to shenfenid[p] and
		    // plist province p-1, so position 2 reads arry.get(1).
		    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {	
		    	shenid = shenfenid[position];
		    	// Clears the old city and school lists before the new province's cities load.
		    	hinitshenfen();
		    	if(position >0){
		    		// getCity returns true only for more than one city. With zero or one city the
		    		// row is hidden and citid stays at the "1" that hinitshenfen set.
		    		boolean i = getCity(position);
		    		if(i){
		    			citySplIN.setVisibility(View.VISIBLE);
		    			ArrayAdapter<String> ad4 = new ArrayAdapter<String>(MainActivity.this,android.R.layout.simple_spinner_item, city);
		 		 		ad4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 		 		myeditE.mydatecity.setAdapter(ad4);
		 		 		myeditE.mydatecity.setPrompt("你所在城市");	 		
		 		 		//城市选中		
		 		 		myeditE.mydatecity.setOnItemSelectedListener(new OnItemSelectedListener() {
				 			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {		
				 				citid =cityid[position];
				 				hinitcity();
								if(position>0){
									// Looks up schools by province id and city id. A null result
									// leaves the school spinner at the prompt that hinitcity just
									// set.
									schoolsHash =lg.getschool(MainActivity.this, shenid, cityid[position]);			 				
									if (schoolsHash == null) {
										return;// 没有取到学校列表
									}
					 				// Ids and names fill at the same index, for example two maps
					 				// give schoolsid {id0, id1} and schools {name0, name1}. No
					 				// prompt entry is added, so the first school starts selected.
					 				String [] schoolsAr = new String[schoolsHash.size()];
					 				schoolsid =schoolsAr;
					 				
					 				String[] schoolsAr2 =new String [schoolsHash.size()];
					 				schools =schoolsAr2;			 							 				
					 				for (int i = 0 ; i < schoolsHash.size() ; i ++) {
					 					HashMap<String, String> hashSchool = schoolsHash.get(i);
					 					schoolsAr[i] = hashSchool.get("id");
					 					schoolsAr2[i] = hashSchool.get("schoolname");
					 				} 
					 			
					 				//学校选择
					 				ArrayAdapter<String> ad2 = new ArrayAdapter<String>(MainActivity.this,android.R.layout.simple_spinner_item, schools);
					 		 		ad2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					 		 		myeditE.mydateSchool.setAdapter(ad2);
					 		 		myeditE.mydateSchool.setPrompt("你的学校");	
					 		 		
								}
		 		 			}
				 			public void onNothingSelected(AdapterView<?> arg0) {
				 			}
				 			});
		 		 		
		    		}else{
		    			citySplIN.setVisibility(View.GONE);
		    		}
		    	} else {
		    		citySplIN.setVisibility(View.VISIBLE);
		    	}
				}
		    public void onNothingSelected(AdapterView<?> arg0) {
		    }
		});
					
		//学校选择
		ArrayAdapter<String> ad2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, schools);
		ad2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		myeditE.mydateSchool.setAdapter(ad2);
		myeditE.mydateSchool.setPrompt("你的学校");					
		//年级选择	
		ArrayAdapter<String> ad1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, gradeStr);
		ad1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		myeditE.mydategrade.setAdapter(ad1);
		myeditE.mydategrade.setPrompt("你的年级");
				
		// Submitting runs XGdatemy through the inner listener class.
		myeditE.XGmydate.setOnClickListener(new myOnClickListener());
		
	}
	
	//重置城市和学校选择
	public void hinitshenfen(){
		city =new String[]{"请选择城市"};
		citid="1";
		ArrayAdapter<String> ad4 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, city);
	 		ad4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 		myeditE.mydatecity.setAdapter(ad4);
	 		myeditE.mydatecity.setPrompt("你所在城市");
	 		schooid="1";
			schools =new String[]{"请选择学校"};
	 		ArrayAdapter<String> ad2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, schools);
	 		ad2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 		myeditE.mydateSchool.setAdapter(ad2);
	 		myeditE.mydateSchool.setPrompt("你的学校");
	 		
	}
	//重置学校选择
	public void hinitcity(){
		schools =new String[]{"请选择学校"};
		schooid="1";
		ArrayAdapter<String> ad2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, schools);
	 		ad2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 		myeditE.mydateSchool.setAdapter(ad2);
	 		myeditE.mydateSchool.setPrompt("你的学校");
	}
	
	@SuppressWarnings("unchecked")
	public void  getshenfen(){
		shenfenid[0]="1";
		SAXParserFactory factorys = SAXParserFactory.newInstance();
		PlistHandler plistHandler = new PlistHandler();
		try {
			SAXParser saxparser = factorys.newSAXParser();
			InputStream in =getAssets().open("city.plist");
			saxparser.parse(in, plistHandler);
			in.close();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
		// The province list is kept in arry so that getCity can read each province's nested "city"
		// list later.
		arry= (ArrayList<Object>) plistHandler.getMapResult().get("province");
 		shenfen=new String[arry.size()+1];
 		shenfen[0]="请选择省份";
 		for (int i = 0 ; i  < arry.size() ; i ++) {
 			HashMap<String, Object> hash1 =(HashMap<String, Object>) arry.get(i);
 			shenfenid[i+1]=hash1.get("id").toString();
 			shenfen[i+1]=hash1.get("text").toString();
 			
 		}
	}
	@SuppressWarnings("unchecked")
	public boolean getCity(int position){
		
 			cityid[0]="sdf";
 			ArrayList<Object>  arryCity =  (ArrayList<Object>) ((HashMap<String, Object>) arry.get(position-1)).get("city");
 			city =new String[arryCity.size()+1];
 			city[0] ="请选择城市";
 			if(arryCity.size()>1){			
	 			for (int i = 0 ; i  < arryCity.size() ; i ++) {
	 				HashMap<String, Object> hashcity =(HashMap<String, Object>) arryCity.get(i);
	 				cityid[i+1]=hashcity.get("id").toString();
	 				city[i+1]=hashcity.get("text").toString();
	 			}
	 			iszhixiaCity = 2;
	 			return true;
 			}
 			iszhixiaCity =1;
 	return false;
	}

	
	
	/**
	 * 完善资料
	 * */
	public void XGdatemy(){
		Logic lg =new Logic();
		String schoolid = "0";
		isTrueEdit panding = new isTrueEdit();	

					
					if(myeditE.mydatename.getText().toString().equals("")){
						Toast.makeText(MainActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
					}else if (!panding.containsChinese(myeditE.mydatename.getText().toString())){
						Toast.makeText(MainActivity.this, "姓名只能填入中文", Toast.LENGTH_SHORT).show();
					} else if(!panding.counts(myeditE.mydatename.getText().toString(),2,6)){
						Toast.makeText(MainActivity.this, "姓名为2-6位", Toast.LENGTH_SHORT).show();
					}else if(myeditE.mydateyear.getText().toString().equals("")){
						Toast.makeText(MainActivity.this, "年龄不能为空", Toast.LENGTH_SHORT).show();
					} else if (!panding.isNumber(myeditE.mydateyear.getText().toString())){
						Toast.makeText(MainActivity.this, "年龄只能填入数字", Toast.LENGTH_SHORT).show();
					}else if(!panding.daxiao(myeditE.mydateyear.getText().toString(),16,50)){
						Toast.makeText(MainActivity.this, "年龄只能为16-50", Toast.LENGTH_SHORT).show();
					}else if(myeditE.mydatephone.getText().toString().equals("")){
						Toast.makeText(MainActivity.this, "电话不能为空", Toast.LENGTH_SHORT).show();
					} else if (!panding.isNumber(myeditE.mydatephone.getText().toString())){
						Toast.makeText(MainActivity.this, "电话只能填入数字", Toast.LENGTH_SHORT).show();
					}else if(!panding.countsdeng(myeditE.mydatephone.getText().toString(),11)){
						Toast.makeText(MainActivity.this, "电话号码必须为11位", Toast.LENGTH_SHORT).show();
					} else if(idcard == 1){  //学生
						int jobid =0;
						if(myeditE.mydateSchool.getSelectedItem().toString().equals("请选择学校")) {
							Toast.makeText(MainActivity.this, "请选择你的学校", Toast.LENGTH_SHORT).show();
						} else if(myeditE.mydategrade.getSelectedItem().toString().equals(gradeStr[0])){
							Toast.makeText(MainActivity.this, "年级不能为空", Toast.LENGTH_SHORT).show();
						}else{
							for(int i = 0 ; i < schools.length;i++){
								if(myeditE.mydateSchool.getSelectedItem().toString()==schools[i]){
									schoolid = schoolsid[i];
								}
							}

							// Removed by message 7 once the profile is saved.
							myeditE.userdateEdit.addView(progressbar);
							lg.XGuserDate(MainActivity.this,myeditE,private_token,sexid,schoolid,jobid,1,shenid,citid,cid);
						}
						
					} else if(idcard == 2){   //职员
						int jobid =1;
						if(myeditE.mydateshengfen.getSelectedItem().toString()=="请选择省份"){
							Toast.makeText(MainActivity.this, "你的省份不能为空", Toast.LENGTH_SHORT).show();
						}else if(iszhixiaCity == 2&&(myeditE.mydatecity.getSelectedItem().toString()=="请选择城市") ){
							Toast.makeText(MainActivity.this, "你的城市不能为空", Toast.LENGTH_SHORT).show();
						}else {
							lg.XGuserDate(MainActivity.this,myeditE,private_token,sexid,schoolid,jobid,1,shenid,citid,cid);
						}
					}
		}
	
/**
 * 获取手机设备号
 */
public String getSeBeiMa(){
	TelephonyManager  tm =(TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	String DEVICE_ID = tm.getDeviceId();
	 if("000000000000000".equals(DEVICE_ID)){
		 String simid = tm.getSimSerialNumber();
		 shebeihao =simid;
		 Log.v("----", "-----"+simid);
	}else {
		 shebeihao =DEVICE_ID;
		 
		}
	Log.v("====text====", "-------"+shebeihao);
	return shebeihao;
}
       
/**
 * Information dialog whose only button closes it.
 */
public void meizutuisong( ){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this); 
		builder.setTitle("提示");  
		builder.setMessage("你的手机如果为魅族手机请打开应用消息推送" );  
		builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int whichButton)  
			{   
			 dialog.dismiss();  
			}  
		});  		
		builder.create().show(); 
	}

	/**
	 * Has only a positive button, which replaces the current screen with the profile form.
	 */
	public void wanshangUdate(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this); 
		builder.setTitle("提示");  
		builder.setMessage("你的个人资料还没有完善");  
		builder.setPositiveButton("立刻完善", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int whichButton)  
			{   
			  openXGuserDate();
			}  
		});  		
		builder.create().show(); 
	}
	
	/**
	 * isExit is 1 during the two-second window after a first Back press. task is kept so that a
	 * pending reset can be cancelled before a new one is scheduled.
	 */
	int isExit = 0; 
	Timer tExit = new Timer();
	TimerTask task = null;

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops a pending reset from running after the activity is destroyed.
		tExit.cancel();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (isExit == 0) {
				isExit = 1;
				Toast.makeText(this, "再按一次后退键退出应用程序", Toast.LENGTH_SHORT).show();

				if(task!=null){
					task.cancel();
				}

				task = new TimerTask() {
					@Override
					public void run() {
						// Runs on the Timer's own thread, not the UI thread.
						isExit = 0;
					}
				};

				tExit.schedule(task, 2000);

			} else if (isExit == 1) {

				finish();
				System.exit(0);
			}

		}

		return false;
	}
	
	
class myOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {	
			XGdatemy();//完善资料提交
		}
	}

/**
 * Gives callers this activity's result handler.
 */
public Handler getIntroHandler() {
	return introHandler;
}
/**
 * Built during activity construction, so the handler is tied to the main thread's looper. Each
 * case reads msg.obj as an Object[] with fixed positions, and the sender must keep that layout.
 */
public Handler introHandler = new Handler() {
	Object [] objArray = null;
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Profile saved: removes the progress view from the profile screen, sets
		// ZhuActivity.fiyibangding to 1, then opens ZhuActivity with the current token.
		case 7:
			Object[] objs7 = (Object[]) msg.obj;
			MainActivity ckui7 = (MainActivity) objs7[0];
			myeditE.userdateEdit.removeView(progressbar);
			ZhuActivity.fiyibangding = 1;
			Intent intent = new Intent();
			intent.setClass(ckui7, ZhuActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("private_tokenU", private_token);
			intent.putExtras(bundle);
			finish();
			startActivity(intent);
			
			
			break;
		// Registration succeeded; msg.obj holds the activity, the ZhuceUI and a UserzhuceModel.
		// The token is saved under the same key that onCreate reads, so later launches skip
		// registration.
		case 1:
			Object[] objs = (Object[]) msg.obj;
			MainActivity ckui = (MainActivity) objs[0];
			ZhuceUI zhuceui = (ZhuceUI) objs[1];
			UserzhuceModel userzcModel = (UserzhuceModel) objs[2];
			
			private_token =userzcModel.getPrivate_token();

			Editor edit = sp.edit();
			edit.putString("private_tokenU", private_token);
			edit.commit();
			zhuceui.zhuceF.removeView(progressbar);
			Toast.makeText(ckui, "注册成功", Toast.LENGTH_SHORT).show();  
			zhuceui.iszhuceSucc = true;
			//跳转到完善个人资料
			openXGuserDate();
				
			break;
		// Registration failed; msg.obj holds the activity, the ZhuceUI and a reason string.
		// Reasons are matched exactly to show a local message, and any other reason is shown as
		// received.
		case 2:
			Object[] objArray2 = (Object[]) msg.obj;
			final MainActivity ckui2 = (MainActivity) objArray2[0];
			ZhuceUI zhuceuiMe = (ZhuceUI) objArray2[1];
			String failureCausezhuce = (String) objArray2[2];	
			zhuceuiMe.zhuceF.removeView(progressbar);
			
			if (failureCausezhuce.toString().equals("已经被使用d")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ckui2);
				builder.setTitle("提示");
				builder.setMessage("你的手机设备号已经被使用");
				// Exit kills the process; the other button builds the login screen.
				builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							android.os.Process.killProcess(android.os.Process.myPid());
							System.exit(0);
						}
				});
				builder.setNegativeButton("马上登陆", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only place where the static lendingui is created, which islending and
						// message 3 then depend on.
						lendingui = new LendingUI(ckui2);
						setContentView(lendingui);
						EditText getpassword = (EditText)lendingui.findViewById(R.id.getpassword);
						getpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
						
					}
				});
				builder.create().show();
				
			} else if (failureCausezhuce.toString().equals("已经被使用m")){
				Toast.makeText(ckui2, "邮箱已经被使用", Toast.LENGTH_SHORT).show();  	
				
			}else if (failureCausezhuce.toString().equals("与确认值不匹配")) {
				Toast.makeText(ckui2, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
			}else if (failureCausezhuce.toString().equals("过短（最短为 6 个字符）")) {
				Toast.makeText(ckui2, "密码最少为6位", Toast.LENGTH_SHORT).show();
				
			}else if (failureCausezhuce.toString().equals("不能为空字符m")) {
				Toast.makeText(ckui2, "邮箱不能为空", Toast.LENGTH_SHORT).show();
				
			}else if (failureCausezhuce.toString().equals("不能为空字符")) {
				Toast.makeText(ckui2, "密码不能为空", Toast.LENGTH_SHORT).show();  	
				
			}else if (failureCausezhuce.toString().equals("是无效的m")) {
				Toast.makeText(ckui2, "邮箱格式不符", Toast.LENGTH_SHORT).show();
				
			}else {
				Toast.makeText(ckui2, failureCausezhuce, Toast.LENGTH_SHORT).show();
			}
			
			break;
		// Login succeeded; msg.obj holds the activity, the token, a String array and the
		// LendingUI. The token is saved and passed on, then the same name check as onCreate
		// decides between the profile prompt and ZhuActivity.
		case 3:
			Object[] objArray3 = (Object[]) msg.obj;
			MainActivity ckui3 = (MainActivity) objArray3[0];
			String PrivateToken3 = (String) objArray3[1];
			String getprivate_token[] = (String[])objArray3[2];
			LendingUI lendingui3 = (LendingUI) objArray3[3];
			
			lendingui3.lendingui.removeView(progressbar);
			Toast.makeText(ckui3, "登录成功", Toast.LENGTH_SHORT).show();
			
			Editor edit3 = sp.edit();
			edit3.putString("private_tokenU", PrivateToken3);
			edit3.commit();
			
			lendingui.private_token = PrivateToken3;
			private_token = PrivateToken3;
			//用于返回跳到我的界面
			String nameuser = lg.getUserZhuxian(ckui3,PrivateToken3);
			if (nameuser.equals("null")) {
				wanshangUdate();
			} else {
				Intent intent0 = new Intent();				
				intent0.setClass(ckui3, ZhuActivity.class);
				Bundle bundle0 = new Bundle();
				bundle0.putString("private_tokenU", PrivateToken3);
				intent0.putExtras(bundle0);				
				finish();
				startActivity(intent0);
			}
				
			break;
		// Login failed; msg.obj holds the activity and the LendingUI, whose progress view is
		// removed.
		case 4:
			Object[] objArray4 = (Object[]) msg.obj;
			MainActivity ckui4 = (MainActivity) objArray4[0];
	
			LendingUI LendingUI4 = (LendingUI) objArray4[1];
			
			LendingUI4.lendingui.removeView(progressbar);
			Toast.makeText(ckui4, "登录失败", Toast.LENGTH_SHORT).show();
			
			break;
		// msg.obj is the finished MyThread. It is removed from the list and interrupted, then the
		// new head is started. The isStarted flag is needed because calling start twice on one
		// Thread throws.
		case 101:
			MyThread thread = (MyThread) msg.obj;
			threadQueue.remove(thread);//删除队列中已经start的线程
			if(thread!=null){
				thread.interrupt();//停止线程
			}
			if(threadQueue.size()>0){
				if(!threadQueue.get(0).isStarted){//判断第一个线程是否未启动
					threadQueue.get(0).isStarted = true;
					threadQueue.get(0).start();
				}
			}
			
			break;

		default:
			break;
		}
	}
};
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.main, menu);
	// Returning true makes the inflated menu show.
	return true;
}

}

/*
 * Gives activities one object through which to start each server or social-platform operation.
 * Every method forwards its arguments to a static method of a helper class, most of them together
 * with the hu field. Only getschool, getishaveTask, getUserZhuxian and getishaveTa return values;
 * the rest return void. For those, any outcome has to come back through the helper, as with the
 * handler messages sent by SetSuggerst, SetSuggerstOne and ShangCPhoto.
 */
package com.example.app.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.MyListView;
import com.example.app.model.UserWXdate;
import com.example.app.model.UserXLdate;
import com.elravo.app.view.LendingUI;
import com.elravo.app.view.MydateEditUI;
import com.elravo.app.view.MyyunjujuUI;
import com.elravo.app.view.ZhuceUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class Logic {

	/**
	 * No code here assigns hu, so it stays null and each helper receives null. Getschool,
	 * IsHavaTask, SetSuggerst, SetSuggerstOne and ShangCPhoto do not read it.
	 */
	private HttpUtil hu;
	public void getzhuce(Activity activity,ZhuceUI zhuceui,String[] zhucedate){
		GetSetzhuce.getSource(zhucedate,activity,zhuceui,hu);
	}
	public void getlending(Activity activity,String emailnum,String password,LendingUI lendingui){
		GetSetlending.getSource(activity,emailnum,password,hu,lendingui);		
	}
	public void getXLdate(Activity activity, UserXLdate userxlDate, String private_tokenU){
		GetXLuserDate.getSource(activity, hu, userxlDate, private_tokenU);
	}
	public void sendXLweobo(Activity activity,String microblogIDS,String access_token){
		SendXKweibo.getSource(activity, hu, microblogIDS, access_token);
	}
	public void careXLWB(Activity activity,String nameWB,String token){
		CareXLWB.getSource(activity, hu, nameWB, token);
	}
	public void getWXuserdate(String appId,String appSecre,String token,SharedPreferences.Editor editor){
		GetWXuserdate.getSource(appId,appSecre,token,editor);
	}
	public void addyunXL(Activity activity,UserXLdate listItem){
		AddyunXL.getSource(activity,hu,listItem);
	}
	public void getWXuserDate(UserWXdate listItem){
		GetWXuserName.getSource(listItem);
	}
	public void addyunWX(UserWXdate listItem){
		AddyunWX.getSource(hu, listItem);
	}
	public void getMyTaskNew(Activity activity,String private_tokenU2,ListView taskItemListNew){
		GetMyTaskNew.getSource(activity,hu,private_tokenU2,taskItemListNew);
	}
	public void getMyTaskExamine(Activity activity,String private_tokenU2,ListView taskItemListNew){
		GetMyTaskExamine.getSource(activity,hu,private_tokenU2,taskItemListNew);
	}
	public void getMyTaskFinash(Activity activity,String private_tokenU2,ListView taskItemListFin){
		GetMyTaskFinash.getSource(activity,hu,private_tokenU2,taskItemListFin);
	}
	public void changeTaskSta(Activity activity,String private_tokenUs,int adsid,int isSH,byte[] result){
		ChangeTaskStatic.getSource(activity,hu,private_tokenUs,adsid,isSH,result);
	}
	public void getTaskHall(Activity activity,MyListView taskItemListNew,String private_tokenU2){
		GetTaskHall.getSource(activity,hu,taskItemListNew,private_tokenU2);
	}
	public void getUserDate(Activity activity,MyyunjujuUI myyunjujuui,String private_tokenU,int diyi){
		GetUserLendDate.getSource(activity, hu, myyunjujuui, private_tokenU, diyi);
	}
	public void XGuserDate(Activity activity,MydateEditUI mydateE,String private_tokenU,int sexid,String schoolid,int jobid,int MZ,String shenid,String citid,String cid){
		XGuserDatePost.getSource(activity, hu, mydateE, private_tokenU, sexid, schoolid, jobid, MZ,shenid,citid,cid);
	}
	public void XGuserdatemain(Activity activity,String private_tokenU,String name,String age,String phoneNum){
		XGuserdate.getSource(activity,private_tokenU,hu,name,age,phoneNum);
	}
	public void changeTaskStaHxl(Activity activity,String private_tokenU,int userid,int xlid,int taskid,int bint,int result,String link,String taxtZP,int status,String weiboId){
		ChangeTaskStaticXL.getSource(activity,private_tokenU,hu,userid,xlid,taskid,bint,result,link,taxtZP,status,weiboId);
	}
	public void changeTaskStaHwx(Activity activity,String private_tokenU,int adsid,int isSH,byte[] result){
		ChnageTaskStaticWX.getSource(activity,private_tokenU,hu,adsid,isSH,result);
	}
	public void gettixiang(Activity activity,String private_tokenU,String tixiangshu){
		GetMoney.getSource(activity,hu,private_tokenU,tixiangshu);
	}
	/**
	 * Blocks on the network and returns the school rows with a leading placeholder row of id "0",
	 * or null when the request or the parsing fails.
	 */
	public ArrayList<HashMap<String, String>>  getschool(Activity activity,String shenid,String cityid){
		return Getschool.getSource(activity,hu,shenid,cityid);
	}
	public void setBDzfb(Activity activity,String zfbName,String zfbHao,String private_tokenU){
			XGuserDatePost.bangding(activity,hu,zfbName,zfbHao,private_tokenU);
	}
	/**
	 * Runs the upload on a MyThread, and activit must be a WXdoTaskActivity. Its handler receives
	 * message 3 for a "201" answer and message 4 otherwise, and dlg is dismissed before either
	 * message is sent.
	 */
	public void shangchuangPhoto(Activity activit,String private_tokenU,Map<String,String> mapparams,String path,AlertDialog dlg){
		ShangCPhoto.getSource(activit,hu,private_tokenU,mapparams,path,dlg);
	}
	/**
	 * Returns a value from 0 to 3 straight from IsHavaTask. 0 means no usable answer, 1 that
	 * status is false, 2 that status is true but the flag for wbwxb (1 or 2) is false, and 3 that
	 * both are true.
	 */
	public int getishaveTask(int id,int wbwxb){
		return IsHavaTask.getSource(hu,id,wbwxb);
	}
	public void shensu(Activity activity,String private_tokenU,int taskidsu,String suscmt){
		ShengSudo.getSource(activity,hu,private_tokenU,taskidsu,suscmt);
	}
	public String getUserZhuxian(Activity activit,String private_tokenU){
		return GetUserLendzhuxian.getSource(activit, hu, private_tokenU);
		
	}
	public String getishaveTa(int id,int wbwxb){
		return null;
	}
	public void delenetwb(String access_token,String midweibo){
		delenetWB.getSource(access_token,midweibo);
	}
	/**
	 * Posts the suggestion from a MyThread, and activity must be a ZhuActivity. Its handler gets
	 * message 16 with the new topic id, or message 17 when the status is not 201, the request
	 * fails with an IOException, or the id cannot be parsed.
	 */
	public void setsuggerst(Activity activity,String private_tokenU,String usersuggest,LinearLayout listSuggest,String modelName, EditText suggestText){
		SetSuggerst.getSouce(activity,hu,private_tokenU,usersuggest,listSuggest,modelName,suggestText);
	}
	public void getSuggest(Activity activity,String private_tokenU,LinearLayout listSuggest,ListView suggestList){
		GetSuggerst.getSouce(activity,hu,private_tokenU,listSuggest,suggestList);
	}
	/**
	 * Posts a comment on topic suggestId. A 201 sends message 19 to the ZhuActivity handler; any
	 * other outcome sends nothing.
	 */
	public void setsuggerstOne(Activity activity,String private_tokenU,String usersuggest,LinearLayout listSuggest,int suggestId,EditText suggestText){
		SetSuggerstOne.getSouce(activity,hu,private_tokenU,usersuggest,listSuggest,suggestId,suggestText);
	}
	public void getSuggestOne(Activity activity,String private_tokenU,int suggestId,LinearLayout listSuggest){
		GetSuggestOne.getSource(activity, hu, private_tokenU, suggestId, listSuggest);
	}
}

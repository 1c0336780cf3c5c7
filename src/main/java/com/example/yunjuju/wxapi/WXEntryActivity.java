/*
 * Receives WeChat SDK results. onCreate registers the app and passes the launching intent to
 * handleIntent, which calls back onResp. onResp reads static flags set in ZhuActivity and
 * WXdoTaskActivity to tell a login, bind, task share or app share apart. It then updates those
 * flags and the shared views, shows a toast and finishes. Because these flags are static and
 * shared, they must be set before WeChat is opened; sishare is set back to 0 on cancel, deny or
 * error.
 */
package com.example.yunjuju.wxapi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.app.logic.Logic;
import com.example.yunjuju.R;
import com.example.yunjuju.ZhuActivity;
import com.sina.weibo.sdk.WXdoTaskActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	private IWXAPI api;
	public static SharedPreferences mySharedPreferences;  
	public static int ischongban=0;  //是否重绑
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		// handleIntent dispatches to onReq or onResp on this object; without it, onResp never
		// runs.
		api.handleIntent(getIntent(), this);

	}

	@Override
	public void onReq(BaseReq arg0) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Holds a string resource id for the toast, or 0 for none. Later checks in ERR_OK overwrite
		// earlier ones, so a share result replaces a bind message.
		int result = 0;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// type 1: auth (login) response
			if (resp.getType() == 1) {
				// An editor for the private "test" preferences is handed to Logic.getWXuserdate
				// together with the auth token from the response.
				mySharedPreferences =getSharedPreferences("test",Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				SendAuth.Resp subOpenId = (SendAuth.Resp)resp;
				 Logic lg=new Logic();
				 lg.getWXuserdate("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", subOpenId.token, editor);
			}
			// ischongban 1 updates the isWXbangding label inside ZhuActivity.Myyunjujuui and hides
			// yicibangdingWX when fiyibangding is 1; 2 only picks the errcode_chongbang message.
			// Those static views must already exist, or this throws NullPointerException.
			if(ischongban==1){
				result = R.string.errcode_bangding;
				((TextView) ZhuActivity.Myyunjujuui.findViewById(R.id.isWXbangding)).setText("已绑定");
				if(ZhuActivity.fiyibangding==1){
					ZhuActivity.yicibangdingWX.setVisibility(View.GONE);
				}
				
			}else if(ischongban==2){
				result = R.string.errcode_chongbang;
			}
			// A task share (sishare 1) reports status 8 for ZhuActivity.id through
			// changeTaskStaHwx; a cancelled one reports 0.
			if(WXdoTaskActivity.sishare==1){
				   result = R.string.share_success;
				   Logic lg=new Logic();
				   lg.changeTaskStaHwx(WXEntryActivity.this, ZhuActivity.private_tokenU,ZhuActivity.id,8,null);
			}
			if(ZhuActivity.fenapp==1){
				   result = R.string.share_success;
				   ZhuActivity.fenapp=1;
			}
			ZhuActivity.isShareWX=1;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			// sishare passes through 2 during the cancel report and ends at 0, so a later response
			// is not counted as a share.
			if(WXdoTaskActivity.sishare==1){
				WXdoTaskActivity.sishare=2;
				   Logic lg=new Logic();
				   lg.changeTaskStaHwx(WXEntryActivity.this, ZhuActivity.private_tokenU,ZhuActivity.id,0,null);
				 WXdoTaskActivity.sishare=0;
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			WXdoTaskActivity.sishare=0;
			break;
		default:
			result = R.string.errcode_unknown;
			WXdoTaskActivity.sishare=0;
			break;
		}
		// Every response with a message, unknown codes included, shows a toast; then this activity
		// closes.
		if (result != 0) {
			Toast.makeText(WXEntryActivity.this, result, Toast.LENGTH_LONG).show();
		}
		finish();
	}
	public Handler getIntroHandler() {
		return introHandler;
	}

	/**
	 * Message 1 carries an Object[] whose element 1 is an Integer task id; it goes to
	 * WXdoTaskActivity.idtask and makes shareSCphotoid visible. Other what values are ignored.
	 */
	public Handler introHandler = new Handler() {

		Object[] objArray = null;
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 1:
					WXdoTaskActivity.idtask=(Integer)((Object[]) msg.obj)[1];
					WXdoTaskActivity.shareSCphotoid.setVisibility(View.VISIBLE);
					break;
				default:break;
			}
		}
	};
}

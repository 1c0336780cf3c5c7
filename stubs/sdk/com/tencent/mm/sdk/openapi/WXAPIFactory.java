/*
 * Stand-in for the WeChat SDK's factory. The API it makes hands each request to the WeChat app
 * (package com.tencent.mm) as an intent, and turns the intent that WeChat answers with (extras
 * type, errCode, token) into the response that the app's handler receives.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registered = appId;

			public boolean registerApp(String id) {
				registered = id;
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("type")) {
					return false;
				}
				BaseResp resp;
				if (intent.getIntExtra("type", 0) == 1) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.token = intent.getStringExtra("token");
					resp = auth;
				} else {
					resp = new SendMessageToWX.Resp();
				}
				resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_OK);
				handler.onResp(resp);
				return true;
			}

			public boolean sendReq(BaseReq req) {
				Bundle extras = new Bundle();
				req.toBundle(extras);
				extras.putString("appId", registered);
				Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mm").putExtras(extras);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}
		};
	}
}

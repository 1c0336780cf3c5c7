/* Stand-in for the WeChat SDK's response base: WeChat's answer as the app reads it. */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
	public static class ErrCode {
		public static final int ERR_OK = 0;
		public static final int ERR_USER_CANCEL = -2;
		public static final int ERR_AUTH_DENIED = -4;
	}

	public int errCode;

	public abstract int getType();
}

/* Stand-in for the WeChat SDK's sign-in request and answer (type 1). */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class SendAuth {
	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public int getType() {
			return 1;
		}

		@Override
		void toBundle(Bundle b) {
			super.toBundle(b);
			b.putString("scope", scope);
			b.putString("state", state);
		}
	}

	public static class Resp extends BaseResp {
		public String token;

		@Override
		public int getType() {
			return 1;
		}
	}
}

/* Stand-in for the WeChat SDK's share request and answer (type 2). */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;
		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return 2;
		}

		@Override
		void toBundle(Bundle b) {
			super.toBundle(b);
			b.putInt("scene", scene);
			b.putString("title", message.title);
			b.putString("description", message.description);
			b.putString("webpageUrl", message.mediaObject.webpageUrl);
		}
	}

	public static class Resp extends BaseResp {
		@Override
		public int getType() {
			return 2;
		}
	}
}

/* Stand-in for the WeChat SDK's logger: it hands on to Android's log. */
package com.tencent.mm.sdk.platformtools;

public class Log {
	public static void v(String tag, String msg) {
		android.util.Log.v(tag, msg);
	}
}

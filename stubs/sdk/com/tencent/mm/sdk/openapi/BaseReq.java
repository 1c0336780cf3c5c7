/* Stand-in for the WeChat SDK's request base: what a request hands to WeChat. */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();

	/** Writes the request into the extras that the stand-in sends to the WeChat app. */
	void toBundle(Bundle b) {
		b.putInt("type", getType());
		b.putString("transaction", transaction);
	}
}

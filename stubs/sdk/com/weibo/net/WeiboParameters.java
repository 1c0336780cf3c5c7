/* Stand-in for the old Weibo API client's parameters: ordered key/value pairs. */
package com.weibo.net;

import java.util.ArrayList;
import java.util.List;

public class WeiboParameters {
	final List<String[]> pairs = new ArrayList<String[]>();

	public void add(String key, String value) {
		pairs.add(new String[] { key, value });
	}
}

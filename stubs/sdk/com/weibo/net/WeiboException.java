/* Stand-in for the old Weibo API client's checked exception: an error answer or a failed call. */
package com.weibo.net;

public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}

/* Stand-in for the old Weibo API client's checked exception: an error answer or a failed call. */
package com.weibo.net;

public class WeiboException extends Exception {
	private final int statusCode;

	public WeiboException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}

/*
 * A bean for Weibo-side data about a user: id, access token, screen name, follower count and the
 * app's own token.
 */
package com.example.app.model;

public class UserXLdate {
	private String userID;
	private String access_token;
	private String screen_name;
	/**
	 * A primitive, so it reads 0 until it is set.
	 */
	private int followers_count;
	/** The blogger's token: set as setPrivate_token, read as getPrivate_tokenU. */
	private String private_tokenU;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public int getFollowers_count() {
		return followers_count;
	}

	public void setFollowers_count(int followers_count) {
		this.followers_count = followers_count;
	}

	public String getPrivate_tokenU() {
		return private_tokenU;
	}

	public void setPrivate_token(String private_tokenU) {
		this.private_tokenU = private_tokenU;
	}
}

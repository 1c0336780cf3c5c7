/*
 * A bean for WeChat sign-in data: openid, access_token, nickname and the app's private_token, with
 * no checks on any value.
 */
package com.example.app.model;

public class UserWXdate {
	private String openid;
	private String access_token;
	private String nickname;
	private String private_token;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPrivate_token() {
		return private_token;
	}

	public void setPrivate_token(String private_token) {
		this.private_token = private_token;
	}
}

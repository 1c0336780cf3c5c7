/*
 * Holds the id and private_token from registration; only the token has a getter, so the id can be
 * set but not read back here.
 */
package com.example.app.model;

public class UserzhuceModel {
	private int userID;
	private String private_token;

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getPrivate_token() {
		return private_token;
	}

	public void setPrivate_token(String private_token) {
		this.private_token = private_token;
	}
}

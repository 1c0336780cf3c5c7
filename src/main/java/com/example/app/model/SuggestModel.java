/*
 * Holds one feedback topic or comment: id, body and a bianzi flag. ZhuActivity draws a comment
 * with a nonzero bianzi in the suggesttotip layout and a zero one in the user layout.
 */
package com.example.app.model;

public class SuggestModel {
	private int id;
	private String body;
	private int bianzi;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public int getBianzi() {
		return bianzi;
	}

	public void setBianzi(int bianzi) {
		this.bianzi = bianzi;
	}
}

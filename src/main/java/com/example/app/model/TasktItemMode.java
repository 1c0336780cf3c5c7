/*
 * A bean for one task as the task lists show it. ZhuActivity reads types to pick the icon and the
 * task screen, status to pick the status text, and link and screemName when it opens a task.
 */
package com.example.app.model;

public class TasktItemMode {
	private int id;
	private String sti_type;
	/**
	 * 1 repost, 2 repost with comment, 3 Weibo follow, 4 WeChat share, 5 WeChat follow. Values up
	 * to 3 get the Weibo icon, and 4 and above the WeChat icon.
	 */
	private int types;
	private String introduction;
	/**
	 * Replaces screemName when an under-review WeChat task is reopened for upload.
	 */
	private String careName;
	private String title;
	private String thumb_url;
	/**
	 * Kept as text and shown as-is in the price column.
	 */
	private String buy_price;
	private String counts;
	private String headline;
	/**
	 * For types 1 and 2, its last "/" segment is used as the post id; for type 3, it is passed to
	 * Caregetid.
	 */
	private String link;
	private String description;
	private String screemName;
	/**
	 * 8, 3 and 4 have their own labels in ZhuActivity; any other value shows as under review.
	 */
	private int status;
	private String txt;
	/**
	 * Copied into ZhuActivity.denied_for when the task is opened.
	 */
	private String denied_for;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSti_type(String sti_type) {
		this.sti_type = sti_type;
	}

	public int getTypes() {
		return types;
	}

	public void setTypes(int types) {
		this.types = types;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getCareName() {
		return careName;
	}

	public void setCareName(String careName) {
		this.careName = careName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}

	public String getBuy_price() {
		return buy_price;
	}

	public void setBuy_price(String buy_price) {
		this.buy_price = buy_price;
	}

	public String getCounts() {
		return counts;
	}

	public void setCounts(String counts) {
		this.counts = counts;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getScreemName() {
		return screemName;
	}

	public void setScreemName(String screemName) {
		this.screemName = screemName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getDenied_for() {
		return denied_for;
	}

	public void setDenied_for(String denied_for) {
		this.denied_for = denied_for;
	}
}

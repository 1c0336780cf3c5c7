/*
 * A bean for the signed-in user as shown on the "me" tab, held in ZhuActivity.listItem after
 * showUser. Binding states are derived from it: Weibo and WeChat count as bound when their openid
 * is non-null.
 */
package com.example.app.model;

public class UserLendingModel {
	private int id;
	/**
	 * Text, shown directly in the balance field.
	 */
	private String balance;
	private String alipay_name;
	/**
	 * Counts as bound only when it is non-null, not "" and not the text "null".
	 */
	private String alipay_account;
	private String name;
	/**
	 * Shown in the email field of the profile editor.
	 */
	private String emile;
	private String invate;
	/**
	 * 0 shows as a student, with the school fields visible; any other value shows as employed.
	 */
	private int job;
	/**
	 * 1 shows as female; any other value shows as male.
	 */
	private int sex;
	/**
	 * Shown through String.valueOf, so 0 appears as "0".
	 */
	private int age;
	/**
	 * Sent back unchanged unless edited in the profile screen.
	 */
	private String mobile_phone;
	private String province;
	private String city;
	private String school_id;
	/**
	 * Shown through String.valueOf on the "me" tab.
	 */
	private int orders;
	private String total;
	private String grade;
	private int xlid;
	private String xlopenid;
	/**
	 * ZhuActivity.openTask passes this token for the Weibo lookups of task types 1 to 3.
	 */
	private String xlaccess_token;
	private int wxid;
	/**
	 * Non-null marks WeChat as bound on the "me" tab.
	 */
	private String wxopenid;
	private String wxaccess_token;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getAlipay_name() {
		return alipay_name;
	}

	public void setAlipay_name(String alipay_name) {
		this.alipay_name = alipay_name;
	}

	public String getAlipay_account() {
		return alipay_account;
	}

	public void setAlipay_account(String alipay_account) {
		this.alipay_account = alipay_account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmile() {
		return emile;
	}

	public void setEmile(String emile) {
		this.emile = emile;
	}

	public String getInvate() {
		return invate;
	}

	public void setInvate(String invate) {
		this.invate = invate;
	}

	public int getJob() {
		return job;
	}

	public void setJob(int job) {
		this.job = job;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getSchool_id() {
		return school_id;
	}

	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}

	public int getOrders() {
		return orders;
	}

	public void setOrders(int orders) {
		this.orders = orders;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public int getXlid() {
		return xlid;
	}

	public void setXlid(int xlid) {
		this.xlid = xlid;
	}

	public String getXlopenid() {
		return xlopenid;
	}

	public void setXlopenid(String xlopenid) {
		this.xlopenid = xlopenid;
	}

	public String getXlaccess_token() {
		return xlaccess_token;
	}

	public void setXlaccess_token(String xlaccess_token) {
		this.xlaccess_token = xlaccess_token;
	}

	public int getWxid() {
		return wxid;
	}

	public void setWxid(int wxid) {
		this.wxid = wxid;
	}

	public String getWxopenid() {
		return wxopenid;
	}

	public void setWxopenid(String wxopenid) {
		this.wxopenid = wxopenid;
	}

	public void setWxaccess_token(String wxaccess_token) {
		this.wxaccess_token = wxaccess_token;
	}
}

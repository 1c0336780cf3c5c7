package com.example.app.logic.tool;

/**
 * The servers the app talks to. Each base is read from a system property and defaults to the
 * public host: the app server, the Weibo API (ending in /2/) and the WeChat API.
 */
public class HttpUtil {
	public static final String SERVER = System.getProperty("yunjuju.server", "https://www.taskhub.example/");
	public static final String WEIBO_API = System.getProperty("yunjuju.weibo.api", "https://api.weibo.com/2/");
	public static final String WEIXIN_API = System.getProperty("yunjuju.weixin.api", "https://api.weixin.qq.com/");
}

/*
 * Opens ZhuActivity.link in a WebView with JavaScript enabled, keeps clicked links inside that
 * view, and hides the progress bar once loading reaches 100. The setup is posted to the UI thread
 * from a queued MyThread.
 */
package com.example.app.logic.tool;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.example.yunjuju.MyThread;
import com.example.yunjuju.ZhuActivity;

public class WebViewtool {

	//一个打开webView的工具，
	public void webViewt(final Activity activity,final WebView WebViewZF, final ProgressBar wbviewProgree) {
		final Myutil myutil = new Myutil();
		MyThread openWebView = new MyThread() {
			@Override
			public void run() {
				// WebView只能在界面线程中调用
				activity.runOnUiThread(new Runnable() {
					public void run() {
				WebViewZF.getSettings().setJavaScriptEnabled(true);
				WebViewZF.loadUrl(ZhuActivity.link);// 在这个连接打开网页
				WebViewZF.setWebViewClient(new HelloWebViewClient());// 执行在webView中打开连接点
				WebViewZF.setWebChromeClient(new WebChromeClient() {
					@Override
					public void onProgressChanged(WebView view, int newProgress) {
						if (newProgress == 100) {
							wbviewProgree.setVisibility(View.GONE);

						}
					}
				});
					}
				});
				// The queue slot is freed as soon as the setup is posted, before that setup runs
				// on the UI thread or the page loads.
				myutil.SendCloseMsg(this, activity);
			}
		};
		myutil.SendStartMsg(openWebView, activity);
	}

	public class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);// 在这个连接打开新连接
			return true;
		}
	}

}

/*
 * Runs one Weibo repost or repost-with-comment task. onCreate picks a layout from the intent's
 * status. The button's click handler then checks the task, posts through repost, turns the reply
 * into a post link with json, and reports the outcome through Logic. Task data, the hall list and
 * adapter, the tokens and a single progress bar all live in static fields of ZhuActivity, so that
 * activity must fill them before this page opens. The shared progress bar sits in this page's
 * frame while a request is in flight and is taken out on the failure paths or in introHandler.
 */
package com.sina.weibo.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.app.logic.GetXLweiboid;
import com.example.app.logic.Logic;
import com.example.app.logic.tool.WebViewtool;
import com.example.yunjuju.R;
import com.example.yunjuju.ZhuActivity;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class RepostWeiboActivity extends Activity {
	String str;
	/**
	 * Frame of the comment layout; only bound when status is not 1, so it stays null on the repost
	 * page.
	 */
	private FrameLayout taskZPFra;
	Button but;
	EditText edit;
	Weibo weibo = Weibo.getInstance();
	/**
	 * Task kind from the intent: 1 shows the repost layout and any other value the comment layout.
	 * The click handler rewrites a comment task to 2 or 3, and repost and the catch blocks read
	 * whatever value is current.
	 */
	private int status;
	private String weiboId;
	/**
	 * Raw reply from the last repost call, stored on the instance and also returned to the caller.
	 */
	private String rlt;
	/**
	 * Frame of the repost layout; only bound when status is 1, so it stays null on the comment
	 * page.
	 */
	private FrameLayout taskzhaungfaFra;
	/**
	 * Comment input; only bound on the comment layout, so it is null when status is 1.
	 */
	private EditText XLtaskPing;
	private String private_tokenU;//用户令牌id
	/**
	 * Expects msg.obj to be an Object[] whose index 1 holds the task status. It handles what 1
	 * (status changed) and what 3 (change failed), and it closes the page in every handled case.
	 */
	public Handler introHandler = new Handler() {
		Object[] objArray = null;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 修改状态成功
				objArray = (Object[]) msg.obj;
				int status=(Integer) objArray[1];
				if (status==1) {
					// On success the finished task is removed from the hall list at the position
					// ZhuActivity recorded, and the adapter is refreshed before the page closes.
					ZhuActivity.arrayList.remove(ZhuActivity.listposition);
					ZhuActivity.listAdapterHall.notifyDataSetChanged();
					taskzhaungfaFra.removeView(ZhuActivity.progressbar);
					Toast.makeText(RepostWeiboActivity.this, "转发成功", Toast.LENGTH_LONG).show();
					RepostWeiboActivity.this.finish();
				}else if (status==3) {
					taskZPFra.removeView(ZhuActivity.progressbar);
					ZhuActivity.arrayList.remove(ZhuActivity.listposition);
					ZhuActivity.listAdapterHall.notifyDataSetChanged();
					Toast.makeText(RepostWeiboActivity.this, "转评成功", Toast.LENGTH_SHORT).show();
					RepostWeiboActivity.this.finish();
				}
				
				break;
			case 3:// 修改状态失败
				// On failure the hall list entry is left in place; only the progress bar is
				// removed and the page closes.
				objArray = (Object[]) msg.obj;
				int status3=(Integer) objArray[1];
				if (status3==1) {
					taskzhaungfaFra.removeView(ZhuActivity.progressbar);
					Toast.makeText(RepostWeiboActivity.this, "转发失败", Toast.LENGTH_LONG).show();
					RepostWeiboActivity.this.finish();
				}else if (status3==3) {
					taskZPFra.removeView(ZhuActivity.progressbar);
					Toast.makeText(RepostWeiboActivity.this, "转评失败", Toast.LENGTH_SHORT).show();
					RepostWeiboActivity.this.finish();
				}
			
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent=getIntent();
		// Defaults to 0 when the extra is missing, which takes the comment layout below.
		status=intent.getIntExtra("status", 0);
		weiboId=intent.getStringExtra("weiboId");
		// Copied once at creation; later changes to the static token are not seen by this page.
		private_tokenU=ZhuActivity.private_tokenU;
		Log.v("----mid----", "-----" + status);
		if(status==1){// 转发
			setContentView(R.layout.doxl_zfatask);
			taskzhaungfaFra=(FrameLayout) findViewById(R.id.taskzhaungfaFra);
			TextView priceTaskzf=(TextView) findViewById(R.id.priceTaskzf);//转发价格
			priceTaskzf.setText(ZhuActivity.price);
			TextView conutszf=(TextView) findViewById(R.id.conutszf);//已售数量
			conutszf.setText(ZhuActivity.counts);
			ProgressBar wbZFProgree = (ProgressBar) findViewById(R.id.wbZFProgree);//进度条
			WebView WebViewZF=(WebView) findViewById(R.id.WebViewZF);//转发微博中间的webView
			WebViewtool webtool = new WebViewtool();
			webtool.webViewt(RepostWeiboActivity.this,WebViewZF,wbZFProgree);
			but=(Button) findViewById(R.id.xlzhuanfa);
		}else{//转评
			setContentView(R.layout.doxl_zpingtask);
			taskZPFra=(FrameLayout) findViewById(R.id.taskZPFra);
			TextView xlzpCounts=(TextView) findViewById(R.id.conutszf);//已售数量
			xlzpCounts.setText(ZhuActivity.counts);
			TextView xlzpprice = (TextView) findViewById(R.id.xlzpprice);//转评价格
			xlzpprice.setText(ZhuActivity.price);
			XLtaskPing = (EditText) findViewById(R.id.XLtaskPing);
			ProgressBar wbZPProgree = (ProgressBar) findViewById(R.id.wbZPProgree);//进度条

			WebView WebViewZP=(WebView) findViewById(R.id.WebViewZP);
			WebViewtool webtool = new WebViewtool();
			webtool.webViewt(RepostWeiboActivity.this,WebViewZP,wbZPProgree);
			but=(Button) findViewById(R.id.myTaskZhuanP);
		}
		but.setOnClickListener(new View.OnClickListener() {
			String ru;

			public void onClick(View v) {// 转发
				// The progress bar is shared, so if it is already attached to this page's frame,
				// an earlier request has not come back yet and the click is ignored.
				if (ZhuActivity.progressbar.getParent() == (status == 1 ? taskzhaungfaFra : taskZPFra)) {
					return;// 上一次转发还没有返回
				}
				try {
					// Status 2 or 3 is a comment task, checked on every click: a text of 6 or
					// more characters makes it 3, a shorter one 2.
					if (status==2||status==3) {//判断用户是否长度够
						if(XLtaskPing.getText().toString().length()<6){
							Toast.makeText(RepostWeiboActivity.this, "评论内容长度不得少于6", Toast.LENGTH_SHORT).show();
							status=2;
						}else{
							status=3;
						}
					}
					// Status 2 (comment too short) stops here, and so does any value other than 1
					// or 3. For example, a page opened with status 0 skips both checks and the
					// click does nothing.
					if (status==3||status==1) {
						Logic lg1 = new Logic();
						// The returned code picks the case: 1 means the task is already used up,
						// so it leaves the hall list. 2 means the user has reached today's repost
						// limit and the page stays open. Any other value goes on to the repost.
						int ishava=lg1.getishaveTask(ZhuActivity.id, 1);
						if (ishava==1) {
							Toast.makeText(RepostWeiboActivity.this, "该任务已经被做完", Toast.LENGTH_LONG).show();
							//移除list
							ZhuActivity.arrayList.remove(ZhuActivity.listposition);
							ZhuActivity.listAdapterHall.notifyDataSetChanged();
							RepostWeiboActivity.this.finish();
						}else if (ishava==2) {
							Toast.makeText(RepostWeiboActivity.this, "你已经做完了今天的微博转发任务", Toast.LENGTH_LONG).show();
						}else{
							
							// A View can have only one parent, and addView throws if it already
							// has one, so the shared progress bar is detached from wherever it was
							// shown first.
							if (ZhuActivity.progressbar.getParent() != null) {
								((ViewGroup) ZhuActivity.progressbar.getParent()).removeView(ZhuActivity.progressbar);
							}
							if (status == 1) {// 转发
								taskzhaungfaFra.addView(ZhuActivity.progressbar);
								
							}else{
								taskZPFra.addView(ZhuActivity.progressbar);
							}
							// repost and the id lookup inside json both run synchronously inside
							// onClick, so the screen waits until both return.
							ru = repost(ZhuActivity.listItem.getXlaccess_token(), weiboId);// 走接口
							String link;
							// The link is weibo.com/, then the user's openid, a slash, the
							// converted post id and a trailing slash.
							link = json(ru);//mid转成weiboId
							if (ru != null) {// 到微博转发后h换状态
								// changeBZ 1 reports the task with flag 2 and the new link; the
								// repost sends "zhuanfa" as its text and the comment sends the
								// typed comment.
								if(ZhuActivity.changeBZ==1){//新浪
									Logic lg =new Logic();
									if (status == 1) {// 转发
										lg.changeTaskStaHxl(RepostWeiboActivity.this,
												private_tokenU,
												ZhuActivity.listItem.getId(),
												ZhuActivity.listItem.getXlid(),
												ZhuActivity.id,
												2, 1,
												link,"zhuanfa",status,weiboId);
										// Only the repost branch shows a toast here; the comment
										// branch shows none at this point.
										Toast.makeText(RepostWeiboActivity.this,
												"转发成功", Toast.LENGTH_SHORT).show();
									}else if (status==3) {
										lg.changeTaskStaHxl(RepostWeiboActivity.this,
												ZhuActivity.private_tokenU,
												ZhuActivity.listItem.getId(),
												ZhuActivity.listItem.getXlid(),
												ZhuActivity.id,
												2, 1,
												link,XLtaskPing.getText().toString(),status,weiboId);
									}
								}else if (ZhuActivity.changeBZ==2) {//主要是关注与转发
									// changeBZ 2 reports only the state 2 for the task id, with no
									// link.
									if (status == 1) {// 转发
										Logic lg2 = new Logic();
										Log.v("---------", "private_tokenU  "+private_tokenU);
										lg2.changeTaskSta(RepostWeiboActivity.this, private_tokenU, ZhuActivity.id, 2, null);// 将状态标为2
									}else if (status == 2) {
										Logic lg6 = new Logic();
										lg6.changeTaskSta(RepostWeiboActivity.this, private_tokenU, ZhuActivity.id, 2, null);
										ZhuActivity.arrayList.remove(ZhuActivity.listposition);
										ZhuActivity.listAdapterHall.notifyDataSetChanged();
										Toast.makeText(RepostWeiboActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
										RepostWeiboActivity.this.finish();
									}
								}
							}
							
						}
					}
				} catch (MalformedURLException e) {
					// Each failure path does the same steps: it reports the task with 0 in place
					// of 2 and a fixed link, detaches the progress bar from the frame that matches
					// status, and shows a toast. The page stays open, so the user can click again.
					e.printStackTrace();
					Logic lg1 = new Logic();
					lg1.changeTaskStaHxl(RepostWeiboActivity.this,
							private_tokenU,
							ZhuActivity.listItem.getId(),
							ZhuActivity.listItem.getXlid(),
							ZhuActivity.id,0,1,"http//:www.example-app.example","zhuanfa",status,weiboId);
					if (status==1) {
						taskzhaungfaFra.removeView(ZhuActivity.progressbar);
					}else{
						taskZPFra.removeView(ZhuActivity.progressbar);
					}
					Toast.makeText(RepostWeiboActivity.this, "转发失败",
							Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					e.printStackTrace();
					Logic lg1 = new Logic();
					lg1.changeTaskStaHxl(RepostWeiboActivity.this,
							private_tokenU,
							ZhuActivity.listItem.getId(),
							ZhuActivity.listItem.getXlid(),
							ZhuActivity.id,0,1,"http//:www.example-app.example","zhuanfa",status,weiboId);
					if (status == 1) {
						taskzhaungfaFra.removeView(ZhuActivity.progressbar);
					}else{
						taskZPFra.removeView(ZhuActivity.progressbar);
					}
					Toast.makeText(RepostWeiboActivity.this, "转发失败",Toast.LENGTH_SHORT).show();
				} catch (WeiboException e) {
					// A Weibo API error is treated as expired authorization, and the toast asks
					// the user to rebind the account in the personal center.
					e.printStackTrace();
					Logic lg1 = new Logic();
					lg1.changeTaskStaHxl(RepostWeiboActivity.this,
							private_tokenU,
							ZhuActivity.listItem.getId(),
							ZhuActivity.listItem.getXlid(),
							ZhuActivity.id,0,1,"http//:www.example-app.example","zhuanfa",status,weiboId);
					if (status == 1) {
						taskzhaungfaFra.removeView(ZhuActivity.progressbar);
					}else{
						taskZPFra.removeView(ZhuActivity.progressbar);
					}
					Toast.makeText(RepostWeiboActivity.this, "你的微博授权已过期，请在个人中心重新绑定",Toast.LENGTH_SHORT).show();
				}  catch (JSONException e) {
					// Raised by json when the reply is not JSON or has no "mid" field.
					e.printStackTrace();
					Logic lg1 = new Logic();
					lg1.changeTaskStaHxl(RepostWeiboActivity.this,
							private_tokenU,
							ZhuActivity.listItem.getId(),
							ZhuActivity.listItem.getXlid(),
							ZhuActivity.id,0,1,"http//:www.example-app.example","zhuanfa",status,weiboId);
					if (status == 1) {
						taskzhaungfaFra.removeView(ZhuActivity.progressbar);
					}else{
						taskZPFra.removeView(ZhuActivity.progressbar);
					}
					Toast.makeText(RepostWeiboActivity.this, "转发失败",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 新浪转发 Description:
	 * 
	 * @param str access_token
	 * @param id 微博id
	 * @return String
	 * @throws MalformedURLException,IOException,WeiboException
	 * 
	 */
	private String repost(String str, String id) throws MalformedURLException,IOException, WeiboException {
		// Builds a POST form with the post id and the user's Weibo token.
		String url = Weibo.SERVER + "statuses/repost.json";
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("id", id);
		bundle.add("access_token", str);
		// Only a comment task (status 3) adds the typed text as "status" and sets is_comment to
		// "2"; a plain repost sends just id and token.
		if (status == 3) {
			bundle.add("status", XLtaskPing.getText().toString());
			bundle.add("is_comment", "2");
		}
		// The token goes both in the form and as the request's access token argument.
		rlt = weibo.request(RepostWeiboActivity.this, url, bundle, "POST",weibo.getAccessToken());
		Log.v("asfas", "---是不是结果---" + rlt);
		return rlt;
	}
	/**
	 * Reads the new post's "mid" from the repost reply and converts it through GetXLweiboid with
	 * the same Weibo token. It then joins it with the user's openid into a post link.
	 */
	public static String json(String repostjson) throws IOException, JSONException{
		JSONObject obj = new JSONObject(repostjson);
		String mid=obj.getString("mid");//转出的微博id
		String mid64=GetXLweiboid.getSourcemid(ZhuActivity.listItem.getXlaccess_token(), mid);//将id转出mid
		String link = "http://weibo.com/"+ZhuActivity.listItem.getXlopenid()+"/"+mid64+"/";//拼出连接
		return link;
	}
	

	
	/**
	 * Exposes introHandler so other code can post status-change results to this page.
	 */
	public Handler getIntroHandler() {
		return introHandler;
	}

	/**
	 * Keeps link clicks inside the web view instead of passing them to another app.
	 */
	public class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells WebView the app has handled the URL itself.
			view.loadUrl(url); // 点击webview上的链接仍然在本WEBVIEW中跳转
			return true;
		}
	}

	/**
	 * 返回至大厅
	 *Description:
	 *@param View v
	 */
	public void banckZhumainReXL(View v) {
		// Closes this page, so the activity below it in the back stack shows again.
		RepostWeiboActivity.this.finish();
	}
}

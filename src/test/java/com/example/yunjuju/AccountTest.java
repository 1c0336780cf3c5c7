/*
 * Drives the main screen ZhuActivity under Robolectric against the stub server, covering the
 * first-binding prompt, Alipay binding, withdrawals, profile editing and feedback topics. Each
 * test builds its blogger through the base class's HTTP calls and starts the main screen with that
 * token. It then clicks views or calls the screen's public handlers. Before checking toasts and
 * view texts, it calls settle() so the app's worker threads and main-looper messages have
 * finished.
 */
package com.example.yunjuju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.app.logic.Logic;
import com.sina.weibo.sdk.WBAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * The main frame holds one page at a time as its first child, so comparing it with
	 * ZhuActivity.Myyunjujuui tells whether the personal page is showing again.
	 */
	private static View screen(ZhuActivity a) {
		return ((ViewGroup) a.findViewById(R.id.mainFrame)).getChildAt(0);
	}

	@Test
	public void firstBindingPromptOffersWeChatWeiboAndLater() throws Exception {
		// With the static flag at 1, the main screen shows the first-binding prompt when it
		// starts.
		ZhuActivity.fiyibangding = 1;
		String token = blogger("prompt@example.com");
		ZhuActivity a = startMain(token);
		AlertDialog prompt = latestDialog();
		assertTrue(prompt.isShowing());
		ZhuActivity.yicibangdingWX.performClick();
		Intent wx = nextStarted(a);
		assertEquals("com.tencent.mm", wx.getPackage());
		assertEquals("snsapi_userinfo", wx.getStringExtra("scope"));
		prompt.getWindow().findViewById(R.id.yicibangdingWB).performClick();
		Intent wb = nextStarted(a);
		assertEquals(WBAuthActivity.class.getName(), wb.getComponent().getClassName());
		assertEquals(ZhuActivity.private_tokenU, wb.getStringExtra("private_tokenU"));
		// Choosing later closes the prompt, and a second start of the main screen opens no new
		// dialog, so the latest dialog is still this one.
		prompt.getWindow().findViewById(R.id.xianquguang).performClick();
		assertFalse(prompt.isShowing());
		startMain(token);
		assertEquals(prompt, latestDialog());
	}

	@Test
	public void alipayBindingIsSavedAndShown() throws Exception {
		ZhuActivity a = startMain(blogger("alipay@example.com"));
		a.bangdingZFB(null);
		AlertDialog dialog = latestDialog();
		type(dialog.getWindow().getDecorView(), R.id.bangdingZFBname, "张三");
		type(dialog.getWindow().getDecorView(), R.id.bangdingZFBhao, "zhangsan@alipay.example");
		dialog.getWindow().findViewById(R.id.bandingzfbque).performClick();
		settle();
		assertEquals("支付宝绑定成功", toast());
		assertEquals("已绑定", text(ZhuActivity.Myyunjujuui, R.id.isZFBbangding));
		assertEquals("zhangsan@alipay.example", ZhuActivity.listItem.getAlipay_account());
		assertFalse(dialog.isShowing());
	}

	/**
	 * Builds a blogger who has a balance. It optionally saves an Alipay name and account, submits
	 * a Weibo task for the ad titled 关注阳光小店 with status 2, and has the stub approve the first
	 * stored task. Only then does it start the main screen.
	 */
	private ZhuActivity paidBlogger(String email, boolean alipay) throws Exception {
		String token = blogger(email);
		if (alipay) {
			send("PUT", "api/blogger.json", token, "blogger[alipay_name]=x&blogger[alipay_account]=x@alipay.example");
		}
		send("POST", "api/tasks/random/weibo", token, "id=" + adId("关注阳光小店") + "&task[status]=2");
		server.review(server.tasks.get(0).id, true, null);
		return startMain(token);
	}

	@Test
	public void withdrawalLowersTheBalanceAndIsRefusedOverIt() throws Exception {
		ZhuActivity a = paidBlogger("withdraw@example.com", true);
		a.tixian(null);
		AlertDialog dialog = latestDialog();
		assertEquals("x@alipay.example", text(dialog.getWindow().getDecorView(), R.id.yixianapplihao));
		type(dialog.getWindow().getDecorView(), R.id.qianNum, "5");
		a.tixianque(null);
		settle();
		assertEquals("提现失败", toast());
		type(dialog.getWindow().getDecorView(), R.id.qianNum, "0.4");
		a.tixianque(null);
		settle();
		assertEquals("提现成功", toast());
		// Having 0.60 left after taking out 0.4 means the approved task paid 1.00 into the
		// balance, which is also why asking for 5 was refused.
		assertEquals("0.60", text(ZhuActivity.Myyunjujuui, R.id.mybalance));
	}

	@Test
	public void withdrawalWithoutAlipayShowsTheNoticeAndIsRefused() throws Exception {
		ZhuActivity a = paidBlogger("noalipay@example.com", false);
		a.tixian(null);
		View dialog = latestDialog().getWindow().getDecorView();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tixiangweibang).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.tixiangxianshi).getVisibility());
		// Without a bound Alipay account, the dialog shows the notice and hides the withdrawal
		// part, so the request is sent through Logic directly. It still ends in 提现失败.
		new Logic().gettixiang(a, ZhuActivity.private_tokenU, "0.5");
		settle();
		assertEquals("提现失败", toast());
	}

	@Test
	public void profileEditShowsSavedDataAndSavesChanges() throws Exception {
		ZhuActivity a = startMain(blogger("edit@example.com"));
		a.mydate(null);
		View edit = screen(a);
		assertEquals("张三", text(edit, R.id.mydatenameT));
		assertEquals("13800138000", text(edit, R.id.mydatephoneT));
		assertEquals("edit@example.com", text(edit, R.id.mydateEmileText));
		type(edit, R.id.mydatenameT, "李四");
		edit.findViewById(R.id.XGmydateT).performClick();
		settle();
		assertEquals("修改成功", toast());
		assertEquals("李四", ZhuActivity.listItem.getName());
		// A successful save returns the frame to the personal page, and the back button on the
		// edit page does the same without saving.
		assertEquals(ZhuActivity.Myyunjujuui, screen(a));
		a.mydate(null);
		screen(a).findViewById(R.id.backgerenT).performClick();
		assertEquals(ZhuActivity.Myyunjujuui, screen(a));
	}

	@Test
	public void feedbackTopicsCommentsAndReplies() throws Exception {
		ZhuActivity a = startMain(blogger("feedback@example.com"));
		a.suggest(null);
		settle();
		View topics = screen(a);
		topics.findViewById(R.id.suggestButton).performClick();
		settle();
		assertEquals("提交失败", toast());
		type(topics, R.id.suggestText, "提现什么时候到账？");
		topics.findViewById(R.id.suggestButton).performClick();
		settle();
		// A new topic is added as the first row of listSuggest, and the input box is cleared.
		LinearLayout added = (LinearLayout) topics.findViewById(R.id.listSuggest);
		assertEquals("提现什么时候到账？", text(added.getChildAt(0), R.id.detersuggest));
		assertEquals("", text(topics, R.id.suggestText));

		a.suggest(null);
		settle();
		ListView list = (ListView) screen(a).findViewById(R.id.suggestList);
		assertEquals(1, list.getAdapter().getCount());
		// The stub adds a staff reply to the only topic before the topic is opened, so that reply
		// is the first comment shown.
		server.staffReply(topicId(), 7, "一般两天内到账");
		shadowOf(list).performItemClick(0);
		settle();
		View topic = screen(a);
		LinearLayout comments = (LinearLayout) topic.findViewById(R.id.listSuggest);
		assertEquals("一般两天内到账", text(comments.getChildAt(0), R.id.suggesttotipText));
		type(topic, R.id.suggestText, "谢谢");
		topic.findViewById(R.id.suggestButton).performClick();
		settle();
		// The blogger's own reply is appended after the staff reply, as the second row.
		assertEquals("谢谢", text(comments.getChildAt(1), R.id.usersuggest));
		assertEquals("", text(topic, R.id.suggestText));
	}

	/**
	 * Reads the topic list as the current blogger. Because the leading .* is greedy, it keeps the
	 * digits of the last "id": field in the body. If the pattern does not match, replaceAll
	 * returns the whole body and parseInt fails.
	 */
	private int topicId() throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.base() + "api/topics").openConnection();
		c.setRequestProperty("AUTHORIZATION", ZhuActivity.private_tokenU);
		String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
		return Integer.parseInt(body.replaceAll(".*\"id\":(\\d+).*", "$1"));
	}
}

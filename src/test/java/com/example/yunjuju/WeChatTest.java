/*
 * Drives WeChat binding, follow tasks, share tasks and screenshot uploads end to end against the
 * stub server. WeChat's replies are faked by launching WXEntryActivity with an intent carrying a
 * type (1 for authorization and 2 for sharing in these tests), an errCode and an optional code.
 * Outcomes are checked through toasts, hall rows, server task records and static fields on
 * ZhuActivity and WXdoTaskActivity. Failure paths are forced by editing server state directly,
 * such as a task's bloggerId or an ad's quota. Every test first registers ScreenshotProvider, so
 * picked images resolve to its one PNG.
 */
package com.example.yunjuju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.app.logic.Logic;
import com.example.yunjuju.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.WXdoTaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest extends AppTestBase {

	@Before
	public void gallery() {
		// Registered under the media authority, which both ScreenshotProvider URIs use, before
		// each test.
		Robolectric.setupContentProvider(ScreenshotProvider.class, "media");
	}

	/** WeChat's answer, as the WeChat app starts the entry activity with it. */
	private WXEntryActivity answer(int type, int errCode, String code) {
		// The code travels in the token extra; share answers and refusals pass null.
		Intent intent = new Intent().putExtra("type", type).putExtra("errCode", errCode).putExtra("token", code);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
		settle();
		return entry;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void authAnswerBindsWeChat() throws Exception {
		ZhuActivity.fiyibangding = 1;
		startMain(blogger("wxbind@example.com"));
		WXEntryActivity entry = answer(1, 0, "wx-code-1");
		assertEquals("微信绑定成功", toast());
		assertEquals("已绑定", ((TextView) ZhuActivity.Myyunjujuui.findViewById(R.id.isWXbangding)).getText().toString());
		assertEquals(View.GONE, ZhuActivity.yicibangdingWX.getVisibility());
		assertTrue(entry.isFinishing());
		latestDialog().getWindow().findViewById(R.id.xianquguang).performClick();
		settle();
	}

	@Test
	public void answersThatBindNothingEachHaveTheirToast() throws Exception {
		// Another account binds openid wx-open-1 first, so this blogger's answers hit the
		// already-bound case; the same toast follows both an unknown code and wx-code-1.
		send("POST", "api/blogs/wechat.json", register("owner@example.com"), "blog[openid]=wx-open-1&blog[access_token]=wx-access-1");
		startMain(blogger("wxother@example.com"));
		answer(1, 0, "wx-code-unknown");
		assertEquals("该微信账号已经被绑定", toast());
		answer(1, 0, "wx-code-1");
		assertEquals("该微信账号已经被绑定", toast());
		// Refusals map errCode -2, -4 and -5 to the cancelled, denied and unknown-error toasts in
		// that order, and none of them sends a code.
		answer(1, -2, null);
		assertEquals("已取消", toast());
		answer(1, -4, null);
		assertEquals("授权被拒绝", toast());
		answer(1, -5, null);
		assertEquals("未知错误", toast());
	}

	@Test
	public void authAnswerThatBindsNothingClosesWithoutAMessage() throws Exception {
		startMain(blogger("wxgone@example.com"));
		// After the stub server is reset, an otherwise successful answer binds nothing: the entry
		// screen still finishes, but no toast shows and the Me tab keeps 未绑定.
		server.reset();
		WXEntryActivity entry = answer(1, 0, "wx-code-1");
		assertEquals(0, ShadowToast.shownToastCount());
		assertTrue(entry.isFinishing());
		assertEquals("未绑定", ((TextView) ZhuActivity.Myyunjujuui.findViewById(R.id.isWXbangding)).getText().toString());
	}

	@Test
	public void followTaskCopiesTheNameOpensWeChatAndUploadsTheScreenshot() throws Exception {
		ZhuActivity a = startMain(blogger("wxfollow@example.com"));
		WXdoTaskActivity task = openHallTask(a, "关注公众号", WXdoTaskActivity.class);
		// The detail screen shows the ad's screen name, its title and its price with two decimals.
		assertEquals("阳光小店服务号", text(task, R.id.careWXintra));
		assertEquals("关注阳光小店公众号", text(task, R.id.carehaodetile));
		assertEquals("2.00", text(task, R.id.careWXprice));
		assertNotNull(((BitmapDrawable) ((ImageView) task.findViewById(R.id.careWXImage)).getDrawable()).getBitmap());

		task.doWXtaskCare(null);
		AlertDialog dialog = latestDialog();
		// Confirming the dialog copies the account name, opens WeChat, shows the upload button and
		// opens a task on the server.
		dialog.getWindow().findViewById(R.id.jinruwxcare).performClick();
		settle();
		ClipboardManager clip = (ClipboardManager) task.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("阳光小店服务号", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("com.tencent.mm", nextStarted(task).getComponent().getPackageName());
		assertEquals(View.VISIBLE, task.findViewById(R.id.shangchuanCarewx).getVisibility());
		// That task is the first server record and is still OPENED, and its id is the one
		// WXdoTaskActivity.idtask holds for the upload.
		StubServer.Task opened = server.tasks.get(0);
		assertEquals(StubServer.OPENED, opened.status);
		assertEquals(opened.id, (int) WXdoTaskActivity.idtask);

		int blogger = opened.bloggerId;
		// With the task's blogger changed to -1 the upload is refused: the failure toast shows,
		// the task stays OPENED and the screen stays open. Restoring the id lets the retry pass.
		opened.bloggerId = -1;
		uploadScreenshot(task);
		assertEquals("上传失败", toast());
		assertEquals(StubServer.OPENED, opened.status);
		assertFalse(task.isFinishing());
		opened.bloggerId = blogger;
		uploadScreenshot(task);
		assertEquals("上传成功", toast());
		assertEquals(-1, hallRow("关注公众号"));
		assertEquals(StubServer.REVIEW, opened.status);
		assertTrue(opened.picture);
		assertTrue(task.isFinishing());
	}

	@Test
	public void usedUpFollowTaskLeavesTheHall() throws Exception {
		ZhuActivity a = startMain(blogger("wxused@example.com"));
		WXdoTaskActivity task = openHallTask(a, "关注新号", WXdoTaskActivity.class);
		// Another account takes the ad, with status 8, after this screen has opened. The tap then
		// reports the ad used up, drops it from the hall and closes the screen.
		send("POST", "api/tasks/random/wechat", register("first@example.com"), "id=" + adId("关注新号") + "&task[status]=8");
		task.doWXtaskCare(null);
		latestDialog().getWindow().findViewById(R.id.jinruwxcare).performClick();
		assertEquals("该任务已经被做完", toast());
		assertEquals(-1, hallRow("关注新号"));
		assertTrue(task.isFinishing());
	}

	@Test
	public void shareTaskSharesToMomentsReportsAndUploads() throws Exception {
		ZhuActivity a = startMain(blogger("wxshare@example.com"));
		WXdoTaskActivity task = openHallTask(a, "分享优惠活动", WXdoTaskActivity.class);
		task.dotaskWXshare(null);
		Intent sent = nextStarted(task);
		assertEquals("com.tencent.mm", sent.getPackage());
		// The share goes to package com.tencent.mm with scene 1 and the link held in
		// ZhuActivity.link.
		assertEquals(1, sent.getIntExtra("scene", -1));
		assertEquals(ZhuActivity.link, sent.getStringExtra("webpageUrl"));

		// A type-2 answer with errCode 0 counts as a successful share: it reports the task to the
		// server and reveals the screenshot button.
		answer(2, 0, null);
		assertEquals("分享成功", toast());
		assertEquals(View.VISIBLE, task.findViewById(R.id.shareSCphotoid).getVisibility());
		StubServer.Task opened = server.tasks.get(0);
		assertEquals(opened.id, (int) WXdoTaskActivity.idtask);

		uploadScreenshot(task);
		assertEquals("上传成功", toast());
		assertEquals(-1, hallRow("分享优惠活动"));
		assertEquals(StubServer.REVIEW, opened.status);
	}

	/** Opens a hall follow task and taps its WeChat button; the upload button then shows. */
	private void followInWeChat(ZhuActivity a, String title) {
		WXdoTaskActivity follow = openHallTask(a, title, WXdoTaskActivity.class);
		follow.doWXtaskCare(null);
		latestDialog().getWindow().findViewById(R.id.jinruwxcare).performClick();
		settle();
		assertEquals(View.VISIBLE, follow.findViewById(R.id.shangchuanCarewx).getVisibility());
	}

	@Test
	public void cancelledOrFailedShareReportsNothingAndTheDailyLimitStopsSharing() throws Exception {
		String token = blogger("wxlimit@example.com");
		ZhuActivity a = startMain(token);
		WXdoTaskActivity task = openHallTask(a, "分享优惠活动", WXdoTaskActivity.class);
		task.dotaskWXshare(null);
		// Neither the cancelled (-2) nor the denied (-4) share reports anything, so the server
		// still has no task afterwards.
		answer(2, -2, null);
		assertEquals("已取消", toast());
		task.dotaskWXshare(null);
		answer(2, -4, null);
		assertEquals("授权被拒绝", toast());
		assertTrue(server.tasks.isEmpty());
		followInWeChat(a, "关注新号");
		assertEquals(server.tasks.get(0).id, (int) WXdoTaskActivity.idtask);

		task = openHallTask(a, "分享优惠活动", WXdoTaskActivity.class);
		task.dotaskWXshare(null);
		// errCode -3 also gives the unknown-error toast, and the task count staying at 1 shows
		// that the failed share reported nothing.
		answer(2, -3, null);
		assertEquals("未知错误", toast());
		assertEquals(1, server.tasks.size());
		// Once the blogger also holds the 关注公众号 task on the server, the next share is refused with
		// the daily-limit toast.
		send("POST", "api/tasks/random/wechat", token, "id=" + adId("关注公众号") + "&task[status]=8");
		task.dotaskWXshare(null);
		assertEquals("你已经做完了今天的微信分享任务", toast());
		// Ads are indexed by id minus one. With quota 0 the share reports the ad used up, removes
		// its hall row and closes the screen.
		server.ads.get(adId("分享优惠活动") - 1).quota = 0;
		task.dotaskWXshare(null);
		assertEquals("该任务已经被做完", toast());
		assertEquals(-1, hallRow("分享优惠活动"));
		assertTrue(task.isFinishing());

		followInWeChat(a, "关注公众号");
		assertEquals(server.tasks.get(1).id, (int) WXdoTaskActivity.idtask);
	}

	@Test
	public void underReviewTaskTakesANewScreenshot() throws Exception {
		String token = blogger("wxreview@example.com");
		// The task is taken at status 8 and then delivered with status 2, so it appears in the
		// under-review list opened below.
		send("POST", "api/tasks/random/wechat", token, "id=" + adId("关注公众号") + "&task[status]=8");
		StubServer.Task t = server.tasks.get(0);
		send("POST", "api/tasks/deliver", token, "id=" + t.id + "&task[status]=2");
		ZhuActivity a = startMain(token);
		a.tabMyTask(null);
		settle();
		((com.elravo.app.view.TaskMyUI) ((android.view.ViewGroup) a.findViewById(R.id.mainFrame)).getChildAt(0)).myTaskExamine.performClick();
		settle();
		// The row's status is overwritten in the shared list before the click; the screen that
		// opens then shows careWXtishi and hides carewxBurLin.
		ZhuActivity.arrayListsh.get(0).put("status", "待审核");
		shadowOf((android.widget.ListView) a.findViewById(R.id.taskItemList)).performItemClick(0);
		settle();
		WXdoTaskActivity task = Robolectric.buildActivity(WXdoTaskActivity.class, nextStarted(a)).setup().get();
		settle();
		assertEquals(View.VISIBLE, task.findViewById(R.id.careWXtishi).getVisibility());
		assertEquals(View.GONE, task.findViewById(R.id.carewxBurLin).getVisibility());
		uploadScreenshot(task, android.net.Uri.fromFile(ScreenshotProvider.file));
		assertEquals("上传成功", toast());
		assertEquals("审核中...", ZhuActivity.arrayListsh.get(0).get("status"));
		assertTrue(t.picture);
	}

	@Test
	public void photoScreenKeepsARefusedUploadOpen() throws Exception {
		// The task belongs to another account, so this blogger's upload of a screenshot for it is
		// refused and the task is left unchanged.
		send("POST", "api/tasks/random/wechat", register("photoother@example.com"), "id=" + adId("关注公众号") + "&task[status]=8");
		StubServer.Task other = server.tasks.get(0);
		String token = blogger("photo@example.com");
		startMain(token);
		Intent start = new Intent().putExtra("id", other.id).putExtra("private_tokenU", token);
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, start).setup().get();
		photo.findViewById(R.id.btn_01).performClick();
		// The DOCUMENT URI carries no path: the preview still shows, but the upload fails with the
		// screenshot-upload toast.
		pickScreenshot(photo, ScreenshotProvider.DOCUMENT);
		assertNotNull(((ImageView) photo.findViewById(R.id.imageID)).getDrawable());
		photo.shangchuan(null);
		settle();
		assertEquals("上传截图失败", toast());
		photo.findViewById(R.id.btn_01).performClick();
		pickScreenshot(photo);
		// The refusal arrives after the held request is released; the screen stays open and the
		// task stays OPENED without a picture.
		server.hold("api/tasks/random/wechat");
		photo.shangchuan(null);
		waitUntil(server::holding);
		server.release();
		settle();
		assertEquals("上传失败", toast());
		assertFalse(photo.isFinishing());
		assertEquals(StubServer.OPENED, other.status);
		assertFalse(other.picture);
	}

	@Test
	public void pictureBytesDeliveredWithATaskReachTheServer() throws Exception {
		String token = blogger("bytes@example.com");
		send("POST", "api/tasks/random/wechat", token, "id=" + adId("关注公众号") + "&task[status]=8");
		StubServer.Task opened = server.tasks.get(0);
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, new Intent().putExtra("id", opened.id)).setup().get();
		// Sends the PNG bytes straight through Logic.changeTaskSta with status 2, bypassing the
		// photo screen's picker.
		new Logic().changeTaskSta(photo, token, opened.id, 2, java.nio.file.Files.readAllBytes(ScreenshotProvider.file.toPath()));
		settle();
		assertEquals("上传成功", toast());
		assertEquals(StubServer.REVIEW, opened.status);
		assertTrue(opened.picture);
	}
}

/*
 * Exercises the main screen's task hall, its My Tasks lists for new, under-review and finished
 * tasks, the Me tab, and the finished-task screen, all against the stub server's ads and tasks.
 * openRow clicks a list row and returns the intent the main screen starts in response. Several row
 * clicks also leave the chosen task in static fields on ZhuActivity, which the tests read
 * directly. Tasks are usually set up by posting to the server before startMain, then moved along
 * with deliver and review calls.
 */
package com.example.yunjuju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elravo.app.view.TaskMyUI;
import com.sina.weibo.sdk.RepostWeiboActivity;
import com.sina.weibo.sdk.TaskFinshActivity;
import com.sina.weibo.sdk.WBCareActivity;
import com.sina.weibo.sdk.WXdoTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ZhuActivityTest extends AppTestBase {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static Intent openRow(ZhuActivity a, ListView list, int position) {
		shadowOf(list).performItemClick(position);
		settle();
		return nextStarted(a);
	}

	@Test
	public void hallListsTheAdsWithIconTitleAndPrice() throws Exception {
		ZhuActivity a = startMain(blogger("hall@example.com"));
		ListView hall = (ListView) a.findViewById(R.id.taskItemListHall);
		assertEquals(server.ads.size(), hall.getAdapter().getCount());
		View row = hall.getAdapter().getView(hallRow("关注公众号"), null, hall);
		assertEquals("关注公众号", text(row, R.id.taskItemConHall));
		assertEquals("微信关注", text(row, R.id.taskItemheadlinHall));
		assertEquals("2.00", text(row, R.id.taskItemMonHall));
		// The icon is checked by the drawable resource it was created from: the WeChat ad uses
		// weixindotask and the Weibo ad's row map holds weibodotask.
		assertEquals(R.drawable.weixindotask, shadowOf(((ImageView) row.findViewById(R.id.taskItemImaHall)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.weibodotask, ZhuActivity.arrayList.get(hallRow("新店开张")).get("icon"));
	}

	@Test
	public void eachAdKindOpensItsScreenWithItsExtras() throws Exception {
		ZhuActivity a = startMain(blogger("kinds@example.com"));
		ListView hall = (ListView) a.findViewById(R.id.taskItemListHall);

		Intent repost = openRow(a, hall, hallRow("新店开张"));
		assertEquals(RepostWeiboActivity.class.getName(), repost.getComponent().getClassName());
		// Repost rows pass status 1 and comment rows status 2; the repost also sets changeBZ to 1
		// and price to the ad's 0.50.
		assertEquals(1, repost.getIntExtra("status", 0));
		assertEquals("3600000000000001", repost.getStringExtra("weiboId"));
		assertEquals(1, ZhuActivity.changeBZ);
		assertEquals("0.50", ZhuActivity.price);

		Intent comment = openRow(a, hall, hallRow("新品评测"));
		assertEquals(RepostWeiboActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals(2, comment.getIntExtra("status", 0));

		Intent care = openRow(a, hall, hallRow("关注阳光小店"));
		assertEquals(WBCareActivity.class.getName(), care.getComponent().getClassName());
		assertEquals("阳光小店", care.getStringExtra("sreemname"));
		// Both Weibo follow ads pass the same screen name under the extra sreemname.
		assertEquals("阳光小店", openRow(a, hall, hallRow("关注小店日常")).getStringExtra("sreemname"));

		Intent share = openRow(a, hall, hallRow("分享优惠活动"));
		assertEquals(WXdoTaskActivity.class.getName(), share.getComponent().getClassName());
		// WeChat rows open WXdoTaskActivity with doWXtask 2 for a share and 1 for a follow. The
		// follow also records its position, its ad id, its screen name and a thumb URL under the
		// stub's images path.
		assertEquals(2, ZhuActivity.doWXtask);

		int position = hallRow("关注公众号");
		openRow(a, hall, position);
		assertEquals(1, ZhuActivity.doWXtask);
		assertEquals(position, ZhuActivity.listposition);
		assertEquals(adId("关注公众号"), ZhuActivity.id);
		assertEquals("阳光小店服务号", ZhuActivity.screemName);
		assertTrue(ZhuActivity.thumb_url.startsWith(server.base() + "images/"));
	}

	@Test
	public void myTasksShowNewUnderReviewAndFinishedLists() throws Exception {
		String token = blogger("mine@example.com");
		send("POST", "api/tasks/random/wechat", token, "id=" + adId("关注公众号") + "&task[status]=8");
		send("POST", "api/tasks/random/wechat", token, "id=" + adId("分享优惠活动") + "&task[status]=8");
		ZhuActivity a = startMain(token);
		assertEquals("2", text(a.findViewById(android.R.id.content), R.id.halltaskCounts));

		a.tabMyTask(null);
		settle();
		ListView list = (ListView) a.findViewById(R.id.taskItemList);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("关注公众号", text(list.getAdapter().getView(0, null, list), R.id.taskItemConNew));
		// This class has no @Before, so the gallery provider is registered just before the photo
		// pick.
		Robolectric.setupContentProvider(ScreenshotProvider.class, "media");
		StubServer.Task follow = server.tasks.get(0);
		// A new task's row opens PhotoActivity with the task id and the user's token; uploading a
		// picked screenshot there moves the task to REVIEW with a picture.
		Intent start = openRow(a, list, 0);
		assertEquals(PhotoActivity.class.getName(), start.getComponent().getClassName());
		assertEquals(follow.id, start.getIntExtra("id", 0));
		assertEquals(token, start.getStringExtra("private_tokenU"));
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, start).setup().get();
		photo.findViewById(R.id.btn_01).performClick();
		pickScreenshot(photo);
		photo.shangchuan(null);
		settle();
		assertEquals("上传成功", toast());
		assertTrue(photo.isFinishing());
		assertEquals(StubServer.REVIEW, follow.status);
		assertTrue(follow.picture);

		// Once the second task is delivered on the server, both tasks show in the under-review
		// list, the first with the 审核中... status.
		send("POST", "api/tasks/deliver", token, "id=" + server.tasks.get(1).id + "&task[status]=2");
		TaskMyUI my = (TaskMyUI) ((android.view.ViewGroup) a.findViewById(R.id.mainFrame)).getChildAt(0);
		my.myTaskExamine.performClick();
		settle();
		assertEquals(2, ZhuActivity.arrayListsh.size());
		assertEquals("2", text(my, R.id.mySHTaskCounts));
		assertEquals("审核中...", text(list.getAdapter().getView(0, null, list), R.id.taskItemStaSH));
		openRow(a, list, 0);
		// Under review, follow rows set doWXtask to 11 and share rows set it to 22, where the hall
		// used 1 and 2.
		assertEquals(11, ZhuActivity.doWXtask);
		assertEquals(follow.id, ZhuActivity.id);
		openRow(a, list, 1);
		assertEquals(22, ZhuActivity.doWXtask);

		// One task passes and one is rejected with a reason. The finished list puts the rejected
		// one first here; opening it sets status and finshtask15 to 4 and carries the reason in
		// denied_for.
		server.review(follow.id, true, null);
		server.review(server.tasks.get(1).id, false, "截图不清楚");
		my.myTaskFinash.performClick();
		settle();
		assertEquals(2, ZhuActivity.arrayListFin.size());
		assertEquals("审核未通过", ZhuActivity.arrayListFin.get(0).get("status"));
		assertEquals("审核通过", ZhuActivity.arrayListFin.get(1).get("status"));
		Intent finished = openRow(a, list, 0);
		assertEquals(TaskFinshActivity.class.getName(), finished.getComponent().getClassName());
		assertEquals(4, ZhuActivity.status);
		assertEquals(4, ZhuActivity.finshtask15);
		assertEquals("截图不清楚", ZhuActivity.denied_for);
	}

	@Test
	public void meTabShowsBalanceOrdersAndBindings() throws Exception {
		String token = blogger("me@example.com");
		send("POST", "api/tasks/random/weibo", token, "id=" + adId("新店开张") + "&task[status]=2");
		server.review(server.tasks.get(0).id, true, null);
		ZhuActivity a = startMain(token);
		a.tabMe(null);
		View me = ZhuActivity.Myyunjujuui;
		// One passed repost of the 0.50 ad gives a balance of 0.50, one order and a 0.50 total;
		// the invite field shows the user's id.
		assertEquals("0.50", text(me, R.id.mybalance));
		assertEquals("1", text(me, R.id.mydateorder));
		assertEquals("0.50", text(me, R.id.mydatetotle));
		assertEquals(String.valueOf(ZhuActivity.listItem.getId()), text(me, R.id.mydateinvite));
		assertEquals("已绑定", text(me, R.id.isXLbangding));
		assertEquals("未绑定", text(me, R.id.isWXbangding));
		assertEquals("未绑定", text(me, R.id.isZFBbangding));
	}

	private TaskFinshActivity finished(String token, boolean passed) throws Exception {
		openFinished(token, "关注阳光小店", passed);
		// Built with no intent; the finished row opened just before is its only setup.
		return Robolectric.buildActivity(TaskFinshActivity.class).setup().get();
	}

	/** Opens the finished row of the blogger's one task, reviewed as said. */
	private void openFinished(String token, String title, boolean passed) throws Exception {
		// Takes the ad at status 2 and reviews it with the reason 没有关注 whether it passes or not,
		// then opens row 0 of the finished list.
		send("POST", "api/tasks/random/weibo", token, "id=" + adId(title) + "&task[status]=2");
		server.review(server.tasks.get(0).id, passed, "没有关注");
		ZhuActivity a = startMain(token);
		a.tabMyTask(null);
		settle();
		((TaskMyUI) ((android.view.ViewGroup) a.findViewById(R.id.mainFrame)).getChildAt(0)).myTaskFinash.performClick();
		settle();
		openRow(a, (ListView) a.findViewById(R.id.taskItemList), 0);
	}

	@Test
	public void finishedWeChatFollowLoadsItsAvatarWhileTheScreenGoesOn() throws Exception {
		openFinished(blogger("avatar@example.com"), "关注公众号", true);
		// Requests under images/ are held, so the screen is created while its avatar download
		// waits; the avatar only has to be set after the release.
		server.hold("images/");
		TaskFinshActivity f = Robolectric.buildActivity(TaskFinshActivity.class).setup().get();
		waitUntil(server::holding);
		server.release();
		settle();
		assertEquals("微信关注", text(f.getWindow().getDecorView(), R.id.finshtasktext));
		assertEquals("关注阳光小店公众号", text(f.getWindow().getDecorView(), R.id.finshtasktitle));
		assertTrue(((ImageView) f.findViewById(R.id.finshtaskphoto)).getDrawable() != null);
	}

	@Test
	public void rejectedTaskShowsTheReasonAndTheAppealRemovesIt() throws Exception {
		String token = blogger("appeal@example.com");
		TaskFinshActivity f = finished(token, false);
		assertEquals("微博关注", text(f.getWindow().getDecorView(), R.id.finshtasktext));
		// A rejected task shows the rejection reason after a fixed prefix and hides the way back
		// to the hall.
		assertEquals("广告主拒绝理由：没有关注", text(f.getWindow().getDecorView(), R.id.finshtasktishi));
		assertEquals(View.GONE, f.findViewById(R.id.finshtasktohall).getVisibility());
		f.finshtaskshensuonC(null);
		assertEquals(View.VISIBLE, f.findViewById(R.id.tijianshensuRela).getVisibility());
		// An appeal sent before any text is typed fails, leaving both the row and the screen in
		// place.
		f.tijianshensuonC(f.findViewById(R.id.tijianshensu));
		settle();
		assertEquals("申诉失败", toast());
		assertEquals(1, ZhuActivity.arrayListFin.size());
		assertFalse(f.isFinishing());
		// With text the appeal succeeds: the row leaves the finished list, the screen closes, and
		// the server task returns to REVIEW holding the text.
		type(f, R.id.tijianshensutext, "我已经关注了");
		f.tijianshensuonC(f.findViewById(R.id.tijianshensu));
		settle();
		assertEquals("申诉成功", toast());
		assertTrue(ZhuActivity.arrayListFin.isEmpty());
		assertTrue(f.isFinishing());
		assertEquals(StubServer.REVIEW, server.tasks.get(0).status);
		assertEquals("我已经关注了", server.tasks.get(0).appealingFor);
	}

	@Test
	public void passedTaskOffersTheWayBackToTheHall() throws Exception {
		String token = blogger("passed@example.com");
		TaskFinshActivity f = finished(token, true);
		assertEquals(View.GONE, f.findViewById(R.id.finshtaskshensuLin).getVisibility());
		// A passed task hides the appeal section and shows an empty tip.
		assertEquals("", text(f.getWindow().getDecorView(), R.id.finshtasktishi));
		f.finshtasktohallonC(null);
		// The way back restarts the main screen with the same token and closes this screen.
		Intent back = nextStarted(f);
		assertEquals(ZhuActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(token, back.getStringExtra("private_tokenU"));
		assertTrue(f.isFinishing());
	}
}

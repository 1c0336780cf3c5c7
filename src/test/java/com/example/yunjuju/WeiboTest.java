/*
 * Covers binding a Weibo account through WBAuthActivity, Weibo follow tasks in WBCareActivity,
 * repost and comment tasks in RepostWeiboActivity, and the Logic calls that post and delete
 * statuses on the stub server. authorize plays the part of the Weibo app: it starts the auth
 * screen, captures the request that screen sent to com.sina.weibo, and feeds back a chosen result
 * code and reply. Expired-binding paths are forced by replacing the Weibo token held in
 * ZhuActivity.listItem. Used-up and over-limit paths are forced by editing ads and tasks on the
 * server first.
 */
package com.example.yunjuju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.example.app.logic.GetUserLendDate;
import com.example.app.logic.Logic;
import com.example.app.model.UserLendingModel;
import com.sina.weibo.sdk.AccessTokenKeeper;
import com.sina.weibo.sdk.RepostWeiboActivity;
import com.sina.weibo.sdk.WBAuthActivity;
import com.sina.weibo.sdk.WBCareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeiboTest extends AppTestBase {

	private WBAuthActivity authorize(String token, int result, Intent answer) {
		Intent start = new Intent().putExtra("private_tokenU", token);
		WBAuthActivity auth = Robolectric.buildActivity(WBAuthActivity.class, start).setup().get();
		// The auth screen sends its for-result request to the Weibo app during setup, and that
		// same intent is answered below.
		Intent asked = shadowOf(auth).getNextStartedActivityForResult().intent;
		assertEquals("com.sina.weibo", asked.getPackage());
		assertNotNull(auth.findViewById(R.id.obtain_token_via_sso));
		shadowOf(auth).receiveResult(asked, result, answer);
		settle();
		return auth;
	}

	private static Intent weiboAnswer(String uid, String token) {
		return new Intent().putExtra("uid", uid).putExtra("access_token", token).putExtra("expires_in", "3600");
	}

	@Test
	public void authorizationBindsWeiboAndTheMeTabSaysSo() throws Exception {
		String token = register("bind@example.com");
		ZhuActivity a = startMain(token);
		// The main screen is paused and stopped while authorization runs and is restarted
		// afterwards; the repost that follows is posted under the newly bound uid 2002.
		main.pause().stop();
		WBAuthActivity auth = authorize(token, Activity.RESULT_OK, weiboAnswer("2002", "wb-token-2002"));
		assertEquals("授权绑定成功", toast());
		assertEquals("已绑定", ((TextView) ZhuActivity.Myyunjujuui.findViewById(R.id.isXLbangding)).getText().toString());
		assertEquals("wb-token-2002", AccessTokenKeeper.readAccessToken(auth).getToken());
		assertTrue(auth.isFinishing());
		// Reads the binding back from the server for this token; the stored openid is the uid from
		// the reply.
		UserLendingModel bound = GetUserLendDate.isbangding(token, new UserLendingModel());
		assertEquals("2002", bound.getXlopenid());

		main.restart().resume();
		settle();
		repost(a, "新店开张").findViewById(R.id.xlzhuanfa).performClick();
		settle();
		assertEquals("转发成功", toast());
		assertEquals("2002", server.statuses.get(server.statuses.size() - 1).uid);
	}

	@Test
	public void authorizationOutcomesEachHaveTheirToast() throws Exception {
		String other = register("other@example.com");
		// A different account binds uid 2002 first, so the same uid gets the already-bound toast
		// while 2001 binds.
		send("POST", "api/blogs/weibo.json", other, "blog[openid]=2002&blog[access_token]=wb-token-2002");
		String token = register("second@example.com");
		startMain(token);
		authorize(token, Activity.RESULT_OK, weiboAnswer("2002", "wb-token-2002"));
		assertEquals("该微博账号已经被绑定", toast());
		authorize(token, Activity.RESULT_OK, weiboAnswer("2001", "wb-token-2001"));
		assertEquals("授权绑定成功", toast());

		WBAuthActivity cancelled = authorize(token, Activity.RESULT_CANCELED, null);
		assertEquals("取消授权绑定", toast());
		assertTrue(cancelled.isFinishing());

		// A reply holding only a code counts as a failure whose toast appends that code. The
		// failed screen's buttons then open the main screen with the token, a WeChat sign-in with
		// scope snsapi_userinfo, and an ACTION_VIEW intent.
		WBAuthActivity failed = authorize(token, Activity.RESULT_OK, new Intent().putExtra("code", "21338"));
		assertEquals("微博授权失败\nObtained the code: 21338", toast());
		failed.openzhuMain(null);
		Intent main = nextStarted(failed);
		assertEquals(ZhuActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(token, main.getStringExtra("private_tokenU"));
		failed.openWXauth(null);
		assertEquals("snsapi_userinfo", nextStarted(failed).getStringExtra("scope"));
		failed.textzhuanfa(null);
		assertEquals(Intent.ACTION_VIEW, nextStarted(failed).getAction());
	}

	@Test
	public void followReachesWeiboAndTheServerAndLeavesTheHall() throws Exception {
		ZhuActivity a = startMain(blogger("follow@example.com"));
		WBCareActivity care = openHallTask(a, "关注阳光小店", WBCareActivity.class);
		assertEquals("1.00", ((TextView) care.findViewById(R.id.carexlParice)).getText().toString());
		care.openTaskCare(null);
		// A second tap must not create a second task; the server ends with exactly one, already in
		// REVIEW.
		care.openTaskCare(null);
		settle();
		assertEquals(1, server.tasks.size());
		assertEquals("关注成功", toast());
		assertEquals(-1, hallRow("关注阳光小店"));
		assertTrue(care.isFinishing());
		assertEquals(StubServer.REVIEW, server.tasks.get(0).status);
		assertEquals(adId("关注阳光小店"), server.tasks.get(0).ad.id);
	}

	@Test
	public void followErrorsEachHaveTheirToast() throws Exception {
		ZhuActivity a = startMain(blogger("followerr@example.com"));
		WBCareActivity care = openHallTask(a, "关注阳光小店", WBCareActivity.class);
		// Without a Weibo token the follow asks the user to rebind in the personal centre.
		ZhuActivity.listItem.setXlaccess_token(null);
		care.openTaskCare(null);
		settle();
		assertEquals("你的微博授权已过期，请在个人中心重新绑定", toast());
		ZhuActivity.listItem.setXlaccess_token("wb-token-2001");
		// The follow is made on the stub first with the same token and the URL-encoded screen
		// name, so the app's own attempt fails.
		send("POST", "2/friendships/create.json", null, "access_token=wb-token-2001&screen_name=" + java.net.URLEncoder.encode("阳光小店", "UTF-8"));
		care.openTaskCare(null);
		settle();
		assertEquals("关注失败", toast());
		// Error codes and the toast each should produce, paired by index.
		int[] codes = { 10024, 20017 };
		String[] toasts = { "请求过于频繁，请稍后再试", "不能转发相同的微博内容" };
		for (int i = 0; i < codes.length; i++) {
			care.openTaskCare(null);
			settle();
			// Each error reply is delivered by hand as a what-2 message whose obj holds the
			// activity and the code.
			Message msg = Message.obtain(care.getIntroHandler(), 2, new Object[] { care, codes[i] });
			msg.sendToTarget();
			settle();
			assertEquals(toasts[i], toast());
		}
		assertTrue(server.tasks.isEmpty());
	}

	@Test
	public void usedUpFollowLeavesTheHall() throws Exception {
		ZhuActivity a = startMain(blogger("usedup@example.com"));
		WBCareActivity care = openHallTask(a, "关注阳光小店", WBCareActivity.class);
		// Ads are indexed by id minus one; an ad with quota 0 is reported used up on the first
		// tap.
		server.ads.get(adId("关注阳光小店") - 1).quota = 0;
		care.openTaskCare(null);
		assertEquals("该任务已经被做完", toast());
		assertEquals(-1, hallRow("关注阳光小店"));
		assertTrue(care.isFinishing());
	}

	private RepostWeiboActivity repost(ZhuActivity a, String title) {
		return openHallTask(a, title, RepostWeiboActivity.class);
	}

	@Test
	public void repostBuildsTheLinkAndLeavesTheHall() throws Exception {
		ZhuActivity a = startMain(blogger("repost@example.com"));
		RepostWeiboActivity r = repost(a, "新店开张");
		r.findViewById(R.id.xlzhuanfa).performClick();
		r.findViewById(R.id.xlzhuanfa).performClick();
		settle();
		assertEquals("转发成功", toast());
		assertEquals(1, server.tasks.size());
		assertEquals(-1, hallRow("新店开张"));
		assertTrue(r.isFinishing());
		StubServer.WeiboStatus posted = server.statuses.get(server.statuses.size() - 1);
		assertEquals("2001", posted.uid);
		assertTrue(server.tasks.get(0).url.matches("http://weibo.com/2001/[0-9a-zA-Z]+/"));
	}

	@Test
	public void repostStopsAtTheDailyQuotaAndWhenUsedUp() throws Exception {
		String token = blogger("quota@example.com");
		ZhuActivity a = startMain(token);
		RepostWeiboActivity used = repost(a, "限时特价");
		// Another account took the ad first, so tapping it reports it used up and removes its row.
		send("POST", "api/tasks/random/weibo", register("someone@example.com"), "id=" + adId("限时特价") + "&task[status]=2");
		used.findViewById(R.id.xlzhuanfa).performClick();
		assertEquals("该任务已经被做完", toast());
		assertEquals(-1, hallRow("限时特价"));

		// With three Weibo tasks at status 2 already held by the blogger, the next repost hits the
		// daily-quota toast and that screen stays open.
		for (String title : new String[] { "关注阳光小店", "关注小店日常", "新品评测" }) {
			send("POST", "api/tasks/random/weibo", token, "id=" + adId(title) + "&task[status]=2");
		}
		RepostWeiboActivity r = repost(a, "新店开张");
		r.findViewById(R.id.xlzhuanfa).performClick();
		assertEquals("你已经做完了今天的微博转发任务", toast());
		assertTrue(!r.isFinishing());
	}

	@Test
	public void repostWithABadWeiboTokenAsksToBindAgain() throws Exception {
		ZhuActivity a = startMain(blogger("expired@example.com"));
		RepostWeiboActivity r = repost(a, "新店开张");
		// The stub does not accept this token for posting, so the repost asks for rebinding and no
		// task is created.
		ZhuActivity.listItem.setXlaccess_token("expired");
		r.findViewById(R.id.xlzhuanfa).performClick();
		settle();
		assertEquals("你的微博授权已过期，请在个人中心重新绑定", toast());
		assertTrue(server.tasks.isEmpty());
	}

	@Test
	public void commentRepostNeedsSixCharactersThenSucceeds() throws Exception {
		ZhuActivity a = startMain(blogger("comment@example.com"));
		RepostWeiboActivity r = repost(a, "新品评测");
		// 很好 is two characters, under the minimum of six, so the comment is refused before
		// anything is sent.
		type(r, R.id.XLtaskPing, "很好");
		r.findViewById(R.id.myTaskZhuanP).performClick();
		assertEquals("评论内容长度不得少于6", toast());
		// This comment has eight characters and passes the length check, so here it is the expired
		// token that fails.
		type(r, R.id.XLtaskPing, "这家店的东西很好");
		ZhuActivity.listItem.setXlaccess_token("expired");
		r.findViewById(R.id.myTaskZhuanP).performClick();
		settle();
		assertEquals("你的微博授权已过期，请在个人中心重新绑定", toast());
		ZhuActivity.listItem.setXlaccess_token("wb-token-2001");
		// Counting statuses first shows that the second short comment, typed after the token is
		// restored, posts nothing.
		int sent = server.statuses.size();
		type(r, R.id.XLtaskPing, "很好");
		r.findViewById(R.id.myTaskZhuanP).performClick();
		settle();
		assertEquals("评论内容长度不得少于6", toast());
		assertEquals(sent, server.statuses.size());
		type(r, R.id.XLtaskPing, "这家店的东西很好");
		r.findViewById(R.id.myTaskZhuanP).performClick();
		settle();
		assertEquals("转评成功", toast());
		// The comment text is stored both on the reported task and on the posted status.
		assertEquals("这家店的东西很好", server.tasks.get(0).txt);
		assertEquals("这家店的东西很好", server.statuses.get(server.statuses.size() - 1).text);
		assertEquals(-1, hallRow("新品评测"));
	}

	@Test
	public void sendAndDeleteAWeiboStatus() throws Exception {
		Logic lg = new Logic();
		int before = server.statuses.size();
		// Reposts the first status with token wb-token-2001 and a null context; the new status is
		// appended under uid 2001.
		lg.sendXLweobo(null, String.valueOf(server.statuses.get(0).id), "wb-token-2001");
		assertEquals(before + 1, server.statuses.size());
		StubServer.WeiboStatus mine = server.statuses.get(before);
		assertEquals("2001", mine.uid);
		// A delete with another account's token leaves the status in place, while the owner's
		// token removes it.
		lg.delenetwb("wb-token-2002", String.valueOf(mine.id));
		assertEquals(before + 1, server.statuses.size());
		lg.delenetwb("wb-token-2001", String.valueOf(mine.id));
		assertEquals(before, server.statuses.size());
	}
}

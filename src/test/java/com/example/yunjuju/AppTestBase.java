/*
 * Shared setup for the app's Robolectric tests. Before each test, the server is reset,
 * WXEntryActivity's static flag is cleared, the phone-state permission is granted and a new device
 * id is set. Helpers create bloggers over plain HTTP, start screens, and answer gallery pickers
 * and dialogs. settle() pumps the main looper until Myutil.threadQueue is empty. The Weibo API
 * address is the server's base address plus 2/, while the app's own API and the WeChat API share
 * the base address.
 */
package com.example.yunjuju;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.app.logic.tool.Myutil;
import com.example.yunjuju.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.WXdoTaskActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Starts the stand-in server once, points the app at it, and waits for the app's worker threads. */
public abstract class AppTestBase {
	protected static StubServer server;

	static {
		try {
			server = new StubServer();
			server.start(0);
		} catch (IOException e) {
			// Without the server no test can run, so a start failure aborts loading this class.
			throw new IllegalStateException(e);
		}
		System.setProperty("yunjuju.server", server.base());
		System.setProperty("yunjuju.weibo.api", server.base() + "2/");
		System.setProperty("yunjuju.weixin.api", server.base());
	}

	/**
	 * Increases once per test, and its value ends each test's device id, which MainActivityTest
	 * compares with the id the app read.
	 */
	protected static int counter;

	@Before
	public void resetServer() {
		server.reset();
		WXEntryActivity.ischongban = 0;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("86000000000" + (++counter));
	}

	/** Runs the main looper until the app's worker threads are done and their messages handled. */
	protected static void settle() {
		// Each round lets 20 ms of looper time pass. If no worker is queued, it runs the messages
		// posted meanwhile and checks again, since handling them can queue new workers, and
		// returns only if the queue is still empty. Otherwise it sleeps 10 ms of real time so
		// workers can progress, and after 15 seconds it fails, naming the workers still queued.
		long end = System.currentTimeMillis() + 15000;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (Myutil.threadQueue.isEmpty()) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Myutil.threadQueue.isEmpty()) {
					return;
				}
			}
			sleep();
		} while (System.currentTimeMillis() < end);
		throw new AssertionError("worker threads still running: " + Myutil.threadQueue);
	}

	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		// Unlike settle(), this only runs messages that are already due, then waits 10 ms of real
		// time, and fails after 15 seconds if the condition never holds.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached");
			}
			shadowOf(Looper.getMainLooper()).idle();
			sleep();
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void type(View v, int id, String text) {
		((EditText) v.findViewById(id)).setText(text);
	}

	/** Clicks the first button in the view tree whose text is given. */
	protected static void click(View root, String text) {
		View b = find(root, text);
		if (b == null) {
			throw new AssertionError("no button " + text);
		}
		b.performClick();
	}

	protected static View find(View root, String text) {
		// Searches depth-first with children in order, so the first match in layout order wins. It
		// returns null when no Button has exactly this text.
		if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
			return root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = find(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	protected static void press(AlertDialog dialog, int which) {
		// Settles after the click because a dialog button can start worker threads whose results
		// the test reads next.
		dialog.getButton(which).performClick();
		settle();
	}

	protected static Intent nextStarted(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** An HTTP call to the stand-in, as another blogger or the advertiser's side would make it. */
	protected static int send(String method, String path, String token, String form) throws IOException {
		// The form is always written as the body and only the status code is read. A null token
		// sends the call with no AUTHORIZATION header.
		HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path).openConnection();
		c.setRequestMethod(method);
		c.setDoOutput(true);
		if (token != null) {
			c.setRequestProperty("AUTHORIZATION", token);
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return c.getResponseCode();
	}

	/** A blogger who has completed the profile, with the Weibo account 2001 bound. */
	protected static String blogger(String email) throws IOException {
		// Every blogger gets the password secret1 from register. This step sets the name, age and
		// phone that AccountTest's profile test reads back, then binds Weibo account 2001.
		String token = register(email);
		send("PUT", "api/blogger.json", token, "blogger[name]=%E5%BC%A0%E4%B8%89&blogger[age]=20&blogger[mobile_phone]=13800138000");
		send("POST", "api/blogs/weibo.json", token, "blog[openid]=2001&blog[access_token]=wb-token-2001&blog[nickname]=x");
		return token;
	}

	/** Opens the hall row of the ad with this title and starts the screen it asks for. */
	protected static <T extends Activity> T openHallTask(ZhuActivity a, String title, Class<T> screen) {
		// The started intent is checked against the expected screen class, and that screen is then
		// built from the same intent, since Robolectric only records started activities.
		shadowOf((android.widget.ListView) a.findViewById(R.id.taskItemListHall)).performItemClick(hallRow(title));
		settle();
		Intent intent = nextStarted(a);
		if (!screen.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError(intent);
		}
		T task = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return task;
	}

	/** The last main screen that startMain started. */
	protected static ActivityController<ZhuActivity> main;

	protected static ZhuActivity startMain(String token) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhuActivity.class).putExtra("private_tokenU", token);
		// Kept in main so a test can drive this controller's lifecycle later.
		main = Robolectric.buildActivity(ZhuActivity.class, intent).setup();
		settle();
		return main.get();
	}

	/** Picks the gallery's screenshot on a WeChat task screen and uploads it from the preview. */
	protected static void uploadScreenshot(WXdoTaskActivity task) {
		uploadScreenshot(task, ScreenshotProvider.SCREENSHOT);
	}

	protected static void uploadScreenshot(WXdoTaskActivity task, android.net.Uri picture) {
		// Order matters here. The share handler starts the gallery picker, pickScreenshot answers
		// it, and only then is the preview the latest dialog. The upload is confirmed only once
		// the preview holds an image.
		task.shareSCphoto(null);
		pickScreenshot(task, picture);
		AlertDialog preview = latestDialog();
		if (((android.widget.ImageView) preview.getWindow().findViewById(R.id.Lookimaphono)).getDrawable() == null) {
			throw new AssertionError("no preview");
		}
		preview.getWindow().findViewById(R.id.lookphonoyes).performClick();
		settle();
	}

	/** Answers the gallery picker that the screen has just started with the gallery's screenshot. */
	protected static void pickScreenshot(Activity screen) {
		pickScreenshot(screen, ScreenshotProvider.SCREENSHOT);
	}

	protected static void pickScreenshot(Activity screen, android.net.Uri picture) {
		// Fails unless the last request for a result was a GET_CONTENT picker, then delivers
		// RESULT_OK with the picture as the result's data.
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		if (!Intent.ACTION_GET_CONTENT.equals(picker.getAction())) {
			throw new AssertionError(picker);
		}
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
	}

	/** The hall row of the ad with this title. */
	protected static int hallRow(String title) {
		// Rows are matched by the title key in ZhuActivity's static list, so the hall must already
		// be loaded. A result of -1 means no row has the title.
		for (int i = 0; i < ZhuActivity.arrayList.size(); i++) {
			if (title.equals(ZhuActivity.arrayList.get(i).get("title"))) {
				return i;
			}
		}
		return -1;
	}

	protected static int adId(String title) {
		for (StubServer.Ad ad : server.ads) {
			if (ad.title.equals(title)) {
				return ad.id;
			}
		}
		throw new AssertionError(title);
	}

	protected static String register(String email) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "bloggers.json").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("blogger[email]=" + email + "&blogger[password]=secret1&blogger[password_confirmation]=secret1")
					.getBytes(StandardCharsets.UTF_8));
		}
		String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// Keeps only the private_token value. If the body has no such field, replaceAll returns
		// the whole body unchanged.
		return body.replaceAll(".*\"private_token\":\"([^\"]+)\".*", "$1");
	}
}

/*
 * Tests MainActivity, the entry screen, with Robolectric. It covers registration and its error
 * toasts, turning server error JSON into one message, and login on a device that already has an
 * account. It also covers where a saved token leads, the profile checks, leaving on a second back
 * press, the push notice for one phone model and the options menu. Registration helpers fill the
 * three fields, call the screen's handler and then settle(). Once registration succeeds, the
 * content root's first child is the MydateEditUI profile editor that the profile tests fill.
 */
package com.example.yunjuju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;

import com.elravo.app.view.MydateEditUI;
import com.example.app.logic.GetSetzhuce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void fillRegistration(MainActivity a, String email, String pw, String pw2) {
		type(a, R.id.zhuceNum, email);
		type(a, R.id.zhuceSele, pw);
		type(a, R.id.zhuceSeleT, pw2);
		a.iszhuce(null);
		settle();
	}

	private MydateEditUI registered(MainActivity a, String email) {
		fillRegistration(a, email, "secret1", "secret1");
		// Registration swaps the activity's content for the profile editor, so the content root's
		// first child is returned as one.
		return (MydateEditUI) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void firstStartShowsRegistrationWithMaskedPasswordsAndReadsTheDevice() {
		MainActivity a = start();
		assertNotNull(a.findViewById(R.id.zhuceNum));
		assertTrue(((EditText) a.findViewById(R.id.zhuceSele)).getTransformationMethod() instanceof PasswordTransformationMethod);
		assertTrue(((EditText) a.findViewById(R.id.zhuceSeleT)).getTransformationMethod() instanceof PasswordTransformationMethod);
		// The device id was set by resetServer in the base class and ends in this test's counter
		// value.
		assertEquals("86000000000" + counter, a.shebeihao);
	}

	@Test
	public void registerSavesTokenAndOpensProfile() {
		MainActivity a = start();
		MydateEditUI edit = registered(a, "reg@example.com");
		assertEquals("注册成功", toast());
		assertTrue(a.sp.getString("private_tokenU", "").length() > 5);
		assertNotNull(edit.XGmydate);
	}

	@Test
	public void eachRegistrationErrorHasItsToast() throws Exception {
		register("taken@example.com");
		String[][] cases = { { "", "secret1", "secret1", "邮箱不能为空" }, { "bad-mail", "secret1", "secret1", "邮箱格式不符" },
				{ "taken@example.com", "secret1", "secret1", "邮箱已经被使用" }, { "a@example.com", "secret1", "secret2", "两次输入密码不一致" },
				{ "a@example.com", "abc", "abc", "密码最少为6位" }, { "a@example.com", "", "", "密码不能为空" } };
		MainActivity a = start();
		for (String[] c : cases) {
			fillRegistration(a, c[0], c[1], c[2]);
			assertEquals(c[0] + "/" + c[1], c[3], toast());
		}
	}

	@Test
	public void jsonfPicksDeviceThenEmailThenConfirmationThenPassword() throws Exception {
		// Server errors are checked in the order device, email, password_confirmation, password.
		// The device message gets a trailing d, the email message a trailing m, and the other two
		// come back as they are.
		assertEquals("已经被使用d", GetSetzhuce.jsonf("{\"errors\":{\"password\":[\"过短\"],\"email\":[\"是无效的\"],\"device\":[\"已经被使用\"]}}"));
		assertEquals("是无效的m", GetSetzhuce.jsonf("{\"errors\":{\"password\":[\"过短\"],\"email\":[\"是无效的\"]}}"));
		assertEquals("与确认值不匹配", GetSetzhuce.jsonf("{\"errors\":{\"password\":[\"过短\"],\"password_confirmation\":[\"与确认值不匹配\"]}}"));
		assertEquals("过短", GetSetzhuce.jsonf("{\"errors\":{\"password\":[\"过短\"]}}"));
	}

	/** A new start on a device whose account was made before: the registration is refused and the login offered. */
	private MainActivity loginScreen(MainActivity first) {
		// Clearing the first start's preferences removes its saved token, so the new start shows
		// registration again. A second email from the same device then gets the used-device
		// dialog, whose positive button quits and whose negative button leads to the login form.
		first.sp.edit().clear().commit();
		MainActivity a = start();
		fillRegistration(a, "second@example.com", "secret1", "secret1");
		AlertDialog dialog = latestDialog();
		assertEquals("你的手机设备号已经被使用", shadowOf(dialog).getMessage().toString());
		assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(((EditText) a.findViewById(R.id.getpassword)).getTransformationMethod() instanceof PasswordTransformationMethod);
		return a;
	}

	@Test
	public void usedDeviceOffersLoginAndLoginWorks() throws Exception {
		MainActivity first = start();
		registered(first, "first@example.com");
		MainActivity a = loginScreen(first);

		type(a, R.id.getemail, "first@example.com");
		type(a, R.id.getpassword, "wrong-password");
		// A wrong password gives 登录失败. The right one logs in but, with no profile yet, asks the
		// blogger to complete it.
		a.islending(null);
		settle();
		assertEquals("登录失败", toast());

		type(a, R.id.getpassword, "secret1");
		a.islending(null);
		settle();
		assertEquals("登录成功", toast());
		assertEquals("你的个人资料还没有完善", shadowOf(latestDialog()).getMessage().toString());
		press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		// After the dialog's positive button, the content root holds the profile editor.
		completeStudentProfile(a, (MydateEditUI) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));

		// With the profile now complete, a login from the same device goes straight to the main
		// screen carrying the saved token.
		MainActivity b = loginScreen(a);
		type(b, R.id.getemail, "first@example.com");
		type(b, R.id.getpassword, "secret1");
		b.islending(null);
		settle();
		Intent next = nextStarted(b);
		assertEquals(ZhuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(b.sp.getString("private_tokenU", ""), next.getStringExtra("private_tokenU"));
	}

	private void pick(Spinner s, String text) {
		for (int i = 0; i < s.getCount(); i++) {
			if (text.equals(s.getItemAtPosition(i))) {
				s.setSelection(i);
				return;
			}
		}
		// The failure message lists the item count, the last item and the second item, to show
		// what the spinner actually holds.
		throw new AssertionError("no " + text + " in " + s.getCount() + " " + s.getItemAtPosition(s.getCount() - 1) + "[" + s.getItemAtPosition(1) + "]");
	}

	private void fillProfile(MydateEditUI e, String name, String age, String phone) {
		e.mydatename.setText(name);
		e.mydateyear.setText(age);
		e.mydatephone.setText(phone);
	}

	@Test
	public void completeProfileOpensMainScreen() {
		MainActivity a = start();
		completeStudentProfile(a, registered(a, "profile@example.com"));
	}

	/** Fills a student's profile and sends it; the main screen opens and shows the first-binding prompt, which the blogger leaves for later. */
	private void completeStudentProfile(MainActivity a, MydateEditUI e) {
		// Each pick fails the test if its text is not among the spinner's items at that moment.
		pick(e.mydateshengfen, "广东省");
		pick(e.mydatecity, "广州市");
		pick(e.mydateSchool, "中山大学");
		pick(e.mydategrade, "大二");
		fillProfile(e, "张三", "20", "13800138000");
		e.XGmydate.performClick();
		settle();
		Intent next = nextStarted(a);
		assertEquals(ZhuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(a.sp.getString("private_tokenU", ""), next.getStringExtra("private_tokenU"));
		// Completing the profile sets the first-binding flag, so the main screen shows its prompt,
		// and choosing later there clears the flag to 0.
		assertEquals(1, ZhuActivity.fiyibangding);
		assertTrue(a.isFinishing());
		// Robolectric does not start the next activity by itself, so the main screen is built from
		// the captured intent.
		Robolectric.buildActivity(ZhuActivity.class, next).setup();
		settle();
		latestDialog().getWindow().findViewById(R.id.xianquguang).performClick();
		settle();
		assertEquals(0, ZhuActivity.fiyibangding);
	}

	@Test
	public void eachProfileCheckHasItsToast() {
		MainActivity a = start();
		MydateEditUI e = registered(a, "checks@example.com");
		// Each row holds a name, an age, a phone number and the expected toast. The last row is
		// valid in all three fields, so it is the missing school that gets reported.
		String[][] cases = { { "", "20", "13800138000", "姓名不能为空" }, { "김철수", "20", "13800138000", "姓名只能填入中文" },
				{ "张", "20", "13800138000", "姓名为2-6位" }, { "张三", "", "13800138000", "年龄不能为空" },
				{ "张三", "二十", "13800138000", "年龄只能填入数字" }, { "张三", "15", "13800138000", "年龄只能为16-50" },
				{ "张三", "20", "", "电话不能为空" }, { "张三", "20", "138-0013", "电话只能填入数字" },
				{ "张三", "20", "1380013800", "电话号码必须为11位" }, { "张三", "20", "13800138000", "请选择你的学校" } };
		for (String[] c : cases) {
			fillProfile(e, c[0], c[1], c[2]);
			e.XGmydate.performClick();
			// No settle() is needed because these checks show their toast during the click itself.
			assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], toast());
		}
		((android.widget.RadioButton) a.findViewById(R.id.JobButton)).setChecked(true);
		// With the job option checked, the school check gives way to a province check and then a
		// city check.
		e.XGmydate.performClick();
		assertEquals("你的省份不能为空", toast());
		pick(e.mydateshengfen, "江苏省");
		e.XGmydate.performClick();
		assertEquals("你的城市不能为空", toast());
	}

	@Test
	public void savedTokenGoesToMainScreenOrToTheProfileDialog() throws Exception {
		String token = register("saved@example.com");
		// The seed activity is only built, not created. getPreferences on it reaches the same
		// MainActivity preferences file that start() reads, so the token is in place before the
		// first start.
		Activity seed = Robolectric.buildActivity(MainActivity.class).get();
		seed.getPreferences(Activity.MODE_PRIVATE).edit().putString("private_tokenU", token).commit();
		MainActivity a = start();
		assertEquals("你的个人资料还没有完善", shadowOf(latestDialog()).getMessage().toString());
		press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertNotNull(a.findViewById(R.id.XGmydate));

		// Setting only the name is enough for the next start to skip the dialog and open the main
		// screen.
		assertEquals(200, send("PUT", "api/blogger.json", token, "blogger[name]=%E5%BC%A0%E4%B8%89"));
		MainActivity b = start();
		Intent next = nextStarted(b);
		assertEquals(ZhuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(token, next.getStringExtra("private_tokenU"));
	}

	@Test
	@SuppressWarnings("removal")
	public void backTwiceExits() {
		MainActivity a = start();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次后退键退出应用程序", toast());
		assertEquals(1, a.isExit);
		// The second press calls System.exit(0). A SecurityManager that allows everything else but
		// throws on exit turns that call into an exception the test can catch, and the previous
		// manager is restored in finally.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			throw new AssertionError("the second press did not exit");
		} catch (SecurityException exited) {
			assertEquals("exit 0", exited.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
		assertTrue(a.isFinishing());
	}

	@Test
	public void meizuModelsGetThePushNotice() {
		// Build.MODEL is changed through reflection and reset in finally so that later tests do
		// not see this model.
		ReflectionHelpers.setStaticField(Build.class, "MODEL", "M3 note");
		try {
			start();
			assertEquals("你的手机如果为魅族手机请打开应用消息推送", shadowOf(latestDialog()).getMessage().toString());
		} finally {
			ReflectionHelpers.setStaticField(Build.class, "MODEL", "robolectric");
		}
	}

	@Test
	public void optionsMenuHasSettings() {
		MainActivity a = start();
		// A PopupMenu serves only to supply an empty Menu to hand to onCreateOptionsMenu.
		android.view.Menu menu = new android.widget.PopupMenu(a, a.findViewById(R.id.zhuceNum)).getMenu();
		assertTrue(a.onCreateOptionsMenu(menu));
		assertEquals("设置", menu.findItem(R.id.action_settings).getTitle().toString());
	}
}

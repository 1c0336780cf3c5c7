/*
 * Shows one task screen, picked by ZhuActivity.doWXtask, and carries that task through. Modes 1
 * and 11 use the follow layout and modes 2 and 22 use the share layout; 11 and 22 hide the action
 * buttons and show the screenshot upload control instead. Task data (price, texts, link, ids,
 * token) comes from ZhuActivity static fields, so those must be set before this activity starts. A
 * screenshot picked from the gallery is previewed in a dialog, resolved to a file path and
 * uploaded through Logic. introHandler, exposed by getIntroHandler, takes result messages, updates
 * ZhuActivity's lists and closes the screen on success.
 */
package com.sina.weibo.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.app.logic.Logic;
import com.example.app.logic.tool.ImageTool;
import com.example.app.logic.tool.WebViewtool;
import com.example.yunjuju.R;
import com.example.yunjuju.ZhuActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class WXdoTaskActivity extends Activity {
	private String private_tokenU;// 私人口令
	public LinearLayout lookprogressBar;
	private ViewGroup dowx_caretask;
	private ViewGroup dowx_sharetask;
	private FrameLayout wxCareFrame;
	private FrameLayout wxshareuiFra;
	private LinearLayout sharepro;
	/**
	 * Mode copied from ZhuActivity in onCreate: 1 follow, 2 share, 11 and 22 the same tasks in
	 * their upload-only form. It chooses the layout, the upload id and the list that is updated
	 * after an upload.
	 */
	private int doWXtask;
	/**
	 * Task id delivered by message 5; uploads in modes 1 and 2 send it as "id" instead of
	 * ZhuActivity.id.
	 */
	public static Integer idtask;// 任务ID
	public static Button shareSCphotoid;
	private String thumb_url;
	private String title;
	private String descri;
	/**
	 * Public static flag set to 1 in dotaskWXshare just before the share request is sent.
	 */
	public static int sishare = 0;

	/**
	 * Runs on the thread that created the activity, so the list and view changes below are made on
	 * the UI thread.
	 */
	public Handler introHandler = new Handler() {
		Object[] objArray = null;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Expects msg.obj to be an Object[] whose second element is an Integer task id.
			case 5:
				Object[] objs = (Object[]) msg.obj;
				idtask = (Integer) objs[1];
				break;
			// Drops the entry at ZhuActivity.listposition from the hall list; the adapter must be
			// notified after the removal.
			case 1:
				ZhuActivity.arrayList.remove(ZhuActivity.listposition);
				ZhuActivity.listAdapterHall.notifyDataSetChanged();
				break;
			case 2:
				Toast.makeText(WXdoTaskActivity.this, "关注失败", Toast.LENGTH_LONG).show();
				break;
			// Upload success: modes 1 and 2 remove the task from the hall list, while 11 and 22
			// keep it and set its "status" in arrayListsh. The progress bar hidden here is the one
			// yesshangchuan made visible.
			case 3:// 上传成功
				if (doWXtask == 1) {
					lookprogressBar.setVisibility(View.GONE);
					ZhuActivity.arrayList.remove(ZhuActivity.listposition);
					ZhuActivity.listAdapterHall.notifyDataSetChanged();
				} else if (doWXtask == 11) {
					lookprogressBar.setVisibility(View.GONE);
					ZhuActivity.arrayListsh.get(ZhuActivity.listposition).put(
							"status", "审核中...");
					ZhuActivity.listAdapterShenhe.notifyDataSetChanged();
				} else if (doWXtask == 2) {
					lookprogressBar.setVisibility(View.GONE);
					ZhuActivity.arrayList.remove(ZhuActivity.listposition);
					ZhuActivity.listAdapterHall.notifyDataSetChanged();
				} else if (doWXtask == 22) {
					lookprogressBar.setVisibility(View.GONE);
					ZhuActivity.arrayListsh.get(ZhuActivity.listposition).put(
							"status", "审核中...");
					ZhuActivity.listAdapterShenhe.notifyDataSetChanged();
				}
				Toast.makeText(WXdoTaskActivity.this, "上传成功", Toast.LENGTH_LONG).show();
				// Closes the task screen only on success; a failure (message 4) leaves it open so
				// the user can retry.
				finish();
				break;
			case 4:
				Toast.makeText(WXdoTaskActivity.this, "上传失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	public Handler getIntroHandler() {
		return introHandler;

	}

	/**
	 * 微信API
	 */
	public static IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, which each show method below calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		title = ZhuActivity.title;
		descri = ZhuActivity.descri;

		// The same app id must be passed to registerApp before wxApi.sendReq in wechatShare is
		// used.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxApi.registerApp("YOUR_WX_APP_ID");

		private_tokenU = ZhuActivity.private_tokenU;
		// A value other than 1, 2, 11 or 22 matches no branch, so no content view is set.
		doWXtask = ZhuActivity.doWXtask;
		if (doWXtask == 1) {
			thumb_url = ZhuActivity.thumb_url;
			showhallCare();
		} else if (doWXtask == 2) {
			showhallShare();
		} else if (doWXtask == 11) {
			thumb_url = ZhuActivity.thumb_url;
			shangheCareui();
		} else if (doWXtask == 22) {
			showhallShareui();
		}
	}

	/**
	 * Mode 22: same share layout as showhallShare, with the share-button row hidden and the hint
	 * and upload button shown.
	 */
	public void showhallShareui() {// 待审核 分享任务
		dowx_sharetask = (ViewGroup) this.getLayoutInflater().inflate(
				R.layout.dowx_sharetask, null);
		setContentView(dowx_sharetask);
		wxshareuiFra = (FrameLayout) dowx_sharetask
				.findViewById(R.id.wxshareuiFra);
		TextView wxsharetishi = (TextView) dowx_sharetask
				.findViewById(R.id.wxsharetishi);
		wxsharetishi.setVisibility(View.VISIBLE);
		LinearLayout fenxiangButLin = (LinearLayout) findViewById(R.id.fenxiangButLin);
		fenxiangButLin.setVisibility(View.GONE);
		Button shareSCphotoid = (Button) findViewById(R.id.shareSCphotoid);
		shareSCphotoid.setVisibility(View.VISIBLE);
		TextView wxsharePrice = (TextView) dowx_sharetask
				.findViewById(R.id.wxsharePrice);
		wxsharePrice.setText(ZhuActivity.price);
		// 进度条
		ProgressBar wxShareProgree = (ProgressBar) dowx_sharetask
				.findViewById(R.id.wxShareProgree);
		// 分享任务WebView
		Log.v("", "========" + ZhuActivity.link);
		WebView WebViewwxshare = (WebView) dowx_sharetask
				.findViewById(R.id.WebViewwxshare);
		WebViewtool webtool = new WebViewtool();
		webtool.webViewt(this, WebViewwxshare, wxShareProgree);
	}

	/**
	 * Mode 2: the share layout with its share buttons. shareSCphotoid is kept in the static field
	 * here.
	 */
	public void showhallShare() {// 分享任务
		dowx_sharetask = (ViewGroup) this.getLayoutInflater().inflate(
				R.layout.dowx_sharetask, null);
		setContentView(dowx_sharetask);
		shareSCphotoid = (Button) dowx_sharetask
				.findViewById(R.id.shareSCphotoid);
		wxshareuiFra = (FrameLayout) dowx_sharetask
				.findViewById(R.id.wxshareuiFra);
		TextView wxsharePrice = (TextView) dowx_sharetask
				.findViewById(R.id.wxsharePrice);
		wxsharePrice.setText(ZhuActivity.price);
		// 进度条
		ProgressBar wxShareProgree = (ProgressBar) dowx_sharetask
				.findViewById(R.id.wxShareProgree);
		// 分享任务WebView
		WebView WebViewwxshare = (WebView) dowx_sharetask
				.findViewById(R.id.WebViewwxshare);
		WebViewtool webtool = new WebViewtool();
		webtool.webViewt(this, WebViewwxshare, wxShareProgree);
	}

	/**
	 * Mode 11: the follow layout with the action row hidden and the upload button and hint shown.
	 * Otherwise it fills the same fields as showhallCare.
	 */
	public void shangheCareui() {// 微信 待审核 关注
		dowx_caretask = (ViewGroup) this.getLayoutInflater().inflate(
				R.layout.dowx_caretask, null);
		setContentView(dowx_caretask);
		wxCareFrame = (FrameLayout) dowx_caretask
				.findViewById(R.id.wxCareFrame);
		LinearLayout carewxBurLin = (LinearLayout) findViewById(R.id.carewxBurLin);
		carewxBurLin.setVisibility(View.GONE);
		Button shangchuanCarewx = (Button) dowx_caretask
				.findViewById(R.id.shangchuanCarewx);
		shangchuanCarewx.setVisibility(View.VISIBLE);
		TextView careWXtishi = (TextView) dowx_caretask
				.findViewById(R.id.careWXtishi);
		careWXtishi.setVisibility(View.VISIBLE);
		// 价格
		TextView careWXprice = (TextView) dowx_caretask
				.findViewById(R.id.careWXprice);
		careWXprice.setText(ZhuActivity.price);
		// 图像设置
		ImageView careWXImage = (ImageView) dowx_caretask
				.findViewById(R.id.careWXImage);
		// Loads the avatar from thumb_url in onCreate's call path, so the layout waits until
		// ImageTool returns.
		Bitmap toixiang = ImageTool.getBitmapURL(thumb_url);
		careWXImage.setImageBitmap(toixiang);
		TextView careWXintra = (TextView) dowx_caretask
				.findViewById(R.id.careWXintra);
		careWXintra.setText(ZhuActivity.screemName);
		TextView carehaodetile = (TextView) dowx_caretask
				.findViewById(R.id.carehaodetile);
		carehaodetile.setText(descri);
	}

	/**
	 * Mode 1: the wxCareFrame lookup comes before setContentView, which works because it searches
	 * the inflated tree directly.
	 */
	public void showhallCare() {// 微信 关注任务
		dowx_caretask = (ViewGroup) this.getLayoutInflater().inflate(
				R.layout.dowx_caretask, null);
		wxCareFrame = (FrameLayout) dowx_caretask
				.findViewById(R.id.wxCareFrame);
		setContentView(dowx_caretask);
		// 图片设置
		ImageView careWXImage = (ImageView) dowx_caretask
				.findViewById(R.id.careWXImage);
		Bitmap toixiang = ImageTool.getBitmapURL(thumb_url);
		careWXImage.setImageBitmap(toixiang);
		// 昵称
		TextView careWXintra = (TextView) dowx_caretask
				.findViewById(R.id.careWXintra);
		careWXintra.setText(ZhuActivity.screemName);
		// 内容
		TextView carehaodetile = (TextView) dowx_caretask
				.findViewById(R.id.carehaodetile);
		carehaodetile.setText(descri);
		// 价格
		TextView careWXprice = (TextView) dowx_caretask
				.findViewById(R.id.careWXprice);
		careWXprice.setText(ZhuActivity.price);
	}

	public void doWXtaskCare(View v) {// 关注任务
		showcaretishi();
	}

	/**
	 * Share button: asks Logic whether the task (type 2) can still be done before sending
	 * anything.
	 */
	public void dotaskWXshare(View v) {
		Logic lg = new Logic();
		int ishava = lg.getishaveTask(ZhuActivity.id, 2);
		// Result 1: the task is already done, so it is removed from the hall list and the screen
		// closes. Result 2: the daily share limit is reached. Any other value lets the share go
		// ahead.
		if (ishava == 1) {
			Toast.makeText(this, "该任务已经被做完", Toast.LENGTH_LONG).show();
			// 做完后的处理
			ZhuActivity.arrayList.remove(ZhuActivity.listposition);
			ZhuActivity.listAdapterHall.notifyDataSetChanged();
			finish();
		} else if (ishava == 2) {
			Toast.makeText(this, "你已经做完了今天的微信分享任务", Toast.LENGTH_LONG).show();
		} else {
			sishare = 1;
			wechatShare(1);
		}
	}

	/**
	 * Sends ZhuActivity.link as a webpage message with the title and description taken in
	 * onCreate. Flag 0 targets a chat session and any other value the timeline; dotaskWXshare
	 * passes 1.
	 */
	private void wechatShare(int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = ZhuActivity.link;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = descri;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds gives each request its own transaction string.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	/* 上传截图 */
	public void shareSCphoto(View v) {
		// Opens a content picker for images; the result returns to onActivityResult with request
		// code PHOTOZOOM.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType(IMAGE_UNSPECIFIED);
		startActivityForResult(intent, PHOTOZOOM);
	}

	/**
	 * NONE equals 0, the value of Activity.RESULT_CANCELED, so a cancelled picker is ignored.
	 */
	public static final int NONE = 0;
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";

	// 截图之后
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == NONE)
			return;
		if (data == null) {
			return;

		}
		// 读取相册缩放图片
		if (requestCode == PHOTOZOOM) {
			// A picked image is not uploaded here; it is first shown in the preview dialog, where
			// confirming starts the upload.
			startPhotoZoom(data.getData());
		}
		// Resolves the image to a file path, then uploads it with status 2. The progress view goes
		// into wxCareFrame for follow modes and wxshareuiFra for share modes.
		if (requestCode == PHOTORESOULT) {
			// 上传任务大图片
			Uri originalUri = data.getData();// 获得图片的uri
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(originalUri, proj, null, null, null);
			// Content URIs resolve through the MediaStore DATA column; a file URI returns no
			// cursor and is handled by the next check.
			if (cursor != null) {// file:// 的图片查不到
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
			}
			if (originalUri != null
					&& originalUri.getScheme().compareTo("file") == 0) {
				path = originalUri.toString().replace("file://", "");
			}
			Log.v("=======", "====path===" + path);
			if (path == null) {
				Toast.makeText(this, "上传截图失败", Toast.LENGTH_LONG).show();
			} else {
				// 上传任务截图
				Logic lg = new Logic();
				Map<String, String> mapparams = new HashMap<String, String>();
				// Hall modes 1 and 2 send the task id from message 5; upload-only modes 11 and 22
				// send ZhuActivity.id.
				if (doWXtask == 1 || doWXtask == 2) {
					mapparams.put("id", String.valueOf(idtask));
				} else {
					mapparams.put("id", String.valueOf(ZhuActivity.id));
				}

				mapparams.put("task[status]", String.valueOf(2));
				if (doWXtask == 1 || doWXtask == 11) {
					wxCareFrame.addView(ZhuActivity.progressbar);
				} else {
					sharepro = ZhuActivity.progressbar;
					wxshareuiFra.addView(ZhuActivity.progressbar);
				}
				lg.shangchuangPhoto(WXdoTaskActivity.this, private_tokenU,
						mapparams, path, null);

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startPhotoZoom(Uri uri) {
		// 再次查看图片
		lookPhotodig(uri);

	}

	// 再次查看图片
	private void lookPhotodig(final Uri uri) {
		// The dialog is shown before its window content is set, because getWindow().setContentView
		// only takes effect on a shown dialog.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,lookphono.xml文件中定义view内容
		window.setContentView(R.layout.lookphono);
		ImageView Lookimaphono = (ImageView) window
				.findViewById(R.id.Lookimaphono);
		ContentResolver resolver = getContentResolver();
		Bitmap photo1 = null;
		// If the stream cannot be opened or read, the preview stays empty but both buttons still
		// work.
		try {
			InputStream in = resolver.openInputStream(uri);
			photo1 = BitmapFactory.decodeStream(in);
			in.close();
			Lookimaphono.setImageBitmap(photo1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Button quxiao = (Button) window.findViewById(R.id.lookphonono);
		quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		Button lookphonoyes = (Button) window.findViewById(R.id.lookphonoyes);
		lookphonoyes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the dialog along so yesshangchuan can show the progress bar inside it and
				// hand the dialog to Logic.
				yesshangchuan(uri, dlg);
			}
		});
	}

	/**
	 * Resolves the path the same way onActivityResult does, sends the same parameters, and shows
	 * the dialog's own lookprogressBar instead of adding ZhuActivity.progressbar to a frame.
	 */
	public void yesshangchuan(Uri uri, AlertDialog dlg) {
		Uri originalUri = uri;// 获得图片的uri
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(originalUri, proj, null, null, null);
		if (cursor != null) {// file:// 的图片查不到
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		path = cursor.getString(column_index);
		}
		if (originalUri != null
				&& originalUri.getScheme().compareTo("file") == 0) {
			path = originalUri.toString().replace("file://", "");
		}
		Log.v("=======", "====path===" + path);
		if (path == null) {
			Toast.makeText(this, "上传截图失败", Toast.LENGTH_LONG).show();
		} else {
			// 上传任务截图
			Logic lg = new Logic();
			Map<String, String> mapparams = new HashMap<String, String>();
			if (doWXtask == 1 || doWXtask == 2) {
				mapparams.put("id", String.valueOf(idtask));
			} else {
				mapparams.put("id", String.valueOf(ZhuActivity.id));
			}

			mapparams.put("task[status]", String.valueOf(2));
			// Kept in a field so that introHandler's message 3 can hide it after the upload.
			lookprogressBar = (LinearLayout) dlg.getWindow().findViewById(
					R.id.lookprogressBar);
			if (doWXtask == 1 || doWXtask == 11) {
				lookprogressBar.setVisibility(View.VISIBLE);
			} else {
				sharepro = ZhuActivity.progressbar;
				lookprogressBar.setVisibility(View.VISIBLE);
			}
			lg.shangchuangPhoto(WXdoTaskActivity.this, private_tokenU,
					mapparams, path, dlg);
		}
	}

	/**
	 * Shared by onActivityResult and yesshangchuan and set by both. A lookup that finds nothing
	 * leaves the value from an earlier attempt in place.
	 */
	private String path = null;

	public void closshareActivity(View v) {// 关闭Activity 微信分享页面
		this.finish();
	}

	// 关注提示框
	private void showcaretishi() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,tishicare.xml文件中定义view内容
		window.setContentView(R.layout.tishicare);
		// Checks only for result 1 (already done). Any other result, including 2, goes on to open
		// the app and unlock the task.
		ImageButton ok = (ImageButton) window.findViewById(R.id.jinruwxcare);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Logic lg = new Logic();
				int ishava = lg.getishaveTask(ZhuActivity.id, 2);
				if (ishava == 1) {
					Toast.makeText(WXdoTaskActivity.this, "该任务已经被做完", Toast.LENGTH_LONG)
							.show();
					// 任务已完成，从列表中删除
					ZhuActivity.arrayList.remove(ZhuActivity.listposition);
					ZhuActivity.listAdapterHall.notifyDataSetChanged();
					finish();
				} else {// 未完成任务的处理
					// Opens the app first, then reports status 8 for ZhuActivity.id through Logic,
					// then shows the upload button in the activity layout and closes this dialog.
					carewx();
					// 上传任务解锁状态
					lg.changeTaskStaHwx(WXdoTaskActivity.this, private_tokenU,
							ZhuActivity.id, 8, null);
					Button shangchuanCarewx = (Button) findViewById(R.id.shangchuanCarewx);
					shangchuanCarewx.setVisibility(View.VISIBLE);
					dlg.dismiss();
				}

			}
		});
	}

	// 截图规范
	public void phonoguifancare(View v) {
		showAlert(1);
	}

	public void phonoguifanshare(View v) {
		showAlert(2);
	}

	private void showAlert(int i) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,qietutishi.xml文件中定义view内容
		window.setContentView(R.layout.qietutishi);
		ImageView qietuguifanIma = (ImageView) window
				.findViewById(R.id.qietuguifanIma);
		// Picks the example screenshot: 1 for the follow task, 2 for the share task. Any other
		// value leaves the image empty, and tapping the image closes the dialog.
		if (i == 1)
			qietuguifanIma.setImageResource(R.drawable.wxcareqietu);
		else if (i == 2)
			qietuguifanIma.setImageResource(R.drawable.wxshareqietu);

		qietuguifanIma.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
			}
		});
	}

	/**
	 * Copies ZhuActivity.screemName to the clipboard so it is ready when the WeChat app opens,
	 * then starts that app's launcher activity.
	 */
	public void carewx() {
		// 复制内容到剪切板
		ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		cmb.setText(ZhuActivity.screemName);
		// 跳转到WX
		Intent intent = new Intent(Intent.ACTION_VIEW);
		ComponentName cmp = new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.LauncherUI");
		// Replaces the ACTION_VIEW set in the constructor, so the intent starts the launcher
		// screen by explicit component. FLAG_ACTIVITY_NEW_TASK opens it in its own task.
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setComponent(cmp);
		startActivity(intent);
	}

}

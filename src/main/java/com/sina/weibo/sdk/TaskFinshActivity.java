/*
 * Shows the details of a finished task and lets the user appeal a rejected one. onCreate copies
 * the task fields from ZhuActivity statics and intiteui fills the views from them, picking icon
 * and label by task type. Status 4 reveals the rejection reason and the appeal bar. The appeal
 * button opens an input panel, and the submit button sends the text through Logic.shensu.
 * introHandler then removes the task from ZhuActivity's finished list on success, and the keyboard
 * listener swaps the panel back to the bottom bar when the keyboard closes.
 */
package com.sina.weibo.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.app.logic.Logic;
import com.example.app.logic.tool.ImageTool;
import com.example.app.logic.tool.KeyboardLayout;
import com.example.app.logic.tool.Myutil;
import com.example.yunjuju.MyThread;
import com.example.yunjuju.R;
import com.example.yunjuju.ZhuActivity;

public class TaskFinshActivity extends Activity {
	/**
	 * Task type, 1 to 5: 1 to 3 are Weibo repost, repost-with-comment and follow; 4 and 5 are
	 * WeChat share and follow.
	 */
	private int finshtask15;
	private String title;
	private String descri;
	private String thumb_url;
	/**
	 * Review state of the task; only 4 (rejected) changes the page.
	 */
	private int status;
	private RelativeLayout tijianshensuRela;
	private LinearLayout finshtaskshensuLin;
	private TextView tijianshensutext;
	/**
	 * Message 1 removes the appealed task from the finished list at ZhuActivity.listposition and
	 * closes the page.
	 */
	public Handler introHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 修改状态成功
				ZhuActivity.arrayListFin.remove(ZhuActivity.listposition);
				ZhuActivity.listAdapterFin.notifyDataSetChanged();
				Toast.makeText(TaskFinshActivity.this, "申诉成功", Toast.LENGTH_LONG).show();
				TaskFinshActivity.this.finish();
				break;
			// 申诉失败: keeps the page open and the list entry in place.
			case 2:
				Toast.makeText(TaskFinshActivity.this, "申诉失败", Toast.LENGTH_LONG).show();
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dotaskfinsh);
		KeyboardLayout mainView = (KeyboardLayout) findViewById(R.id.keyboardLayout1);
		// All task fields are read from statics once, so ZhuActivity must set them before starting
		// this page.
		finshtask15 = ZhuActivity.finshtask15;
		title = ZhuActivity.title;
		descri = ZhuActivity.descri;
		thumb_url = ZhuActivity.thumb_url;
		status = ZhuActivity.status;
		tijianshensutext = (TextView) findViewById(R.id.tijianshensutext);//申诉内容
		tijianshensuRela = (RelativeLayout) findViewById(R.id.tijianshensuRela);//申诉布局
		finshtaskshensuLin = (LinearLayout) findViewById(R.id.finshtaskshensuLin);//底部布局
		intiteui();
		mainView.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
			public void onKeyBoardStateChange(int state) {
				switch (state) {
				// State -2 is keyboard closed: the appeal panel is hidden and the bottom bar shown
				// again; other states are ignored.
				case -2://键盘关闭
					tijianshensuRela.setVisibility(View.GONE);
					finshtaskshensuLin.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
	}
	private void intiteui() {
		ImageView finshtaskIma = (ImageView) findViewById(R.id.finshtaskIma);//微博/微信图标
		TextView finshtasktext = (TextView) findViewById(R.id.finshtasktext);//微博任务栏的/微信任务栏的
		TextView finshtasktitle = (TextView) findViewById(R.id.finshtasktitle);//广告标题
		TextView finshtaskintro = (TextView) findViewById(R.id.finshtaskintro);//广告内容
		TextView finshtaskprice = (TextView) findViewById(R.id.finshtaskprice);//价格
		finshtaskprice.setText(ZhuActivity.price);
		// A type outside 1 to 5 leaves the icon and texts as the layout defines them.
		if (finshtask15 == 1) {// 广告数类型1
			finshtaskIma.setImageResource(R.drawable.weibodotask);
			finshtasktext.setText("微博转发");
			finshtasktitle.setText(title);
			finshtaskintro.setText(descri);
		} else if (finshtask15 == 2) {
			finshtaskIma.setImageResource(R.drawable.weibodotask);
			finshtasktext.setText("微博转评");
			finshtasktitle.setText(title);
			finshtaskintro.setText(descri);
		} else if (finshtask15 == 3) {
			finshtaskIma.setImageResource(R.drawable.weibodotask);
			finshtasktext.setText("微博关注");
			finshtasktitle.setText(title);
			finshtaskintro.setText(descri);
		} else if (finshtask15 == 4) {
			finshtaskIma.setImageResource(R.drawable.weixindotask);
			finshtasktext.setText("微信分享");
			finshtasktitle.setText(title);
			finshtaskintro.setText(descri);
		} else if (finshtask15 == 5) {
			finshtaskIma.setImageResource(R.drawable.weixindotask);
			finshtasktext.setText("微信关注");
			final ImageView finshtaskphoto = (ImageView) findViewById(R.id.finshtaskphoto);//微信关注头像
			finshtaskphoto.setVisibility(View.VISIBLE);
			final Myutil myutil = new Myutil();
			// The avatar is fetched off the UI thread; the bitmap is handed back through
			// runOnUiThread because views may only change on the UI thread.
			myutil.SendStartMsg(new MyThread() {// 头像不在界面线程中下载
				public void run() {
			final Bitmap toixiang = ImageTool.getBitmapURL(thumb_url);
			runOnUiThread(new Runnable() {
				public void run() {
			finshtaskphoto.setImageBitmap(toixiang);
				}
			});
					// Signals Myutil that this worker has finished, after the bitmap has been
					// queued for display.
					myutil.SendCloseMsg(this, TaskFinshActivity.this);
				}
			}, this);
			// WeChat follow shows descri in the title view and sets no intro text.
			finshtasktitle.setText(descri);
		}
		TextView finshtasktishi = (TextView) findViewById(R.id.finshtasktishi);//提示内容
		Button finshtasktohall = (Button) findViewById(R.id.finshtasktohall);//返回大厅
		Button finshtaskknow = (Button) findViewById(R.id.finshtaskknow);//知道了
		Button butshensu = (Button) findViewById(R.id.finshtaskshensu);//申诉
		// For a rejected task the back-to-hall button is hidden and the acknowledge button and
		// appeal bar are shown.
		if (status == 4) {// 审核不通过
			finshtasktishi.setText("广告主拒绝理由：" + ZhuActivity.denied_for);
			finshtasktohall.setVisibility(View.GONE);
			finshtaskknow.setVisibility(View.VISIBLE);
			finshtaskshensuLin.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 跳转到大厅
	 * 
	 * @param View
	 * */
	public void finshtasktohallonC(View v) {
		// Starts ZhuActivity again with the user token as an extra, then closes this page.
		Intent intent1 = new Intent();
		intent1.setClass(TaskFinshActivity.this, ZhuActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("private_tokenU", ZhuActivity.private_tokenU);
		intent1.putExtras(bundle);
		TaskFinshActivity.this.startActivity(intent1);
		TaskFinshActivity.this.finish();
	}
	/**
	 * 申诉
	 * 
	 * @param View
	 * */
	public void finshtaskshensuonC(View v) {
		// Swaps the bottom bar for the appeal input panel.
		tijianshensuRela.setVisibility(View.VISIBLE);
		finshtaskshensuLin.setVisibility(View.GONE);
	}
	/**
	 * 提交申诉
	 * 
	 * @param View
	 * */
	public void tijianshensuonC(View V) {
		// The typed text is sent as is, even when empty; the result is handled outside this
		// method.
		Logic lg = new Logic();
		String text = tijianshensutext.getText().toString();
		lg.shensu(TaskFinshActivity.this, ZhuActivity.private_tokenU,ZhuActivity.id, text);
		// Hides the soft keyboard using the token of the submit button's window.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
	    imm.hideSoftInputFromWindow(V.getWindowToken(), 0);  
	}
	/**
	 * 知道了
	 * 
	 * @param View
	 * */
	public void finshtaskknowonC(View v) {
		// Closes the page without changing the finished list.
		TaskFinshActivity.this.finish();
	}



	/**
	 * Exposes introHandler so other code can post appeal results to this page.
	 */
	public Handler getIntroHandler() {
		return introHandler;
	}
}

/*
 * Runs the main screen, swapping three tab views into mainFrame and driving the UI from
 * introHandler. Each Message's what code picks an update, and its obj is an Object[] payload. Task
 * lists become SimpleAdapter rows that keep the model under "item". Opening a task copies its
 * fields into public static fields, which the task activities read. private_tokenU comes from the
 * launch intent and goes with every Logic call. listItem stays null until a what 6 or 15 message
 * arrives, so openTask, tixian and mydate need that message first.
 */
package com.example.yunjuju;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.app.logic.GetXLweiboid;
import com.example.app.logic.Logic;
import com.example.app.logic.tool.Caregetid;
import com.example.app.model.SuggestModel;
import com.example.app.model.TasktItemMode;
import com.example.app.model.UserLendingModel;
import com.elravo.app.view.MydateEditUIFin;
import com.elravo.app.view.MyyunjujuUI;
import com.elravo.app.view.TaskHallUI;
import com.elravo.app.view.TaskMyUI;
import com.sina.weibo.sdk.RepostWeiboActivity;
import com.sina.weibo.sdk.TaskFinshActivity;
import com.sina.weibo.sdk.WBAuthActivity;
import com.sina.weibo.sdk.WBCareActivity;
import com.sina.weibo.sdk.WXdoTaskActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主界面：任务大厅、我的任务和我的三个标签页。任务页面读取这里的静态字段。
 */
public class ZhuActivity extends Activity {
	/**
	 * Read from the "private_tokenU" intent extra in onCreate (null if absent). Passed to every
	 * Logic call and forwarded to PhotoActivity and WBAuthActivity.
	 */
	public static String private_tokenU;
	public static LinearLayout progressbar;
	/**
	 * Set only by showUser. It is dereferenced by openTask, isZFBbangding, tixian and mydate.
	 */
	public static UserLendingModel listItem;
	//当前打开的任务
	public static int id, listposition, status, finshtask15, doWXtask, changeBZ;
	public static String price, counts, link, title, descri, thumb_url, screemName, denied_for;
	/**
	 * Only fiyibangding equal to 1 makes message 15 show the first-binding dialog, and closing
	 * that dialog resets it to 0.
	 */
	public static int fiyibangding, isShareWX, fenapp;
	public static Button yicibangdingWX;
	public static MyyunjujuUI Myyunjujuui;
	//大厅（或打开任务所在的新任务列表）、审核中、已完成
	public static ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
	public static ArrayList<HashMap<String, Object>> arrayListsh = new ArrayList<HashMap<String, Object>>();
	public static ArrayList<HashMap<String, Object>> arrayListFin = new ArrayList<HashMap<String, Object>>();
	/**
	 * setOpener also points listAdapterHall at the adapter of whichever list a task was opened
	 * from, so it may be the new-task list's adapter.
	 */
	public static SimpleAdapter listAdapterHall, listAdapterShenhe, listAdapterFin;

	/**
	 * showRows matches its view ids to these keys by index. A 0 id means no view binds that key,
	 * for example the headline in the new-task rows.
	 */
	private static final String[] ROW_KEYS = { "icon", "headline", "title", "price", "status" };
	private FrameLayout mainFrame;
	private TaskHallUI taskHallUI;
	private TaskMyUI taskMyUI;
	private final Logic lg = new Logic();
	private AlertDialog zfbDialog, tixianDialog;
	private String zfbName, zfbHao;
	private MydateEditUIFin mydateFin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Read before any Logic call below uses it.
		private_tokenU = getIntent().getStringExtra("private_tokenU");
		// Inflated without a parent so other code can attach it wherever it is needed.
		progressbar = (LinearLayout) getLayoutInflater().inflate(R.layout.progressbar, null);
		setContentView(R.layout.main);
		mainFrame = (FrameLayout) findViewById(R.id.mainFrame);
		taskHallUI = new TaskHallUI(this);
		taskMyUI = new TaskMyUI(this);
		Myyunjujuui = new MyyunjujuUI(this);
		taskMyUI.myTaskExamine.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lg.getMyTaskExamine(ZhuActivity.this, private_tokenU, taskMyUI.taskItemList);
			}
		});
		taskMyUI.myTaskFinash.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lg.getMyTaskFinash(ZhuActivity.this, private_tokenU, taskMyUI.taskItemList);
			}
		});
		lg.getUserDate(this, Myyunjujuui, private_tokenU, 1);
		lg.getMyTaskNew(this, private_tokenU, taskMyUI.taskItemList);
		// tabHall ignores its View, so passing null is fine; the hall is the first tab shown.
		tabHall(null);
	}

	//从其他页面回来时重新取得用户信息，这次会话里的绑定也能用上
	@Override
	protected void onRestart() {
		super.onRestart();
		refreshUser();
	}

	private void showTab(View tab) {
		// A view can have only one parent, so the current tab must be removed before another is
		// added; re-adding a tab that is still attached would throw IllegalStateException.
		mainFrame.removeAllViews();
		mainFrame.addView(tab);
	}

	/** 任务大厅 */
	public void tabHall(View v) {
		showTab(taskHallUI);
		lg.getTaskHall(this, taskHallUI.taskItemListHall, private_tokenU);
	}

	/** 我的任务：先显示新任务 */
	public void tabMyTask(View v) {
		showTab(taskMyUI);
		lg.getMyTaskNew(this, private_tokenU, taskMyUI.taskItemList);
	}

	/** 我的 */
	public void tabMe(View v) {
		showTab(Myyunjujuui);
	}

	//把任务变成列表的行，图标按任务类型
	private ArrayList<HashMap<String, Object>> toRows(List<TasktItemMode> items) {
		// For example, a types-2 item with status 3 gets the Weibo icon and "审核通过"; status 9 would
		// show "审核中...". The "item" entry keeps the model for click handlers and is not in
		// ROW_KEYS, so it is never displayed.
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		for (TasktItemMode item : items) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			row.put("item", item);
			row.put("icon", item.getTypes() <= 3 ? R.drawable.weibodotask : R.drawable.weixindotask);
			row.put("headline", item.getHeadline());
			row.put("title", item.getTitle());
			row.put("price", item.getBuy_price());
			row.put("status", item.getStatus() == 8 ? "待上传截图" : item.getStatus() == 3 ? "审核通过"
					: item.getStatus() == 4 ? "审核未通过" : "审核中...");
			rows.add(row);
		}
		return rows;
	}

	/**
	 * views must have one entry for each ROW_KEYS key, in the same order.
	 */
	private SimpleAdapter showRows(ListView list, ArrayList<HashMap<String, Object>> rows, int layout, int... views) {
		SimpleAdapter adapter = new SimpleAdapter(this, rows, layout, ROW_KEYS, views);
		list.setAdapter(adapter);
		return adapter;
	}

	//大厅或新任务的行：changeBZ 1为大厅任务，2为用户的新任务
	private void setOpener(ListView list, final ArrayList<HashMap<String, Object>> rows, final SimpleAdapter adapter,
			final int bz) {
		// rows and adapter are captured per listener, so a click resolves against the list it was
		// attached to, not the current statics.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// Rows from the new-task list with types 4 or above go to PhotoActivity; every
				// other row, hall rows included, goes on to openTask.
				TasktItemMode item = (TasktItemMode) rows.get(position).get("item");
				//新任务里的微信任务：在PhotoActivity选图，上传为这个任务的截图
				if (bz == 2 && item.getTypes() >= 4) {
					startActivity(new Intent(ZhuActivity.this, PhotoActivity.class).putExtra("id", item.getId())
							.putExtra("private_tokenU", private_tokenU));
					return;
				}
				// Publishes the clicked list and its adapter, so code that uses listposition works
				// on the same list the task came from.
				arrayList = rows;
				listAdapterHall = adapter;
				openTask(item, position, bz);
			}
		});
	}

	/**
	 * Overwrites every current-task static except changeBZ and doWXtask, which the callers set.
	 */
	private void setCurrent(TasktItemMode item, int position) {
		id = item.getId();
		listposition = position;
		price = item.getBuy_price();
		counts = item.getCounts();
		link = item.getLink();
		title = item.getTitle();
		descri = item.getDescription();
		thumb_url = item.getThumb_url();
		screemName = item.getScreemName();
		status = item.getStatus();
		denied_for = item.getDenied_for();
		finshtask15 = item.getTypes();
	}

	//审核中的微信任务：重新上传截图到这个任务自己的id，成功后行的状态变为审核中
	private void openUpload(int position) {
		// position indexes arrayListsh, which case 4 replaces each time; the click listener reads
		// the same static, so the two stay in step.
		TasktItemMode item = (TasktItemMode) arrayListsh.get(position).get("item");
		setCurrent(item, position);
		// Must come after setCurrent, which would otherwise leave screemName as the item's
		// screemName.
		screemName = item.getCareName();
		// 22 for types 4 and 11 otherwise, which keeps these values apart from the 2 and 1 that
		// openTask uses for the same activity.
		doWXtask = item.getTypes() == 4 ? 22 : 11;
		startActivity(new Intent(this, WXdoTaskActivity.class));
	}

	/** 按广告类型打开任务：1转发、2转评、3微博关注、4微信分享、5微信关注 */
	public void openTask(TasktItemMode item, int position, int bz) {
		setCurrent(item, position);
		changeBZ = bz;
		Intent intent = new Intent();
		int types = item.getTypes();
		if (types == 1 || types == 2) {
			// Java's split drops trailing empty strings, so ".../5678/AbCd/" still gives "AbCd" as
			// the last part. A link with no "/" is passed whole.
			String[] parts = link.split("/");
			intent.setClass(this, RepostWeiboActivity.class);
			intent.putExtra("status", types);
			// GetXLweiboid runs on this thread before the activity starts.
			intent.putExtra("weiboId", GetXLweiboid.getSource(listItem.getXlaccess_token(), parts[parts.length - 1]));
		} else if (types == 3) {
			intent.setClass(this, WBCareActivity.class);
			intent.putExtra("sreemname", new Caregetid().getpanding(link, listItem.getXlaccess_token()));
		} else {
			// Every types value other than 1, 2 and 3 lands here: 4 gives 2, and anything else,
			// such as 5, gives 1.
			doWXtask = types == 4 ? 2 : 1;
			intent.setClass(this, WXdoTaskActivity.class);
		}
		startActivity(intent);
	}

	//我的页面的数据
	private void showUser(UserLendingModel user) {
		// Stored first so that isZFBbangding, called below, checks this user.
		listItem = user;
		((TextView) Myyunjujuui.findViewById(R.id.mybalance)).setText(user.getBalance());
		((TextView) Myyunjujuui.findViewById(R.id.mydateorder)).setText(String.valueOf(user.getOrders()));
		((TextView) Myyunjujuui.findViewById(R.id.mydatetotle)).setText(user.getTotal());
		((TextView) Myyunjujuui.findViewById(R.id.mydateinvite)).setText(user.getInvate());
		((TextView) Myyunjujuui.findViewById(R.id.isXLbangding)).setText(user.getXlopenid() != null ? "已绑定" : "未绑定");
		((TextView) Myyunjujuui.findViewById(R.id.isWXbangding)).setText(user.getWxopenid() != null ? "已绑定" : "未绑定");
		((TextView) Myyunjujuui.findViewById(R.id.isZFBbangding)).setText(isZFBbangding() ? "已绑定" : "未绑定");
	}

	private boolean isZFBbangding() {
		String account = listItem.getAlipay_account();
		// For example, "" and "null" both count as unbound, and "a@b" counts as bound.
		return account != null && !account.equals("") && !account.equals("null");
	}

	private AlertDialog showLayoutDialog(int layout) {
		AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The custom layout is set after show, because showing the AlertDialog installs its own
		// content first and would replace it.
		dlg.show();
		dlg.getWindow().setContentView(layout);
		return dlg;
	}

	/** 第一次绑定提示 */
	private void showFirstBinding() {
		final AlertDialog dlg = showLayoutDialog(R.layout.tishikuangxml);
		//只提示一次：打开时保持1（WXEntryActivity据此隐藏微信按钮），关闭后为0
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				fiyibangding = 0;
			}
		});
		Window window = dlg.getWindow();
		// Kept in a static field so that code outside this activity can reach the button while the
		// dialog is open.
		yicibangdingWX = (Button) window.findViewById(R.id.yicibangdingWX);
		yicibangdingWX.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				bangdingWX(v);
			}
		});
		window.findViewById(R.id.yicibangdingWB).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				bangdingWB(v);
			}
		});
		window.findViewById(R.id.xianquguang).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	/** 绑定微博 */
	public void bangdingWB(View v) {
		Intent intent = new Intent(this, WBAuthActivity.class);
		intent.putExtra("private_tokenU", private_tokenU);
		startActivity(intent);
	}

	/** 绑定微信：授权结果回到WXEntryActivity */
	public void bangdingWX(View v) {
		// The same app id is passed to both createWXAPI and registerApp.
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "yunjuju";
		api.sendReq(req);
	}

	/** 绑定支付宝 */
	public void bangdingZFB(View v) {
		zfbDialog = showLayoutDialog(R.layout.banfding_zfb);
		// The dialog stays open after the click; case 11 dismisses it. zfbName and zfbHao must
		// still hold these values when that message arrives, because case 11 copies them into
		// listItem.
		zfbDialog.getWindow().findViewById(R.id.bandingzfbque).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Window window = zfbDialog.getWindow();
				zfbName = ((EditText) window.findViewById(R.id.bangdingZFBname)).getText().toString();
				zfbHao = ((EditText) window.findViewById(R.id.bangdingZFBhao)).getText().toString();
				lg.setBDzfb(ZhuActivity.this, zfbName, zfbHao, private_tokenU);
			}
		});
	}

	/** 提现 */
	public void tixian(View v) {
		tixianDialog = showLayoutDialog(R.layout.tiqian);
		Window window = tixianDialog.getWindow();
		// When no account is bound, the hint section is shown and the account section is hidden.
		if (isZFBbangding()) {
			((TextView) window.findViewById(R.id.yixianname)).setText(listItem.getAlipay_name());
			((TextView) window.findViewById(R.id.yixianapplihao)).setText(listItem.getAlipay_account());
		} else {
			window.findViewById(R.id.tixiangweibang).setVisibility(View.VISIBLE);
			window.findViewById(R.id.tixiangxianshi).setVisibility(View.GONE);
		}
	}

	public void tixianque(View v) {
		// Works only after tixian has created tixianDialog; the amount is passed as raw text with
		// no parsing.
		String num = ((EditText) tixianDialog.getWindow().findViewById(R.id.qianNum)).getText().toString();
		lg.gettixiang(this, private_tokenU, num);
	}

	/** 修改个人资料 */
	public void mydate(View v) {
		// A new editor view is built on each call and filled from listItem. Only name, age and
		// phone are editable, and those three are all the save handler sends.
		mydateFin = new MydateEditUIFin(this);
		mydateFin.mydatenameT.setText(listItem.getName());
		mydateFin.mydateyearT.setText(String.valueOf(listItem.getAge()));
		mydateFin.mydatephoneT.setText(listItem.getMobile_phone());
		mydateFin.mydateSexText.setText(listItem.getSex() == 1 ? "女" : "男");
		mydateFin.mydateRenQText.setText(listItem.getJob() == 0 ? "学生" : "在职人员");
		mydateFin.mydateSchoolText.setText(listItem.getSchool_id());
		mydateFin.mydateGradeText.setText(listItem.getGrade());
		mydateFin.mydateEmileText.setText(listItem.getEmile());
		mydateFin.mydateStuT.setVisibility(listItem.getJob() == 0 ? View.VISIBLE : View.GONE);
		mydateFin.XGmydateT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lg.XGuserdatemain(ZhuActivity.this, private_tokenU, mydateFin.mydatenameT.getText().toString(),
						mydateFin.mydateyearT.getText().toString(), mydateFin.mydatephoneT.getText().toString());
			}
		});
		mydateFin.backgerenT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tabMe(v);
			}
		});
		showTab(mydateFin);
	}

	/** 意见反馈：我的话题 */
	public void suggest(View v) {
		showSuggest(0);
	}

	//话题页面：topicId为0时列出我的话题并提交新话题，否则显示这个话题的评论并回复
	private void showSuggest(final int topicId) {
		// A new view is inflated on each call, so opening a topic starts with an empty
		// listSuggest. The click handler captures that view's list and text box.
		View suggest = getLayoutInflater().inflate(R.layout.suggest, null);
		final LinearLayout listSuggest = (LinearLayout) suggest.findViewById(R.id.listSuggest);
		final EditText suggestText = (EditText) suggest.findViewById(R.id.suggestText);
		ListView suggestList = (ListView) suggest.findViewById(R.id.suggestList);
		suggest.findViewById(R.id.suggestButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = suggestText.getText().toString();
				if (topicId == 0) {
					lg.setsuggerst(ZhuActivity.this, private_tokenU, text, listSuggest, Build.MODEL, suggestText);
				} else {
					lg.setsuggerstOne(ZhuActivity.this, private_tokenU, text, listSuggest, topicId, suggestText);
				}
			}
		});
		showTab(suggest);
		// Topic 0 loads the topic list. Any other id hides that list and loads the topic's
		// comments into listSuggest.
		if (topicId == 0) {
			lg.getSuggest(this, private_tokenU, listSuggest, suggestList);
		} else {
			suggestList.setVisibility(View.GONE);
			lg.getSuggestOne(this, private_tokenU, topicId, listSuggest);
		}
	}

	//在列表后加一行文字
	private View addLine(LinearLayout list, int layout, int textId, String text) {
		View line = getLayoutInflater().inflate(layout, null);
		((TextView) line.findViewById(textId)).setText(text);
		list.addView(line);
		return line;
	}

	private void refreshUser() {
		// Flag 0 here, against 1 in onCreate, and the call reuses the same "me" tab view.
		lg.getUserDate(this, Myyunjujuui, private_tokenU, 0);
	}

	public Handler getIntroHandler() {
		return introHandler;
	}

	@SuppressWarnings("unchecked")
	public Handler introHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cast before the switch, so every message must carry an Object[] (or null) as obj;
			// any other type throws ClassCastException, even for codes that ignore the payload.
			Object[] objs = (Object[]) msg.obj;
			switch (msg.what) {
			case 1: {// 新任务 {activity, listView, items, listCount}
				ListView list = (ListView) objs[1];
				// These rows are not stored in a static until a row is opened, when setOpener
				// publishes them.
				ArrayList<HashMap<String, Object>> rows = toRows((List<TasktItemMode>) objs[2]);
				SimpleAdapter adapter = showRows(list, rows, R.layout.task_itemenew, R.id.taskItemImaNew, 0,
						R.id.taskItemConNew, R.id.taskItemMonNew, 0);
				setOpener(list, rows, adapter, 2);
				((TextView) findViewById(R.id.halltaskCounts)).setText(String.valueOf(objs[3]));
				break;
			}
			case 4: {// 审核中 {activity, listView, items}
				ListView list = (ListView) objs[1];
				arrayListsh = toRows((List<TasktItemMode>) objs[2]);
				// arrayListsh is replaced before the listener is set, so clicks and the count
				// shown for the list both come from the new rows. Only rows with types 4 or above
				// react to a click.
				listAdapterShenhe = showRows(list, arrayListsh, R.layout.task_itemexmine, R.id.taskItemImaSH,
						R.id.taskItemHeadlin, R.id.taskItemConSH, R.id.taskItemMonSH, R.id.taskItemStaSH);
				((TextView) taskMyUI.findViewById(R.id.mySHTaskCounts)).setText(String.valueOf(arrayListsh.size()));
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
						if (((TasktItemMode) arrayListsh.get(position).get("item")).getTypes() >= 4) {
							openUpload(position);
						}
					}
				});
				break;
			}
			case 5: {// 大厅 {activity, listView, items}
				ListView list = (ListView) objs[1];
				arrayList = toRows((List<TasktItemMode>) objs[2]);
				listAdapterHall = showRows(list, arrayList, R.layout.task_itemnew, R.id.taskItemImaHall,
						R.id.taskItemheadlinHall, R.id.taskItemConHall, R.id.taskItemMonHall, 0);
				setOpener(list, arrayList, listAdapterHall, 1);
				break;
			}
			case 10: {// 已完成 {activity, listView, items}
				ListView list = (ListView) objs[1];
				arrayListFin = toRows((List<TasktItemMode>) objs[2]);
				listAdapterFin = showRows(list, arrayListFin, R.layout.task_itemold, R.id.taskItemImaF,
						R.id.taskItemFHealin, R.id.taskItemConF, R.id.taskItemMonF, R.id.taskItemStaF);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
						// Finished tasks set the current-task statics but leave changeBZ and
						// doWXtask as they were.
						setCurrent((TasktItemMode) arrayListFin.get(position).get("item"), position);
						startActivity(new Intent(ZhuActivity.this, TaskFinshActivity.class));
					}
				});
				break;
			}
			case 6:// {activity, myyunjujuui, listItem}
				showUser((UserLendingModel) objs[2]);
				break;
			case 15:// 进入后第一次取得用户信息
				showUser((UserLendingModel) objs[2]);
				// Shows the dialog only once fiyibangding is 1, after the user data is already
				// shown.
				if (fiyibangding == 1) {
					showFirstBinding();
				}
				break;
			case 7:// 资料修改成功
				Toast.makeText(ZhuActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				// Fetches the edited data again, then goes back to the "me" tab, replacing the
				// editor view.
				refreshUser();
				tabMe(null);
				break;
			case 11:// 支付宝绑定成功
				// Uses the values the confirm click saved, so the local copy matches without a
				// fetch.
				listItem.setAlipay_name(zfbName);
				listItem.setAlipay_account(zfbHao);
				((TextView) Myyunjujuui.findViewById(R.id.isZFBbangding)).setText("已绑定");
				zfbDialog.dismiss();
				Toast.makeText(ZhuActivity.this, "支付宝绑定成功", Toast.LENGTH_SHORT).show();
				break;
			case 12:// 提现成功
				tixianDialog.dismiss();
				Toast.makeText(ZhuActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
				refreshUser();
				break;
			case 13:
				Toast.makeText(ZhuActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
				break;
			case 16: {// 新话题 {activity, listSuggest, text, editText, id}
				// objs[4] must be an Integer; the new row reopens this page for that topic id.
				final int topicId = (Integer) objs[4];
				addLine((LinearLayout) objs[1], R.layout.suggestdeter, R.id.detersuggest, (String) objs[2])
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								showSuggest(topicId);
							}
						});
				((EditText) objs[3]).setText("");
				break;
			}
			case 17:
				Toast.makeText(ZhuActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				break;
			case 18: {// 我的话题 {activity, items, listSuggest, listView}
				// Captured so a click at position n opens the id of the nth topic; the rows hold
				// only the body.
				final List<SuggestModel> topics = (List<SuggestModel>) objs[1];
				ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
				for (SuggestModel topic : topics) {
					HashMap<String, Object> row = new HashMap<String, Object>();
					row.put("body", topic.getBody());
					rows.add(row);
				}
				ListView list = (ListView) objs[3];
				list.setAdapter(new SimpleAdapter(ZhuActivity.this, rows, R.layout.suggestdeter,
						new String[] { "body" }, new int[] { R.id.detersuggest }));
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
						showSuggest(topics.get(position).getId());
					}
				});
				break;
			}
			case 19:// 回复 {activity, listSuggest, text, editText}
				addLine((LinearLayout) objs[1], R.layout.suggestuser, R.id.usersuggest, (String) objs[2]);
				((EditText) objs[3]).setText("");
				break;
			case 20:// 话题的评论 {activity, items, listSuggest}，客服的与自己的分开显示
				for (SuggestModel comment : (List<SuggestModel>) objs[1]) {
					// Comments are added in list order: a nonzero bianzi uses the suggesttotip
					// layout and zero uses the user layout.
					if (comment.getBianzi() != 0) {
						addLine((LinearLayout) objs[2], R.layout.suggesttotip, R.id.suggesttotipText, comment.getBody());
					} else {
						addLine((LinearLayout) objs[2], R.layout.suggestuser, R.id.usersuggest, comment.getBody());
					}
				}
				break;
			default:
				break;
			}
		}
	};
}

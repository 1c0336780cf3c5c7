/*
 * Lets the user pick an image, shows it, and uploads its local file together with task fields to
 * the server. The picker result in onActivityResult decodes the image for display and resolves a
 * file path from the MediaStore DATA column. shangchuan then posts that path on a MyThread, and
 * the outcome comes back to introHandler as 0x01 or 0x02. The path field is shared between these
 * steps, so a picked image must resolve to a local path before an upload can start.
 */
package com.example.yunjuju;

import android.app.Activity;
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Myutil;
import com.example.app.logic.tool.postImage;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class PhotoActivity extends Activity {
	
	private int taskid;
	private String private_tokenU;
	private Bitmap photo1 = null;
	ImageView imageView = null;
	private byte[] result;
	Button button0 = null;
	private String path;
	public static final int NONE = 0;
	public static final int PHOTORESOULT = 3;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainphoto);
		Intent inten  =  getIntent();
		// Falls back to task id 22 when the launching intent carries no "id" extra.
		taskid = inten.getIntExtra("id", 22);
		private_tokenU = inten.getStringExtra("private_tokenU");
		Log.v("42353", "5235124gg");
		imageView = (ImageView) findViewById(R.id.imageID);
		button0 = (Button) findViewById(R.id.btn_01);
		button0.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
				startActivityForResult(intent, PHOTORESOULT);
			}
		});
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// NONE is 0, the same value as Activity.RESULT_CANCELED, so a cancelled pick leaves the
		// current image and path unchanged.
		if (resultCode == NONE)
			return;
		if (data == null)
			return;
		if (requestCode == PHOTORESOULT) {
			Uri originalUri = data.getData();
			ContentResolver resolver = getContentResolver();
			try {
				//获得图片的bitmap
				InputStream in = resolver.openInputStream(originalUri);
				// decodeStream returns null for data it cannot decode, and the view is then
				// cleared.
				photo1 = BitmapFactory.decodeStream(in);
				in.close();
				imageView.setImageBitmap(photo1);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(originalUri, proj, null, null, null);
			// 文档、网盘等来源的图片没有本地路径
			int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// Reset on every result, so a new pick without a local file cannot reuse the previous
			// image's path.
			path = null;
			// column_index is -1 when the column is absent, and an empty cursor fails moveToFirst;
			// both leave path null.
			if (column_index >= 0 && cursor.moveToFirst()) {
			path = cursor.getString(column_index);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void shangchuan(View view01){
		if (path == null) {
			Toast.makeText(this, "上传截图失败", Toast.LENGTH_LONG).show();
			return;
		}
		final Myutil myutil = new Myutil();
		MyThread upload = new MyThread() {
			public void run() {
		Map<String, String> mapparams = new HashMap<String, String>();
		mapparams.put("id", String.valueOf(taskid));
		mapparams.put("task[status]", String.valueOf(2));
		// Reads the item currently held in ZhuActivity's static listItem, so it must be set before
		// the upload runs.
		mapparams.put("task[blogger_id]", String.valueOf(ZhuActivity.listItem.getId()));
		mapparams.put("task[blog_id]", String.valueOf(ZhuActivity.listItem.getWxid()));
		postImage postimage = new postImage();
		String url = HttpUtil.SERVER + "api/tasks/random/wechat";
		// Only the exact string "200" counts as success; any other return value, including null,
		// sends 0x02.
		if("200".equals(postimage.newPost(PhotoActivity.this,private_tokenU,url,mapparams,path))){
			Message uiMessage = new Message();
			uiMessage.what = 0x01;
			getIntroHandler().sendMessage(uiMessage);
		}else{
			getIntroHandler().sendEmptyMessage(0x02);
		}
				// Runs after both the success and the failure branch.
				myutil.SendCloseMsg(this, PhotoActivity.this);
			}
		};
		// 上传不在界面线程中进行
		myutil.SendStartMsg(upload, this);
	}
	
	public void closePhotoActi(View view01){
		finish();
	}
	public Handler getIntroHandler() {
		return introHandler;
	}
	/**
	 * Created with the no-argument Handler constructor while the activity is built on the main
	 * thread, so handleMessage runs there and may show toasts.
	 */
	public Handler introHandler = new Handler() {
		Object []objArray = null;
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 0x01:
				Toast.makeText(PhotoActivity.this, "上传成功", Toast.LENGTH_LONG).show();
				// Closes only on success, so after a failure the user stays here and can retry.
				finish();
				break;
			case 0x02:
				Toast.makeText(PhotoActivity.this, "上传失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
		}
	}

};
}

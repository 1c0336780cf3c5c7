/*
 * Inflates the same zhumy_yunju layout as Myyujujudate but keeps no reference to its root, so
 * callers reach children only through findViewById on this view.
 */
package com.elravo.app.view;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.example.yunjuju.R;

public class MyyunjujuUI extends LinearLayout {
	private Context context;

	public MyyunjujuUI(Context context) {
		super(context);
		this.context = context;
		showMyyunjujuUI();
	}
	
	private void showMyyunjujuUI() {
		LinearLayout taskHall = (LinearLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.zhumy_yunju, null);
		taskHall.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		addView(taskHall);
	}
	
	
}

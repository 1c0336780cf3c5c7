/*
 * Inflates the zhumy_yunju layout into this LinearLayout when it is constructed. The root stays
 * public in zhumy_yunju so callers can search or change it.
 */
package com.elravo.app.view;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.yunjuju.R;

public class Myyujujudate extends LinearLayout {
	private Context context;
    public LinearLayout zhumy_yunju;
    public ListView myyujuju;
	public Myyujujudate(Context context) {
		super(context);
		this.context = context;
		showMyyujujudate();
	}
	private void showMyyujujudate() {
		// The cast to Activity needs an Activity context, or the constructor throws
		// ClassCastException.
		zhumy_yunju = (LinearLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.zhumy_yunju, null);
		zhumy_yunju.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		addView(zhumy_yunju);
	}
	
	
	
}

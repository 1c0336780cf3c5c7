/*
 * Wraps the zhuce layout in a LinearLayout, inflating it at construction through an Activity
 * context and keeping the root in zhuceF. iszhuceSucc starts false and is only held here for
 * callers to set and read.
 */
package com.elravo.app.view;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.yunjuju.R;

public class ZhuceUI extends LinearLayout {
	private Context context;
	public boolean iszhuceSucc=false;  //false是进入界面，true是登录成功从zhu界面显示
    public FrameLayout zhuceF;
	public ZhuceUI(Context context) {
		super(context);
		this.context = context;
		showZhuceUI();
	}
	private void showZhuceUI() {
		zhuceF = (FrameLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.zhuce, null);
		zhuceF.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		addView(zhuceF);
	}
	

}

/*
 * Wraps the inflated lending layout in a LinearLayout so callers can add one view; the root is
 * kept public in lendingui, and the context must be an Activity because its inflater is used.
 */
package com.elravo.app.view;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.yunjuju.R;

public class LendingUI extends LinearLayout {
	private Context context;
	public String private_token;
	public boolean islendingSucc=false;  //false是进入界面，true是登录成功从zhu界面显示
    public FrameLayout lendingui;
	public LendingUI(Context context) {
		super(context);
		this.context = context;
		showLendingUI();
	}
	private void showLendingUI() {
		// A null parent drops the layout root's XML size params, which is why FILL_PARENT params
		// are set in code before addView.
		lendingui = (FrameLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.lending, null);
		lendingui.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		addView(lendingui);
	}
	

}

/*
 * Reports a shrinking soft keyboard by watching this layout's own height in onSizeChanged.
 */
package com.example.app.logic.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘：高度变大时告诉监听者键盘已关闭（-2）
 */
public class KeyboardLayout extends RelativeLayout {
	/**
	 * A single listener; each setOnkbdStateListener call replaces it, and null stops the reports.
	 */
	private onKybdsChangeListener listener;

	public interface onKybdsChangeListener {
		void onKeyBoardStateChange(int state);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh is 0 on the first layout pass, so that pass is skipped. Only growth reports -2, for
		// example 800 to 1200; shrinking, as when the keyboard opens, reports nothing.
		if (listener != null && oldh != 0 && h > oldh) {
			listener.onKeyBoardStateChange(-2);
		}
	}
}

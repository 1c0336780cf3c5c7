/*
 * Decodes a whole byte array into a Bitmap, or null if undecodable.
 */
package com.example.app.logic.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Bitmaptool {
	//将byte类型数据转换成bitmap的工具
	public Bitmap imagechange(byte[] date) {
		return BitmapFactory.decodeByteArray(date, 0, date.length);

	}

}

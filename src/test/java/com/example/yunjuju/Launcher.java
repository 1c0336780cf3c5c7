/*
 * Builds MainActivity and lets its worker threads finish with settle() before reading the screen,
 * so the output shows the state after its startup work. The text walk is depth-first over visible
 * views only. The picture is drawn off-screen at a fixed 480 by 800 size in native graphics mode.
 */
package com.example.yunjuju;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would: the stand-in server first, then MainActivity. Prints the texts
 * the screen shows and saves it as target/screen.png. Run: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTestBase {
	@Test
	public void launch() throws IOException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		View root = activity.getWindow().getDecorView();
		System.out.println("stand-in server: " + server.base());
		print(root);
		// The decor view is measured and laid out by hand at the bitmap's size so that draw fills
		// the whole picture.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/screen.png");
	}

	private static void print(View v) {
		// An invisible view is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText is tested first because it is also a TextView. For an EditText the hint is
		// printed in brackets instead of its text.
		if (v instanceof EditText) {
			System.out.println("[" + ((EditText) v).getHint() + "]");
		} else if (v instanceof TextView) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}

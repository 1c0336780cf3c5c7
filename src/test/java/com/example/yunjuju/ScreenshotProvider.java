/*
 * Stands in for the device gallery during tests with one generated PNG picture. onCreate writes
 * the image to a temporary file and keeps it in the static file field, which tests also read for
 * raw bytes or a file URI. query answers every URI except DOCUMENT with one row whose DATA column
 * holds that file's path, and answers DOCUMENT with no rows. openFile opens the same file
 * read-only whatever URI or mode is asked for.
 */
package com.example.yunjuju;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** The host's gallery: one screenshot, served under the media authority as the picker returns it. */
public class ScreenshotProvider extends ContentProvider {
	public static final Uri SCREENSHOT = Uri.parse("content://media/external/images/media/1");
	/** The same picture as a documents provider serves it: no file path. */
	public static final Uri DOCUMENT = Uri.parse("content://media/document/image:1");
	/**
	 * Null until onCreate runs; each provider setup replaces it with a new temporary file.
	 */
	static File file;

	@Override
	public boolean onCreate() {
		try {
			file = File.createTempFile("screenshot", ".png");
			file.deleteOnExit();
			// A 20 by 30 bitmap filled with one colour gives a small PNG that still decodes to a
			// real image.
			Bitmap bitmap = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(0xFF4A90D9);
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		if (uri.equals(DOCUMENT)) {
			// A column but zero rows, so a caller looking for a file path finds none.
			return new MatrixCursor(new String[] { "_display_name" });
		}
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		cursor.addRow(new Object[] { file.getAbsolutePath() });
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}

/*
 * Reads an InputStream to its end, in 4096-byte chunks, into one byte array, and closes the
 * stream.
 */
package com.example.app.logic.tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Streamtool {
	//读出输入流的全部字节
	public byte[] read(InputStream inStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = inStream.read(buffer)) != -1) {
			// A read can return fewer than 4096 bytes, so only len bytes are copied each time.
			out.write(buffer, 0, len);
		}
		// The caller's stream is closed here; if a read throws, it is left open.
		inStream.close();
		return out.toByteArray();
	}
}

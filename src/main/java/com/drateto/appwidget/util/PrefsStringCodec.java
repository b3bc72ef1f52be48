/*
 * Reads byte blobs by key through AppDbHelper and decodes them as trimmed UTF-8 text; failures are
 * printed and give null bytes or an empty string.
 */
package com.drateto.appwidget.util;

import android.content.Context;

import app.finance.db.AppDbHelper;

import java.io.UnsupportedEncodingException;

public class PrefsStringCodec {
	/**
	 * Any exception from the helper is printed and yields null.
	 */
	public static byte[] loadEncryptedPref(Context context, String key) {
		byte[] blobContents = null;

		try {
			AppDbHelper helper = new AppDbHelper(context);
			blobContents = helper.loadBlob(key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return blobContents;
	}

	public static String bytesToString(byte[] byteArray) {
		String result = "";

		// bytesToString never returns null; null bytes give "".
		if (byteArray != null) {
			result = decodeUtf8(byteArray, 0, byteArray.length);
		}

		return result;
	}

	public static String decodeUtf8(byte[] byteArray, int offset, int length) {
		String result = "";

		try {
			result = new String(byteArray, offset, length, "UTF-8");
			// trim() also strips NUL and other control characters at both ends.
			result = result.trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		return result;
	}
}

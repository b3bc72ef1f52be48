/*
 * Builds one shared Properties table of messages. loadMessages fills it from a raw resource, then
 * lays key;value lines from the app's private file MSG.txt over it, so the file wins for any
 * repeated key. getProperties only returns the table and throws until loadMessages has filled it.
 * Both accessors are synchronized on the class, and the fill runs only while the table is still
 * null. The decode helpers turn bytes into trimmed UTF-8 text and give an empty string when
 * decoding fails.
 */
package com.drateto.chart.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.drateto.function.AlertResourceIds;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class MessageProperties {

	private static Properties properties;

	public static synchronized Properties getProperties() {
		if (properties == null)
			throw new NullPointerException("MessageProperties not init. You must do initMessageProperties first.");
		return properties;
	}

	@SuppressLint("NewApi")
	public static synchronized Properties loadMessages(Context context) {
		// A null context is accepted once the table exists, because the table is then only
		// returned.
		if (properties == null && context == null)
			throw new NullPointerException("MessageProperties not init. Null context found.");
		if (properties == null) {
			properties = new Properties();
			loadRawResource(context, AlertResourceIds.chart_message, properties);
			byte[] readFileBytes = readFileBytes(context, "MSG.txt");
			if (readFileBytes != null) {
				// Lines are split on CRLF only, and a line must split into exactly two parts:
				// "a;b" sets a to b, while "a;b;c" or "a" is skipped.
				String[] msgs = decodeUtf8(readFileBytes).split("\r\n");
				for (int i = 0; i < msgs.length; i++) {
					String[] option = msgs[i].split(";");
					if (option.length == 2) {
						properties.setProperty(option[0], option[1]);
					}
				}
			}
		}
		return properties;
	}

	/**
	 * Splits each line at its first '=', so "k=a=b" sets k to "a=b"; lines without '=' are
	 * ignored, and escapes and comment lines get no special handling.
	 */
	private static void parseProperties(Properties props, String inputStream) {
		String[] lines = inputStream.split("\r\n");
		for (int i = 0; i < lines.length; i++) {
			int position = lines[i].indexOf("=");
			if (position != -1) {
				String key = lines[i].substring(0, position);
				String value = lines[i].substring(position + 1, lines[i].length());
				props.setProperty(key, value);
			}
		}
	}

	private static void loadRawResource(Context context, int id, Properties props) {
		InputStream is = context.getResources().openRawResource(id);
		try {
		// Properties.load(Reader) is used only from SDK 9 on; older devices read all bytes, decode
		// them as UTF-8 and parse them with parseProperties.
		if (Build.VERSION.SDK_INT >= 9) {
			InputStreamReader inputReader = null;
			try {
				inputReader = new InputStreamReader(is, "UTF-8");
			} catch (UnsupportedEncodingException ee) {
				// reader stays null, the raw stream is loaded instead
			}
			try {
				if (inputReader == null) {
					props.load(is);
				} else {
					props.load(inputReader);
				}
			} catch (IOException e) {
			}
		} else {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];

				// Copies the stream in 4096-byte chunks until read returns -1.
				for (int len = -1; (len = is.read(buf, 0, buf.length)) != -1;) {
					baos.write(buf, 0, len);
				}

				byte[] bb = baos.toByteArray();
				String input = decodeUtf8(bb);
				parseProperties(props, input);
			} catch (IOException e) {
			}
		}
		} finally {
			// The stream is closed on every path; a read error leaves props holding whatever was
			// loaded before it.
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	public static byte[] readFileBytes(Context context, String filePath) {
		try {
			FileInputStream fis = context.openFileInput(filePath);
			// The buffer size comes from available(); a missing file makes openFileInput throw,
			// and the catch turns that into a null result.
			int length = fis.available();
			byte[] inital = new byte[length];
			fis.read(inital);
			fis.close();
			return inital;
		} catch (IOException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static String decodeUtf8(byte[] bytes) {
		// A null array gives null, which loadMessages avoids by checking first.
		if (bytes == null) {
			return null;
		} else {
			return decodeUtf8Range(bytes, 0, bytes.length);
		}
	}
	
	public static String decodeUtf8Range(byte[] bytes, int offset, int length) {
		try {
			String s = new String(bytes, offset, length, "UTF-8");
			// Trimming drops leading and trailing whitespace, such as a final CRLF, before the
			// caller splits lines.
			return s.trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		} catch (RuntimeException e) {
			e.printStackTrace();
			return "";
		}
	}
}

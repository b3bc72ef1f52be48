/*
 * Encodes bytes as standard Base64, using the "+" and "/" alphabet and "=" padding, with no line
 * breaks.
 */
package com.drateto.appwidget.util;

public class Base64Encoder {

	static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	public String encode(byte[] original) {
		StringBuffer buffer = encode(original, 0, original.length, null);
		return buffer.toString();
	}

	/**
	 * Encodes original[offset, offset+length) and appends it to buffer, creating one if null; the
	 * size computed from the whole array is only a starting capacity.
	 */
	public StringBuffer encode(byte[] original, int offset, int length,
			StringBuffer buffer) {
		if (buffer == null)
			buffer = new StringBuffer(original.length * 3 / 2);
		int i;
		for (i = offset; i <= (offset + length) - 3; i += 3) {
			// Packs three bytes into 24 bits and emits four 6-bit indexes: "Man" (0x4D 0x61 0x6E)
			// gives 0x4D616E, which encodes as "TWFu".
			int k = ((original[i] & 0xff) << 16)
					+ ((original[i + 1] & 0xff) << 8)
					+ (original[i + 2] & 0xff);
			buffer.append(ALPHABET[k >> 18 & 0x3f]);
			buffer.append(ALPHABET[k >> 12 & 0x3f]);
			buffer.append(ALPHABET[k >> 6 & 0x3f]);
			buffer.append(ALPHABET[k & 0x3f]);
		}

		// Two leftover bytes give three characters plus "=", and one leftover byte gives two plus
		// "=="; a four-byte input takes the second path.
		if (i == (offset + length) - 2) {
			int i1 = ((original[i] & 0xff) << 16)
					+ ((original[i + 1] & 0xff) << 8);
			buffer.append(ALPHABET[i1 >> 18 & 0x3f]);
			buffer.append(ALPHABET[i1 >> 12 & 0x3f]);
			buffer.append(ALPHABET[i1 >> 6 & 0x3f]);
			buffer.append("=");
		} else if (i == offset + length - 1) {
			int j1 = (original[i] & 0xff) << 16;
			buffer.append(ALPHABET[j1 >> 18 & 0x3f]);
			buffer.append(ALPHABET[j1 >> 12 & 0x3f]);
			buffer.append("==");
		}
		return buffer;
	}
}

/*
 * Turns a text into an uppercase hex string: encode XORs the text's UTF-8 bytes against the key's
 * UTF-8 bytes, and toHex with appendHex writes each result byte as two hex digits.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;

public class XorHexCodec {
    public static String encode(String text, String key) throws UnsupportedEncodingException {
        byte[] textBytes = text.getBytes("utf-8");
        byte[] keyBytes = key.getBytes("utf-8");
        int keyLength = keyBytes.length;
        int textLength = textBytes.length;

        // Output has the length of key; the text bytes are cycled over it and the top bit is flipped
        byte[] out = new byte[keyLength];
        int k = 0;
        for (int j = 0; j < keyLength; j++) {
            // Example: key "ab" (0x61, 0x62) and text "a" (0x61) give 0x80 and 0x83, so encode
            // returns "8083". k goes back to 0 each time it reaches the text length.
            out[j] = (byte) (keyBytes[j] ^ textBytes[k] ^ 0x80);
            k++;
            if (k >= textLength) k = 0;
        }

        return toHex(out);
    }

    private static String toHex(byte[] bytes) {
        if (bytes == null) return "";
        StringBuffer buffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHex(buffer, bytes[i]);
        }
        return buffer.toString();
    }

    private static void appendHex(StringBuffer buffer, byte value) {
        // The mask undoes sign extension. Byte 0xA5 is -91, -91 >> 4 is -6, and -6 & 0x0F is 10,
        // so the pair written is "A5".
        buffer.append("0123456789ABCDEF".charAt(value >> 4 & 0x0F));
        buffer.append("0123456789ABCDEF".charAt(value & 0x0F));
    }
}

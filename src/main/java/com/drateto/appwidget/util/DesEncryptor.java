/*
 * Encrypts a string's UTF-8 bytes with DES, keyed by the UTF-8 bytes of passwd, and returns the
 * ciphertext as Base64, optionally URL-encoded.
 */
package com.drateto.appwidget.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesEncryptor {
	public static String encryptDes(String data, String passwd, boolean urlEncode)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// If passwd's bytes don't form a key the DES provider accepts, init throws
		// InvalidKeyException.
		SecretKeySpec passwdKey = new SecretKeySpec(passwd.getBytes("UTF8"),
				"DES");
		// Plain "DES" leaves the mode and padding to the provider's defaults.
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, passwdKey);
		byte plainText[] = data.getBytes("UTF8");
		byte encryResult[] = cipher.doFinal(plainText);
		Base64Encoder base64_encoder = new Base64Encoder();
		String result = base64_encoder.encode(encryResult);
		// URL encoding turns "+", "/" and "=" into %2B, %2F and %3D so the text fits in a query
		// string.
		return !urlEncode ? result : URLEncoder.encode(result, "UTF-8");
	}
}

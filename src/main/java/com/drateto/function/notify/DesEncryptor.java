/*
 * Encrypts a text with DES under a key made from the UTF-8 bytes of a string. It turns the cipher
 * bytes into Base64 with Base64Encoder and can URL-encode the result for use as a query parameter.
 */
package com.drateto.function.notify;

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

	public static String desEncrypt(String plainText, String secretKey,boolean urlpara) 
	throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException 
	{
		
		// The UTF-8 bytes of the key string become the key material as they are; a length DES does
		// not accept makes init throw InvalidKeyException.
		SecretKeySpec key = new SecretKeySpec(secretKey.getBytes("UTF8"), "DES");
		
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init( Cipher.ENCRYPT_MODE, key );
		byte[] all = cipher.doFinal( plainText.getBytes( "UTF8" ) );
		
		Base64Encoder encoder = new Base64Encoder();
		String strBase64 = encoder.encode(all);

		return urlpara?URLEncoder.encode(strBase64, "UTF-8"):strBase64;

	}
}

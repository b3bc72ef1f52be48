/*
 * Encrypts a string with DES and returns the ciphertext as Base64 text, optionally URL-encoded.
 */
package com.drateto.function.object;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DesEncryptor {

    /**
     * The key is keyCode's UTF-8 bytes, so a non-ASCII character takes more than one key byte; the
     * bare DES name uses the provider's default mode and padding.
     */
    public static String encryptDes(String message, final String keyCode, boolean urlEncode) throws UnsupportedEncodingException,
        InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
        IllegalBlockSizeException, NoSuchPaddingException {
        //獲得密碼key
        SecretKey key = new SecretKeySpec(keyCode.getBytes("UTF8"), "DES");
        //DES加密
        Cipher encrypter = Cipher.getInstance("DES");
        encrypter.init(Cipher.ENCRYPT_MODE, key);
        //加密操作
        byte[] ciphertextbuf = encrypter.doFinal(message.getBytes("UTF8"));
        //Base64編碼轉換
        Base64Encoder enc = new Base64Encoder();

        // URL encoding escapes the plus, slash and equals signs that Base64 output can contain, so
        // the result fits in a query string.
        if(urlEncode)
        	return  URLEncoder.encode(enc.encode(ciphertextbuf), "UTF-8");
        else
        	return enc.encode(ciphertextbuf);
        
    }

}

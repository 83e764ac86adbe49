/*
 * Encrypts and decrypts byte arrays with DES, using one static key shared by both methods. setKey
 * replaces that key with a string's bytes. Otherwise the first encrypt or decrypt call loads it
 * from the application's stored "key" value. Each call builds a fresh key and cipher, so data
 * decrypts only with the key that encrypted it.
 */
package com.mivaro.oa.util;

import com.mivaro.oa.ui.activity.MobileOAApplication;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 数据通讯加解密工具类
 */
public class DES {

	private static byte[] key;
	private static LogUtil log = LogUtil.getLog(DES.class);

	public static void setKey(String seed) {
		log.outLog("key updated");
		// getBytes uses the platform default charset, so the same seed gives the same key bytes
		// only under the same charset.
		key = seed.getBytes();
	}

	public static byte[] encrypt(byte[] datasource) throws Exception {
		if (key == null) {
			key = MobileOAApplication.getInstance().readString("key", "")
					.getBytes();
		}
		// DESKeySpec reads the first 8 key bytes and throws if fewer exist.
		DESKeySpec desKey = new DESKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		Key securekey = keyFactory.generateSecret(desKey);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, securekey);
		return cipher.doFinal(datasource);
	}

	public static byte[] decrypt(byte[] src) throws Exception {
		if (key == null) {
			key = MobileOAApplication.getInstance().readString("key", "")
					.getBytes();
		}
		DESKeySpec desKey = new DESKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		Key securekey = keyFactory.generateSecret(desKey);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, securekey);
		return cipher.doFinal(src);
	}
}

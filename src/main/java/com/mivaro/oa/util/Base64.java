package com.mivaro.oa.util;

/**
 * Base64编解码工具类，报文SvcCont内容使用标准Base64
 */
public class Base64 {

	/**
	 * 编码，结果不换行
	 */
	public static byte[] encode(byte[] data) {
		return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
	}

	/**
	 * 解码，忽略其中的换行
	 */
	public static byte[] decode(String data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}

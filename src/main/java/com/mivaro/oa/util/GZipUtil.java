package com.mivaro.oa.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 数据通讯gzip压缩解压工具类
 */
public class GZipUtil {

	/**
	 * 压缩
	 */
	public static byte[] byteCompress(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(data);
		gzip.close();
		return out.toByteArray();
	}

	/**
	 * 解压
	 */
	public static byte[] byteDecompress(byte[] data) throws IOException {
		GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = gzip.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		gzip.close();
		return out.toByteArray();
	}
}

package com.mivaro.oa.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 调用其他应用打开文件，按文件后缀选择MIME类型
 */
public class CallOtherOpeanFile {

	/** 后缀与MIME类型对照表 */
	private static final String[][] MIME_MAP = {
			{ "doc", "application/msword" },
			{ "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" },
			{ "xls", "application/vnd.ms-excel" },
			{ "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" },
			{ "ppt", "application/vnd.ms-powerpoint" },
			{ "pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation" },
			{ "pdf", "application/pdf" },
			{ "txt", "text/plain" },
			{ "htm", "text/html" },
			{ "html", "text/html" },
			{ "xml", "text/xml" },
			{ "jpg", "image/jpeg" },
			{ "jpeg", "image/jpeg" },
			{ "png", "image/png" },
			{ "gif", "image/gif" },
			{ "bmp", "image/bmp" },
			{ "mp3", "audio/mpeg" },
			{ "wav", "audio/x-wav" },
			{ "mp4", "video/mp4" },
			{ "3gp", "video/3gpp" },
			{ "zip", "application/zip" },
			{ "rar", "application/x-rar-compressed" },
			{ "apk", "application/vnd.android.package-archive" } };

	public static void openFile(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));
		context.startActivity(intent);
	}

	/**
	 * 根据文件后缀取得MIME类型，未知类型返回任意类型
	 */
	private static String getMIMEType(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf(".");
		if (dot < 0) {
			return "*/*";
		}
		String end = name.substring(dot + 1).toLowerCase();
		for (int i = 0; i < MIME_MAP.length; i++) {
			if (MIME_MAP[i][0].equals(end)) {
				return MIME_MAP[i][1];
			}
		}
		return "*/*";
	}
}

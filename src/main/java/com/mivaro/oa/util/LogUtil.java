package com.mivaro.oa.util;

import android.util.Log;

/**
 * 日志工具类
 **/
public class LogUtil {
	
	/**
	 * 是否打开或关闭日志，默认开启。
	 * true 打开
	 * false 关闭
	 */
	private boolean isLog = true;
	private Class<?> cls;
	
	/**
	 * @description 获得日志工具
	 * @param cls
	 */
	public static LogUtil getLog(Class<?> cls) {
		LogUtil log = new LogUtil();
		log.cls = cls;
		return log;
	}
	
	/**
	 * @description 设置日志是否打开
	 */
	public void setLog(boolean isLog) {
		// Affects only this instance; each getLog call returns a new one, enabled by default.
		this.isLog = isLog;
	}
	
	/**
	 * @description 打印日志
	 */
	public void outLog(String msg) {
		if (isLog) {
			// The tag is Class.toString, e.g. "class com.mivaro.oa.util.DES".
			Log.i("" + cls, msg);
		}
	}
}

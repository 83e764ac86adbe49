/*
 * Removes the separators from date and time strings, returning an empty string for null input.
 */
package com.mivaro.oa.util;

/**
 * 日期处理工具类
 **/
public class DateUtlis {

	/**
	 * @Title 日期类型转换为统一的时间格式
	 */
	public static String dateFormat(String date) {
		if (date != null) {
			String[] elements = date.split("-");
			StringBuffer sb = new StringBuffer();
			for (String element : elements) {
				sb.append(element);
			}
			return sb.toString().trim();
		}
		return "";
	}

	/**
	 * @Title 时间类型转换为统一的时间格式
	 */
	public static String timeFormat(String time) {
		if (time != null) {
			// Separators are dropped and the parts are joined, so "09:30" becomes "0930".
			String[] elements = time.split(":");
			StringBuffer sb = new StringBuffer();
			for (String element : elements) {
				sb.append(element);
			}
			// trim only removes whitespace at the ends of the joined result.
			return sb.toString().trim();
		}
		return "";
	}

}

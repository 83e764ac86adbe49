/*
 * Holds one request's outcome for the listener: message id, HTTP status, entity and headers.
 */
package com.mivaro.oa.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 请求结果
 */
public class Response {
	public int msgId;
	/**
	 * 结果码
	 */
	public int resultCode;
	/**
	 * 请求实体
	 */
	public HttpEntity httpEntity;
	/**
	 * 请求Headres
	 */
	public Header[] receiveHeaders;
}

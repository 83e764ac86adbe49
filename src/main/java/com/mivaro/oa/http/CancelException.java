package com.mivaro.oa.http;

/**
 * 取消请求异常，请求执行前已被取消时抛出
 */
public class CancelException extends Exception {
	private static final long serialVersionUID = 1L;

	public CancelException(String message) {
		super(message);
	}
}

package com.mivaro.oa.http;

/**
 * @ClassName RequstListener
 * @Description 请求监听
 */
public interface RequstListener {
	/**
	 * @Title: cancelRequest 
	 * @Description: {取消请求}
	 * @param isCancel
	 * @return void
	 */
	public void cancelRequest(boolean isCancel);
}

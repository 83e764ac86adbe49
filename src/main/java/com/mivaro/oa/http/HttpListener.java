package com.mivaro.oa.http;

/**
 * @ClassName HttpListener
 * @Description 网络请求回调接口
 */
public interface HttpListener {
    /**
     * @param response 网络请求结果
     * @Title: httpClientCallBack
     * @Description: {网络请求成功回调}
     */
    public void httpClientCallBack(Response response);

    /**
     * @param errorCode       错误码
     * @param errorDescribute 错误描述
     * @Title: httpClientError
     * @Description: {网络请求失败回调}
     */
    public void httpClientError(int errorCode, String errorDescribute);
}

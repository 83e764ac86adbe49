/*
 * Describes one call for the HTTP layer: the URL, POST or GET (POST by default), the body map, the
 * envelope header values, the heartbeat and cancel flags, the listener, and a message id that is
 * copied into the Response. HttpConnet reads it while it waits in the queue and again during
 * execution. cancelRequest sets the same flag that HttpConnet checks.
 */
package com.mivaro.oa.http;

import java.util.HashMap;
import java.util.Map;

public class Request implements RequstListener {
    private String mMsgType;
    private String mTransID;
    /**
     * HttpConnet applies DES only when this equals 1, and GZip only when mIsZip equals 1; any
     * other value skips that step.
     */
    private Integer mIsSec;
    private Integer mIsZip;

    private boolean isPost;
    private boolean isFinish = false;

    private Map<String, Object> httpbody;

    private Map<String, Object> httpHeaders;

    private boolean isHeartBeat;

    private boolean cancel;

    private HttpListener listener;

    private String url;

    /**
     * Stays -1 unless set, and is echoed unchanged into each Response built for this request.
     */
    private int msgId = -1;


    public Request(String url) {
        this.isPost = true;
        this.mTransID = "";
        // A null URL becomes empty, so getUrl returns null only if setUrl is later given null.
        this.url = url == null ? "" : url;
    }

    /**
     * @return isPost 是否是Post提交
     */
    public boolean isPost() {
        return isPost;
    }

    /**
     * @param isPost Post提交
     */
    public void setPost(boolean isPost) {
        this.isPost = isPost;
    }

    /**
     * @return isHeartBeat 是否心跳
     */
    public boolean isHeartBeat() {
        return isHeartBeat;
    }

    /**
     * @return Map<String,Object> httpbody
     */
    public Map<String, Object> getHttpbody() {
        return httpbody;
    }

    /**
     * @param isHeartBeat 是否是心跳
     */
    public void setHeartBeat(boolean isHeartBeat) {
        this.isHeartBeat = isHeartBeat;
    }

    /**
     * @return boolean isFinish
     */
    public boolean isFinish() {
        return isFinish;
    }

    /**
     * @param isFinish 是否请求完成
     */
    public void setFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    /**
     * @return Map<String,Object> httpHeaders
     */
    public Map<String, Object> getHttpHeaders() {
        return httpHeaders;
    }

    /**
     * 设置请求体，并按当前属性生成请求头
     */
    public void setHttpbody(Map<String, Object> httpbody) {
        this.httpbody = httpbody;

        // The header map is rebuilt here from the current field values, so MsgType, TransID, IsSec
        // and IsZip must be set before this call. Later setter calls do not reach the map; e.g.
        // setmIsZip(1) made afterwards leaves IsZip in this map unchanged.
        httpHeaders = new HashMap<String, Object>();
        httpHeaders.put("MsgType", mMsgType);
        httpHeaders.put("TransID", mTransID);
        httpHeaders.put("IsSec", mIsSec);
        httpHeaders.put("IsZip", mIsZip);
    }

    /**
     * @return String mTransID
     */
    public String getmTransID() {
        return mTransID;
    }

    public void setmTransID(String mTransID) {
        this.mTransID = mTransID;
    }

    /**
     * @return Integer mIsSec
     */
    public Integer getmIsSec() {
        return mIsSec;
    }

    public void setmIsSec(Integer mIsSec) {
        this.mIsSec = mIsSec;
    }

    /**
     * @return Integer mIsZip
     */
    public Integer getmIsZip() {
        return mIsZip;
    }

    public void setmIsZip(Integer mIsZip) {
        this.mIsZip = mIsZip;
    }

    /**
     * @return String mMsgType
     */
    public String getmMsgType() {
        return mMsgType;
    }

    public void setmMsgType(String mMsgType) {
        this.mMsgType = mMsgType;
    }

    /**
     * @return boolean cancel
     */
    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    /**
     * @return HttpListener
     */
    public HttpListener getListener() {
        return listener;
    }

    public void setListener(HttpListener listener) {
        this.listener = listener;
    }

    /**
     * @return String url
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return int msgId
     */
    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }


    @Override
    public void cancelRequest(boolean isCancel) {
        // Only records the flag. A request already being sent is not stopped, but its listener is
        // skipped once execution returns.
        setCancel(isCancel);
    }

}

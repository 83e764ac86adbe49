/*
 * Runs one queued Request as a single blocking HTTP exchange and reports the outcome to the
 * request's listener. netWork is the entry point. It calls init to pick POST or GET for the URL,
 * then setHttpHeader to add fixed headers and, when a body is present, to build the XML envelope,
 * and then executes the request on a fresh DefaultHttpClient. The Request is shared with its
 * caller, and its cancel flag is read both before sending and before the callback.
 * isNetworkAvailable is a separate connectivity check that uses no request state.
 */
package com.mivaro.oa.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.util.Base64;
import com.mivaro.oa.util.DES;
import com.mivaro.oa.util.GZipUtil;
import com.mivaro.oa.util.LogUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * @Description: {连接网路服务}
 */
public class HttpConnet {

    private static LogUtil log = LogUtil.getLog(HttpConnet.class);

    /**
     * Built by init; setHttpHeader skips all header and body work while this is still null, so
     * init has to run first.
     */
    private HttpRequestBase requestBase;

    private Request mrequest;

    public HttpConnet(Request request) {
        mrequest = request;
    }

    /**
     * @throws Exception 异常
     * @throws CancelException 取消请求异常
     * @Title: netWork
     * @Description: {执行网路请求}
     */
    protected void netWork() throws Exception, CancelException {
        init();
        setHttpHeader();
        DefaultHttpClient httpClient = new DefaultHttpClient();
        Response response = new Response();
        response.msgId = mrequest.getMsgId();
        // Cancellation is checked after the request is built but before any traffic, so a request
        // cancelled while it waited in the queue never reaches the server.
        if (mrequest.isCancel()) {
            throw new CancelException("取消请求");
        }
        // Blocks until the response headers arrive; connection failures propagate out of netWork
        // as exceptions instead of reaching the listener here.
        HttpResponse httpResponse = httpClient.execute(requestBase);
        log.outLog("httpResponse.code = " + httpResponse.getStatusLine().getStatusCode());
        response.resultCode = httpResponse.getStatusLine().getStatusCode();
        response.receiveHeaders = httpResponse.getAllHeaders();
        // The entity is handed over unread, so the listener has to consume its stream.
        response.httpEntity = httpResponse.getEntity();
        // No callback is made once the request is cancelled or the application has stopped
        // running. Only status 200 counts as success; any other status, e.g. 404, is passed to
        // httpClientError as the error code with a null description.
        if (mrequest.getListener() != null && !mrequest.isCancel() && MobileOAApplication.getInstance().isRun()) {
            if (response.resultCode == HttpStatus.SC_OK)
                mrequest.getListener().httpClientCallBack(response);
            else
                mrequest.getListener().httpClientError(response.resultCode, null);
        }
        log.outLog("end---->netWork");
    }

    /**
     * @Title: init
     * @Description: {初始化请求基础结构}
     */
    public void init() {
        log.outLog("url--->" + mrequest.getUrl());
        // 设置请求方式
        if (mrequest.isPost())
            requestBase = new HttpPost(mrequest.getUrl());
        else
            requestBase = new HttpGet(mrequest.getUrl());

    }

    /**
     * @throws Exception 异常
     * @Title: setHttpHeader
     * @Description: {设置请求头基础信息}
     */
    protected void setHttpHeader() throws Exception {
        if (requestBase != null) {
            requestBase.setHeader("Accept", "*/*");
            requestBase.setHeader("Pragma", "no-cache");
            requestBase.setHeader("Cache-Control", "no-cache");
            requestBase.setHeader("User-Agent", "Mozilla");

            // 设置框架协议内容
            if (mrequest.getHttpbody() != null) {
                // The body map becomes XML under a root element, then goes through a fixed chain:
                // DES when IsSec is 1, GZip when IsZip is 1, and Base64 every time. A reader must
                // undo these steps in reverse order.
                String initRequestXMl = MobileOAApplication.getInstance().initRequestXMl(mrequest.getHttpbody(), "root");
                byte[] sendBody = initRequestXMl.getBytes();
                // 加密
                if (mrequest.getmIsSec() == 1) {
                    log.outLog("加密");
                    sendBody = DES.encrypt(sendBody);
                }

                // 压缩
                if (mrequest.getmIsZip() == 1) {
                    log.outLog("压缩");
                    sendBody = GZipUtil.byteCompress(sendBody);
                }

                sendBody = Base64.encode(sendBody);
                String svcCont = "![CDATA[" + new String(sendBody) + "]]";

                // This map is non-null here because setHttpbody, the only setter of the body, also
                // creates it. Adding SvcCont writes into the request's own map, so the outer
                // MSGReq document carries MsgType, TransID, IsSec, IsZip and the encoded body.
                Map<String, Object> headers = mrequest.getHttpHeaders();
                headers.put("SvcCont", svcCont);
                String src = MobileOAApplication.getInstance().initRequestXMl(headers, "MSGReq");

                // 设置POST数据
                CustomContentProducer producer = new CustomContentProducer();
                producer.sendBody = src.getBytes();
                HttpEntity entity = new EntityTemplate(producer);
                ((HttpPost) requestBase).setEntity(entity);
            }
        }
        log.outLog("setHttpHeader-end->");
    }

    private class CustomContentProducer implements ContentProducer {

        private byte[] sendBody;

        @Override
        public void writeTo(OutputStream outstream) throws IOException {
            outstream.write(sendBody);
            outstream.flush();
            outstream.close();
        }

    }

    /**
     * @param context 上下文Context
     * @return boolean 是否有网路
     * @Title: isNetworkAvailable
     * @Description: {判断网路是否可用}
     */
    public boolean isNetworkAvailable(Context context) {
        // Returns true as soon as any network reports CONNECTED; a missing service or no network
        // list gives false. The toast needs a thread with a Looper, such as the main thread.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            Toast.makeText(context, "没有可连接的网络", Toast.LENGTH_LONG).show();
        } else {
            NetworkInfo[] netWorkInfo = cm.getAllNetworkInfo();
            if (netWorkInfo != null) {
                for (int i = 0; i < netWorkInfo.length; i++) {
                    if (netWorkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public Request getMrequest() {
        return mrequest;
    }

    public void setMrequest(Request mrequest) {
        this.mrequest = mrequest;
    }
}

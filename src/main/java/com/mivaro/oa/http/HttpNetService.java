/*
 * Runs network requests one at a time on background worker threads. The shared instance starts its
 * thread on creation. sendRequest appends a connection to a Vector and wakes that thread through
 * sycObj, and the thread takes entries from the front one by one and runs them. Heartbeat requests
 * are passed to a second instance with its own thread, created on first use, which resends its
 * current request every 30 seconds instead of moving on. Each loop stops only when the application
 * reports it is no longer running, a check made on every pass.
 */
package com.mivaro.oa.http;

import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.util.ConstValue;

import java.util.Vector;

/**
 * @ClassName HttpNetService
 * @Description 网络请求服务
 */
public class HttpNetService implements Runnable {
    private static HttpNetService netService = new HttpNetService();

    private boolean isHeartBeat;

    private HttpNetService sevice;

    private HttpNetService() {
    	Thread thread = new Thread(this);
        thread.start();

    }

    private HttpNetService(boolean isHeartBeat) {
        this.isHeartBeat = isHeartBeat;
        new Thread(this).start();
    }

    /**
     * @return HttpNetService服务
     * @Title: getInstance
     * @Description: {获取请求服务对象}
     */
    public static HttpNetService getInstance() {
        return netService;
    }

    /**
     * 同步锁
     */
    private Object sycObj = new Object();

    /**
     * 当前请求任务
     */
    private HttpConnet currentNetAct = null;

    /**
     * 请求任务队列
     */
    private Vector<HttpConnet> netActVec = new Vector<HttpConnet>();

    /**
     * @Title: clearCurrentNetAct
     * @Description: {清空所有的请求对象}
     */
    public void clearCurrentNetAct() {
        // Drops queued requests on both threads; a request that is already executing is not
        // interrupted.
        if (netActVec != null)
            netActVec.clear();
        if (sevice != null && sevice.netActVec != null)
            sevice.netActVec.clear();
    }

    /**
     * @param request 网络请求
     * @Title: sendRequest
     * @Description: {发送网络请求}
     */
    public void sendRequest(Request request) {
        if (request != null) {
            // Plain requests always stay on this queue. A heartbeat stays only when this is the
            // heartbeat instance; otherwise it is handed on.
            if (!request.isHeartBeat() || isHeartBeat) {
                synchronized (sycObj) {
                    netActVec.addElement(new HttpConnet(request));
                    sycObj.notifyAll();
                }
            } else {
                if (sevice == null)
                    sevice = new HttpNetService(true);
                sevice.sendRequest(request);
            }
        }
    }

    @Override
    public void run() {
        while (MobileOAApplication.getInstance().isRun()) {
            try {
            	// 当前没有请求任务
                if (currentNetAct == null) {
                    synchronized (sycObj) {
                    	// 无请求任务时，同步阻塞
                        if (netActVec.size() == 0) {
                            // wait releases sycObj until sendRequest calls notifyAll; continue
                            // then re-checks both the running flag and the queue size.
                            sycObj.wait();
                            continue;
                        }
                        currentNetAct = netActVec.elementAt(0);
                        netActVec.remove(0);
                    }
                }

                try {
                	// 执行当前网络请求
                    currentNetAct.netWork();
                } catch (CancelException e1) {
                    e1.printStackTrace();
                    if (currentNetAct != null && currentNetAct.getMrequest().getListener() != null
                            && !currentNetAct.getMrequest().isCancel() && !isHeartBeat)
                        currentNetAct.getMrequest().getListener().httpClientError(ConstValue.NET_CANCEL, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Failures reach the listener as the fixed NET_ERROR code with no description,
                // except on the heartbeat thread, which reports nothing.
                if (currentNetAct != null && currentNetAct.getMrequest().getListener() != null && !isHeartBeat)
                    currentNetAct.getMrequest().getListener().httpClientError(ConstValue.NET_ERROR, null);
            }
            // finally代码必然执行
            finally {
            	// 处理心跳连接
                if (currentNetAct != null && isHeartBeat) {
                    // The heartbeat thread keeps its current connection, so after this 30 second
                    // pause the same request is sent again. Other threads clear it so that the
                    // next pass takes a new entry.
                    try {
                    	// 30s执行一次心跳检测
                        Thread.sleep(30000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (!isHeartBeat) {
                	// 清空当前任务
                    currentNetAct = null;
                }
            }
        }
    }
}

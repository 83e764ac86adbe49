/*
 * Shows one news or notice item in a WebView through a server proxy URL built from the NewsLink
 * extra, the stored "TransID" session value and a type of 1 for news or 2 for notices. Followed
 * links stay in the same WebView, and downloads go to a DownLoadHandle that is created only on the
 * first download. Back first walks the WebView history and, once none is left, clears the download
 * handle and closes the page.
 */
package com.mivaro.oa.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.mivaro.oa.handle.DownLoadHandle;
import com.mivaro.oa.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @Title: 新闻详细
 * @Description 浏览器访问newsandNoticeProxy接口
 */
public class NewsInsidePageActivity extends Activity {
    private static LogUtil log = LogUtil.getLog(NewsInsidePageActivity.class);
    private WebView mWebView;
    private ProgressBar progressbar;
    private DownLoadHandle handle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_insidepage);
        progressbar = (ProgressBar) findViewById(R.id.bar);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (handle == null) {
                    // Created lazily, so handle stays null and nothing is cleared on back unless a
                    // download started.
                    handle = new DownLoadHandle(NewsInsidePageActivity.this, null);
                }
                handle.sendRequeset(url, 1); //下载请求 
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                log.outLog("shouldOverrideUrlLoading-url-->" + url);
                // Returning true after loading the URL keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // The link is URL-encoded because it travels as a query parameter; a viewId of 0 sends
        // type 1 and any other value sends type 2.
        mWebView.loadUrl(MobileOAApplication.getInstance().getmServerAddress() + "newsandNoticeProxy.action?url=" + encodeParam(getIntent().getStringExtra("NewsLink")) + "&sesId="
                + MobileOAApplication.getInstance().readString("TransID", "") + "&type=" + (getIntent().getIntExtra("viewId", 0) == 0 ? 1 : 2));
        progressbar.setVisibility(View.VISIBLE);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once loading reaches 100 and is not shown again for later
                // pages.
                if (newProgress >= 100) {
                    progressbar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    private static String encodeParam(String value) {
        try {
            // String.valueOf turns a missing link into the text "null" before encoding; the catch
            // returns the raw text, though UTF-8 is always supported.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @Override
    protected void onDestroy() {
        // true also removes cached files on disk, not only the in-memory cache.
        mWebView.clearCache(true);
        super.onDestroy();
    }

    /** 
    * 按键事件处理
    *  
    * @param keyCode 按键码
    * @param event 按键事件 
    */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and only reaches the branch below when there is
        // none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handle != null) {
                handle.clear();
            }
            finish();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}

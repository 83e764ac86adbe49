/*
 * Sends an app-version check, saves a downloaded file and starts the package installer. It also
 * sends network failures to the UI handler as message -2. initRequestParam builds the
 * version-check request. httpClientCallBack intercepts the download response (msgId 3): it locks
 * the progress dialog, writes the body to the SD card path, notifies the UI and closes progress.
 * The file name stored in appname during that download is what instatllApk later reads, so
 * installing only works after a completed download. closeProgress keeps the dialog open, unlocked,
 * after a msgId 1 reply whose uflag is "0".
 */
package com.mivaro.oa.handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.oa.http.Response;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.util.ConstValue;
import com.mivaro.oa.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class LoginHandle extends Handle{

	/**
	 * The logger is obtained for Handle.class, not LoginHandle.class.
	 */
	private static LogUtil log = LogUtil.getLog(Handle.class);
	/**
	 * Last path segment of the download URL, set in httpClientCallBack and used by instatllApk to
	 * build the file URI.
	 */
	private String appname;
	public LoginHandle(Context mcontext, Handler uihandle) {
		super(mcontext, uihandle);
	}
	/**
	 * Only param 0 or 2 yields a map; any other value returns null. If the package lookup fails,
	 * the map still holds ActionType and os but no vr.
	 */
	public Map<String, Object> initRequestParam(int param) {
		Map<String, Object> paramMap = null;
		if(param == 0||param==2){
		log.outLog("versionName---->"+param);
		paramMap = new HashMap<String, Object>();
		paramMap.put("ActionType", "CheckVersion");
		paramMap.put("os", "android2");
		try {
			log.outLog("versionName---->"+this.mcontext
					.getPackageManager().getPackageInfo(this.mcontext.getPackageName(), 0).versionName);
			paramMap.put("vr", this.mcontext
					.getPackageManager().getPackageInfo(this.mcontext.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		}
		return paramMap;
	}
	@Override
	/**
	 * 处理下载
	 */
	public void httpClientCallBack(Response response) {
		// msgId 3 marks the download response; every other id goes to the base handling.
		if(response.msgId==3){
			if(progressDialog !=null&&progressDialog.isShowing())
				progressDialog.setIslock(true);
		  InputStream is = null;  
		  // An unknown length (-1) or an empty body fails the check below and throws before the
		  // stream is used.
		  double fileSize =response.httpEntity.getContentLength();
			// Failures here are only printed, leaving is null so the check below throws.
			try {
				is = 	response.httpEntity.getContent();
			} catch (IllegalStateException e) {
				 e.printStackTrace();
			} catch (IOException e) {
				 e.printStackTrace();
			}
			if(fileSize<=0)
				throw new RuntimeException ("fileSize < 0 " );
			if(is == null)
				throw new	RuntimeException("stream is null");
			// For a URL ending in "/files/app.apk" this yields "app.apk".
			appname = request.getUrl().substring(request.getUrl().lastIndexOf("/")+1);
			log.outLog("appname--->"+appname);
			MobileOAApplication.getInstance().readtofile(is, appname, MobileOAApplication.getInstance().getSDCardparth());
			// The file is written either way, but the UI is told only when a handler exists and
			// the request was not cancelled.
			if(uihandler !=null&&!request.isCancel())
				inintHandlerMessage(response.msgId);
			closeProgress();
		  return ;
	  }else
	super.httpClientCallBack(response);
	}
	@Override
	protected void inintHandlerMessage(int msgId) {
		// -2 skips the base handling and reaches the UI as a bare Message whose what is -2.
		if(msgId==-2){
			Message msg = new Message();
			msg.what = msgId;
			uihandler.sendMessage(msg);
			return;
		}
		super.inintHandlerMessage(msgId);
	}
	/**
	 * 安装应用程形
	 */
	 public void instatllApk() {
		if(TextUtils.isEmpty(MobileOAApplication.getInstance().getSDCardparth()+appname)){
			return;
		}
		 Intent intent = new Intent(Intent.ACTION_VIEW);  
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);         
	        // If building the URI fails, the error is only logged and the activity is still
	        // started with the intent.
	        try {
				intent.setDataAndType(Uri.parse("file://" +MobileOAApplication.getInstance().getSDCardparth() + File.separator + appname),  
				        "application/vnd.android.package-archive");
			} catch (Exception e) {
				log.outLog(e.getMessage());
			}
	        // mcontext must be an Activity: it is cast and finished right after the installer
	        // starts.
	        mcontext.startActivity(intent) ; 
	        ((Activity)mcontext).finish();  
	       
	    }
	 /**
	  * 处理服务器地址出错
	  */
	 @Override
	public void httpClientError(int httpStatus, String httpDecription) {
		 // NET_ERROR becomes message -2 for the UI; other statuses fall through to the base error
		 // handling.
		 if(httpStatus==ConstValue.NET_ERROR){
			 Log.i("LoginHandle", "initAddress  httpClientError");
			 inintHandlerMessage(-2);
			 return;
		 }	 
		 super.httpClientError(httpStatus, httpDecription);
	}
	 protected void closeProgress() {
		 // After a msgId 1 reply with uflag "0", the dialog stays up and is only unlocked; in
		 // every other case it is closed by the base class.
		 if(data!=null&&msgId==1&&"0".equals(data.get("uflag"))){
			 progressDialog.setIslock(false);
		 }else
		super.closeProgress();
	}
}

/*
 * Downloads the file named by the last path segment of the request URL into the SD-card folder and
 * then opens it with another app. send skips the network when the file already exists; otherwise
 * the base class performs a GET and httpClientCallBack saves the stream. Both paths hand the file
 * name to a Handler, which records it and opens the file. clear later deletes every recorded name.
 */
package com.mivaro.oa.handle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.oa.http.Response;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.util.CallOtherOpeanFile;
import com.mivaro.oa.util.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class DownLoadHandle extends Handle {
	private LogUtil log = LogUtil.getLog(DownLoadHandle.class);
	/**
	 * Built with no Looper, this Handler binds to the thread that constructs the handle. The file
	 * is opened on that thread whichever thread calls httpClientCallBack.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			String filename=(String)msg.obj;
			// The name is recorded before the existence check, so clear() sees it even when the
			// file is missing. Repeated downloads add it again.
			DownLoadHandle.this.mFileNames.add(filename);
			if(MobileOAApplication.getInstance().isExist(filename)){
				File file=new File(MobileOAApplication.getInstance().getSDCardparth()+File.separator+filename);
				CallOtherOpeanFile.openFile(DownLoadHandle.this.mcontext, file);
			}
		};
	};
	private ArrayList<String> mFileNames=new ArrayList<String>();
	public DownLoadHandle(Context mcontext, Handler uihandler) {
		super(mcontext, uihandler);
	}
	@Override
	protected void send() {
		// The name runs from the last "/" inclusive: "docs/a.pdf" gives "/a.pdf". That string is
		// what isExist checks and what the Handler records.
		String filename = request.getUrl().substring(request.getUrl().lastIndexOf("/"));
		if(MobileOAApplication.getInstance().isExist(filename)){
			Message msg=new Message();
			msg.obj=filename;
			msg.what=request.getMsgId();
			mHandler.sendMessage(msg);
			// No download happens on this path, so the progress dialog closes at once; on the
			// other path httpClientCallBack closes it.
			closeProgress();
		}else{
			request.setPost(false);
			super.send();
		}
	}
	public void clear(){
		// Each recorded name is deleted from the SD-card folder. The list is not emptied, so a
		// second call tries the same deletes again.
		for (int i = mFileNames.size()-1; i >=0 ; i--) {
			MobileOAApplication.getInstance().delete(mFileNames.get(i),MobileOAApplication.getInstance().getSDCardparth());
		}
	}
	public void httpClientCallBack(Response response) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setIslock(true);
		}
		msgId=response.msgId;
		if(response.httpEntity !=null){
			try {
				// HttpEntity reports a negative length when the size is unknown. Then the check
				// below throws, the catch only prints it, and nothing is saved.
				double fileSize = response.httpEntity.getContentLength();
				InputStream ins = response.httpEntity.getContent();
					if (fileSize > 0) {
						if (ins != null) {
							log.outLog("fileSize--->" + fileSize);
							 
							// Here the "/" is skipped: "docs/a.pdf" gives "a.pdf".
							String filename=  request.getUrl().substring(request.getUrl().lastIndexOf("/")+1);
							MobileOAApplication.getInstance().readtofile(ins, filename,MobileOAApplication.getInstance().getSDCardparth());
							// A cancelled request still writes the file to disk but does not open
							// it.
							if(!request.isCancel()){
								Message msg=new Message();
								msg.obj=filename;
								msg.what=msgId;
								mHandler.sendMessage(msg);
							}
						} else {
							throw new RuntimeException("stream is null");
						}
					} else {
						throw new RuntimeException("fileSize < 0 ");
					}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// This runs after success, after a caught exception, and when the response has no entity.
		closeProgress();
	}
	
}

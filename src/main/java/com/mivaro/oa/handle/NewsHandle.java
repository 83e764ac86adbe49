/*
 * Builds request parameter maps for three news request shapes: a paged list, picture news, and a
 * request by employee id. It keeps an area code that starts at "1". The progress dialog is closed
 * only when msgId is non-zero. Parsing puts the inherited list into data under "News".
 */
package com.mivaro.oa.handle;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * 新闻报头动作
 */
public class NewsHandle extends Handle {
	/**
	 * Defaults to "1" and is changed only through setAeraCode; the request builders here take the
	 * area as an argument instead.
	 */
	private String areaCode = "1";
	public NewsHandle(Context mcontext, Handler uihandler) {
		super(mcontext, uihandler);
	}
	public void setAeraCode(String areaCode){
		this.areaCode = areaCode;
	}
	 public String getAreaCode(){
		 return areaCode;
	 }

	public Map<String, Object> initRequestParam(
			String area, String dirType, String pageNum) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("NewsArea", area);
		paramMap.put("DirType", dirType);
		paramMap.put("PageNum", pageNum);
		// The page size is fixed at ten, sent as the string "10".
		paramMap.put("ShowNums", "10");
		return paramMap;
	}
	public Map<String, Object> initRequestParam(
			String area, String picNums) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("NewsArea", area);
		paramMap.put("PicNums", picNums);
		return paramMap;
	}
	public Map<String, Object> initRequestParam(
			String employId) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("EmployId", employId);
		return paramMap;
	}
	@Override
	protected void closeProgress() {
		// When msgId is 0 the dialog is left open.
		if(msgId!=0)
			super.closeProgress();
			
	}
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		 // Runs after super.startDocument, then stores the inherited list reference under "News".
		 data.put("News", list);
	}
	

}

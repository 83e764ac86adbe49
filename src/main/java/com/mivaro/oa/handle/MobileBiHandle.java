/*
 * Builds a request holding an employee number and parses the reply as a report list. Each RPT
 * element becomes a MobileBiLogin whose name, id, type name and type come from its child elements.
 * The RPT objects are collected in the list opened by RPTS. When RPTS ends, the list is put into
 * data under that element's local name. ERRORCODE text is stored in data as a string.
 */
package com.mivaro.oa.handle;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.mivaro.oa.bean.MobileBiLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 登录处理类
 */
public class MobileBiHandle extends Handle {
	
	//私有属性
	private MobileBiLogin mMobileLogin = null;
	/**
	 * Created when RPTS starts; each finished RPT is appended to it.
	 */
	private List<MobileBiLogin> mMobileBiLoginList=null;

	/**
	 * @param mcontext
	 * @param uihandler
	 */
	public MobileBiHandle(Context mcontext, Handler uihandler) {
		super(mcontext, uihandler);
	}
	
    /**
     * 参数生成
     * @param empNo
     * @return
     */
    public Map<String, Object> initRequestParam(String empNo){
    	// A single empNo entry; the value is stored exactly as passed.
    	Map<String, Object> paramMap = new HashMap<String, Object>();
    	paramMap.put("empNo",empNo );
    	return paramMap;
    }
    
    /**
     * 文档开始事件
     */
    @Override
    public void startDocument()throws SAXException {
    	// Only replaces data with a new map, so results from an earlier parse are not kept.
    	data = new HashMap<String, Object>();
    }
    
    /**
     *元素开开始事件
     */
    @Override
    public void startElement(String uri, String localName, String qName, 
            Attributes attributes)throws SAXException {
    	 mlocalName = localName;
    	 // Cleared per element so the buffer holds only the current element's text.
    	 mText.setLength(0);
    	 
		if ("RPTS".equalsIgnoreCase(localName)) {
			mMobileBiLoginList = new ArrayList<MobileBiLogin>();
    	}
    	if ("RPT".equalsIgnoreCase(localName)) {
    		mMobileLogin = new MobileBiLogin();
    	}
    	Log.i("--mlocalName--","mlocalName---->"+mlocalName);
    }
    
    /**
     * 元素结束事件
     */
    @Override
    public void endElement(String uri, String localName, String qName)
    throws SAXException {
    	// Cleared so that text after a closing tag is ignored until the next element starts.
    	mlocalName =null;
    	
    	if ("RPT".equalsIgnoreCase(localName)) {
    		mMobileBiLoginList.add(mMobileLogin);
    	}
    	
    	if ("RPTS".equalsIgnoreCase(localName)) {
    		data.put(localName, mMobileBiLoginList);
    	}
    }
    
    /**
     * 获取元素的值
     */
    @Override
	public void characters(char[] ch, int start, int length)
        throws SAXException {
        //如果必要要判断localName是不是需要的元素
		if(mlocalName==null)
			return;
		// The chunk is appended before the value is applied, so text split across several calls
		// ends up as the full value on the last call.
		final	 String itemString = mText.append(ch, start, length).toString();
		if(ch==null)
			return;
    		Log.i("--Handle--","mlocalName-->"+mlocalName+"--ch---->"+new String(ch, start, length));
    		// The first matching name wins; ERRORCODE goes to data, the rest to the current
    		// report.
    		if ("ERRORCODE".equalsIgnoreCase(mlocalName)) {
    			data.put(mlocalName, itemString);
    		} else if (mlocalName.equalsIgnoreCase("RPTNM")) {
	            mMobileLogin.setmRptNm(itemString);
	        } else if (mlocalName.equalsIgnoreCase("RPTID")) {
	        	mMobileLogin.setmRptId(itemString);
	        } else if (mlocalName.equalsIgnoreCase("TYPENM")) {
	        	mMobileLogin.setmTypeNm(itemString);
	        } else if (mlocalName.equalsIgnoreCase("TYPE")) {
	        	mMobileLogin.setmType(itemString);
	        }
    }

}

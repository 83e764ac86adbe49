/*
 * A SAX handler that turns report XML into one MobileBiForm. Text inside HEADDATA fills the form's
 * summary fields. Other field text fills the current MobileBiDetail row. Rows are created per
 * ROWDATA, collected in the list opened by ROWDATAS and attached to the form when ROWDATAS ends.
 * When ROOT ends, the form is put into data. ERRORCODE, ISLASTPAGE, PAGE and PAGEMAXCOUNT go
 * straight into data. startDocument has to run first, because it creates both data and the form.
 */
package com.mivaro.oa.handle;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.mivaro.oa.bean.MobileBiDetail;
import com.mivaro.oa.bean.MobileBiForm;
import com.mivaro.oa.http.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MobileBiFormHandle extends Handle{
	//私有属性
	private MobileBiForm mobileForm = null;
	/**
	 * Created anew each time ROWDATAS starts, so a second ROWDATAS replaces the list rather than
	 * extending it.
	 */
	private List<MobileBiDetail> mobileDetailList=null;
	/**
	 * Row being filled; created when ROWDATA starts and appended to the list when it ends.
	 */
	private MobileBiDetail mobileDetailItem = null;
	/**
	 * 1 between HEADDATA start and end, otherwise 0; characters uses it to choose between form
	 * setters and row setters.
	 */
	private int flag = 0 ;
	
	/**
	 * @param mcontext
	 * @param uihandler
	 */
	public MobileBiFormHandle(Context mcontext, Handler uihandler) {
		super(mcontext, uihandler);
	}
	
    /**
     * 向 handler 发回消息
     * @param response 返回的结果
     */
    @Override
    public void httpClientCallBack(Response response) {
    	// Adds nothing; the base class does all of the response handling.
    	super.httpClientCallBack(response);
    }
    
    /**
     * 文档开始事件
     */
    @Override
    public void startDocument()throws SAXException {
    	// A new map and form for every parse, so nothing from a previous response carries over.
    	data = new HashMap<String, Object>();
    	mobileForm = new MobileBiForm();
    }
    
    /**
     *元素开开始事件
     */
    @Override
    public void startElement(String uri, String localName, String qName, 
            Attributes attributes)throws SAXException {
    	 mlocalName = localName;
    	 // The text buffer is cleared at each element start, so it only ever holds the current
    	 // element's text.
    	 mText.setLength(0);
		if ("HEADDATA".equalsIgnoreCase(localName)) {
    		flag =1 ;
    	}
		if ("ROWDATAS".equalsIgnoreCase(localName)) {
    		mobileDetailList= new ArrayList<MobileBiDetail>();
    	}
    	if ("ROWDATA".equalsIgnoreCase(localName)) {
    		mobileDetailItem= new MobileBiDetail();
    	}
    	Log.i("--mlocalName--","mlocalName---->"+mlocalName);
    }
    
    /**
     * 元素结束事件
     */
    @Override
    public void endElement(String uri, String localName, String qName)
    throws SAXException {
    	// Cleared so that whitespace between a closing tag and the next opening tag is ignored by
    	// characters.
    	mlocalName =null;
    	if ("ROWDATA".equalsIgnoreCase(localName)) {
    		mobileDetailList.add(mobileDetailItem);
    	}
    	if ("ROWDATAS".equalsIgnoreCase(localName)) {
    		this.mobileForm.setmMobileDetailList(mobileDetailList);
    	}
    	 // The key is the local name as written, so a document using "root" stores the form under
    	 // "root", not "ROOT".
    	 if ("ROOT".equalsIgnoreCase(localName)){
        	 data.put(localName,this.mobileForm );
        }
    	if ("HEADDATA".equalsIgnoreCase(localName)) {
    		flag =0 ;
			
		}
    } 
    
    /**
     * 获取元素的值
     */
    @Override
	public void characters(char[] ch, int start, int length)
        throws SAXException {
        //如果必要要判断localName是不是需要的元素
    		if(this.mlocalName==null)
    			return;
    		if(ch==null){
    			mlocalName =null;
    			return;
    		}
    			

			// SAX may deliver one element's text in several chunks. Each call re-applies the whole
			// buffer, so the last call wins: chunks "12" and "34" first set "12", then "1234".
			mText.append(ch, start, length);
			final	 String itemString = mText.toString();
    		Log.i("--Handle--","mlocalName-->"+mlocalName+"--ch---->"+new String(ch, start, length));
    		// These four are stored in data whatever the flag is.
    		if ("ERRORCODE".equalsIgnoreCase(mlocalName)
    				||"ISLASTPAGE".equalsIgnoreCase(mlocalName)
    				||"PAGE".equalsIgnoreCase(mlocalName)
    				||"PAGEMAXCOUNT".equalsIgnoreCase(mlocalName)) {
    			this.data.put(mlocalName, itemString);
    		}
    		if(flag==1){
        		if ("EDGNSINCREASERATE".equalsIgnoreCase(mlocalName)) {
        			this.mobileForm.setmEdgnsIncreaseRate(itemString);
        		}else if ("SALECNT".equalsIgnoreCase(mlocalName)) {
        			this.mobileForm.setmSaleCnt(itemString);
        		}else if ("AVGPRICE".equalsIgnoreCase(mlocalName)) {
        			this.mobileForm.setmAvgPrice(itemString);
        		}else if ("CPAMT".equalsIgnoreCase(mlocalName)) {
        			this.mobileForm.setmCpAmt(itemString);
        		}else if ("DISCOUNTRATE".equalsIgnoreCase(mlocalName)) {
        			this.mobileForm.setmDiscountRate(itemString);
        		}else if ("SALERATE".equalsIgnoreCase(mlocalName)) {
        			this.mobileForm.setmSaleRate(itemString);
        		}else if ("INCREASERATE".equalsIgnoreCase(mlocalName)) {
        			this.mobileForm.setmIncreaserate(itemString);
        		}else if ("THISAMT".equalsIgnoreCase(mlocalName)) {
        			this.mobileForm.setmThisAmt(itemString);
        		}else if("ALLAMT".equals(mlocalName)){
        			this.mobileForm.setmAllAmt(itemString);
        		}else if("THISRATE".equals(mlocalName)){
        			this.mobileForm.setmThisRate(itemString);
        		}
        		
    		}
    		// Outside HEADDATA, field names go to the current row; a name that matches none of
    		// them is dropped.
    		if(flag ==0){
        		if ("RANK".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmRank(itemString);
        		}else if ("AREACD".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmAreaCd(itemString);
        		}else if ("AREANM".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmAreaNm(itemString);
        		}else if ("EDGNSINCREASERATE".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmEdgnsIncreaseRate(itemString);
        		}else if ("AVGPRICE".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmAvgPrice(itemString);
        		}else if ("CPAMT".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmCpamt(itemString);
        		}else if ("DISCOUNTRATE".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmDiscountrate(itemString);
        		}else if ("INCREASERATE".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmIncreaseRate(itemString);
        		}else if ("SALECNT".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmSaleCnt(itemString);
        		}else if ("SALERATE".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmSaleRate(itemString);
        		}else if ("THISAMT".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmThisAmt(itemString);
        		}else if ("ORGCD".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmOrgCd(itemString);
        		}else if ("ORGNM".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmOrgNm(itemString);
        		}else if ("DEPTCD".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmDeptCd(itemString);
        		}else if ("DEPTNM".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmDeptNm(itemString);
        		}else if ("BRANDCD".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmBrandCd(itemString);
        		}else if ("BRANDNM".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmBrandNm(itemString);
        		}else if ("CHNLCD".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmChannelCd(itemString);
        		}else if ("CHNLNM".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmChannelNm(itemString);
        		}else if ("STRCD".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmStoreCd(itemString);
        		}else if ("STRNM".equalsIgnoreCase(mlocalName)) {
        			this.mobileDetailItem.setmStoreNm(itemString);
        		}else if ("ALLAMT".equals(mlocalName)) {
        			this.mobileDetailItem.setmAllAmt(itemString);
        		}else if("THISRATE".equals(mlocalName)){
        			this.mobileDetailItem.setmThisRate(itemString);
        		}
    		}
    }

}

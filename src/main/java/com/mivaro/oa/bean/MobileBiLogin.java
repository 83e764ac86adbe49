/*
 * Serializable record of one report menu entry, carrying an id, a name, a type code and its
 * display name. All four are strings passed through getters and setters unchanged.
 */
package com.mivaro.oa.bean;

import java.io.Serializable;

public class MobileBiLogin implements Serializable{
	private static final long serialVersionUID = 1L;
	private String mRptId;// 菜单ID
	
	private String mRptNm;// 菜单名称
    
	private String mType;// 菜单类型
	
	private String mTypeNm; // 菜单类型名称


    

    public String getmRptId() {
		return mRptId;
	}

	public void setmRptId(String mRptId) {
		this.mRptId = mRptId;
	}

	public String getmRptNm() {
		return mRptNm;
	}

	public void setmRptNm(String mRptNm) {
		this.mRptNm = mRptNm;
	}

	public String getmType() {
		return mType;
	}

	public void setmType(String mType) {
		this.mType = mType;
	}

	public String getmTypeNm() {
		return mTypeNm;
	}

	public void setmTypeNm(String mTypeNm) {
		this.mTypeNm = mTypeNm;
	}

	
}

/*
 * Serializable holder of three strings, value, mArribute and mHref, each stored and returned
 * unchanged by its setter and getter with no checks.
 */
package com.mivaro.oa.bean;

import java.io.Serializable;

public class AttributeBean implements Serializable{
	/**
	 * The serial version is fixed, so serialized copies stay readable while the field layout stays
	 * the same.
	 */
	private static final long serialVersionUID = -4145881745625438670L;
	private String value;
	private String mArribute;
	private String mHref;
	public void setValue(String value) {
		this.value = value;
	}
	public String getValue() {
		return value;
	}
	public void setmArribute(String mArribute) {
		this.mArribute = mArribute;
	}
	public String getmArribute() {
		return mArribute;
	}
	public void setmHref(String mHref) {
		this.mHref = mHref;
	}
	public String getmHref() {
		return mHref;
	}
	
}

/*
 * Serializable record of one collected page. It holds an Integer id, a page name, a class name and
 * a parameter string. Each value is read and written through a plain accessor pair.
 */
package com.mivaro.oa.bean;

import java.io.Serializable;

public class CollectItem implements Serializable{
	/**
	 * 收藏信息
	 */
	private static final long serialVersionUID = 1L;
	//收藏ID 
	private Integer id;
	
	//收藏页面名称
	private String mCcollectName;
	//收藏页面类名
	private String mClassName;
	//参数
	private String param;
	
	/**
	 * The id is the only value set at construction. Name, class name and param stay null until
	 * their setters run, and setId can replace the id later.
	 */
	public CollectItem(Integer id) {
		this.id = id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getId() {
		return id;
	}
	public String getmCcollectName() {
		return mCcollectName;
	}
	public void setmCcollectName(String mCcollectName) {
		this.mCcollectName = mCcollectName;
	}
	public String getmClassName() {
		return mClassName;
	}
	public void setmClassName(String mClassName) {
		this.mClassName = mClassName;
	}
	public String getParam() {
		return param;
	}
	public void setParam(String param) {
		this.param = param;
	}
	
}

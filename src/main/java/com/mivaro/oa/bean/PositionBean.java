/*
 * Serializable record of one position held by the user, pairing the position's id and name with
 * its department's name, id and template string. All five values are strings that the accessors
 * store and return without checks. The class does not link the department id to the department
 * name; whoever fills the bean must set both so they match.
 */
package com.mivaro.oa.bean;

import java.io.Serializable;

public class PositionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	// 我的岗位主键
	private String mPositionId;

	// 岗位名称
	private String mPositionName;
	// 部门名称
	private String mDepartmentName;
	// 部门主键（FILENET使用）
	private String mDeptId;
	// 岗位对应模版
	private String mDepartmentTemplate;

	public String getmPositionId() {
		return mPositionId;
	}

	public void setmPositionId(String mPositionId) {
		this.mPositionId = mPositionId;
	}

	public String getmPositionName() {
		return mPositionName;
	}

	public void setmPositionName(String mPositionName) {
		this.mPositionName = mPositionName;
	}

	public String getmDepartmentName() {
		return mDepartmentName;
	}

	public void setmDepartmentName(String mDepartmentName) {
		this.mDepartmentName = mDepartmentName;
	}

	public String getmDeptId() {
		return mDeptId;
	}

	/**
	 * The department id is stored apart from the department name, and a null here is returned as
	 * is.
	 */
	public void setmDeptId(String mDeptId) {
		this.mDeptId = mDeptId;
	}

	public String getmDepartmentTemplate() {
		return mDepartmentTemplate;
	}

	public void setmDepartmentTemplate(String mDepartmentTemplate) {
		this.mDepartmentTemplate = mDepartmentTemplate;
	}

}

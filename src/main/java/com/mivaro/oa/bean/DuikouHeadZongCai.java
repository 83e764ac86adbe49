package com.mivaro.oa.bean;

/**
 * 大区分管副总信息
 */
public class DuikouHeadZongCai {
	// 员工姓名
	private String mEmployeeName;
	// 员工工号
	private String mEmployeeId;
	// 岗位名称
	private String mPositionName;
	// 组织名称
	private String mOrgName;

	public String getmEmployeeName() {
		return mEmployeeName;
	}

	public void setmEmployeeName(String mEmployeeName) {
		this.mEmployeeName = mEmployeeName;
	}

	public String getmEmployeeId() {
		return mEmployeeId;
	}

	public void setmEmployeeId(String mEmployeeId) {
		this.mEmployeeId = mEmployeeId;
	}

	public void setmPositionName(String mPositionName) {
		this.mPositionName = mPositionName;
	}

	public void setmOrgName(String mOrgName) {
		this.mOrgName = mOrgName;
	}

}

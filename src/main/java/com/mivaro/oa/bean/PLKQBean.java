package com.mivaro.oa.bean;

/**
 * 排班考勤异常人员（批量考勤流程的一条异常打卡记录）
 */
public class PLKQBean {
	// 记录编号
	private String id;
	// 员工工号
	private String mEmployeeId;
	// 员工姓名
	private String mEmployeeName;
	// 异常时间
	private String mExceptionTime;
	// 打卡类型
	private String mPunchCardType;

	public void setId(String id) {
		this.id = id;
	}

	public String getmEmployeeId() {
		return mEmployeeId;
	}

	public void setmEmployeeId(String mEmployeeId) {
		this.mEmployeeId = mEmployeeId;
	}

	public String getmEmployeeName() {
		return mEmployeeName;
	}

	public void setmEmployeeName(String mEmployeeName) {
		this.mEmployeeName = mEmployeeName;
	}

	public String getmExceptionTime() {
		return mExceptionTime;
	}

	public void setmExceptionTime(String mExceptionTime) {
		this.mExceptionTime = mExceptionTime;
	}

	public String getmPunchCardType() {
		return mPunchCardType;
	}

	public void setmPunchCardType(String mPunchCardType) {
		this.mPunchCardType = mPunchCardType;
	}

}

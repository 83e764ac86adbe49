/*
 * Serializable record of one selected time-off reason, with its id, description, start time, end
 * time and actual holiday working time. Every value is a string moved unchanged through getter and
 * setter pairs.
 */
package com.mivaro.oa.bean;

import java.io.Serializable;

public class SwitchedSelected implements Serializable {
	private static final long serialVersionUID = 1L;
	// 调休事由主键
	private String mSwitchedId;
	// 调休事由描述
	private String mSwitchedDescription;
	// 开始时间
	private String mStartTime;
	// 结束时间
	private String mEndTime;
	// 节假实际工作时间
	private String mWorkTime;

	public String getmSwitchedId() {
		return mSwitchedId;
	}

	public void setmSwitchedId(String mSwitchedId) {
		this.mSwitchedId = mSwitchedId;
	}

	public String getmSwitchedDescription() {
		return mSwitchedDescription;
	}

	public void setmSwitchedDescription(String mSwitchedDescription) {
		this.mSwitchedDescription = mSwitchedDescription;
	}

	public String getmStartTime() {
		return mStartTime;
	}

	/**
	 * Start and end are plain text. They are never parsed or compared here, so an end earlier than
	 * the start is accepted as is.
	 */
	public void setmStartTime(String mStartTime) {
		this.mStartTime = mStartTime;
	}

	public String getmEndTime() {
		return mEndTime;
	}

	public void setmEndTime(String mEndTime) {
		this.mEndTime = mEndTime;
	}

	public String getmWorkTime() {
		return mWorkTime;
	}

	public void setmWorkTime(String mWorkTime) {
		this.mWorkTime = mWorkTime;
	}




}

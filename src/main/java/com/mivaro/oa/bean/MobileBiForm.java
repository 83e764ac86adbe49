/*
 * Summary totals for a report, held as strings: the same metric set that MobileBiDetail carries
 * per row, plus the list of those detail rows. Plain accessor pairs move each value in and out
 * unchanged. Nothing in the class derives a total from the rows; the totals and the list are set
 * independently.
 */
package com.mivaro.oa.bean;

import java.util.List;

public class MobileBiForm {
	private String mThisRate;
	private String mAllAmt;
	private String mThisAmt;
	/**
	 * Note the lowercase r, as in getmIncreaserate. The detail row uses mIncreaseRate, and mCpAmt
	 * and mDiscountRate differ in case the same way.
	 */
	private String mIncreaserate;
	private String mEdgnsIncreaseRate;
	private String mSaleCnt;
	private String mAvgPrice;
	private String mCpAmt;
	private String mSaleRate;
	private String mDiscountRate;
	
	/**
	 * The setter keeps the caller's list reference and the getter returns that same reference.
	 * Changes made through either side are visible to both, and the value is null until the setter
	 * runs.
	 */
	private List<MobileBiDetail> mMobileDetailList;
	

	
	public String getmEdgnsIncreaseRate() {
		return mEdgnsIncreaseRate;
	}

	public void setmEdgnsIncreaseRate(String mEdgnsIncreaseRate) {
		this.mEdgnsIncreaseRate = mEdgnsIncreaseRate;
	}

	public String getmAvgPrice() {
		return mAvgPrice;
	}

	public void setmAvgPrice(String mAvgPrice) {
		this.mAvgPrice = mAvgPrice;
	}

	public String getmCpAmt() {
		return mCpAmt;
	}

	public void setmCpAmt(String mCpAmt) {
		this.mCpAmt = mCpAmt;
	}

	public String getmDiscountRate() {
		return mDiscountRate;
	}

	public void setmDiscountRate(String mDiscountRate) {
		this.mDiscountRate = mDiscountRate;
	}

	public String getmIncreaserate() {
		return mIncreaserate;
	}

	public void setmIncreaserate(String mIncreaserate) {
		this.mIncreaserate = mIncreaserate;
	}

	public String getmSaleCnt() {
		return mSaleCnt;
	}

	public void setmSaleCnt(String mSaleCnt) {
		this.mSaleCnt = mSaleCnt;
	}

	public String getmSaleRate() {
		return mSaleRate;
	}

	public void setmSaleRate(String mSaleRate) {
		this.mSaleRate = mSaleRate;
	}

	public String getmThisAmt() {
		return mThisAmt;
	}

	public void setmThisAmt(String mThisAmt) {
		this.mThisAmt = mThisAmt;
	}

	public String getmAllAmt() {
		return mAllAmt;
	}

	public void setmAllAmt(String mAllAmt) {
		this.mAllAmt = mAllAmt;
	}

	public List<MobileBiDetail> getmMobileDetailList() {
		return mMobileDetailList;
	}

	public void setmMobileDetailList(List<MobileBiDetail> mMobileDetailList) {
		this.mMobileDetailList = mMobileDetailList;
	}

	public String getmThisRate() {
		return mThisRate;
	}

	public void setmThisRate(String mThisRate) {
		this.mThisRate = mThisRate;
	}

	
}

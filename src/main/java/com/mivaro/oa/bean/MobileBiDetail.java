/*
 * One row of a ranked report, pairing code and display-name strings at area, branch, department,
 * brand, channel and store level with a set of sales metrics. Every value is a String and each
 * setter stores its argument unchanged. Unlike most beans here, the class is not Serializable.
 * Summary totals for the same metrics sit in MobileBiForm, which holds a list of these rows.
 */
package com.mivaro.oa.bean;

public class MobileBiDetail {
	/**
	 * Rank is text, so ordering rows by it needs a numeric parse: plain string comparison puts
	 * "10" before "2".
	 */
	private String mRank;// 排名
	private String mAreaCd;// 大区编码
	private String mAreaNm;// 大区名称
	private String mOrgCd;// 分公司编码
	private String mOrgNm; // 分公司名称
	private String mDeptCd;// 部编码
	private String mDeptNm; // 部名称
    
	/**
	 * Each code is kept apart from its name. Nothing here keeps a code and its name consistent, so
	 * a caller that changes one must set the other itself.
	 */
	private String mBrandCd;// 品牌编码
	private String mBrandNm; // 品牌名称
	private String mChannelCd;// 渠道编码
	private String mChannelNm; // 渠道名称
	private String mStoreCd;// 门店编码
	private String mStoreNm; // 门店名称
	
	/**
	 * The amounts and rates are not parsed or checked here. Any number format or percent sign
	 * arrives as given, and computing with them is left to the caller.
	 */
	private String mAllAmt;// 对比金额 
	private String mThisAmt; // 本期金额 
	private String  mIncreaseRate;// 同比增长率
	private String mEdgnsIncreaseRate;// 二当家同比增长率 
	private String  mSaleCnt; //销量 
	private String  mAvgPrice;//平均订货价
	private String mThisRate;//本期毛利
	private String mCpamt;//动销的商品数量 
	private String mSaleRate; // 动销率 
	private String mDiscountrate;// 调价率
	
	
	

	public String getmThisRate() {
		return mThisRate;
	}
	public void setmThisRate(String mThisRate) {
		this.mThisRate = mThisRate;
	}
	public String getmAllAmt() {
		return mAllAmt;
	}
	public void setmAllAmt(String mAllAmt) {
		this.mAllAmt = mAllAmt;
	}
	public String getmRank() {
		return mRank;
	}
	public void setmRank(String mRank) {
		this.mRank = mRank;
	}
	public String getmAreaCd() {
		return mAreaCd;
	}
	public void setmAreaCd(String mAreaCd) {
		this.mAreaCd = mAreaCd;
	}
	public String getmAreaNm() {
		return mAreaNm;
	}
	public void setmAreaNm(String mAreaNm) {
		this.mAreaNm = mAreaNm;
	}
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
	/**
	 * The spelling here is getmCpamt, getmIncreaseRate and getmDiscountrate. MobileBiForm spells
	 * the matching accessors getmCpAmt, getmIncreaserate and getmDiscountRate, so code copying
	 * totals between the two classes must use each class's own names.
	 */
	public String getmCpamt() {
		return mCpamt;
	}
	public void setmCpamt(String mCpamt) {
		this.mCpamt = mCpamt;
	}
	public String getmDiscountrate() {
		return mDiscountrate;
	}
	public void setmDiscountrate(String mDiscountrate) {
		this.mDiscountrate = mDiscountrate;
	}
	public String getmIncreaseRate() {
		return mIncreaseRate;
	}
	public void setmIncreaseRate(String mIncreaseRate) {
		this.mIncreaseRate = mIncreaseRate;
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
	public String getmOrgCd() {
		return mOrgCd;
	}
	public void setmOrgCd(String mOrgCd) {
		this.mOrgCd = mOrgCd;
	}
	public String getmOrgNm() {
		return mOrgNm;
	}
	public void setmOrgNm(String mOrgNm) {
		this.mOrgNm = mOrgNm;
	}
	public String getmDeptCd() {
		return mDeptCd;
	}
	public void setmDeptCd(String mDeptCd) {
		this.mDeptCd = mDeptCd;
	}
	public String getmDeptNm() {
		return mDeptNm;
	}
	public void setmDeptNm(String mDeptNm) {
		this.mDeptNm = mDeptNm;
	}
	public String getmBrandCd() {
		return mBrandCd;
	}
	public void setmBrandCd(String mBrandCd) {
		this.mBrandCd = mBrandCd;
	}
	public String getmBrandNm() {
		return mBrandNm;
	}
	public void setmBrandNm(String mBrandNm) {
		this.mBrandNm = mBrandNm;
	}
	public String getmChannelCd() {
		return mChannelCd;
	}
	public void setmChannelCd(String mChannelCd) {
		this.mChannelCd = mChannelCd;
	}
	public String getmChannelNm() {
		return mChannelNm;
	}
	public void setmChannelNm(String mChannelNm) {
		this.mChannelNm = mChannelNm;
	}
	public String getmStoreCd() {
		return mStoreCd;
	}
	public void setmStoreCd(String mStoreCd) {
		this.mStoreCd = mStoreCd;
	}
	public String getmStoreNm() {
		return mStoreNm;
	}
	public void setmStoreNm(String mStoreNm) {
		this.mStoreNm = mStoreNm;
	}
	
}

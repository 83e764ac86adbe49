/*
 * Builds the rows of a horizontally scrollable BI report table from a MobileBiForm. Row 0 is the
 * total row, filled from the form's own totals. Rows 1 to n show the form's detail entries. While
 * mIsLastPage is not "1", row n + 1 is a load-more row tagged "loadMore". mType and mRptTypeId
 * decide which columns are visible and which name fills the left column. getCount, getItem and
 * getView each re-read the detail list from the form into mMobileBiList, which addBiItem appends
 * to. Each data row is scrolled to the header offset taken from the HVListView.
 */
package com.mivaro.oa.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.oa.bean.MobileBiDetail;
import com.mivaro.oa.bean.MobileBiForm;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.activity.mobileBi.SecondBIListActivity;
import com.mivaro.oa.ui.activity.mobileBi.ThirdBIListAcitivity;
import com.mivaro.oa.ui.view.HVListView;

import java.util.List;

/**
 * MobileBi 报表显示数据列表适配器，根据不同的报表标识符显示详细报表的列表
 */
public class BiDataAdapter extends BaseAdapter {

	/**
	 * 详细报表列表对象
	 */
	private List<MobileBiDetail> mMobileBiList = null;

	/**
	 * 报表对象
	 */
	private MobileBiForm mMobileBiForm = null;

	/**
	 * 报表id根据id的值，决定详情用的列有什么特殊的显示读值
	 */
	private int mRptTypeId;

	/**
	 * 是否是最后一页标记，为1则不绘制加载更多的列
	 */
	private String mIsLastPage;

	/**
	 * 上下文
	 */
	private Context mContext;
	
	/**
	 * Supplies the header's horizontal scroll offset that each new row copies. It must be
	 * non-null, because getView reads it for every row that is not load-more.
	 */
	private HVListView mHvlistView;
	
	/**
	 * Report type. 1 and 2 turn on the per-report column rules and drill-down clicks. 3 hides
	 * ddgnsIncreaserate and switches titles through setB2cTittle. Other values keep the layout's
	 * defaults.
	 */
	private int mType ;
	

	/**
	 * MobileBi 显示列表适配器构造函数
	 * 
	 * @param mobileBiForm 报表对象
	 * @param rpId 报表id
	 * @param type 报表类型
	 * @param isLastPage 根据是否是最后一页决定是否绘制加载更多的控件
	 * @param context 上下文（用于加载控件)
	 * @param hvlistView 用于同步横向滚动位置的列表
	 */
	public BiDataAdapter(MobileBiForm mobileBiForm,int rpId,int type, String isLastPage, Context context,HVListView hvlistView) {
		this.mMobileBiForm = mobileBiForm;
		this.mRptTypeId = rpId;
		this.mIsLastPage = isLastPage;
		this.mContext = context;
		this.mHvlistView = hvlistView;
		this.mType = type;
	}

	/**
	 * @return 返回详细列表
	 */
	public List<MobileBiDetail> getmMobileBiList() {
		return mMobileBiList;
	}

	/**
	 * 返回对象报表
	 */
	public MobileBiForm getmMobileBiForm() {
		return mMobileBiForm;
	}

	/**
	 * @return 报表id
	 */
	public int getmRptTypeId() {
		return mRptTypeId;
	}

	/**
	 * @return 是否是加载的最后一页
	 */
	public String getmIsLastPage() {
		return mIsLastPage;
	}

	/**
	 * @param mIsLastPage 设置最后一页状态
	 */
	public void setmIsLastPage(String mIsLastPage) {
		this.mIsLastPage = mIsLastPage;
	}
	
	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {

		if (mMobileBiForm != null) {
			mMobileBiList = mMobileBiForm.getmMobileDetailList();

			if (mMobileBiList != null) {
				// Example: 5 details on the last page give 6 rows, the total plus 5. Otherwise
				// they give 7, the seventh being load-more. A form without a detail list gives 0
				// rows, not even the total row.
				return "1".equals(mIsLastPage) ? mMobileBiList.size() + 1
						: mMobileBiList.size() + 2;
			}
		}

		return 0;
	}

	/**
	 * @param position
	 * @return
	 * @see android.widget.Adapter#getItem(int)
	 * 获取对应的数据项
	 */
	@Override
	public Object getItem(int position) {
		if (mMobileBiForm != null) {
			mMobileBiList = mMobileBiForm.getmMobileDetailList();

			if (mMobileBiList != null) {
				// Position 0 is the total row and the load-more row follows the details; neither
				// maps to a detail, so only positions 1 to size are shifted down by one.
				if (position >= 1 && position <= mMobileBiList.size()) {
					return mMobileBiList.get(position - 1);
				}
			}
		}

		return null;
	}

	/**
	 * @param position
	 * @return
	 * @see android.widget.Adapter#getItemId(int) 获取数据项的id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @描述 加载更多时动态添加数据项
	 * @param mobileBiForm 需要添加的新数据
	 */
	public void addBiItem(MobileBiForm mobileBiForm) {
		// mMobileBiList is assigned only in getCount, getItem and getView, so this must run after
		// one of them. No notifyDataSetChanged is issued. getCount re-reads the list from the
		// form, so the new rows are counted only if that call returns this same list object.
		mMobileBiList.addAll(mobileBiForm.getmMobileDetailList());
	}

	/**
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup) 获取数据项显示的View对象
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh item_biform row is inflated for every position and convertView is never reused,
		// so every visibility change below starts from the layout's defaults.
		final View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_biform, null);

		// 获取显示的view
		TextView formLeft = (TextView) view.findViewById(R.id.form_left);
		TextView formLeftTwo = (TextView) view.findViewById(R.id.form_left_two);
		TextView allAmt = (TextView) view.findViewById(R.id.allamt_item);
		TextView thisRate = (TextView) view.findViewById(R.id.thisrate_item);
		TextView rank = (TextView) view.findViewById(R.id.rank_item);
		TextView thisAmt = (TextView) view.findViewById(R.id.thisamt_item);
		TextView cpamt = (TextView) view.findViewById(R.id.cpamt_item);
		TextView increaserate = (TextView) view.findViewById(R.id.increaserate_item);
		TextView ddgnsIncreaserate = (TextView) view.findViewById(R.id.ddgnsincreaserate_item);
		TextView saleCnt = (TextView) view.findViewById(R.id.salecnt_item);
		TextView avgprice = (TextView) view.findViewById(R.id.avgprice_item);
		TextView salerate = (TextView) view.findViewById(R.id.salerate_item);
		TextView discountrate = (TextView) view.findViewById(R.id.discountrate_item);
		// 根据报表类型设置各列的显示
		if(mType == 1 || mType == 2){
			// Example: report 12 shows thisRate and allAmt and hides cpamt, increaserate,
			// ddgnsIncreaserate and salerate. Reports 7 and 8 reveal formLeftTwo, which is filled
			// later with getmDeptNm.
			switch (mRptTypeId) {
			case 6:
			case 3:
				ddgnsIncreaserate.setVisibility(View.GONE);
				break;
			case 11:
			case 13:
			case 12:
			case 10:
				thisRate.setVisibility(View.VISIBLE);
				allAmt.setVisibility(View.VISIBLE);
				cpamt.setVisibility(View.GONE);
				increaserate.setVisibility(View.GONE);
				ddgnsIncreaserate.setVisibility(View.GONE);
				salerate.setVisibility(View.GONE);
				break;
			case 7:
			case 8:  // 事业部，销售公司添加child
				formLeftTwo.setVisibility(View.VISIBLE);
	 			break;
			}
			
			// Report 9 combines the rule for reports 3 and 6 (ddgnsIncreaserate hidden) with the
			// rule for reports 7 and 8 (formLeftTwo shown).
			if (mRptTypeId == 9) {
				ddgnsIncreaserate.setVisibility(View.GONE);
				formLeftTwo.setVisibility(View.VISIBLE);
			}
			
		}else if(mType == 3){
			ddgnsIncreaserate.setVisibility(View.GONE);
		}
		
		// The total row uses the form's aggregate getters, and rank and formLeftTwo show
		// R.string.none. A null form leaves the numeric cells at the layout's defaults.
		if (position == 0) // 第一列为总计
		{
			formLeft.setText(R.string.total);
			formLeftTwo.setText(R.string.none);
			rank.setText(R.string.none);
			if (mMobileBiForm != null)
			{
				thisAmt.setText(mMobileBiForm.getmThisAmt());
				allAmt.setText(mMobileBiForm.getmAllAmt());
				thisRate.setText(mMobileBiForm.getmThisRate());
				cpamt.setText(mMobileBiForm.getmCpAmt());
				increaserate.setText(mMobileBiForm.getmIncreaserate() + "%");
				ddgnsIncreaserate.setText(mMobileBiForm.getmEdgnsIncreaseRate() + "%");
				saleCnt.setText(mMobileBiForm.getmSaleCnt());
				avgprice.setText(mMobileBiForm.getmAvgPrice());
				salerate.setText(mMobileBiForm.getmSaleRate() + "%");
				discountrate.setText(mMobileBiForm.getmDiscountRate() + "%");
			}
		}else {
			
			if (mMobileBiForm != null)
			{
				mMobileBiList = mMobileBiForm.getmMobileDetailList();

				// With an empty detail list, any position other than 0 keeps the blank inflated
				// row. When the page is not the last one, that includes the load-more position 1.
				if (mMobileBiList != null && mMobileBiList.size() > 0) { 
					// 最后一项为加载更多，则绘制一个textview
					if (position == mMobileBiList.size() + 1) {
						LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						LinearLayout loadMoveLayout = (LinearLayout) layoutInflater.inflate(R.layout.item_mobilebi_loadmore, null);
						TextView loadMove = (TextView) loadMoveLayout.findViewById(R.id.list_loadmore);
						loadMove.setGravity(Gravity.LEFT);
						loadMove.setText("加载更多...");
						loadMove.setTextSize(20.0f);
						loadMoveLayout.setTag("loadMore");
						return loadMoveLayout;
					} 
					// Detail rows are shifted by one because row 0 is the total. A null entry
					// makes getView return null.
					final MobileBiDetail mobileDetail = mMobileBiList.get(position - 1);
					if (mobileDetail == null) {
						return null;
					}
					setFirstTittle(formLeft,mobileDetail);
					if(mType ==3) {
						// For type 3 this replaces the title set just above for reports 1 to 4.
						// Other reports keep setFirstTittle's text.
						setB2cTittle(formLeft,mobileDetail);
					}
					formLeft.setFocusable(false);
					// Drill-down: report 1 opens SecondBIListActivity by getmAreaCd, report 2
					// opens ThirdBIListAcitivity by getmOrgCd, and report 4 opens
					// SecondBIListActivity by getmDeptCd. Each passes drillid, reportId, type and
					// DrillTittle as string extras.
					if((mType ==1 || mType == 2) && (mRptTypeId == 1 || mRptTypeId==2 || mRptTypeId == 4)) {
						formLeft.setBackgroundResource(R.drawable.button_mobile_bi_sort);
						formLeft.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								String drillId = null;
								Intent intent = null;
								if (mRptTypeId == 1) {
									drillId = mobileDetail.getmAreaCd().toString();
									intent = new Intent(
											mContext, SecondBIListActivity.class);
									intent.putExtra("DrillTittle", mobileDetail.getmAreaNm());
								} else if (mRptTypeId == 2) {
									drillId = mobileDetail.getmOrgCd().toString();
									intent = new Intent(mContext, ThirdBIListAcitivity.class);
									intent.putExtra("DrillTittle", mobileDetail.getmOrgNm());
								} else if (mRptTypeId == 4) {
									drillId = mobileDetail.getmDeptCd().toString();
									intent = new Intent(mContext, SecondBIListActivity.class);
									intent.putExtra("DrillTittle", mobileDetail.getmDeptNm());
								} 
								if (intent != null) {
									intent.putExtra("drillid", drillId);
									intent.putExtra("reportId", mRptTypeId + "");
									intent.putExtra("type", mType + "");
									mContext.startActivity(intent);
								}
							}
						});
					}
					if( mRptTypeId == 7 || mRptTypeId == 8 || mRptTypeId == 9) {
						formLeftTwo.setText(mobileDetail.getmDeptNm());
					}
					rank.setText(mobileDetail.getmRank());
					thisAmt.setText(mobileDetail.getmThisAmt());
					allAmt.setText(mobileDetail.getmAllAmt());
					thisRate.setText(mobileDetail.getmThisRate());
					cpamt.setText(mobileDetail.getmCpamt());
					increaserate.setText(mobileDetail.getmIncreaseRate() + "%");
					ddgnsIncreaserate.setText(mobileDetail.getmEdgnsIncreaseRate() + "%");
					saleCnt.setText(mobileDetail.getmSaleCnt());
					avgprice.setText(mobileDetail.getmAvgPrice());
					salerate.setText(mobileDetail.getmSaleRate()+ "%");
					discountrate.setText(mobileDetail.getmDiscountrate() + "%");
				}

			}

		}
		
		// 与表头的横向滚动位置保持一致
		ViewGroup father = (ViewGroup) view;
		// Child 1 of the row is its horizontally scrolling part. Setting it to the header's offset
		// lines a newly inflated row up with columns the user has already scrolled. The layout
		// must keep that part at index 1.
		View headView = father.getChildAt(1);
		int headerScrollX = mHvlistView.getHeadScrollX();
		if(headView.getScrollX()!= headerScrollX)
			headView.scrollTo(mHvlistView.getHeadScrollX(), 0);
		// 返回view对象
		return view;
	}
	private void setB2cTittle(TextView formLeft,
			final MobileBiDetail mobileDetail) {
		// Called only for type 3. Ids 1 and 3 show getmOrgNm and ids 2 and 4 show getmDeptNm; any
		// other id leaves formLeft as setFirstTittle set it.
		switch (mRptTypeId) {
		case 1:
		case 3:
			formLeft.setText(mobileDetail.getmOrgNm());
			break;
		case 2:
		case 4:
			formLeft.setText(mobileDetail.getmDeptNm());
			break;
		}	
	}
	private void setFirstTittle(TextView formLeft,
			final MobileBiDetail mobileDetail) {
		// Chooses the getter whose name fills the left column for each report id from 1 to 13. Any
		// other id leaves the text unset, keeping the layout's default.
		switch (mRptTypeId) {
		case 1:
		case 7:
		case 10:
		case 12:
			formLeft.setText(mobileDetail.getmAreaNm());
			break;
		case 2:
		case 8:
			formLeft.setText(mobileDetail.getmOrgNm());
			break;
		case 3:
		case 9:
			formLeft.setText(mobileDetail.getmStoreNm());
			break;
		case 4:
		case 11:
		case 13:
			formLeft.setText(mobileDetail.getmDeptNm());
			break;
		case 5:
			formLeft.setText(mobileDetail.getmBrandNm());
			break;
		case 6:
			formLeft.setText(mobileDetail.getmChannelNm());
			break;
		}	
	}
}

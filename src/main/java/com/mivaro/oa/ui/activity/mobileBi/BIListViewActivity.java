/*
 * Shows a paged, sortable BI report table in an HVListView. onCreate reads the report type, report
 * id and title either from a favourite CollectItem's slash-separated param or from a MobileBiLogin
 * bundle, hides header columns to suit the report, then asks for the first page. Every request
 * goes through initData, which builds a parameter map and hands it to MobileBiFormHandle with
 * uiHandler as the callback; uiHandler replaces the BiDataAdapter when msg.what is 1 and appends a
 * page to it when msg.what is 0. Header clicks toggle a per-column flag, swap the arrow views and
 * request page 0 again. onActivityResult does the same with a comparison time or a history range
 * from the data-selection screen. The sort fields, page counters, drill id and time map are shared
 * state that each later request reads.
 */
package com.mivaro.oa.ui.activity.mobileBi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.oa.bean.CollectItem;
import com.mivaro.oa.bean.MobileBiDetail;
import com.mivaro.oa.bean.MobileBiForm;
import com.mivaro.oa.bean.MobileBiLogin;
import com.mivaro.oa.handle.MobileBiFormHandle;
import com.mivaro.oa.ui.activity.CollectActivity;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.adapter.BiDataAdapter;
import com.mivaro.oa.ui.view.HVListView;
import com.mivaro.oa.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BIListViewActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	
	private static LogUtil log = LogUtil.getLog(BIListViewActivity.class);

	protected final static String MAX_COUNT_PAGE = "30";

	/**
	 * Report description from the "mobileReport" bundle; its type, id and name are used only when
	 * no favourite item came with the intent.
	 */
	protected MobileBiLogin mobileItem = null;

	/**
	 * Report category: 1 and 2 apply the per-report column layout, 3 hides the store growth
	 * column, and the value is sent as "type" in every request and folded into the favourite id.
	 */
	protected int type;

	/**
	 * Report id: picks the left header label and hidden columns, and decides under which key
	 * initData sends a drill code.
	 */
	protected int rptTypeId;

	protected TextView leftText = null;

	protected TextView leftTwoText = null;

	protected TextView mRankBtn = null;

	protected TextView mThisAtmBtn = null;

	protected TextView mCpAmtBtn = null;

	protected TextView mIncreaseRateBtn = null;

	protected TextView mEdgnsincreaserateBtn = null;

	protected TextView mAllamtBtn = null;

	protected TextView mThisRateBtn = null;

	protected TextView mSaleCntBtn = null;

	protected TextView mAvgPriceBtn = null;

	protected TextView mSaleRateBtn = null;

	protected TextView mDiscountrateBtn = null;

	/**
	 * Header row searched by tag for the arrow views, which are named "<column>_up" and
	 * "<column>_down".
	 */
	protected LinearLayout convertView = null;

	protected MobileBiForm mMobileForm = null;

	protected HVListView mListView = null;

	protected TextView mBiReportImageView = null;

	/**
	 * 当前页是否在首页
	 */
	protected boolean mIsCureentActivity;

	/**
	 * 数据条数
	 */
	protected int datasize = 0;

	/**
	 * 页面计数
	 */
	protected int mPagecount = 0;

	/**
	 * Per-column sort toggles. For thisAmt a true flag means the last request was ascending; the
	 * other columns use the opposite branches, so their first click sorts descending.
	 */
	protected boolean mThisAmtFlag;

	protected boolean mCpamtFlag;

	protected boolean mIncreaserateFlag;

	protected boolean mddgnsincreaserateFlag;

	protected boolean mSalecntFlag;

	protected boolean mAvgpriceFlag;

	protected boolean mSalerateFlag;

	protected boolean mDiscountrateFlag;

	protected boolean mAllAmtFlag;

	protected boolean mThisRateFlag;

	/**
	 * 排序方式 asc desc顺、逆
	 */
	protected String orderByDirection = null;

	/**
	 * 排序字段 thisatm增长金额 cpamt对应增长金额
	 */
	protected String orderByDim = null;

	/**
	 * 最大加载条数
	 */
	protected int mPageMaxCount = 30;

	/**
	 * 数据ID，根据不同的数据ID判断不同操作行为
	 */
	protected int viewId = 1;

	protected BiDataAdapter mDataAdapter = null;

	/**
	 * Comparison time returned by the data-selection screen under "RealCmp" (result code 1), sent
	 * as realCmpTime on later sort and load-more requests.
	 */
	protected String mRealCmpTime = null;

	/**
	 * Drill code taken from the last segment of a favourite's param; passed as itemId on
	 * load-more, sort and result requests, and must parse as an int when the report is saved as a
	 * favourite.
	 */
	protected String mDrillId = null;

	protected String page = "0";

	protected String mMobileTittle = null;

	protected String mDrillCode = null;

	// 收藏项
	protected CollectItem item;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up every view with findViewById
		// and setBackground uses the fields init fills.
		setContentView(R.layout.activity_bi_formshow);
		// 初始化list视图
		init();
		// 设置按钮背景
		setBackground();
		Intent intent = getIntent();
		if (null != intent) {
			// A favourite opened from the collection screen comes back as a CollectItem under
			// "item"; its param is written by the favourite_btn case in onClick.
			item = (CollectItem)intent.getSerializableExtra("item");
			if(item != null){
				log.outLog(item.getParam());
				// 参数格式：type/rptTypeId/标题[/drillId]
				String param = item.getParam();
				// Trace for "2/5/Sales/7": type 2, rest "5/Sales/7", rptTypeId 5, rest "Sales/7";
				// a slash is found at index 5, so the title is "Sales" and the drill id is "7".
				// For "2/5/Sales" there is no slash, so the title is "Sales" and mDrillId stays
				// null.
				type = Integer.parseInt(param.substring(0, param.indexOf("/")));
				param = param.substring(param.indexOf("/")+1);
				rptTypeId = Integer.parseInt(param.substring(0, param.indexOf("/")));
				param = param.substring(param.indexOf("/")+1);
				// The title is cut at the first slash and the drill id after the last one. A rest
				// that starts with a slash (empty title) falls to the else branch and becomes the
				// whole title.
				if(param.indexOf("/")>0){
					mMobileTittle = param.substring(0, param.indexOf("/"));
					mDrillId =  param.substring(param.lastIndexOf("/")+1);
				}else{
					mMobileTittle = param;
				}
				
			}
			if (!mIsCureentActivity) {
				mIsCureentActivity = false;
				Bundle bund = intent.getBundleExtra("mobileReport");
				if (null != bund) {
					mobileItem = (MobileBiLogin) bund.getSerializable("mobileList");
				}
				// Values from the favourite take priority; the bundle only fills type, id and
				// title when no item was passed.
				if(item==null){
					if (null != mobileItem) {
						type = Integer.parseInt(mobileItem.getmType());
						rptTypeId = Integer.parseInt(mobileItem.getmRptId());
						mMobileTittle = mobileItem.getmRptNm();
					}
				}
				
				
				// Only types 1 and 2 reach the per-report layout. Type 3 hides just the store
				// growth column's FrameLayout parent, and any other type keeps every column.
				switch (type) {
				case 1:
					mobileReportShow(rptTypeId);
					break;
				case 2:
					mobileReportShow(rptTypeId);
					break;
				case 3:
					((FrameLayout) mEdgnsincreaserateBtn.getParent())
							.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				// 显示表单Title
				mBiReportImageView.setText(mMobileTittle);
				// 初始化数据
				orderByDirection = "desc";
				// Default view is thisAmt descending, page 0 with 30 rows. viewId 1 makes
				// uiHandler build a fresh adapter. itemId is null here, so this first load sends
				// no drill key; later requests pass mDrillId.
				orderByDim = "thisAmt";
				mPagecount = 0;
				mPageMaxCount = 30;
				viewId = 1;
				initData(orderByDim, orderByDirection, String
				.valueOf(mPagecount), String
				.valueOf(mPageMaxCount), viewId, null);
			}
			// Listeners are attached after the first request is sent; header clicks depend on
			// convertView and the sort fields set above.
			setListener();
		}
	}

	/**
	 * 设置按钮背景
	 */
	protected void setBackground() {
		// The ten sortable headers share the sort button drawable; mRankBtn is left as laid out.
		mThisAtmBtn.setBackgroundResource(R.drawable.button_mobile_bi_sort);
		mCpAmtBtn.setBackgroundResource(R.drawable.button_mobile_bi_sort);
		mIncreaseRateBtn
				.setBackgroundResource(R.drawable.button_mobile_bi_sort);
		mEdgnsincreaserateBtn
				.setBackgroundResource(R.drawable.button_mobile_bi_sort);
		mSaleCntBtn.setBackgroundResource(R.drawable.button_mobile_bi_sort);
		mAvgPriceBtn.setBackgroundResource(R.drawable.button_mobile_bi_sort);
		mSaleRateBtn.setBackgroundResource(R.drawable.button_mobile_bi_sort);
		mDiscountrateBtn
				.setBackgroundResource(R.drawable.button_mobile_bi_sort);
		mAllamtBtn.setBackgroundResource(R.drawable.button_mobile_bi_sort);
		mThisRateBtn.setBackgroundResource(R.drawable.button_mobile_bi_sort);
	}

	/**
	 * 修改报表样式
	 * @param formId
	 */
	protected void mobileReportShow(int formId) {
		// 显示表单标题
		showFormTittle(formId);

		// Reports 10 to 13 hide the growth-rate, comparison-amount and income-growth columns and
		// show all-amount and this-rate in place of sale-rate. Reports 3, 6 and 9 hide only the
		// store growth column. Each change acts on the header cell's parent, which must be a
		// FrameLayout for the cast to hold.
		switch (formId) {
		case 10:
		case 11:
		case 12:
		case 13:
			// 隐藏同比增长率
			((FrameLayout) mEdgnsincreaserateBtn.getParent())
					.setVisibility(View.GONE);
			// 隐藏同期金额
			((FrameLayout) mCpAmtBtn.getParent()).setVisibility(View.GONE);
			// 隐藏收入增长率
			((FrameLayout) mIncreaseRateBtn.getParent())
					.setVisibility(View.GONE);
			// 隐藏销售店占比，显示销售占比
			((FrameLayout) mSaleRateBtn.getParent()).setVisibility(View.GONE);
			((FrameLayout) mAllamtBtn.getParent()).setVisibility(View.VISIBLE);
			((FrameLayout) mThisRateBtn.getParent()).setVisibility(View.VISIBLE);
			break;
		case 3:
		case 6:
		case 9:
			((FrameLayout) mEdgnsincreaserateBtn.getParent())
					.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 表单标题
	 */
	protected void showFormTittle(int formId) {
		String tittle = null;
		// Chooses the left header label. Reports 7, 8 and 9 also show a second left header reading
		// dept. An unmatched id leaves tittle null, which clears leftText.
		switch (formId) {
		case 1:
		case 10:
		case 12:
			tittle = getResources().getString(R.string.area);
			break;
		case 2:
			tittle = getResources().getString(R.string.company);
			break;
		case 3:
			tittle = getResources().getString(R.string.store);
			break;
		case 4:
		case 11:
		case 13:
			tittle = getResources().getString(R.string.dept);
			break;
		case 5:
			tittle = getResources().getString(R.string.brand);
			break;
		case 6:
			tittle = getResources().getString(R.string.channel);
			break;
		case 7:
			tittle = getResources().getString(R.string.area);
			leftTwoText.setVisibility(View.VISIBLE);
			leftTwoText.setText(R.string.dept);
			break;
		case 8:
			tittle = getResources().getString(R.string.company);
			leftTwoText.setVisibility(View.VISIBLE);
			leftTwoText.setText(R.string.dept);
			break;
		case 9:
			tittle = getResources().getString(R.string.store);
			leftTwoText.setVisibility(View.VISIBLE);
			leftTwoText.setText(R.string.dept);
			break;
		default:
			break;
		}
		leftText.setText(tittle);
	}

	/**
	 * 初始化各个控件
	 */
	protected void init() {

		// The list uses the platform list id, and is given the bi_form_head row as its header
		// through setmListHead.
		mListView = (HVListView) findViewById(android.R.id.list);
		mListView.setmListHead((LinearLayout) findViewById(R.id.bi_form_head));
		leftText = (TextView) findViewById(R.id.form_left_head);
		leftTwoText = (TextView) findViewById(R.id.form_left_two_head);
		mBiReportImageView = (TextView) findViewById(R.id.mobile_form_tittle);
		mRankBtn = (TextView) findViewById(R.id.rank_item_head);
		mThisAtmBtn = (TextView) findViewById(R.id.thisamt_item_head);
		mCpAmtBtn = (TextView) findViewById(R.id.cpamt_item_head);
		mIncreaseRateBtn = (TextView) findViewById(R.id.increaserate_item_head);
		mEdgnsincreaserateBtn = (TextView) findViewById(R.id.ddgnsincreaserate_item_head);
		mSaleCntBtn = (TextView) findViewById(R.id.salecnt_item_head);
		mAvgPriceBtn = (TextView) findViewById(R.id.avgprice_item_head);
		mSaleRateBtn = (TextView) findViewById(R.id.salerate_item_head);
		mDiscountrateBtn = (TextView) findViewById(R.id.discountrate_item_head);
		mAllamtBtn = (TextView) findViewById(R.id.allamt_item_head);
		mThisRateBtn = (TextView) findViewById(R.id.thisrate_item_head);
		convertView = (LinearLayout) findViewById(R.id.mobilebi_head_layout);

	}

	/**
	 * 设置监听器
	 */
	protected void setListener() {

		// All sortable header clicks go to onClick and row clicks go to onItemClick; mRankBtn gets
		// no listener.
		mThisAtmBtn.setOnClickListener(this);
		mCpAmtBtn.setOnClickListener(this);
		mIncreaseRateBtn.setOnClickListener(this);
		mEdgnsincreaserateBtn.setOnClickListener(this);
		mSaleCntBtn.setOnClickListener(this);
		mAvgPriceBtn.setOnClickListener(this);
		mSaleRateBtn.setOnClickListener(this);
		mDiscountrateBtn.setOnClickListener(this);
		mThisRateBtn.setOnClickListener(this);
		mAllamtBtn.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		
	}

	

	/**
	 * 初始化数据
	 * @param orderByDim
	 * @param orderByDirection
	 * @param pageNum
	 * @param pageMaxiumCount
	 * @param vId
	 *            加载的数据
	 */
	protected void initData(String orderByDim, String orderByDirection,
			String pageNum, String pageMaxiumCount, int vId, String itemId) {
		// Short form with no comparison time and no history range.
		initData(orderByDim, orderByDirection, pageNum, pageMaxiumCount, vId,
				itemId, null, null);

	}

	protected void initData(String orderByDim, String orderByDirection,
			String pageNum, String pageMaxiumCount, int vId, String itemId,
			String realCmp, Map histprymap) {

		/**
		 * BI服务
		 */
		String getReportUrl = MobileOAApplication.getInstance()
				.getmServerAddress()
				+ "bi/biReportAction!getBiReport.action";

		// A new handle is made per request. vId is passed on, and uiHandler branches on msg.what 1
		// to replace and 0 to append, which matches the viewId values callers pass.
		MobileBiFormHandle mobileHandle = new MobileBiFormHandle(this,
				uiHandler);

		Map<String, Object> requestMap = new HashMap<String, Object>();

		// The drill code is sent under a key chosen by report id: 2 gives areaCds, 3 gives orgCds,
		// 5 gives deptCds. For any other report itemId is dropped.
		if (itemId != null) {
			switch (rptTypeId) {
			case 2:
				// 绑定区域编码
				requestMap.put("areaCds", itemId);
				break;
			case 3:
				// 绑定公司、部门编码
				requestMap.put("orgCds", itemId);
				break;
			case 5:
				// 绑定部门编码
				requestMap.put("deptCds", itemId);
				break;
			}
		}
		// All four time keys must be present in a non-empty map, because each value is
		// dereferenced with toString.
		if (histprymap != null && histprymap.size() != 0) {
			String thisAmtStart = histprymap.get("thisAmtStartTime").toString();
			String thisAmtEnd = histprymap.get("thisAmtEndTime").toString();
			String cpAmtStart = histprymap.get("cpAmtStartTime").toString();
			String cpAmtEhnd = histprymap.get("cpAmtEndTime").toString();
			requestMap.put("thisAmtStartTime", thisAmtStart);
			requestMap.put("thisAmtEndTime", thisAmtEnd);
			requestMap.put("cpAmtStartTime", cpAmtStart);
			requestMap.put("cpAmtEndTime", cpAmtEhnd);

		}

		if (realCmp != null) {
			requestMap.put("realCmpTime", realCmp);
		}

		// empNo is the stored "UserName" value, or an empty string if none is stored.
		requestMap.put("empNo", MobileOAApplication.getInstance().readString(
				"UserName", ""));

		requestMap.put("type", type);
		requestMap.put("rptId", rptTypeId);

		requestMap.put("pageMaxCount", pageMaxiumCount);

		requestMap.put("page", pageNum);

		requestMap.put("orderByDim", orderByDim);

		requestMap.put("orderByDirection", orderByDirection);

		mobileHandle.sendRequeset(getReportUrl, vId, requestMap, "0008");

	}

	/**
	 * UI视图刷新与更新
	 */
	protected Handler uiHandler = new Handler() {
		// A msg.what of -1 is ignored. Otherwise obj is read as a map holding ERRORCODE, ROOT (the
		// MobileBiForm) and ISLASTPAGE. Only ERRORCODE "0" updates the table, any other code shows
		// a server error toast, and a map without ERRORCODE changes nothing.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.i("BIListActivity", "msg.what-->" + msg.what);
			if (null != msg && msg.what != -1) {
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				Log.i("BIListActivity", "msg.what-map.size()->" + map.size());
				if (null != map && 0 != map.size()) {
					Object obj = map.get("ERRORCODE");
					if (obj != null) {
						String succ = obj.toString().trim();
						if ("0".equals(succ)) {
							mMobileForm = (MobileBiForm) map.get("ROOT");
							// islastPage stays null when the response lacks ISLASTPAGE, and the
							// adapter receives that null.
							String islastPage = null;
							if (map.get("ISLASTPAGE") != null) {
								islastPage = map.get("ISLASTPAGE").toString()
										.trim();

							}
							// Replace path. A form with rows gets a new adapter; an empty or
							// missing list gets an adapter built with a null form, so the table is
							// emptied rather than left showing old rows.
							if (msg.what == 1) {
								// 刷新界面
								if ((mMobileForm.getmMobileDetailList() != null)
										&& (mMobileForm.getmMobileDetailList()
												.size() > 0)) {
									mDataAdapter = new BiDataAdapter(
											mMobileForm, rptTypeId, type,
											islastPage,
											BIListViewActivity.this, mListView);
									mListView.setAdapter(mDataAdapter);

								} else {
									mDataAdapter = new BiDataAdapter(null,
											rptTypeId, type, null,
											BIListViewActivity.this, mListView);
									mListView.setAdapter(mDataAdapter);

								}

							} else if (msg.what == 0) {

								// 加载界面
								List<MobileBiDetail> mMobileBiList = mMobileForm
										.getmMobileDetailList();
								// Append path. It relies on mDataAdapter from an earlier what-1
								// response. Each non-empty page adds 30 to mPageMaxCount, for
								// example 30 to 60 after the first load-more, so later sort
								// requests ask page 0 for every row loaded so far.
								if (null != mMobileBiList
										&& mMobileBiList.size() > 0) {
									mDataAdapter.addBiItem(mMobileForm);
									mDataAdapter.setmIsLastPage(islastPage);
									mDataAdapter.notifyDataSetChanged();
									mPageMaxCount += 30;
								} else {
									// An empty page takes back the increment made in onItemClick,
									// so the next load-more asks for the same page again. For
									// example, a count of 2 goes back to 1.
									mPagecount--;
									if (mPagecount == 0) {
										mPagecount = 0;
									}
								}

							} else {
								// 无响应数据Adapter操作
								mDataAdapter = new BiDataAdapter(null,
										rptTypeId, type, null,
										BIListViewActivity.this, mListView);
								mListView.setAdapter(mDataAdapter);
							}

						} else {
							Toast.makeText(BIListViewActivity.this, "服务器错误",
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}

		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the footer row tagged "loadMore" acts. It asks for the next page number with a
		// fixed 30 rows and viewId 0 so rows are appended, and keeps the current sort, drill code,
		// comparison time and history range.
		if ("loadMore".equals(view.getTag())) {
			mPagecount++;
			viewId = 0;
			initData(orderByDim, orderByDirection, String.valueOf(mPagecount),
					"30", viewId, mDrillId, mRealCmpTime, timeMap);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Resets to the default thisAmt descending page 0 and clears eight of the toggles. The
		// short overload is used, so this request carries no comparison time or history range,
		// although both fields keep their values.
		case R.id.refresh_btn:
			// 刷新
			orderByDirection = "desc";
			orderByDim = "thisAmt";
			mPagecount = 0;
			mPageMaxCount = 30;
			viewId = 1;
			mThisAmtFlag = false;
			mCpamtFlag = false;
			mIncreaserateFlag = false;
			mddgnsincreaserateFlag = false;
			mSalecntFlag = false;
			mAvgpriceFlag = false;
			mSalerateFlag = false;
			mDiscountrateFlag = false;
			initData(orderByDim, orderByDirection, String.valueOf(mPagecount),
					String.valueOf(mPageMaxCount), viewId, mDrillId);
			break;

		// The selection screen's result code, not request code 101, decides which branch
		// onActivityResult takes.
		case R.id.dataselected_btn:
			Intent dataSelectedIntent = new Intent(this,
					BiDataSelectedActivity.class);
			dataSelectedIntent.putExtra("ReportId", rptTypeId + "");

			dataSelectedIntent.putExtra("Type", type + "");

			startActivityForResult(dataSelectedIntent, 101);
			break;
		// BI表单列表跳转首页
		case R.id.mobile_bi_home_btn:
			Intent homeIntent = new Intent(BIListViewActivity.this,
					MobileBIActivity.class);
			startActivity(homeIntent);
			break;
		case R.id.favorite_btn:
			if(mDrillId==null){
				mDrillId="0";
			}
			// Favourite id is (type+1)*10000 + rptTypeId*1000 + drillId; for example type 2,
			// report 5, drill 7 gives 30000+5000+7 = 35007. The param uses the same
			// type/id/title/drill order that onCreate parses, and the class name lets the
			// collection reopen this activity.
			CollectItem item =new CollectItem((type+1)*10000+rptTypeId*1000+Integer.parseInt(mDrillId));
			item.setmCcollectName(mBiReportImageView.getText()+"");
			item.setParam(type+"/"+rptTypeId+"/"+mBiReportImageView.getText()+"/"+mDrillId);
			item.setmClassName(getPackageName()+"."+getLocalClassName());
			Intent intent = new Intent();
			intent.setClass(this, CollectActivity.class);
			intent.putExtra("item", item);
			startActivity(intent);
			
			break;
		// BI帮助页面
		case R.id.help_btn:
			Intent biIntent = new Intent();
			biIntent.setClass(BIListViewActivity.this, BIHelpActivti.class);
			startActivity(biIntent);
			break;
		// 增长金额
		case R.id.thisamt_item_head:
			// arrowShow clears the previous column's arrows first. The new column's arrows are set
			// next, and arrowFlagTemp is updated last so the following click can find them.
			arrowShow();

			if (mThisAmtFlag) {
				mThisAmtFlag = false;
				// 降序
				orderByDirection = "desc";
				convertView.findViewWithTag("thisamt_up").setVisibility(
						View.GONE);
				convertView.findViewWithTag("thisamt_down").setVisibility(
						View.VISIBLE);
			} else {
				mThisAmtFlag = true;
				// 升序
				orderByDirection = "asc";
				convertView.findViewWithTag("thisamt_up").setVisibility(
						View.VISIBLE);
				convertView.findViewWithTag("thisamt_down").setVisibility(
						View.GONE);
			}
			// Sort requests restart at page 0 but ask for mPageMaxCount rows, so the loaded row
			// count is kept while the order changes.
			orderByDim = "thisAmt";
			// 请求数据
			initData(orderByDim, orderByDirection, "0",
					String.valueOf(mPageMaxCount), 1, mDrillId, mRealCmpTime,
					timeMap);
			arrowFlagTemp = "thisamt";
			break;
		// 累计金额
		case R.id.allamt_item_head:
			arrowShow();

			// Reverse of thisamt: a true flag flips to ascending, so the first click on this
			// column sorts descending.
			if (mAllAmtFlag) {
				mAllAmtFlag = false;
				// 升序
				orderByDirection = "asc";
				convertView.findViewWithTag("allamt_up").setVisibility(
						View.VISIBLE);
				convertView.findViewWithTag("allamt_down").setVisibility(
						View.GONE);
			} else {
				mAllAmtFlag = true;
				// 降序
				orderByDirection = "desc";
				convertView.findViewWithTag("allamt_up").setVisibility(
						View.GONE);
				convertView.findViewWithTag("allamt_down").setVisibility(
						View.VISIBLE);
			}
			// orderByDim goes to the server as written, so its spelling must match the server's
			// key; here it is lowercase "allamt", while most columns use camelCase such as
			// "thisAmt".
			orderByDim = "allamt";
			// 请求数据
			initData(orderByDim, orderByDirection, "0",
					String.valueOf(mPageMaxCount), 1, mDrillId, mRealCmpTime,
					timeMap);
			arrowFlagTemp = "allamt";
			break;
		case R.id.thisrate_item_head:
			arrowShow();

			if (mThisRateFlag) {
				mThisRateFlag = false;
				// 升序
				orderByDirection = "asc";
				convertView.findViewWithTag("thisrate_up").setVisibility(
						View.VISIBLE);
				convertView.findViewWithTag("thisrate_down").setVisibility(
						View.GONE);
			} else {
				mThisRateFlag = true;
				// 降序
				orderByDirection = "desc";
				convertView.findViewWithTag("thisrate_up").setVisibility(
						View.GONE);
				convertView.findViewWithTag("thisrate_down").setVisibility(
						View.VISIBLE);
			}
			// Sent lowercase as "thisrate", and its tag prefix is the same string.
			orderByDim = "thisrate";
			// 请求数据
			initData(orderByDim, orderByDirection, "0",
					String.valueOf(mPageMaxCount), 1, mDrillId, mRealCmpTime,
					timeMap);
			arrowFlagTemp = "thisrate";
			break;
		// 对应增长金额
		case R.id.cpamt_item_head:
			arrowShow();
			if (mCpamtFlag) {
				mCpamtFlag = false;
				// 升序
				orderByDirection = "asc";
				convertView.findViewWithTag("cpamt_up")
						.setVisibility(View.VISIBLE);
				convertView.findViewWithTag("cpamt_down").setVisibility(
						View.GONE);
			} else {
				mCpamtFlag = true;
				orderByDirection = "desc";
				convertView.findViewWithTag("cpamt_up").setVisibility(
						View.GONE);
				convertView.findViewWithTag("cpamt_down").setVisibility(
						View.VISIBLE);
			}
			// The dimension is "cpAmt" while the arrow tag prefix is "cpamt"; the two strings are
			// kept apart.
			orderByDim = "cpAmt";
			// 请求数据
			initData(orderByDim, orderByDirection, "0",
					String.valueOf(mPageMaxCount), 1, mDrillId, mRealCmpTime,
					timeMap);
			arrowFlagTemp = "cpamt";
			break;
		// 收入增长率
		case R.id.increaserate_item_head:
			arrowShow();
			if (mIncreaserateFlag) {
				mIncreaserateFlag = false;
				orderByDirection = "asc";
				convertView.findViewWithTag("increaserate_up").setVisibility(
						View.VISIBLE);
				convertView.findViewWithTag("increaserate_down").setVisibility(
						View.GONE);
			} else {
				mIncreaserateFlag = true;
				orderByDirection = "desc";
				convertView.findViewWithTag("increaserate_up").setVisibility(
						View.GONE);
				convertView.findViewWithTag("increaserate_down").setVisibility(
						View.VISIBLE);
			}
			// The server dimension is "increaseRate" and the arrow tags use "increaserate".
			orderByDim = "increaseRate";
			// 请求数据
			initData(orderByDim, orderByDirection, "0",
					String.valueOf(mPageMaxCount), 1, mDrillId, mRealCmpTime,
					timeMap);
			arrowFlagTemp = "increaserate";
			break;
		// 店当店增长率
		case R.id.ddgnsincreaserate_item_head:
			arrowShow();
			if (mddgnsincreaserateFlag) {
				mddgnsincreaserateFlag = false;
				// 升序
				orderByDirection = "asc";
				convertView.findViewWithTag("ddgnsincreaserate_up")
						.setVisibility(View.VISIBLE);
				convertView.findViewWithTag("ddgnsincreaserate_down")
						.setVisibility(View.GONE);
			} else {
				mddgnsincreaserateFlag = true;
				// 降序
				orderByDirection = "desc";
				convertView.findViewWithTag("ddgnsincreaserate_up")
						.setVisibility(View.GONE);
				convertView.findViewWithTag("ddgnsincreaserate_down")
						.setVisibility(View.VISIBLE);
			}
			// The dimension "edgnsIncreaseRate" differs from the tag prefix "ddgnsincreaserate".
			// arrowFlagTemp must hold the tag prefix, or arrowShow will not find these arrows.
			orderByDim = "edgnsIncreaseRate";
			// 请求数据
			initData(orderByDim, orderByDirection, "0",
					String.valueOf(mPageMaxCount), 1, mDrillId, mRealCmpTime,
					timeMap);
			arrowFlagTemp = "ddgnsincreaserate";
			break;
		// 销售数量
		case R.id.salecnt_item_head:
			arrowShow();
			if (mSalecntFlag) {
				mSalecntFlag = false;
				// 升序
				orderByDirection = "asc";
				convertView.findViewWithTag("salecnt_up").setVisibility(
						View.VISIBLE);
				convertView.findViewWithTag("salecnt_down").setVisibility(
						View.GONE);
			} else {
				mSalecntFlag = true;
				orderByDirection = "desc";
				convertView.findViewWithTag("salecnt_up").setVisibility(
						View.GONE);
				convertView.findViewWithTag("salecnt_down").setVisibility(
						View.VISIBLE);
			}
			// Sale count sort, same toggle pattern as the other non-thisamt columns.
			orderByDim = "saleCnt";
			// 请求数据
			initData(orderByDim, orderByDirection, "0",
					String.valueOf(mPageMaxCount), 1, mDrillId, mRealCmpTime,
					timeMap);
			arrowFlagTemp = "salecnt";
			break;
		// 平均售价
		case R.id.avgprice_item_head:
			arrowShow();
			if (mAvgpriceFlag) {
				mAvgpriceFlag = false;
				orderByDirection = "asc";
				convertView.findViewWithTag("avgprice_up").setVisibility(
						View.VISIBLE);
				convertView.findViewWithTag("avgprice_down").setVisibility(
						View.GONE);
			} else {
				mAvgpriceFlag = true;
				orderByDirection = "desc";
				convertView.findViewWithTag("avgprice_up").setVisibility(
						View.GONE);
				convertView.findViewWithTag("avgprice_down").setVisibility(
						View.VISIBLE);
			}
			// Average price sort; the dimension "avgPrice" pairs with tag prefix "avgprice".
			orderByDim = "avgPrice";
			// 请求数据
			initData(orderByDim, orderByDirection, "0",
					String.valueOf(mPageMaxCount), 1, mDrillId, mRealCmpTime,
					timeMap);
			arrowFlagTemp = "avgprice";
			break;
		// 销售占比
		case R.id.salerate_item_head:
			arrowShow();

			if (mSalerateFlag) {
				mSalerateFlag = false;
				// 升序
				orderByDirection = "asc";
				convertView.findViewWithTag("salerate_up").setVisibility(
						View.VISIBLE);
				convertView.findViewWithTag("salerate_down").setVisibility(
						View.GONE);
			} else {
				mSalerateFlag = true;
				// 降序
				orderByDirection = "desc";
				convertView.findViewWithTag("salerate_up").setVisibility(
						View.GONE);
				convertView.findViewWithTag("salerate_down").setVisibility(
						View.VISIBLE);
			}
			// Sale-rate sort. Reports 10 to 13 hide this column, so it can only be clicked on
			// other reports.
			orderByDim = "saleRate";
			// 请求数据
			initData(orderByDim, orderByDirection, "0",
					String.valueOf(mPageMaxCount), 1, mDrillId, mRealCmpTime,
					timeMap);
			arrowFlagTemp = "salerate";
			break;
		// 折扣率
		case R.id.discountrate_item_head:
			arrowShow();
			if (mDiscountrateFlag) {
				mDiscountrateFlag = false;
				// 升序
				orderByDirection = "asc";
				convertView.findViewWithTag("discountrate_up").setVisibility(
						View.VISIBLE);
				convertView.findViewWithTag("discountrate_down").setVisibility(
						View.GONE);
			} else {
				mDiscountrateFlag = true;
				orderByDirection = "desc";
				convertView.findViewWithTag("discountrate_up").setVisibility(
						View.GONE);
				convertView.findViewWithTag("discountrate_down").setVisibility(
						View.VISIBLE);
			}
			// Discount-rate sort; the dimension "discountRate" pairs with tag prefix
			// "discountrate".
			orderByDim = "discountRate";
			// 请求数据
			initData(orderByDim, orderByDirection, "0",
					String.valueOf(mPageMaxCount), 1, mDrillId, mRealCmpTime,
					timeMap);
			arrowFlagTemp = "discountrate";
			break;
		default:
			break;
		}

	}

	/**
	 * Tag prefix of the column whose arrows are showing. It is null until the first header click,
	 * and arrowShow then assumes the default thisamt arrows.
	 */
	protected String arrowFlagTemp = null;

	/**
	 * Hides both arrows of the previously sorted column. Views tagged prefix_up and prefix_down
	 * must exist in convertView, since findViewWithTag results are used without a check.
	 */
	protected void arrowShow() {
		if (arrowFlagTemp != null) {
			convertView.findViewWithTag(arrowFlagTemp + "_up").setVisibility(
					View.GONE);
			convertView.findViewWithTag(arrowFlagTemp + "_down")
					.setVisibility(View.GONE);
		} else {
			convertView.findViewWithTag("thisamt_up").setVisibility(View.GONE);
			convertView.findViewWithTag("thisamt_down")
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Branches on resultCode, not requestCode. Both branches keep the current sort and ask for
	 * page 0 with mPageMaxCount rows and viewId 1.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		log.outLog("onActivityResult---->"+resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 1:
			if (data != null) {
				// Result 1 stores the comparison time and requests it with a null history range;
				// the timeMap field itself is not cleared.
				mRealCmpTime = data.getStringExtra("RealCmp");
			}
			initData(orderByDim, orderByDirection, "0",
					String.valueOf(mPageMaxCount), 1, mDrillId, mRealCmpTime,
					null);
			break;
		case 2:
			Bundle bund = null;
			if (data != null) {
				bund = data.getBundleExtra("history");
			}
			// Result 2 reads the history range from the "history" bundle; without that bundle no
			// request is made.
			if (bund != null) {
				timeMap = (HashMap<String, String>) bund
						.getSerializable("historyTime");
				initData(orderByDim, orderByDirection, "0",
						String.valueOf(mPageMaxCount), 1, mDrillId,
						mRealCmpTime, timeMap);
			}

			break;
		}

	}

	/**
	 * History time range last returned by the selection screen; sort and load-more requests pass
	 * it, and initData needs its four start and end keys.
	 */
	protected HashMap<String, String> timeMap = null;
}

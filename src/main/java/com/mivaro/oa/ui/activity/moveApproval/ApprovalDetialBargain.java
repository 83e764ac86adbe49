/*
 * Shows the detail sections of one master contract for approval and loads each section from the
 * server only when its header is clicked. Header clicks reach approvalOpenListener and clicks on
 * nested rows reach sendRequestSecond. Each one either folds an open section through chooseLabel
 * or hands a URL, a message code and a parameter map to a MoveApprovalHandle built with uiHandler,
 * whose cases use the same message codes. uiHandler reads the "root" and "native" maps of a reply
 * into sourceCNData and xmlCNData, then rebuilds child 1 of the matching section and has
 * ApprovalUntil fill it. Every section is a LinearLayout whose child 0 is a RelativeLayout header,
 * with the arrow image at index 2, and whose child 1 holds the loaded content; the code throughout
 * relies on that shape. Row requests record the clicked row's parent tag in clickedViewTag so that
 * the later reply can find where to insert.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.oa.handle.MoveApprovalHandle;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.DataDictionary;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Needs DataDictionary.sourceBasicData to hold a "masterContract" map with "id" and
 * "operationMode" before onCreate runs, because initData casts and reads it without a null check.
 * The endpoint URLs below are built from the application's server address when the activity object
 * is constructed, so a later change of address only reaches activities created afterwards.
 */
public class ApprovalDetialBargain extends ApprovalActivity {
	/**
	 * Created in initData with uiHandler. Every request sets the section's pact file name on it
	 * immediately before calling sendRequeset, and the purchase-place and operating-company
	 * buttons both reuse CN_ZSJFW.xml.
	 */
	private MoveApprovalHandle dateHandler;
	// 主数据详情
	private String queryContractMasterDataDetails = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!queryContractMasterDataDetails.action";
	// 结算条款
	private String queryContractSettlementPolicy = MobileOAApplication.getInstance().getmServerAddress()+"SOAContractQry!queryContractSettlementPolicy.action";
	// 主合同返利标准及方式
	private String queryContractSalesPolicyBaseMsg = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!queryContractSalesPolicyBaseMsg.action";
	// 主合同返利明细
	private String queryContractSalesPolicyDetails = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!queryContractSalesPolicyDetails.action";
	// 其他费用描述
	private String queryContractOtherDetail = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!queryContractOtherDetail.action";
	// 网上优惠约定
	private String queryAgreementOfOnlineDiscount = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!queryAgreementOfOnlineDiscount.action";
	// 固定费用标准及方式
	private String queryActualtFixedRateBaseMsg = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!queryActualtFixedRateBaseMsg.action";
	// 固定费用明细（二维表）
	private String queryActualtFixedRateDetails = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!queryActualtFixedRateDetails.action";
	// 促销人员费约定
	private String queryAgreementOfPromoters = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!queryAgreementOfPromoters.action";
	// 不规则返利标准及方式
	private String queryIrregularRebateBaseMsg = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!queryIrregularRebateBaseMsg.action";
	// 无封底不规则返利条款（包含明细）
	private String queryIrregularRebateDetailNoLimit = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!queryIrregularRebateDetailNoLimit.action";
	// 有封底不规则返利条款（包含明细）
	private String queryIrregularRebateDetailLimit = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!queryIrregularRebateDetailLimit.action";
	// 采购地点
	private String qryLocations = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!qryLocations.action";
	// 执行公司
	private String qryCommpanyList = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!qryCommpanyList.action";
	// 其他约定
	private String queryContractOtherConvention = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!queryContractOtherConvention.action";
	// 标王费约定
	private String queryBetdemoPolicyBaseMsg = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!queryBetdemoPolicyBaseMsg.action";
	// 购买专柜等级返点
	private String queryContractDiscountScale = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!queryContractDiscountScale.action";
	// 返利扣点单据（其他费用明细）
	private String queryContractOtherExpense = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!queryContractOtherExpense.action";

	/**
	 * Tag of the parent of the last clicked row arrow, set by sendRequestSecond. The row cases in
	 * uiHandler read it again when the reply arrives, so a reply is placed under whichever row was
	 * clicked last. For other-fees rows it is a HashMap that holds checkIndex, squeIndex and
	 * tagId.
	 */
	private Object clickedViewTag = null;

	// 标记透传数据源的子项
	public HashMap<String, Object> sourceCNData = new HashMap<String, Object>();

	// promotionFeeId kept from the last other-agreements response
	private Object qtydPromotionFeeId = null;
	
	/**
	 * "native" map of the latest reply. It is passed to ApprovalUntil together with sourceCNData
	 * ("root") for every section, and both keep their previous contents when a message arrives
	 * with a null obj.
	 */
	public HashMap<String, Object> xmlCNData = new HashMap<String, Object>();
	
	/**
	 * Root of the activity layout. The irregular-rebate row replies and both other-agreement
	 * tables search it for their target views.
	 */
	private LinearLayout mainLayout = null;
	
	private boolean isDone = true;
	private String url = null;
	private String wid = null;
	private String cid = null;
	private String lableType = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_approval_bargain_detial);

		// Must come after setContentView, because initData looks up mainLayout and the yjzc
		// section by id.
		initData();

	}

	/**
	 * Click handler for a section header's arrow. If child 1 of the section exists and is shown,
	 * the section is folded and nothing is sent. A section that is loaded but folded fails that
	 * check and is fetched again, which replaces child 1. The purchase-place and operating-company
	 * buttons skip folding and always send, because their replies call createZSJWEDialog instead
	 * of adding child 1.
	 */
	public void approvalOpenListener(View v) {
		// 判断是否已展开，若是，则收起
		if (((LinearLayout) v.getParent().getParent()).getChildAt(1) != null
				&& (((LinearLayout) v.getParent().getParent())
						.getChildAt(1)).isShown()) {
			Log.d("", "-----closed!!!");
			if(v.getId()!=R.id.explistview_group_image_cgdd_btn && v.getId()!=R.id.explistview_group_image_czgs_btn){
				chooseLabel((LinearLayout) v.getParent().getParent());
				return;
			}
		} 
		
		// Each case names the section's pact file, then posts that section's URL with a message
		// code and parameters built from the contract id cid. The reply's code selects the
		// matching case in uiHandler. An id not listed here does nothing.
		switch (v.getId()) {
		// 主体信息
		case R.id.explistview_group_image_zsjfw:
			dateHandler.setmPactFileName("CN_ZSJFW.xml");
			dateHandler
					.sendRequeset(queryContractMasterDataDetails,
							MoveApprovalHandle.MID_CN_DETIAL_ZSJFW,
							dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_DETIAL_ZSJFW, cid),
							"0011");
			break;
		// 结算条款
		case R.id.explistview_group_image_jszc:
			dateHandler.setmPactFileName("CN_JSZC.xml");
			dateHandler
					.sendRequeset(queryContractSettlementPolicy,
							MoveApprovalHandle.MID_CN_DETIAL_JSZC,
							dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_DETIAL_JSZC, cid),
							"0011");
			break;
		// 销售政策（销售返利）
		case R.id.explistview_group_image_xszc:
			dateHandler.setmPactFileName("CN_XSZC.xml");
			dateHandler
					.sendRequeset(queryContractSalesPolicyBaseMsg,
							MoveApprovalHandle.MID_CN_DETIAL_XSZC,
							dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_DETIAL_XSZC, cid),
							"0011");
			break;
		// 其他约定 
		case R.id.explistview_group_image_qtyd:
			dateHandler.setmPactFileName("CN_QTYD.xml");
			dateHandler.sendRequeset(queryContractOtherConvention, MoveApprovalHandle.MID_CN_DETIAL_QTYD,
					dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_DETIAL_QTYD, cid), "0011");
			break;
		// 标王费约定
		case R.id.explistview_group_image_yjzc:
			// The header is only clickable while the yjzc section is visible, and initData hides
			// it unless operationMode is "01" or "02".
			dateHandler.setmPactFileName("CN_YJZC.xml");
			dateHandler.sendRequeset(queryBetdemoPolicyBaseMsg, MoveApprovalHandle.MID_CN_DETIAL_YJZC,
					dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_DETIAL_YJZC, cid), "0011");
			break;
			
		// 促销人员费约定
		case R.id.explistview_group_image_cxyyd:
			dateHandler.setmPactFileName("CN_CXYYD.xml");
			dateHandler
					.sendRequeset(queryAgreementOfPromoters,
							MoveApprovalHandle.MID_CN_DETIAL_CXYYD,
							dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_DETIAL_CXYYD, cid),
							"0011");
			break;
		// 网上促销费约定
		case R.id.explistview_group_image_wsscyd:
			dateHandler.setmPactFileName("CN_WSSCYD.xml");
			dateHandler
					.sendRequeset(queryAgreementOfOnlineDiscount,
							MoveApprovalHandle.MID_CN_DETIAL_WSSCYD,
							dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_DETIAL_WSSCYD, cid),
							"0011");
			break;
		// 其他费用描述
		case R.id.explistview_group_image_qita:
			dateHandler.setmPactFileName("CN_QITA.xml");
			dateHandler
					.sendRequeset(queryContractOtherDetail,
							MoveApprovalHandle.MID_CN_DETIAL_QITA,
							dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_DETIAL_QITA, cid),
							"0011");
			break;
		// 不规则返利
		case R.id.explistview_group_image_bgzfl:
			dateHandler.setmPactFileName("CN_BGZFL.xml");
			dateHandler.sendRequeset(queryIrregularRebateBaseMsg,
					MoveApprovalHandle.MID_CN_DETIAL_BGZFL,
					dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_DETIAL_BGZFL, cid),
					"0011");
			break;
		// “固定费用”----》“固定费用管理”
		case R.id.explistview_group_image_gdfl:
			// The fixed-fee header uses the CN_GDFYL file and message code. Its rows are fetched
			// later through sendRequestSecond with the "saleAgreementIds" tag prefix.
			dateHandler.setmPactFileName("CN_GDFYL.xml");
			dateHandler.sendRequeset(queryActualtFixedRateBaseMsg,
					MoveApprovalHandle.MID_CN_DETIAL_GDFYL,
					dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_DETIAL_GDFYL, cid),
					"0011");
			break;
		// 采购地点
		case R.id.explistview_group_image_cgdd_btn:
			// Both dialog buttons reuse the main-data pact file but post to their own list URLs
			// with their own message codes.
			dateHandler.setmPactFileName("CN_ZSJFW.xml");
			dateHandler.sendRequeset(qryLocations,
					MoveApprovalHandle.MID_CN_DETIAL_ZSJFW_CGDD,
					dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_DETIAL_ZSJFW_CGDD, cid),
					"0011");
			break;
		// 执行公司
		case R.id.explistview_group_image_czgs_btn:
			dateHandler.setmPactFileName("CN_ZSJFW.xml");
			dateHandler.sendRequeset(qryCommpanyList,
					MoveApprovalHandle.MID_CN_DETIAL_ZSJFW_CZGS,
					dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_DETIAL_ZSJFW_CZGS, cid),
					"0011");
			break;
		}
	}
	
	// 初始化数据
	private void initData() {
		Intent intent = getIntent();
		isDone = intent.getBooleanExtra("isDone", true);
		url = intent.getStringExtra("moduleLink");
		wid = intent.getStringExtra("wid");	
		// The contract id sent with every request comes from the shared DataDictionary, not from
		// the intent. A missing masterContract map makes this line throw and stops onCreate.
		cid = (String)((HashMap<String, Object>)DataDictionary.sourceBasicData
				.get("masterContract"))
				.get("id");

		mainLayout = (LinearLayout) findViewById(R.id.activity_bargain_detial);

		// uiHandler is a field initialised at construction, so it is already set when it is passed
		// here.
		dateHandler = new MoveApprovalHandle(this, uiHandler);
		
		// 获取分类（自营或代销），根据不同的分类，加载不同的项
		String operationMode = (String) ((HashMap<String, Object>) DataDictionary.sourceBasicData
				.get("masterContract")).get("operationMode");
		// Any other mode, including null, hides the yjzc section together with its header, so its
		// request can't be started.
		if (!"01".equals(operationMode) && !"02".equals(operationMode)) {
			mainLayout.findViewById(R.id.approval_bargain_yjzc_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * Click handler for the arrow of a row nested inside a section. The arrow's own tag chooses
	 * the request by prefix, and the tag of the arrow's parent identifies the row. Every request
	 * branch except the discount-scale one sends nothing when that parent tag is null. As in
	 * approvalOpenListener, a row whose content is shown is folded instead of requested again.
	 */
	public void sendRequestSecond(View view) {
		// Concatenation turns a null tag into "null", which matches no prefix, so such a click can
		// only fold or do nothing.
		String clickedImgTag = view.getTag()+"";
		// Stored before the fold check, so even a fold overwrites the tag that a reply still in
		// flight will use to place itself.
		clickedViewTag = ((View) view.getParent()).getTag();
		Log.d("", "IMG--TAG="+clickedImgTag+"     clickedViewTag=" + clickedViewTag);

		// 判断是否已展开，若是，则收起
		if (((LinearLayout) view.getParent().getParent()).getChildAt(1) != null
				&& (((LinearLayout) view.getParent().getParent())
						.getChildAt(1)).isShown()) {
			Log.d("", "---second--closed!!!");
			chooseLabel((LinearLayout) view.getParent().getParent());
		} else if(clickedImgTag.startsWith("saleAgreementIds"))
		{
			// startsWith is case-sensitive, and "_saleAgreementIds" does not start with
			// "saleAgreementIds", so the two branches don't overlap. The unprefixed tag loads
			// fixed-fee details and the underscored one loads sales-policy details.
			Log.d("", "---CN_GDFYL_RE!!!");
			if(clickedViewTag != null){
				dateHandler.setmPactFileName("CN_GDFYL.xml");
				// The row's tag, as a string, is the extra parameter that identifies which
				// agreement to load.
				dateHandler.sendRequeset(queryActualtFixedRateDetails, MoveApprovalHandle.MID_CN_DETIAL_GDFYL_RE,
						dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_DETIAL_GDFYL_RE, cid, clickedViewTag.toString()), "0011");
			}
		} else if(clickedImgTag.startsWith("_saleAgreementIds"))
		{
			Log.d("", "---CN_XSZC_RE!!!");
			if(clickedViewTag != null){
				dateHandler.setmPactFileName("CN_XSZC.xml");
				dateHandler.sendRequeset(queryContractSalesPolicyDetails, MoveApprovalHandle.MID_CN_DETIAL_XSZC_RE,
						dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_DETIAL_XSZC_RE, cid, clickedViewTag.toString()), "0011");
			}
		} else if(clickedImgTag.startsWith("anormityLimitIdList"))
		{
			Log.d("", "---CN_BGZFL_HAVE_LABLE_RE!!!");
			// Limit and no-limit rows use separate URLs and codes. Both replies are placed by
			// searching the whole mainLayout for the tag.
			if(clickedViewTag != null){
				dateHandler.setmPactFileName("CN_BGZFL.xml");
				dateHandler.sendRequeset(queryIrregularRebateDetailLimit, MoveApprovalHandle.MID_CN_DETIAL_BGZFL_HAVE,
						dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_DETIAL_BGZFL_HAVE, cid, clickedViewTag.toString()), "0011");
			}
		} else if(clickedImgTag.startsWith("anormityNoLimitIdList"))
		{
			Log.d("", "---CN_BGZFL_NO_LABLE_RE!!!");
			if(clickedViewTag != null){
				dateHandler.setmPactFileName("CN_BGZFL.xml");
				dateHandler.sendRequeset(queryIrregularRebateDetailNoLimit, MoveApprovalHandle.MID_CN_DETIAL_BGZFL_NO,
						dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_DETIAL_BGZFL_NO, cid, clickedViewTag.toString()), "0011");
			}
		}else if(clickedImgTag.startsWith("otherFeesList"))
		{
			Log.d("", "---CN_QTYD_QTFY_INNER!!!");
			if(clickedViewTag != null){
				// Here the parent tag must be a HashMap, otherwise the cast throws. Its checkIndex
				// and squeIndex become the index and otherFeesId parameters, and its tagId later
				// names the container for the reply.
				HashMap<String, Object> para = (HashMap<String, Object>)clickedViewTag;
				dateHandler.setmPactFileName("CN_QTYD.xml");
				HashMap<String, Object> paraMap = new HashMap<String, Object>();
				paraMap.put("index", para.get("checkIndex"));
				paraMap.put("otherFeesId", para.get("squeIndex"));
				paraMap.put("cid", cid);
				dateHandler.sendRequeset(queryContractOtherExpense, MoveApprovalHandle.MID_CN_DETIAL_QTYD_QTFY, paraMap, "0011");
			}
		}else if(clickedImgTag.startsWith("discountScaleLevelArray"))
		{
			Log.d("", "---CN_QTYD_GZZK!!!");
			dateHandler.setmPactFileName("CN_QTYD.xml");
			// Uses promotionFeeId kept from the last other-agreements response. If it
			// is absent, an empty discountScaleId is sent. Unlike the other branches, this one
			// does not require a parent tag.
			String s = qtydPromotionFeeId != null ? qtydPromotionFeeId.toString(): "";
			HashMap<String, Object> paraMap = new HashMap<String, Object>();
			paraMap.put("cid", cid);
			paraMap.put("discountScaleId", s);
			dateHandler.sendRequeset(queryContractDiscountScale, MoveApprovalHandle.MID_CN_DETIAL_QTYD_GZZK, paraMap, "0011");
		}
	}

	/**
	 * Receives the replies as Messages. Each section case clears child 1 of its container,
	 * inflates a fresh content layout and appends it; it lands at index 1 because index 1 was just
	 * freed. ApprovalUntil then fills it, and the header arrow at child 0, index 2, is switched to
	 * the open image. The no-argument Handler binds to the looper of the thread that creates the
	 * activity, so these view changes run on the UI thread.
	 */
	private Handler uiHandler = new Handler(){
		
		

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A null obj skips the parsing, so the cases below run with the maps from the previous
			// reply.
			if (msg.obj != null) {
				try {
					// A failing cast, such as obj not being a HashMap, is logged and drops the
					// message before any view is touched. sourceCNData may already hold the new
					// root by then, if only the "native" cast failed.
					sourceCNData = (HashMap<String, Object>) ((HashMap<String, Object>) msg.obj)
							.get("root");
					xmlCNData = (HashMap<String, Object>) ((HashMap<String, Object>) msg.obj)
							.get("native");
				} catch (Exception e) {
					Log.e("", "---some err happen when message back!!");
					e.printStackTrace();
					return;
				}
			}
			
			// Codes with no case fall through and change nothing.
			switch (msg.what) {
			case MoveApprovalHandle.MID_CN_DETIAL_JSZC:
				Log.d("", "---MID_BARGAIN_DETIAL_JSZC");
				LinearLayout playout_jszc = (LinearLayout) findViewById(R.id.approval_bargain_jszc_layout);
				
				if (playout_jszc
						.getChildAt(1) != null) {
					// Removing before adding keeps the section at exactly two children, so
					// repeated loads replace the content instead of stacking it.
					playout_jszc.removeViewAt(1);
				}
				LinearLayout clayout_jszc = (LinearLayout) LayoutInflater.from(
						ApprovalDetialBargain.this).inflate(
						R.layout.layout_bargain_jszc_lable, null);
				playout_jszc.addView(clayout_jszc);
				
				// unEditLogic is given the shared sourceBasicData rather than this reply, and it
				// runs before the content is filled. The top-level sections filled by
				// initBargainSecond and all row replies skip it.
				ApprovalUntil.getInstance().unEditLogic("CN_JSZC", clayout_jszc, DataDictionary.sourceBasicData);
				ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialBargain.this, clayout_jszc);
				ApprovalUntil.getInstance().initBargainFirst("CN_JSZC", xmlCNData, clayout_jszc, sourceCNData);

				((ImageView) ((RelativeLayout) playout_jszc
						.getChildAt(0)).getChildAt(2))
						.setImageResource(R.drawable.move_approval_exlist_open);
				break;
			case MoveApprovalHandle.MID_CN_DETIAL_XSZC:
				Log.d("", "---MID_BARGAIN_DETIAL_XSZC");
				LinearLayout playout_xszc = (LinearLayout) findViewById(R.id.approval_bargain_xszc_layout);
				// clear the only child element
				if (playout_xszc
						.getChildAt(1) != null) {
					playout_xszc.removeViewAt(1);
				}
				// create new lable
				LinearLayout clayout_xszc = (LinearLayout) LayoutInflater.from(
						ApprovalDetialBargain.this).inflate(
						R.layout.layout_bargain_fixcost_lable, null);
				// The sales-policy section reuses the fixed-fee label layout. Like the fixed-fee
				// and irregular-rebate sections, it is filled with initBargainSecond.
				playout_xszc.addView(clayout_xszc);
				
				ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialBargain.this, clayout_xszc);
				ApprovalUntil.getInstance().initBargainSecond("CN_XSZC", xmlCNData, clayout_xszc, sourceCNData);

				((ImageView) ((RelativeLayout) playout_xszc
						.getChildAt(0)).getChildAt(2))
						.setImageResource(R.drawable.move_approval_exlist_open);
				break;
			case MoveApprovalHandle.MID_CN_DETIAL_XSZC_RE:
				Log.d("", "-!!!!!!!--MID_BARGAIN_DETIAL_XSZC_RE");
				LinearLayout playout_xszc_temp = (LinearLayout) findViewById(R.id.approval_bargain_xszc_layout);
				// The row is found by the tag saved in sendRequestSecond, searched only inside the
				// sales-policy section, and its parent is the row's own two-child LinearLayout. If
				// no view carries that tag, findViewWithTag returns null and getParent throws.
				LinearLayout playout_xszcre = (LinearLayout) playout_xszc_temp.findViewWithTag(clickedViewTag).getParent();
				if (playout_xszcre.getChildAt(1) != null) {
					playout_xszcre.removeViewAt(1);
				}
				LinearLayout clayout_xszcre = (LinearLayout) LayoutInflater.from(ApprovalDetialBargain.this).inflate(
						R.layout.layout_bargain_xszc_lable2, null);
				
				playout_xszcre.addView(clayout_xszcre);
				ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialBargain.this, clayout_xszcre);
				// Sales-policy and fixed-fee row replies are both filled under the key
				// "saleAgreementIds", but each inflates its own layout.
				ApprovalUntil.getInstance().initBargainFirst("saleAgreementIds", xmlCNData, clayout_xszcre, sourceCNData);

				((ImageView) ((RelativeLayout) playout_xszcre.getChildAt(0)).getChildAt(2))
						.setImageResource(R.drawable.move_approval_exlist_open);
				break;
			case MoveApprovalHandle.MID_CN_DETIAL_GDFYL:
				Log.d("", "---MID_BARGAIN_DETIAL_GDFL");
				LinearLayout playout_gfdl = (LinearLayout) findViewById(R.id.approval_bargain_gdfl_layout);
				// clear the only child element
				if (playout_gfdl
						.getChildAt(1) != null) {
					playout_gfdl.removeViewAt(1);
				}
				// create new lable
				LinearLayout clayout_gfdl = (LinearLayout) LayoutInflater.from(
						ApprovalDetialBargain.this).inflate(
						R.layout.layout_bargain_fixcost_lable, null);
				playout_gfdl.addView(clayout_gfdl);
				ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialBargain.this, clayout_gfdl);
				ApprovalUntil.getInstance().initBargainSecond("CN_GDFYL", xmlCNData, clayout_gfdl, sourceCNData);
				((ImageView) ((RelativeLayout) playout_gfdl
						.getChildAt(0)).getChildAt(2))
						.setImageResource(R.drawable.move_approval_exlist_open);
				break;
			case MoveApprovalHandle.MID_CN_DETIAL_GDFYL_RE:
				Log.d("", "---MID_BARGAIN_DETIAL_GDFL_RE");
				LinearLayout playout_gfdl_temp = (LinearLayout) findViewById(R.id.approval_bargain_gdfl_layout);
				// Searched only inside the fixed-fee section, so a sales-policy row with an equal
				// tag can't be matched here.
				LinearLayout playout_gdflre = (LinearLayout) playout_gfdl_temp.findViewWithTag(clickedViewTag).getParent();
				if (playout_gdflre.getChildAt(1) != null) {
					playout_gdflre.removeViewAt(1);
				}
				LinearLayout clayout_gdflre = (LinearLayout) LayoutInflater.from(ApprovalDetialBargain.this).inflate(
						R.layout.layout_bargain_fixcost_lable2, null);
				playout_gdflre.addView(clayout_gdflre);
				ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialBargain.this, clayout_gdflre);
				ApprovalUntil.getInstance().initBargainFirst("saleAgreementIds", xmlCNData, clayout_gdflre, sourceCNData);
				((ImageView) ((RelativeLayout) playout_gdflre.getChildAt(0)).getChildAt(2))
						.setImageResource(R.drawable.move_approval_exlist_open);
				break;
			case MoveApprovalHandle.MID_CN_DETIAL_YJZC:
				Log.d("", "---MID_BARGAIN_DETIAL_YJZC");
				LinearLayout playout_yjzc = (LinearLayout) findViewById(R.id.approval_bargain_yjzc_layout);
				if (playout_yjzc
						.getChildAt(1) != null) {
					playout_yjzc.removeViewAt(1);
				}
				LinearLayout clayout_yjzc = (LinearLayout) LayoutInflater.from(
						ApprovalDetialBargain.this).inflate(
						R.layout.layout_bargain_yjzc_lable, null);
				playout_yjzc.addView(clayout_yjzc);
				ApprovalUntil.getInstance().unEditLogic("CN_YJZC", clayout_yjzc, DataDictionary.sourceBasicData);
				ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialBargain.this, clayout_yjzc);
				ApprovalUntil.getInstance().initBargainFirst("CN_YJZC", xmlCNData, clayout_yjzc, sourceCNData);

				((ImageView) ((RelativeLayout) playout_yjzc
						.getChildAt(0)).getChildAt(2))
						.setImageResource(R.drawable.move_approval_exlist_open);
				break;
			case MoveApprovalHandle.MID_CN_DETIAL_QTYD:
				Log.d("", "---MID_BARGAIN_DETIAL_QTYD ");
				LinearLayout playout_qtyd = (LinearLayout) findViewById(R.id.approval_bargain_qtyd_layout);
				if (playout_qtyd
						.getChildAt(1) != null) {
					playout_qtyd.removeViewAt(1);
				}
				LinearLayout clayout_qtyd = (LinearLayout) LayoutInflater.from(
						ApprovalDetialBargain.this).inflate(
						R.layout.layout_bargain_qtyd_label, null);
				playout_qtyd.addView(clayout_qtyd);
				ApprovalUntil.getInstance().unEditLogic("CN_QTYD", clayout_qtyd , DataDictionary.sourceBasicData);
				ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialBargain.this, clayout_qtyd);
				ApprovalUntil.getInstance().initBargainFirst("CN_QTYD", xmlCNData, clayout_qtyd, sourceCNData);
				// Overwritten on every other-agreements reply, with null when the reply had no
				// root map, so the discount-scale request always uses the value from the latest
				// reply.
				qtydPromotionFeeId = sourceCNData != null ? sourceCNData.get("promotionFeeId") : null;

				((ImageView) ((RelativeLayout) playout_qtyd
						.getChildAt(0)).getChildAt(2))
						.setImageResource(R.drawable.move_approval_exlist_open);
				break;
			case MoveApprovalHandle.MID_CN_DETIAL_CXYYD:
				Log.d("", "---MID_CN_DETIAL_CXYYD");
				LinearLayout playout_cxyyd = (LinearLayout) findViewById(R.id.approval_bargain_cxyyd_layout);
				if (playout_cxyyd
						.getChildAt(1) != null) {
					playout_cxyyd.removeViewAt(1);
				}
				LinearLayout clayout_cxyyd = (LinearLayout) LayoutInflater.from(
						ApprovalDetialBargain.this).inflate(
						R.layout.layout_bargain_cxyyd_lable, null);
				playout_cxyyd.addView(clayout_cxyyd);
				ApprovalUntil.getInstance().unEditLogic("CN_CXYYD", clayout_cxyyd, DataDictionary.sourceBasicData);
				ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialBargain.this, clayout_cxyyd);
				ApprovalUntil.getInstance().initBargainFirst("CN_CXYYD", xmlCNData, clayout_cxyyd, sourceCNData);

				((ImageView) ((RelativeLayout) playout_cxyyd
						.getChildAt(0)).getChildAt(2))
						.setImageResource(R.drawable.move_approval_exlist_open);
				break;
			case MoveApprovalHandle.MID_CN_DETIAL_WSSCYD:
				Log.d("", "---MID_CN_DETIAL_WSSCYD");
				LinearLayout playout_wsscyd = (LinearLayout) findViewById(R.id.approval_bargain_wsscyd_layout);
				if (playout_wsscyd
						.getChildAt(1) != null) {
					playout_wsscyd.removeViewAt(1);
				}
				LinearLayout clayout_wsscyd = (LinearLayout) LayoutInflater.from(
						ApprovalDetialBargain.this).inflate(
						R.layout.layout_bargain_wsscyd_lable, null);
				playout_wsscyd.addView(clayout_wsscyd);
				ApprovalUntil.getInstance().unEditLogic("CN_WSSCYD", clayout_wsscyd, DataDictionary.sourceBasicData);
				ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialBargain.this, clayout_wsscyd);
				ApprovalUntil.getInstance().initBargainFirst("CN_WSSCYD", xmlCNData, clayout_wsscyd, sourceCNData);

				((ImageView) ((RelativeLayout) playout_wsscyd
						.getChildAt(0)).getChildAt(2))
						.setImageResource(R.drawable.move_approval_exlist_open);
				break;
			case MoveApprovalHandle.MID_CN_DETIAL_QITA:
				Log.d("", "---MID_CN_DETIAL_QITA");
				LinearLayout playout_qita = (LinearLayout) findViewById(R.id.approval_bargain_qita_layout);
				if (playout_qita
						.getChildAt(1) != null) {
					playout_qita.removeViewAt(1);
				}
				LinearLayout clayout_qita = (LinearLayout) LayoutInflater.from(
						ApprovalDetialBargain.this).inflate(
						R.layout.layout_bargain_qita_lable, null);
				playout_qita.addView(clayout_qita);
				ApprovalUntil.getInstance().unEditLogic("CN_QITA", clayout_qita, DataDictionary.sourceBasicData);
				ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialBargain.this, clayout_qita);
				ApprovalUntil.getInstance().initBargainFirst("CN_QITA", xmlCNData, clayout_qita, sourceCNData);

				((ImageView) ((RelativeLayout) playout_qita
						.getChildAt(0)).getChildAt(2))
						.setImageResource(R.drawable.move_approval_exlist_open);
				break;
			case MoveApprovalHandle.MID_CN_DETIAL_BGZFL:
				Log.d("", "---MID_BARGAIN_DETIAL_BGZFL");
				LinearLayout playout_bgzfl = (LinearLayout) findViewById(R.id.approval_bargain_bgzfl_layout);
				if (playout_bgzfl
						.getChildAt(1) != null) {
					playout_bgzfl.removeViewAt(1);
				}
				LinearLayout clayout_bgzfl = (LinearLayout) LayoutInflater.from(
						ApprovalDetialBargain.this).inflate(
						R.layout.layout_bargain_bgzfl_lable1, null);
				
				playout_bgzfl.addView(clayout_bgzfl);
				ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialBargain.this, clayout_bgzfl);
				ApprovalUntil.getInstance().initBargainSecond("CN_BGZFL", xmlCNData, clayout_bgzfl, sourceCNData);

				((ImageView) ((RelativeLayout) playout_bgzfl
						.getChildAt(0)).getChildAt(2))
						.setImageResource(R.drawable.move_approval_exlist_open);
				break;
			case MoveApprovalHandle.MID_CN_DETIAL_BGZFL_HAVE:
				Log.d("", "---MID_BARGAIN_DETIAL_BGZFL_HAVE id="+clickedViewTag);
				// Unlike the sales-policy and fixed-fee rows, these rows are searched in the whole
				// mainLayout, so the first view anywhere with an equal tag wins.
				LinearLayout playout_bgzfl_have = (LinearLayout) mainLayout.findViewWithTag(clickedViewTag).getParent();
				
				if (playout_bgzfl_have
						.getChildAt(1) != null) {
					playout_bgzfl_have.removeViewAt(1);
				}
				LinearLayout clayout_bgzfl_have = (LinearLayout) LayoutInflater.from(
						ApprovalDetialBargain.this).inflate(
						R.layout.layout_bargain_bgzfl_hava_lable2_table, null);
				
				playout_bgzfl_have.addView(clayout_bgzfl_have);
				ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialBargain.this, clayout_bgzfl_have);
				ApprovalUntil.getInstance().initBargainFirst("anormityLimitIdList", xmlCNData, clayout_bgzfl_have, sourceCNData);

				((ImageView) ((RelativeLayout) playout_bgzfl_have
						.getChildAt(0)).getChildAt(2))
						.setImageResource(R.drawable.move_approval_exlist_open);
				break;
			case MoveApprovalHandle.MID_CN_DETIAL_BGZFL_NO:
				Log.d("", "---MID_BARGAIN_DETIAL_BGZFL_NO id="+clickedViewTag);
				// Limit and no-limit replies differ only in the inflated table layout and in the
				// key passed to initBargainFirst.
				LinearLayout playout_bgzfl_no = (LinearLayout) mainLayout.findViewWithTag(clickedViewTag).getParent();
				
				if (playout_bgzfl_no
						.getChildAt(1) != null) {
					playout_bgzfl_no.removeViewAt(1);
				}
				LinearLayout clayout_bgzfl_no = (LinearLayout) LayoutInflater.from(
						ApprovalDetialBargain.this).inflate(
						R.layout.layout_bargain_bgzfl_no_lable2_table, null);
				
				playout_bgzfl_no.addView(clayout_bgzfl_no);
				ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialBargain.this, clayout_bgzfl_no);
				ApprovalUntil.getInstance().initBargainFirst("anormityNoLimitIdList", xmlCNData, clayout_bgzfl_no, sourceCNData);

				((ImageView) ((RelativeLayout) playout_bgzfl_no
						.getChildAt(0)).getChildAt(2))
						.setImageResource(R.drawable.move_approval_exlist_open);
				break;
			case MoveApprovalHandle.MID_CN_DETIAL_ZSJFW:
				Log.d("", "---MID_BARGAIN_DETIAL_ZSJFW");
				LinearLayout playout = (LinearLayout) findViewById(R.id.approval_bargain_zsjfw_layout);
				if (playout.getChildAt(1) != null) {
					playout.removeViewAt(1);
				}
				LinearLayout clayout = (LinearLayout) LayoutInflater.from(
						ApprovalDetialBargain.this).inflate(
						R.layout.layout_bargain_zsjfw_lable, null);
				playout.addView(clayout);
				ApprovalUntil.getInstance().unEditLogic("CN_ZSJFW", clayout, DataDictionary.sourceBasicData);
				ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialBargain.this, clayout);
				ApprovalUntil.getInstance().initBargainFirst("CN_ZSJFW", xmlCNData, clayout, sourceCNData);

				((ImageView) ((RelativeLayout) playout.getChildAt(0))
						.getChildAt(2))
						.setImageResource(R.drawable.move_approval_exlist_open);
				break;
			case MoveApprovalHandle.MID_CN_DETIAL_ZSJFW_CGDD://	采购地点
				Log.d("", "---MID_BARGAIN_DETIAL_ZSJFW_CGDD");
				// No container is rebuilt here. The reply's root and native maps go to
				// createZSJWEDialog with the list key, and the section keeps its current state.
				ApprovalUntil.getInstance().createZSJWEDialog("webProcurementLocations", sourceCNData, xmlCNData);
				break;
			case MoveApprovalHandle.MID_CN_DETIAL_ZSJFW_CZGS:
				Log.d("", "---MID_BARGAIN_DETIAL_ZSJFW_CGDD");
				ApprovalUntil.getInstance().createZSJWEDialog("operationCompany", sourceCNData, xmlCNData);
				break;
			case MoveApprovalHandle.MID_CN_DETIAL_QTYD_QTFY:
				Log.d("",
						"---MID_BARGAIN_DETIAL_QTYD_QTFY id=");
				// Relies on clickedViewTag still being the HashMap from the other-fees click. If
				// another row was clicked in the meantime, the cast or the lookup fails.
				HashMap<String, Object> para = (HashMap<String, Object>)clickedViewTag; 
				// 没有可定位的tag时跳过
				if(para.get("tagId") == null)
				{
					break;
				}
				// Here the tagged view is itself the container, not its parent as in the other row
				// replies.
				LinearLayout playout_qtyd_qtfy = (LinearLayout) mainLayout.findViewWithTag(para.get("tagId"));
				if (playout_qtyd_qtfy.getChildAt(1) != null) {
					playout_qtyd_qtfy.removeViewAt(1);
				}
				// The rows go into one layout at child 1, which the header's arrow folds.
				LinearLayout rows_qtyd_qtfy = new LinearLayout(ApprovalDetialBargain.this);
				rows_qtyd_qtfy.setOrientation(LinearLayout.VERTICAL);
				// Added before any rows are inflated, so it is child 1 even when the list is empty
				// or missing. In that case the section shows as open with no rows.
				playout_qtyd_qtfy.addView(rows_qtyd_qtfy);
				ArrayList<HashMap<String, Object>> tableDate = (ArrayList<HashMap<String, Object>>) sourceCNData
						.get("otherFeesList");
				if (tableDate != null) {
					for (int i = 0; i < tableDate.size(); i++) {
						// The arrow listener is set again on each pass, so it is only set when
						// there is at least one row. With no rows the arrow keeps whatever
						// listener it had.
						Log.d("", "------tabdle add  i=" + i);
						// set the listener of image in thirdlable and add them
						((ImageView) ((RelativeLayout) playout_qtyd_qtfy.getChildAt(0))
								.getChildAt(2))
								.setOnClickListener(ApprovalUntil.getInstance().OpenUntilListener);
						// The row layout id comes from DataDictionary.bargain under the same key
						// as the list, and each row is filled from its own map rather than from
						// the whole reply.
						LinearLayout layout2 = (LinearLayout) LayoutInflater
								.from(ApprovalDetialBargain.this).inflate(
										DataDictionary.bargain
												.get("otherFeesList"), null);
						rows_qtyd_qtfy.addView(layout2);
						// Backgrounds alternate by index. With three fees, rows 0 and 2 get table1
						// and row 1 gets table2.
						if (i % 2 == 0) {
							layout2
									.setBackgroundResource(R.drawable.move_approval_exlist_bk_table1);
						} else {
							layout2
									.setBackgroundResource(R.drawable.move_approval_exlist_bk_table2);
						}
						ApprovalUntil.getInstance().initBargainFirst("otherFeesList", xmlCNData, layout2,  tableDate.get(i));
					}
				}
				((ImageView) ((RelativeLayout) playout_qtyd_qtfy.getChildAt(0))
						.getChildAt(2))
						.setImageResource(R.drawable.move_approval_exlist_open);
				break;
			case MoveApprovalHandle.MID_CN_DETIAL_QTYD_GZZK:
				Log.d("",
						"---MID_BARGAIN_DETIAL_QTYD_GZZK id=");
				// The discount-scale table always goes into this one fixed container, whatever row
				// was clicked. The previous rows, held at child 1, are removed before the rows are
				// added.
				LinearLayout playout_qtyd_gmzk = (LinearLayout) mainLayout.findViewById(R.id.approval_bargain_qtyd_gzzk_second);
				if (playout_qtyd_gmzk.getChildAt(1) != null) {
					playout_qtyd_gmzk.removeViewAt(1);
				}
				// The rows go into one layout at child 1, which the header's arrow folds.
				LinearLayout rows_qtyd_gmzk = new LinearLayout(ApprovalDetialBargain.this);
				rows_qtyd_gmzk.setOrientation(LinearLayout.VERTICAL);
				playout_qtyd_gmzk.addView(rows_qtyd_gmzk);
				// A null sourceCNData throws here, while a null list only leaves the table empty.
				ArrayList<HashMap<String, Object>> tableGmzk = (ArrayList<HashMap<String, Object>>) sourceCNData
						.get("discountScaleLevelArray");
				if (tableGmzk != null) {
					for (int i = 0; i < tableGmzk.size(); i++) {
						Log.d("", "------tabdle add  i=" + i);
						// set the listener of image in thirdlable and add them
						((ImageView) ((RelativeLayout) playout_qtyd_gmzk.getChildAt(0))
								.getChildAt(2))
								.setOnClickListener(ApprovalUntil.getInstance().OpenUntilListener);
						// Same row pattern as the other-fees table, using the
						// discountScaleLevelArray layout and one map per row.
						LinearLayout layout2 = (LinearLayout) LayoutInflater
								.from(ApprovalDetialBargain.this).inflate(
										DataDictionary.bargain
												.get("discountScaleLevelArray"), null);
						rows_qtyd_gmzk.addView(layout2);
						if (i % 2 == 0) {
							layout2
									.setBackgroundResource(R.drawable.move_approval_exlist_bk_table1);
						} else {
							layout2
									.setBackgroundResource(R.drawable.move_approval_exlist_bk_table2);
						}
						ApprovalUntil.getInstance().initBargainFirst("discountScaleLevelArray", xmlCNData, layout2,  tableGmzk.get(i));
					}
				}
				((ImageView) ((RelativeLayout) playout_qtyd_gmzk.getChildAt(0))
						.getChildAt(2))
						.setImageResource(R.drawable.move_approval_exlist_open);
				break;
			}
		}
	};
	
	/**
	 * Toggles child 1 of a section and sets the arrow to match. Shown content is set to GONE and
	 * gets the closed arrow; otherwise it is made VISIBLE with the open arrow. Both click handlers
	 * call it only after checking that child 1 is shown, so from them it always folds, and a
	 * folded section is reopened by a fresh request.
	 */
	private void chooseLabel(LinearLayout playout)
	{
		// Assumes child 1 exists; both callers check it for null first.
		LinearLayout layout = (LinearLayout) playout
				.getChildAt(1);
		// isShown is true only when this view and every ancestor are visible, the same test the
		// callers apply.
		if (layout.isShown()) {
			Log.d("", "----isshow");
			layout.setVisibility(View.GONE);
			((ImageView) ((RelativeLayout) playout.getChildAt(0))
					.getChildAt(2))
					.setImageResource(R.drawable.move_approval_exlist_closed);
		} else {
			layout.setVisibility(View.VISIBLE);
			((ImageView) ((RelativeLayout) playout.getChildAt(0))
					.getChildAt(2))
					.setImageResource(R.drawable.move_approval_exlist_open);
		}
	}
}

/*
 * Shows a read-only attendance-exception request from the serialized map passed by the launching
 * intent. onCreate copies values from the kqycExceptionInfo and commonKQExceptionDetail submaps
 * into tagged TextViews, turning punch-type and exception-type codes into labels. unEditLogic then
 * hides rows according to the exception type, and a toggle listener opens or closes the detail
 * block. On pause while pending, isMustHave writes a business-variable string into
 * ApprovalWaitSubmit.mustHave, built from the businessVarInfo submap and the exception type.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.HashMap;

public class ApprovalDetialHRYBKQ extends ApprovalActivity{
	private HashMap<String, Object> sourceData = null;// 全部数据
	private HashMap<String, String> unediableMap = null; // 固定显示flag为0
	private HashMap<String, String> hideMap = null; // 需隐藏的数据
	private HashMap<String, String> editableMap = null; // 可编辑项项flag为1

	// 接受流程标示
	private String flowCode = null;

	// 动态表格开始Id标示
	private int idBegin = 0;

	// 动态表格增加xml文件根布局
	private LinearLayout mainLayout = null;

	// 打开布局侦听
	private View.OnClickListener approvalOpenListener;

	// 动态表格可见，不可编辑项
	private HashMap<String, String> uneditTableFormat1 = null;

	// 动态表格可编辑项目
	private HashMap<String, String> editTableFormat1 = null;

	// 是否是已处理流程
	private boolean isDone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_soa_hrybkq_detial);
		// 获取上个画面内容
		Intent intent = getIntent();
		flowCode = intent.getStringExtra("flowCode");
		Bundle data = intent.getBundleExtra("bundle");
		// The record must contain both the kqycExceptionInfo and commonKQExceptionDetail submaps;
		// they are used below without null checks.
		sourceData = (HashMap<String, Object>) data.getSerializable("data");

		// 获得是否已处理流程标志，默认为已处理
		isDone = intent.getBooleanExtra("isDone", true);

		// 获得固定显示文件框
		unediableMap = LocalXmlSerial.unEditable;
		// 获得需要隐藏的数据
		hideMap = LocalXmlSerial.hideData;
		// 获得可编辑项
		editableMap = LocalXmlSerial.editAble;

		mainLayout = (LinearLayout) findViewById(R.id.approval_wait_soa_hrybkq_detial);

		// 异常信息
		HashMap<String, Object> kqycExceptionInfo = (HashMap<String, Object>) sourceData
				.get("kqycExceptionInfo");
		// 异常日期
		TextView text = (TextView) mainLayout
				.findViewWithTag("exceptionDate");
		// Each copied value falls back to an empty string when its key is missing or null.
		String spinnerData = kqycExceptionInfo
				.get("exceptionDate") != null ? kqycExceptionInfo
				.get("exceptionDate").toString() : "";
		text.setText(spinnerData);
		// 说明
		spinnerData = kqycExceptionInfo
				.get("exceptionReasonDetail") != null ? kqycExceptionInfo
				.get("exceptionReasonDetail").toString() : "";
		TextView text1 = (TextView) mainLayout
				.findViewWithTag("exceptionReasonDetail");
		text1.setText(spinnerData);

		// 申请详情
		HashMap<String, Object> commonKQExceptionDetail = (HashMap<String, Object>) sourceData
				.get("commonKQExceptionDetail");
		// 工号
		TextView text2 = (TextView) mainLayout
				.findViewWithTag("employeeId");
		spinnerData = commonKQExceptionDetail
				.get("employeeId") != null ? commonKQExceptionDetail
				.get("employeeId").toString() : "";
		text2.setText(spinnerData);
		// 姓名
		TextView text3 = (TextView) mainLayout
				.findViewWithTag("employeeName");
		spinnerData = commonKQExceptionDetail
				.get("employeeName") != null ? commonKQExceptionDetail
				.get("employeeName").toString() : "";
		text3.setText(spinnerData);
		// 职级
		TextView text4 = (TextView) mainLayout
				.findViewWithTag("politicalLevel");
		spinnerData = commonKQExceptionDetail
				.get("politicalLevel") != null ? commonKQExceptionDetail
				.get("politicalLevel").toString() : "";
		text4.setText(spinnerData);
		// 上下班时间
		TextView text5 = (TextView) mainLayout
				.findViewWithTag("onOrOffPositionTime");
		spinnerData = commonKQExceptionDetail
				.get("onOrOffPositionTime") != null ? commonKQExceptionDetail
				.get("onOrOffPositionTime").toString() : "";
		text5.setText(spinnerData);
		// 岗位
		TextView text6 = (TextView) mainLayout
				.findViewWithTag("positionName");
		spinnerData = commonKQExceptionDetail
				.get("positionName") != null ? commonKQExceptionDetail
				.get("positionName").toString() : "";
		text6.setText(spinnerData);
		// 上下班打卡 类型
		TextView text7 = (TextView) mainLayout
				.findViewWithTag("punchCardType");
		spinnerData = commonKQExceptionDetail
				.get("punchCardType") != null ? commonKQExceptionDetail
				.get("punchCardType").toString() : "";
		// P10 shows the on-duty punch label, P20 shows the off-duty label, and anything else shows
		// blank.
		if ("P10".equals(spinnerData)) {
			text7.setText("上班卡");
		} else if ("P20".equals(spinnerData)) {
			text7.setText("下班卡");
		} else {
			text7.setText("");
		}
		// 异常类型
		text7 = (TextView) mainLayout
				.findViewWithTag("exceptionType");
		// This label reads exceptionType from commonKQExceptionDetail, while unEditLogic and
		// isMustHave read it from kqycExceptionInfo.
		spinnerData = commonKQExceptionDetail
				.get("exceptionType") != null ? commonKQExceptionDetail
				.get("exceptionType").toString() : "";
		// 1002 shows the forgot-to-punch label, 1001 shows the forgot-card label, and any other
		// value leaves the field blank.
		if ("1002".equals(spinnerData)) {
			text7.setText("忘打卡");
		} else if ("1001".equals(spinnerData)) {
			text7.setText("忘带卡");
		} else {
			text7.setText("");
		}

		// 打开及收起
		approvalOpenListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 详细内容所在的LinearLayout
				LinearLayout opendetial = (LinearLayout) ((LinearLayout) v
						.getParent().getParent()).getChildAt(1);

				// The icon's grandparent must have the details as its second child; the icon image
				// switches to match the new state.
				if (opendetial.isShown()) {
					opendetial.setVisibility(View.GONE);
					((ImageView) v)
							.setImageResource(R.drawable.move_approval_exlist_closed);
				} else {
					opendetial.setVisibility(View.VISIBLE);
					((ImageView) v)
							.setImageResource(R.drawable.move_approval_exlist_open);
				}
			}
		};

		// 不可编辑数据逻辑动态隐藏
		unEditLogic();

		// 添加静态内容
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);
		// 设置详细按钮监听
		ImageView approvalOpen = (ImageView) mainLayout
				.findViewById(R.id.explistview_group_image_hrybkq);
		approvalOpen.setOnClickListener(approvalOpenListener);

	}

	/**
	 * 业务变量信息记入静态全局变量mustHave
	 * 
	 * @param flowCode
	 *            流程标示
	 * @return 是否必填项成功填写，记入mustHave也算
	 */
	private boolean isMustHave(String flowCode) {
		// Always returns true; its effect is replacing the contents of ApprovalWaitSubmit.mustHave
		// with the single businessVarInfo entry.
		boolean isMusted = true;

		ApprovalWaitSubmit.mustHave.clear();
		// 业务数据
		HashMap<String, Object> businessVarInfo = (HashMap<String, Object>) sourceData
				.get("businessVarInfo");
		// 异常信息
		HashMap<String, Object> kqycExceptionInfo = (HashMap<String, Object>) sourceData
				.get("kqycExceptionInfo");

		// 是否重复打卡
		StringBuffer sb = new StringBuffer(
				"varIsRepeatedPunchCard");
		// The value is 1 only when kqycExceptionInfo's exceptionType equals rpOnDuty or rpOffDuty
		// exactly; any other value, including null, gives 0.
		sb.append("#:");
		// 异常类型为rpOnDuty或rpOffDuty时为1
		if ("rpOnDuty"
				.equals(kqycExceptionInfo.get("exceptionType"))
				|| "rpOffDuty"
						.equals(kqycExceptionInfo
								.get("exceptionType"))) {
			sb.append("1");
		} else {
			sb.append("0");
		}

		// 是否运营部人资
		sb.append("#;varIsYingYunBuPersonnelClerk#:");
		// businessVarInfo values are appended as they are, with null printing as "null". With type
		// rpOnDuty and flags 1, 0, 0 the result is
		// "varIsRepeatedPunchCard#:1#;varIsYingYunBuPersonnelClerk#:1#;varIsAuditOfficeManager#:0#;varIsSpecialHighManager#:0#:".
		sb.append(businessVarInfo
				.get("varIsYingYunBuPersonnelClerk"));

		// 审核办公室经理
		sb.append("#;varIsAuditOfficeManager#:");
		sb.append(businessVarInfo
				.get("varIsAuditOfficeManager"));
		
		// 专业序列
		sb.append("#;varIsSpecialHighManager#:");
		sb.append(businessVarInfo.get("varIsSpecialHighManager"));
		sb.append("#:");

		ApprovalWaitSubmit.mustHave.put("businessVarInfo",
				sb.toString());
		return isMusted;
	}

	@Override
	protected void onPause() {
		// Runs before super.onPause so the string is current each time the screen is left while
		// pending.
		if (!isDone) { // 不是已处理状态
			// 记录必填项
			ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
		}
		super.onPause();
	}

	/**
	 * 设置不可编辑项目的内容
	 */
	private void unEditLogic() {
		// Decides row visibility from kqycExceptionInfo's exceptionType; each hidden row is the
		// parent of the tagged field.
		HashMap<String, Object> kqycExceptionInfo = (HashMap<String, Object>) sourceData
				.get("kqycExceptionInfo");

		// 判断是不是"忘打卡"
		if (!"1002".equals(kqycExceptionInfo
				.get("exceptionType"))) {// 不是忘打卡，隐藏上下班时间
			// Any type other than 1002, including null, hides the row holding onOrOffPositionTime
			// and leaves the punch-type row as laid out.
			View linearlayout = mainLayout
					.findViewWithTag("onOrOffPositionTime");
			LinearLayout father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
		} else if ("1002".equals(kqycExceptionInfo
				.get("exceptionType"))
				&& "1001"
						.equals(kqycExceptionInfo
								.get("exceptionType"))) {
			// "忘打卡"
			if ("1002".equals(kqycExceptionInfo
					.get("exceptionType"))) { // 上下班时间显示
				View linearlayout = mainLayout
						.findViewWithTag("onOrOffPositionTime");
				LinearLayout father = (LinearLayout) linearlayout.getParent();
				father.setVisibility(View.VISIBLE);
			}
			// "忘打卡"或"忘带卡"
			else if ("1002".equals(kqycExceptionInfo
					.get("exceptionType"))
					|| "1001"
							.equals(kqycExceptionInfo
									.get("exceptionType"))) { // 打卡类型显示
				View linearlayout = mainLayout
						.findViewWithTag("punchCardType");
				LinearLayout father = (LinearLayout) linearlayout.getParent();
				father.setVisibility(View.VISIBLE);
			}
		} else {
			// 是忘打卡，隐藏打卡类型
			View linearlayout = mainLayout
					.findViewWithTag("punchCardType");
			// With type 1002 the first test fails and the following test does not match, so
			// control reaches here: the punch-type row is hidden while the time row keeps its
			// layout visibility.
			LinearLayout father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
		}
	}
}

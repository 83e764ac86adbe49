/*
 * Shows one approval record from the "data" bundle and, when the intent's isDone flag is false,
 * collects the reviewer's per-row choices for submission. onCreate reads the flow code and data,
 * picks the row formats in dyanicTableType, and then calls logicalChoose. logicalChoose fills the
 * fixed fields, adds one collapsible row per entry in "delayShifts", hides and enables fields
 * through ApprovalUntil, and runs editLogic to fill the row spinners. onPause later reads those
 * rows by their numeric ids and stores the results in the static ApprovalWaitSubmit.mustHave. The
 * idBegin counter, shared by all three steps, holds the number of rows that were added.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApprovalDetialHRYSJB extends ApprovalActivity{

	// 数据源数据
	private HashMap<String, Object> sourceData = null;
	// 不可编辑的表格
	private HashMap<String, String> unediableMap = null;
	//隐藏的表格
	private HashMap<String, String> hideMap = null;
	// 可编辑的表格
	private HashMap<String, String> editableMap = null;

	// 下拉框事件
	private AdapterView.OnItemSelectedListener spinnerListener = null;

	/**
	 * Holds the "apply" sub-map of sourceData, taken in onCreate; isMustHave reads its "judge"
	 * entry when it builds businessVarInfo.
	 */
	private HashMap<String, Object> applyTemp = new HashMap<String, Object>();
	private String flowCode = null;
	// 动态表格id的起点值
	private int idBegin = 0;
	// 主要考勤内容布局
	private LinearLayout mainLayout = null;
	// 点击列表
	private View.OnClickListener approvalOpenListener;
	// 动态表的格式，不可编辑，指定格式
	private HashMap<String, String> uneditTableFormat1 = null;
	// 动态表的格式，可编辑 ，指定格式
	private HashMap<String, String> editTableFormat1 = null;
	
	/**
	 * If the intent has no "isDone" extra this defaults to true, which makes the editable fields
	 * read-only and skips collecting anything in onPause.
	 */
	private boolean isDone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_soa_hrysjb_detial);
		// 获取选中数据码和全部数据
		Intent intent = getIntent();
		// The flow code is kept in a field because editLogic and onPause test it again after
		// onCreate returns.
		this.flowCode = intent.getStringExtra("flowCode");
		this.sourceData = (HashMap<String, Object>) intent.getBundleExtra(
				"bundle").getSerializable("data");
		isDone=intent.getBooleanExtra("isDone", true);
		// 根据流水节点，确定动态表格格式
		dyanicTableType(flowCode);
		// 获取不能编辑的布局名ID
		this.unediableMap = LocalXmlSerial.unEditable;
		// These maps are read from static fields of LocalXmlSerial and are not copied here, so
		// their contents depend on what LocalXmlSerial holds at the time this activity is created.
		this.hideMap = LocalXmlSerial.hideData;
		// 获取可编辑的布局名ID
		this.editableMap = LocalXmlSerial.editAble;

		// 获取主要控件布局
		mainLayout = (LinearLayout) findViewById(R.id.approval_wait_soa_hrysjb_detial);
		// The value under "apply" must be a HashMap; any other type makes this cast throw
		// ClassCastException.
		this.applyTemp = (HashMap<String, Object>) sourceData.get("apply");
		ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) sourceData
				.get("delayShifts");
		// 点击父布局，展开或收起
		approvalOpenListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toggle works only if the clicked image sits two levels below a LinearLayout
				// whose child at index 1 is the collapsible body. isShown also checks the
				// ancestors, so a body inside a hidden parent counts as closed and the click makes
				// it visible.
				LinearLayout tempLayout = (LinearLayout) ((LinearLayout) v
						.getParent().getParent()).getChildAt(1);
				if (tempLayout.isShown()) {
					tempLayout.setVisibility(View.GONE);
					((ImageView) v)
							.setImageResource(R.drawable.move_approval_exlist_closed);
				} else {
					tempLayout.setVisibility(View.VISIBLE);
					((ImageView) v)
							.setImageResource(R.drawable.move_approval_exlist_open);
				}
			};
		};
		// 获取所有的审批明细
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);
		// 展开/收起布局的点击监听
		((ImageView) mainLayout
				.findViewById(R.id.explistview_group_image_hrysjb))
				.setOnClickListener(approvalOpenListener);
		// This must run after setApprovalContent and after the header toggle is bound, because it
		// looks up views by tag inside mainLayout.
		logicalChoose(flowCode);
	}

	private void logicalChoose(String flowCode) {

		// For each map entry the key is the view tag and the field name in sourceData, and the
		// value is a mode: "0" fills a disabled EditText, "3" builds the dynamic rows for
		// "delayShifts", and "4" lists attachments. Entries follow HashMap order, so there is no
		// fixed order among keys.
		Log.e("", "I am coming=" + flowCode);
		Iterator<Map.Entry<String, String>> iter = this.unediableMap.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String temp = (String) entry.getKey();
			String vlue = (String) entry.getValue();
			Log.d("", "------------------temp=" + temp);
			Log.d("", "------------------vlue=" + vlue);
			String spinnerData = "";
			// A missing or null field is shown as an empty string; any other value is shown
			// through its toString.
			if (this.sourceData.get(temp) != null) {
				spinnerData = this.sourceData.get(temp).toString();
			} else {
				spinnerData = "";
			}
			if ("0".equals(vlue)) {

				// 不能编辑
				EditText et = (EditText) mainLayout.findViewWithTag(temp);
				et.setText(spinnerData);
				et.setEnabled(false);
				et.setBackgroundColor(0);

			} else if ("3".equals(vlue)) {

				// 动态表格数据
				if ("delayShifts".equals(temp)) {
					// Only the "delayShifts" key creates rows, and a missing list adds none. With
					// no rows idBegin stays 0, and the loops in editLogic and isMustHave do
					// nothing.
					ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) sourceData
							.get(temp);
					if (childList != null)
						for (int i = 0; i < childList.size(); i++) {
							LinearLayout glayout = (LinearLayout) LayoutInflater
									.from(this)
									.inflate(
											R.layout.layout_move_approval_table_hrysjb,
											null);
							// Each row gets the id 0, 1, 2 and so on from idBegin. editLogic and
							// isMustHave find the rows again with findViewById(i) for every i
							// below idBegin, so no other view under mainLayout may use those small
							// ids.
							glayout.setId(idBegin);
							// 斑马线
							if (i % 2 == 0) {
								glayout.getChildAt(1)
										.setBackgroundResource(
												R.drawable.move_approval_exlist_bk_table3);
							} else {
								glayout.getChildAt(1)
										.setBackgroundResource(
												R.drawable.move_approval_exlist_bk_table4);
							}
							((LinearLayout) mainLayout
									.findViewById(R.id.approval_wait_oa_detial_hrysjb_layout))
									.addView(glayout);
							// 添加动态数据--不可编辑
							ApprovalUntil.getInstance().uneditTable(
									uneditTableFormat1, glayout,
									childList.get(i));
							// 设置可编辑动态表格数据
							if (isDone) {
								ApprovalUntil.getInstance().editTable(
										editTableFormat1, glayout,
										childList.get(i), true);
							} else {
								ApprovalUntil.getInstance().editTable(
										editTableFormat1, glayout,
										childList.get(i), false);
							}
							// 添加监听
							((ImageView) ((LinearLayout) glayout
									.findViewById(idBegin))
									.findViewById(R.id.explistview_group_image_oadr_block))
									.setOnClickListener(approvalOpenListener);
							Log.d("", "set data listener- dyanic-");
							idBegin++;
						}
				}
			} else if ("4".equals(vlue)) {
				LinearLayout playout = (LinearLayout) findViewById(R.id.oa_dyamic_attachment_add_layout);
				ApprovalUntil.getInstance().attacheOpen(this, this.sourceData,
						playout);
			}
		}

		// The empty unEditLogic runs before hideTable, and the editable fields are set up only
		// after hiding, once all rows exist.
		unEditLogic();
		//根据初始化的map，对不需要展示的表格进行处理
		ApprovalUntil.getInstance().hideTable(this.hideMap, mainLayout);
		// 可编辑的map显示（进行编辑操作）
		if (isDone) {
			ApprovalUntil.getInstance().editTable(this.editableMap, mainLayout,
					this.sourceData, true);
		} else {
			// 可编辑的map显示（进行编辑操作）
			ApprovalUntil.getInstance().editTable(this.editableMap, mainLayout,
					this.sourceData, false);
			// 设置动态表格的下拉列表及可见性
			editLogic();
		}


	}

	private void dyanicTableType(String flowCode) {

		// For any flow code not in this list both row formats stay null.
		if ("S10".equals(flowCode) || "S20".equals(flowCode)
				|| "S30".equals(flowCode) || "S40".equals(flowCode)
				|| "S51".equals(flowCode) || "S52".equals(flowCode)
				|| "S53".equals(flowCode) || "S54".equals(flowCode)
				|| "S55".equals(flowCode) || "S56".equals(flowCode)
				|| "S57".equals(flowCode)) {

			Log.d("", "=----dyanicTableType---" + flowCode);
			uneditTableFormat1 = new HashMap<String, String>();

			// In this format every field has mode "0". In editTableFormat1, approveHours is "0"
			// while encashStyle and approveStatus are "1", which are the tags that editLogic later
			// fills as spinners.
			uneditTableFormat1.put("empNo", "0");
			uneditTableFormat1.put("empName", "0");
			uneditTableFormat1.put("empJobLevel", "0");
			uneditTableFormat1.put("groupName", "0");// 职能组别
			uneditTableFormat1.put("subGroupName", "0");
			uneditTableFormat1.put("positionName", "0");
			uneditTableFormat1.put("delayDate", "0");
			uneditTableFormat1.put("delayWeekNum", "0");
			uneditTableFormat1.put("delayShiftName", "0");
			uneditTableFormat1.put("empWorkTimeRule", "0");
			uneditTableFormat1.put("checkStyle", "0");
			uneditTableFormat1.put("delayShiftReason", "0");
			uneditTableFormat1.put("startDate", "0");
			uneditTableFormat1.put("startHour", "0");
			uneditTableFormat1.put("startMinute", "0");
			uneditTableFormat1.put("endDate", "0");
			uneditTableFormat1.put("endHour", "0");
			uneditTableFormat1.put("endMinute", "0");

			editTableFormat1 = new HashMap<String, String>();
			editTableFormat1.put("approveHours", "0");
			editTableFormat1.put("encashStyle", "1");
			editTableFormat1.put("approveStatus", "1");

		}
	}

	private boolean isMustHave(String flowCode2) {

		// Clears the shared static map and then rebuilds three lists ordered by row id, where
		// index i is row i. It always returns true.
		ApprovalWaitSubmit.mustHave.clear();
		ArrayList<Object> delayList = new ArrayList<Object>();
		ArrayList<Object> encashStyleList = new ArrayList<Object>();
		ArrayList<Object> approveHoursList = new ArrayList<Object>();
		Boolean flag = false;
		// Reads every row through its numeric id. A row whose status is neither of the two options
		// adds an empty map, so all three lists keep the same length.
		for (int i = 0; i < idBegin; i++) {
			HashMap<String, Object> approveStatuMap = new HashMap<String, Object>();
			HashMap<String, Object> encashStyleMap = new HashMap<String, Object>();
			HashMap<String, Object> approveHoursMap = new HashMap<String, Object>();
			LinearLayout glayout = (LinearLayout) mainLayout.findViewById(i);
			if ("同意".equals(((Spinner) glayout
					.findViewWithTag("approveStatus")).getSelectedItem() + "")) {
				approveStatuMap.put("approveStatu", "01");
				// The flag becomes true if at least one row is set to 同意.
				flag = true;
			} else if ("不同意".equals(((Spinner) glayout
					.findViewWithTag("approveStatus")).getSelectedItem() + "")) {
				approveStatuMap.put("approveStatu", "02");
			}
			// Each row's encashStyle: 补休 is sent as "1" and 加班费 as "0", and any other choice
			// leaves the row's map empty.
			if ("补休".equals(((Spinner) glayout
					.findViewWithTag("encashStyle")).getSelectedItem() + "")) {
				encashStyleMap.put("encashStyle", "1");
			} else if ("加班费".equals(((Spinner) glayout
					.findViewWithTag("encashStyle")).getSelectedItem() + "")) {
				encashStyleMap.put("encashStyle", "0");
			}
			// The hours text is stored as typed, and an empty field gives "".
			approveHoursMap.put("approveHours",
					((EditText) glayout.findViewWithTag("approveHours"))
							.getText() + "");
			delayList.add(approveStatuMap);
			encashStyleList.add(encashStyleMap);
			approveHoursList.add(approveHoursMap);
		}
		ApprovalWaitSubmit.mustHave.put("encashStyle", encashStyleList);
		ApprovalWaitSubmit.mustHave.put("approveHours", approveHoursList);
		ApprovalWaitSubmit.mustHave.put("approveStatus", delayList);
		StringBuffer sb = new StringBuffer();
		// For example, with judge J, isManager M, varFlag F and one row set to 同意, the result is
		// "varJudge#:J#;varIsManager#:M#;varStatus#:0#;varflag#:F#;". If no row is 同意 the status
		// is 1, and a missing entry is appended as "null".
		sb.append("varJudge").append("#:").append(applyTemp.get("judge"));
		sb.append("#;varIsManager#:").append(sourceData.get("isManager"));
		sb.append("#;varStatus#:");
		if (flag) {
			sb.append("0");
		} else {
			sb.append("1");
		}
		sb.append("#;varflag#:").append(sourceData.get("varFlag"));
		sb.append("#;");
		ApprovalWaitSubmit.mustHave.put("businessVarInfo", sb.toString());

		return true;
	}

	@Override
	protected void onPause() {

		// The rows are collected only for records that are not done, and this happens before
		// super.onPause, so ApprovalWaitSubmit sees the latest spinner and text values each time
		// the screen is left.
		if (!isDone) {
			ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
		}
		super.onPause();
	}
	
	private void unEditLogic() {
	}

	private void editLogic() {

		// 根据动态表格的数量，循环设置下拉列表
		if ("S10".equals(flowCode) || "S20".equals(flowCode)
				|| "S30".equals(flowCode) || "S40".equals(flowCode)
				|| "S51".equals(flowCode) || "S52".equals(flowCode)
				|| "S53".equals(flowCode) || "S54".equals(flowCode)
				|| "S55".equals(flowCode) || "S56".equals(flowCode)
				|| "S57".equals(flowCode)) {
			
			// Builds fresh adapters for every row. Selection 0 makes 同意 and 补休 the defaults until
			// the user changes them.
			for (int i = 0; i < idBegin; i++) {
				LinearLayout glayout = (LinearLayout) mainLayout
						.findViewById(i);
				Spinner sp_paidType = (Spinner) glayout
						.findViewWithTag("approveStatus");
				ArrayList<String> list_paidType = new ArrayList<String>();
				list_paidType.add("同意");
				list_paidType.add("不同意");
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, list_paidType);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_paidType.setAdapter(adapter);
				sp_paidType.setSelection(0);
				sp_paidType.setSelected(true);
				sp_paidType.setClickable(true);

				Spinner sp_paidType1 = (Spinner) glayout
						.findViewWithTag("encashStyle");
				ArrayList<String> list_paidType1 = new ArrayList<String>();
				list_paidType1.add("补休");
				list_paidType1.add("加班费");
				ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, list_paidType1);
				adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_paidType1.setAdapter(adapter1);
				sp_paidType1.setSelection(0);
				sp_paidType1.setSelected(true);
				sp_paidType1.setClickable(true);
				
				//特殊逻辑：判断编辑的布局是否可见 ，还有根据操作类型，可见性改变
				if ("hrview".equals(sourceData.get("forwardPath"))) {
					LinearLayout tempLayout;
					tempLayout = (LinearLayout) glayout.findViewWithTag("approveHours").getParent();
					tempLayout.setVisibility(View.VISIBLE);
					tempLayout = (LinearLayout) glayout.findViewWithTag("encashStyle").getParent();
					tempLayout.setVisibility(View.VISIBLE);
					tempLayout = (LinearLayout) glayout.findViewWithTag("approveStatus").getParent();
					tempLayout.setVisibility(View.VISIBLE);
				}

				else if ("approvalview".equals(sourceData.get("forwardPath"))) {
					
					LinearLayout tempLayout;
					tempLayout = (LinearLayout) glayout.findViewWithTag("approveHours").getParent();
					tempLayout.setVisibility(View.GONE);
					tempLayout = (LinearLayout) glayout.findViewWithTag("encashStyle").getParent();
					tempLayout.setVisibility(View.GONE);
					tempLayout = (LinearLayout) glayout.findViewWithTag("approveStatus").getParent();
					tempLayout.setVisibility(View.VISIBLE);
				}

				else if ("read".equals(sourceData.get("forwardPath"))) {
					LinearLayout tempLayout;
					tempLayout = (LinearLayout) glayout.findViewWithTag("approveHours").getParent();
					tempLayout.setVisibility(View.VISIBLE);
					tempLayout = (LinearLayout) glayout.findViewWithTag("encashStyle").getParent();
					tempLayout.setVisibility(View.VISIBLE);
					tempLayout = (LinearLayout) glayout.findViewWithTag("approveStatus").getParent();
					tempLayout.setVisibility(View.GONE);
				}
			
			}

		} 
	}

}

/*
 * Shows one HR approval record whose data arrives as a serialized map in the launching intent. For
 * pending records, the approver picks agree or disagree for each shift change and can re-query the
 * target shift. onCreate reads the intent extras and the shared field-flag maps from
 * LocalXmlSerial and builds the listeners. logicalChoose then fills fixed fields, inflates one
 * table per addShifts entry with ids counting up from 0, and applies the hide and edit rules.
 * Those sequential ids are how editLogic, isMustHave and onActivityResult find each table again.
 * On pause while pending, isMustHave writes the per-table choices and a business-variable string
 * into ApprovalWaitSubmit.mustHave.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaro.oa.bean.SwitchedSelected;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.activity.draftCenter.SwitchedSelectedActivity;
import com.mivaro.oa.util.DataDictionary;
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApprovalDetialHRXXRJB extends ApprovalActivity{
	private HashMap<String, Object> sourceData = null;// 全部数据
	private HashMap<String, String> unediableMap = null; // 固定显示flag为0
	private HashMap<String, String> hideMap = null; // 需隐藏的数据
	private HashMap<String, String> editableMap = null; // 可编辑项项flag为1

	public HashMap<String, Object> sourceBasicData = null;

	// 调班查询标识
	public static final int SHIFT_SEARCH = 202;

	// 调班查询点击后，返回数据
	private SwitchedSelected mSwitchedItem = null;

	// 接受流程标示
	private String flowCode = null;

	// 调班查询触发项
	private int mPositonFlag = -1;

	// 动态表格开始Id标示
	private int idBegin = 0;

	// 动态表格增加xml文件根布局
	private LinearLayout mainLayout = null;

	// 打开布局侦听
	private View.OnClickListener approvalOpenListener;

	// 班次查询按钮监听
	private View.OnClickListener mSwitchedListener;

	// 动态表格可见，不可编辑项
	private HashMap<String, String> uneditTableFormat1 = null;

	// 动态表格可编辑项目
	private HashMap<String, String> editTableFormat1 = null;

	// 存放申请员工信息表字段
	private HashMap<String, Object> applyTemp = new HashMap<String, Object>();

	// 电话框
	private TextView telText = null;

	// 是否是已处理流程
	private boolean isDone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_soa_hrxxrjb_detial);
		// 获取上个画面内容
		Intent intent = getIntent();
		// flowCode chooses the per-table field formats in dyanicTableType; codes outside its list
		// leave both format maps null.
		flowCode = intent.getStringExtra("flowCode");
		Bundle data = intent.getBundleExtra("bundle");
		// The intent must carry a bundle holding a serializable map under "data"; if the bundle
		// extra is absent, data is null and this call throws.
		sourceData = (HashMap<String, Object>) data
				.getSerializable("data");

		// 获得是否已处理流程标志，默认为已处理
		isDone = intent.getBooleanExtra("isDone", true);

		// 设置动态表格格式
		dyanicTableType(flowCode);

		// 获得固定显示文件框
		unediableMap = LocalXmlSerial.unEditable;
		// 获得需要隐藏的数据
		hideMap = LocalXmlSerial.hideData;
		// 获得可编辑项
		editableMap = LocalXmlSerial.editAble;

		mainLayout = (LinearLayout) findViewById(R.id.approval_wait_soa_hrxxrjb_detial);
		// 得到上班申请的员工申请信息表
		applyTemp = (HashMap<String, Object>) sourceData.get("apply");

		// 初始化申请的"联系电话"
		String applyTel = applyTemp.get("applyTel") + "";
		telText = (TextView) mainLayout
				.findViewWithTag("applyTel");
		telText.setText(applyTel);

		// 打开及收起
		approvalOpenListener = new View.OnClickListener() {

			// The icon sits two levels below the block whose second child holds the details, so
			// the layout must keep that nesting or the casts fail; isShown is also false when an
			// ancestor is hidden, in which case a click makes the block visible.
			@Override
			public void onClick(View v) {
				// 详细内容所在的LinearLayout
				LinearLayout opendetial = (LinearLayout) ((LinearLayout) v
						.getParent().getParent()).getChildAt(1);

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

		// 班次查询按钮监听
		mSwitchedListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button sits two levels under the content layout that holds the empNo and
				// addDate fields; three levels up is the table root, whose id is kept in
				// mPositonFlag so onActivityResult writes the chosen shift back into the same
				// table.
				Intent intent = null;

				/*
				 * 得到选定工号，生效日期，部门id
				 */
				// 得到选定工号,生效日期框所在的父节点
				LinearLayout templayout = (LinearLayout) v.getParent()
						.getParent();

				// 员工编号
				String empId = "" + ((EditText) templayout
						.findViewWithTag("empNo")).getText();
				// 生效日
				String fromDateTxt = ""
						+ ((EditText) templayout
								.findViewWithTag("addDate"))
								.getText();

				// 需要弹出新的Activity
				intent = new Intent(ApprovalDetialHRXXRJB.this,
						SwitchedSelectedActivity.class);
				intent.putExtra("workDate", fromDateTxt);
				// The department id comes from DataDictionary.sourceBasicData, not from this
				// class's own sourceBasicData field.
				intent.putExtra("deptid",
						DataDictionary.sourceBasicData
								.get("draftDept").toString());
				intent.putExtra("empId", empId);
				intent.putExtra("flag", "HRXXRJB");
				intent.putExtra("paramFlag", "add");
				mPositonFlag = ((LinearLayout) v.getParent().getParent()
						.getParent()).getId();
				startActivityForResult(intent, SHIFT_SEARCH);
			}
		};

		// 添加静态内容
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);
		// 设置详细按钮监听
		ImageView approvalOpen = (ImageView) mainLayout
				.findViewById(R.id.explistview_group_image_hrxxrjb);
		approvalOpen.setOnClickListener(approvalOpenListener);

		// 逻辑选择
		logicalChoose(flowCode);
	}

	// 逻辑选择
	private void logicalChoose(String flowCode) {

		// Walks every entry of unediableMap and acts on its flag; flags other than "0", "3" and
		// "4" are ignored. The hide rules and the editable-field rules for the whole screen are
		// applied only after the loop ends.
		Log.e("", "I am coming=" + flowCode);
		// 设置固定内容/hidden/整个画面都不可编辑
		Iterator<Map.Entry<String, String>> iter = unediableMap.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String temp = entry.getKey();
			String vlue = entry.getValue(); // 获取不可变值
			Log.d("", "------------------temp=" + temp);
			Log.d("", "------------------vlue=" + vlue);
			// A key absent from sourceData, or mapped to null, gives an empty string, so the
			// locked field shows blank.
			String spinnerData = sourceData.get(temp) != null ? sourceData
					.get(temp).toString() : "";

			if ("0".equals(vlue)) { // 显示，不可编辑
				// Every flag-0 key must match a tag in the layout; findViewWithTag returns null
				// otherwise and setText then throws.
				EditText et = (EditText) mainLayout.findViewWithTag(temp);
				et.setText(spinnerData);
				et.setEnabled(false);
				et.setBackgroundColor(Color.TRANSPARENT);
			}
			// 加入动态表格
			else if ("3".equals(vlue)) { // 加入动态表格
				// 添加动态表格
				if ("addShifts".equals(temp)) {

					// 得到班次变更的信息数组
					ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) sourceData
							.get(temp);

					// A null addShifts builds no tables and leaves idBegin at 0, so editLogic and
					// isMustHave loop zero times.
					if (childList != null) {
						// 创建需要的动态表格
						for (int i = 0; i < childList.size(); i++) {
							// 得到一个班次变更的布局
							LinearLayout glayout = (LinearLayout) LayoutInflater
									.from(ApprovalDetialHRXXRJB.this)
									.inflate(
											R.layout.layout_move_approval_table_hrxxrjb,
											null);
							// 给准备添加的layout设置唯一id
							glayout.setId(idBegin);

							// Each table gets id idBegin before this, and the content child
							// alternates backgrounds: entries 0 and 2 use table3, entries 1 and 3
							// use table4.
							if (i % 2 == 0) {
								// 设置一个班次变更的布局 表单样式
								glayout.getChildAt(1)
										.setBackgroundResource(
												R.drawable.move_approval_exlist_bk_table3);
							} else {
								// 设置一个班次变更的布局 表单样式
								glayout.getChildAt(1)
										.setBackgroundResource(
												R.drawable.move_approval_exlist_bk_table4);
							}

							// 将一个班次变更的信息的layout加入mainLayout
							((LinearLayout) mainLayout
									.findViewById(R.id.approval_wait_oa_detial_hrxxrjb_layout))
									.addView(glayout);

							// 不可编辑项目，做数据填充
							ApprovalUntil.getInstance().uneditTable(
									uneditTableFormat1, glayout,
									childList.get(i));

							/*
							 * HR查看时显示班次查询按钮并设置监听
							 */
							if ("1"
									.equals(sourceData
											.get("hrview"))) { // 显示"查询"
								// "查询"可见
								((LinearLayout) glayout
										.findViewWithTag("switched_search_btn")
										.getParent()).setVisibility(View.VISIBLE);
								// "查询"按钮增加监听
								glayout.findViewWithTag("switched_search_btn").setOnClickListener(
												mSwitchedListener);
							} else { // 隐藏"查询"
								// "查询"不可见
								((LinearLayout) glayout
										.findViewWithTag("switched_search_btn")
										.getParent())
										.setVisibility(View.GONE);
							}

							// 可编辑项目
							if (isDone) { // 已处理状态
								// editTableFormat1 holds only approveStatus, so this fills that
								// single spinner from the shift entry; the last argument is isDone
								// in both branches.
								ApprovalUntil.getInstance().editTable(
										editTableFormat1, glayout,
										childList.get(i), true);
							} else {
								// 待处理状态
								ApprovalUntil.getInstance().editTable(
										editTableFormat1, glayout,
										childList.get(i), false);

							}
							// 设置展开/收起监听
							((ImageView) ((LinearLayout) glayout
									.findViewById(idBegin))
									.findViewById(R.id.explistview_group_image_oadr_block))
									.setOnClickListener(approvalOpenListener);

							// 班次编码
							String shiftCodeTemp = childList.get(i).get(
									"toShiftCode")
									+ "";
							// 有班次编码时记录到班次名称
							if (childList.get(i).get(
									"toShiftCode") != null) {
								// 清除班次名称的id，避免与动态表格id冲突
								((EditText) glayout
										.findViewWithTag("toShiftName"))
										.setId(View.NO_ID);
								// 设置班次名称父布局的tag用于存放班次编码
								((LinearLayout) glayout.findViewWithTag(
										"toShiftName")
										.getParent()).setTag(shiftCodeTemp);
							}

							// 下一个动态表格的id
							Log.d("", "set data listener- dyanic-");
							// Ids run 0, 1, 2 and so on; after three entries idBegin is 3. When
							// toShiftCode was present, the parent of toShiftName now carries that
							// code as its tag, which isMustHave reads back.
							idBegin++;
						}
					}
				}
			}
			// 添加附件
			else if ("4".equals(vlue)) {
				// The attachment layout is looked up through the activity rather than through
				// mainLayout.
				LinearLayout playout = (LinearLayout) findViewById(R.id.oa_dyamic_attachment_add_layout);
				ApprovalUntil.getInstance()
						.attacheOpen(this, sourceData, playout);
			}
		}

		// 可编辑项目/隐藏项目
		unEditLogic(); // 不可编辑项目
		ApprovalUntil.getInstance().hideTable(hideMap, mainLayout);

		// Only pending records go on to editLogic, which replaces each table's approval spinner
		// with the two fixed choices.
		if (isDone) { // 已处理状态
			// 可编辑项目设置，第二个参数填写的是根父节点
			ApprovalUntil.getInstance().editTable(editableMap, mainLayout,
					sourceData, true);
		} else {
			// 可编辑项目设置，第二个参数填写的是根父节点
			ApprovalUntil.getInstance().editTable(editableMap, mainLayout,
					sourceData, false);

			// 设置可编辑项目的内容
			editLogic();
		}
	}

	/**
	 * 设置动态表格细节
	 * 
	 * @param flowCode
	 *            流程标识
	 */
	private void dyanicTableType(String flowCode) {

		// Only these eleven codes create the format maps; any other code leaves both null when
		// tables are filled.
		if ("S10".equals(flowCode)
				|| "S20".equals(flowCode)
				|| "S30".equals(flowCode)
				|| "S40".equals(flowCode)
				|| "S51".equals(flowCode)
				|| "S52".equals(flowCode)
				|| "S53".equals(flowCode)
				|| "S54".equals(flowCode)
				|| "S55".equals(flowCode)
				|| "S56".equals(flowCode)
				|| "S57".equals(flowCode)) {

			Log.d("", "=----dyanicTableType---" + flowCode);
			// Every per-table field uses flag "0" for locked display, and approveStatus alone uses
			// flag "1" for editable.
			uneditTableFormat1 = new HashMap<String, String>();

			// 为不可编辑项设置动态表单
			uneditTableFormat1.put("empNo", "0");
			uneditTableFormat1.put("empName", "0");
			uneditTableFormat1.put("empJobLevel", "0");
			uneditTableFormat1.put("positionName", "0");
			uneditTableFormat1.put("addDate", "0");
			uneditTableFormat1.put("fromWeekNum", "0");
			uneditTableFormat1.put("fromShiftName", "0");
			uneditTableFormat1.put("empWorkTimeRule", "0");
			uneditTableFormat1.put("checkStyle", "0");
			uneditTableFormat1.put("toShiftName", "0");
			uneditTableFormat1.put("adShiftReason", "0");

			editTableFormat1 = new HashMap<String, String>();
			// 为可编辑项设置动态表单
			editTableFormat1.put("approveStatus", "1");
		}
	}

	/**
	 * 动态表格元素必填项appove记入静态全局变量mustHave,判断是否必填项就绪
	 * 
	 * @param flowCode
	 *            流程标示
	 * @return 是否必填项成功填写，记入mustHave也算
	 */
	private boolean isMustHave(String flowCode) {
		// Always returns true; the real work is rebuilding ApprovalWaitSubmit.mustHave from the
		// current tables.
		boolean isMusted = true;

		// Cleared first so entries from an earlier pause or another screen do not remain.
		ApprovalWaitSubmit.mustHave.clear();

		// 设置Map内数据
		ArrayList<Object> delayList = new ArrayList<Object>();
		ArrayList<Object> toShiftCodesList = new ArrayList<Object>();
		ArrayList<Object> toShiftNamesList = new ArrayList<Object>();
		// Becomes true if any table is set to agree. For example, tables set to agree and disagree
		// give true, and varStatus is then 0.
		Boolean flag = false;
		// Table ids run from 0 to idBegin-1, so lookup by id i finds the table built in that pass
		// of logicalChoose. Any other view given an id in that range could be returned instead.
		for (int i = 0; i < idBegin; i++) {
			HashMap<String, Object> approveStatuMap = new HashMap<String, Object>();
			HashMap<String, Object> toShiftCodeMap = new HashMap<String, Object>();
			HashMap<String, Object> toShiftNameMap = new HashMap<String, Object>();

			LinearLayout glayout = (LinearLayout) mainLayout.findViewById(i);
			// The selection is compared by its text. A selection matching neither choice leaves
			// approveStatuMap empty, but the map is still added so list positions stay aligned
			// with table ids.
			if ("同意"
					.equals(((Spinner) glayout
							.findViewWithTag("approveStatus"))
							.getSelectedItem() + "")) {
				approveStatuMap.put("approveStatu",
						"01");
				flag = true;
			} else if ("不同意"
					.equals(((Spinner) glayout
							.findViewWithTag("approveStatus"))
							.getSelectedItem() + "")) {
				approveStatuMap.put("approveStatu",
						"02");
			}
			// 存放班次编码
			toShiftCodeMap.put("toShiftName",
					((LinearLayout) glayout.findViewWithTag(
							"toShiftName").getParent()).getTag()
							+ "");
			// 班次名称
			toShiftNameMap.put("toShiftName",
					((EditText) glayout
							.findViewWithTag("toShiftName"))
							.getText());

			// Entry i of each list describes table i. The code map and the name map both use the
			// key toShiftName, and a table whose parent tag was never set yields the code text
			// "null".
			delayList.add(approveStatuMap);
			toShiftCodesList.add(toShiftCodeMap);
			toShiftNamesList.add(toShiftNameMap);
		}
		ApprovalWaitSubmit.mustHave.put("approveStatus",
				delayList);
		ApprovalWaitSubmit.mustHave.put("toShiftCodes",
				toShiftCodesList);
		ApprovalWaitSubmit.mustHave.put("toShiftNames",
				toShiftNamesList);

		// 拼接业务变量信息
		StringBuffer sb = new StringBuffer("varJudge");
		// Builds name#:value pairs joined by #;. With judge 1, isManager 0, one agreed table and
		// varFlag 2, the result is "varJudge#:1#;varIsManager#:0#;varStatus#:0#;varflag#:2#;";
		// missing values print as "null".
		sb.append("#:");
		sb.append(applyTemp.get("judge"));
		sb.append("#;varIsManager#:");
		sb.append(sourceData.get("isManager"));
		sb.append("#;");
		sb.append("varStatus");
		sb.append("#:");
		if (flag) {
			sb.append("0"); // 通过
		} else {
			sb.append("1");// 不通过
		}

		sb.append("#;varflag#:");
		sb.append(sourceData.get("varFlag"));
		sb.append("#;");
		ApprovalWaitSubmit.mustHave.put("businessVarInfo",
				sb.toString());
		return isMusted;
	}

	@Override
	protected void onPause() {
		// Runs before super.onPause, so mustHave and isCanSubmit reflect the screen each time it
		// is left while pending.
		if (!isDone) { // 不是已处理状态
			// 记录必填项
			ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
		}
		super.onPause();
	}

	/**
	 * 设置可编辑项目的内容
	 */
	private void editLogic() {
		// Gives each table a spinner with agree first and disagree second, selecting agree, so
		// isMustHave reads agree unless the approver changes it.
		for (int i = 0; i < idBegin; i++) {
			LinearLayout glayout = (LinearLayout) mainLayout.findViewById(i);

			// 审核状态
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

			// 无currentDate7时电话栏可编辑
			if (sourceData.get("currentDate7") == null) {
				View linearlayout = mainLayout
						.findViewWithTag("applyTel");
				LinearLayout father = (LinearLayout) linearlayout.getParent();
				father.setEnabled(true);
				father.setFocusable(true);
			}
		}
	}

	/**
	 * 设置不可编辑项目的内容
	 */
	private void unEditLogic() {
		// Covers the same eleven codes as dyanicTableType; when currentDate7 is present, the row
		// holding applyTel is disabled, the reverse of editLogic.
		if ("S10".equals(flowCode)
				|| "S20".equals(flowCode)
				|| "S30".equals(flowCode)
				|| "S40".equals(flowCode)
				|| "S51".equals(flowCode)
				|| "S52".equals(flowCode)
				|| "S53".equals(flowCode)
				|| "S54".equals(flowCode)
				|| "S55".equals(flowCode)
				|| "S56".equals(flowCode)
				|| "S57".equals(flowCode)) {
			// 有currentDate7时电话栏不可编辑

			if (sourceData.get("currentDate7") != null) {
				View linearlayout = mainLayout
						.findViewWithTag("applyTel");
				LinearLayout father = (LinearLayout) linearlayout.getParent();
				father.setEnabled(false);
				father.setFocusable(false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on the shift-search request code with APPROVAL_RESPONSE; the target table is
		// found by mPositonFlag inside the dynamic container.
		super.onActivityResult(requestCode, resultCode, data);
		// 班次查询
		if (requestCode == SHIFT_SEARCH
				&& resultCode == SwitchedSelectedActivity.APPROVAL_RESPONSE) {
			// 得到从查询Activity中返回的值
			mSwitchedItem = (SwitchedSelected) data
					.getSerializableExtra("data");

			// 得到触发查询的动态表格布局
			LinearLayout move = (LinearLayout) mainLayout
					.findViewById(R.id.approval_wait_oa_detial_hrxxrjb_layout);
			LinearLayout templayout = (LinearLayout) move
					.findViewById(mPositonFlag);

			((EditText) templayout
					.findViewWithTag("toShiftName"))
					.setText(mSwitchedItem.getmSwitchedDescription());
			// The description is always written, but the code tag is replaced only when a
			// description exists, so a null description empties the field and keeps the earlier
			// shift code.
			if (mSwitchedItem.getmSwitchedDescription() != null) {
				((LinearLayout) templayout.findViewWithTag(
						"toShiftName").getParent())
						.setTag(mSwitchedItem.getmSwitchedId());
			}
		}
	}
}

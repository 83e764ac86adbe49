/*
 * Shows one pending HR shift-change approval request and prepares its submission data. onCreate
 * reads the flow code and request map from the launching intent, then builds one collapsible row
 * per entry in the request's "oneChanges" and "twoChanges" lists, with the help of ApprovalUntil.
 * If the request is still open (isDone false), each row gets an agree/disagree spinner. On each
 * onPause, the code reads those choices, plus each one-day row's target shift, into the static
 * ApprovalWaitSubmit.mustHave map and sets ApprovalWaitSubmit.isCanSubmit. The row counters
 * idBeginoneDay and idBegintwoDay also serve as each row's view id and tag suffix, so the later
 * loops find rows by "idBeginoneDay" + i.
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
import android.widget.Toast;

import com.mivaro.oa.bean.SwitchedSelected;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.activity.draftCenter.SwitchedSelectedActivity;
import com.mivaro.oa.util.DataDictionary;
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 待处理列表------>人力调班页面
 */
public class ApprovalDetialHRTB extends ApprovalActivity {
	/**
	 * Request data taken from the intent bundle's "data" entry; its keys match view tags and also
	 * carry "oneChanges", "twoChanges", "forwardPath", "isManager", "varFlag" and "apply".
	 */
	private HashMap<String, Object> sourceData = null;
	// 不可编辑map
	private HashMap<String, String> unediableMap = null;
	// 隐藏map
	private HashMap<String, String> hideMap = null;
	// 可编辑map
	private HashMap<String, String> editableMap = null;
	// 唯一标识
	private String flowCode = null;
	/**
	 * Defaults to true when the intent has no "isDone" extra; true skips editLogic and the submit
	 * check in onPause.
	 */
	private boolean isDone;
	// 改签班次
	private SwitchedSelected mSwitchedItem = null;
	// 一天的班次id
	private int idBeginoneDay = 0;
	// 二天的班次id
	private int idBegintwoDay = 0;
	// 整体layout
	private LinearLayout mainLayout = null;
	// 一天不可编辑字段
	private HashMap<String, String> uneditTableFormat1day = null;
	// 一天可编辑字段
	private HashMap<String, String> editTableFormat1day = null;
	// 两天不可编辑字段
	private HashMap<String, String> uneditTableFormat2day = null;
	// 两天可编辑字段
	private HashMap<String, String> editTableFormat2day = null;
	/**
	 * Starts empty but is replaced in onCreate by sourceData's "apply" map; only its "judge" value
	 * is read, when isMustHave builds businessVarInfo.
	 */
	private HashMap<String, Object> mApplyTemp = new HashMap<String, Object>();
	// 点击搜索得到点击对应位置id
	private int mPositonFlag = -1;

	// 改签的标识
	public static final int SHIFT_SEARCH = 202;

	/**
	 * Order matters here: the format maps and both listeners must exist before logicalChoose,
	 * which passes the maps to ApprovalUntil and attaches the listeners to each new row.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_soa_hrtb_detail);
		Intent intent = getIntent();
		flowCode = intent.getStringExtra("flowCode");
		Bundle bundle = intent.getBundleExtra("bundle");
		// The launching intent must carry a "bundle" extra whose "data" map holds an "apply"
		// entry; otherwise these casts and get calls throw.
		sourceData = (HashMap<String, Object>) bundle.getSerializable("data");
		mApplyTemp = (HashMap<String, Object>) sourceData.get("apply");
		isDone = intent.getBooleanExtra("isDone", true);
		// 动态修改样式
		dyanicTable1Type(flowCode);
		// Both format maps are created only for the ten flow codes listed in dyanicTable1Type; for
		// any other code they stay null.
		dyanicTable2Type(flowCode);
		unediableMap = LocalXmlSerial.unEditable;
		hideMap = LocalXmlSerial.hideData;
		editableMap = LocalXmlSerial.editAble;
		mainLayout = (LinearLayout) findViewById(R.id.approval_wait_soa_hrtb_detial);
		// Toggles the body of a row: from the clicked image it climbs two parents and shows or
		// hides child 1, swapping the open/closed icon to match.
		approvalOpenListener = new View.OnClickListener() {
			public void onClick(View v) {
				LinearLayout layout = (LinearLayout) ((LinearLayout) v
						.getParent().getParent()).getChildAt(1);
				// isShown is false if the view or any ancestor is hidden, so in that case a click
				// makes the body VISIBLE.
				if (layout.isShown()) {
					layout.setVisibility(View.GONE);
					((ImageView) v)
							.setImageResource(R.drawable.move_approval_exlist_closed);
				} else {
					layout.setVisibility(View.VISIBLE);
					((ImageView) v)
							.setImageResource(R.drawable.move_approval_exlist_open);
				}
			}
		};
		// Used by the search button in one-day rows; reads the row's "empNo" and "fromDate" fields
		// and opens the shift picker only when both are non-empty.
		mSwitchedListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout templayout = (LinearLayout) v.getParent()
						.getParent();
				String empId = ((EditText) templayout.findViewWithTag("empNo"))
						.getText().toString().trim();
				String fromDateTxt = ((EditText) templayout
						.findViewWithTag("fromDate")).getText().toString()
						.trim();
				// The date is checked before the employee number, so when both are empty only the
				// date prompt is shown.
				if (!"".equals(fromDateTxt) && fromDateTxt != null) {
					if (!"".equals(empId) && empId != null) {
						Intent intent = new Intent(ApprovalDetialHRTB.this,
								SwitchedSelectedActivity.class);
						intent.putExtra("workDate", fromDateTxt);
						// The department comes from the shared DataDictionary.sourceBasicData
						// "draftDept" entry, not from this request.
						intent.putExtra("deptid",
								DataDictionary.sourceBasicData.get("draftDept")
										.toString());
						intent.putExtra("empId", empId);
						intent.putExtra("flag", "HRTB");
						intent.putExtra("paramFlag", "change");
						// Saves the id of the button's great-grandparent, which is expected to be
						// the inflated row whose id is its counter value; onActivityResult looks
						// the row up by this id.
						mPositonFlag = ((LinearLayout) v.getParent().getParent()
								.getParent()).getId();
						startActivityForResult(intent, SHIFT_SEARCH);
					} else {
						Toast.makeText(ApprovalDetialHRTB.this, "请先填写员工工号！",
								Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(ApprovalDetialHRTB.this, "请先填写调班日期！",
							Toast.LENGTH_LONG).show();
				}
			}
		};
		// Fills the common approval content before any shift rows are added.
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);
		((ImageView) mainLayout
				.findViewById(R.id.explistview_group_image_twoday))
				.setOnClickListener(approvalOpenListener);
		((ImageView) mainLayout
				.findViewById(R.id.explistview_group_image_oneday))
				.setOnClickListener(approvalOpenListener);
		logicalChoose(flowCode);
	}

	// 逻辑判断
	private void logicalChoose(String flowCode) {
		Log.e("", "I am coming=" + flowCode);
		// Each entry is handled by its value: "0" fills the EditText tagged with the key from
		// sourceData and locks it; "3" builds the one-day or two-day rows; "4" loads attachments.
		// HashMap iteration order is not fixed.
		Iterator<Map.Entry<String, String>> iter = unediableMap.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String temp = entry.getKey();
			String vlue = entry.getValue();

			Log.d("", "------------------temp=" + temp);
			Log.d("", "------------------vlue=" + vlue);
			// For "0", a view tagged with the key must exist in mainLayout; a missing sourceData
			// value shows as the text "null" because of the "" + concatenation.
			if ("0".equals(vlue)) {
				EditText et;

				et = (EditText) mainLayout.findViewWithTag(temp);
				et.setText("" + sourceData.get(temp));

				et.setEnabled(false); // 不可修改
				et.setBackgroundColor(Color.TRANSPARENT);

			}

			else if ("3".equals(vlue)) {

				if ("twoChanges".equals(temp)) {
					// 两天班次数据
					ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) sourceData
							.get(temp);
					// A missing list adds no rows and leaves the counter unchanged.
					if (childList != null) {
						for (int i = 0; i < childList.size(); i++) {
							LinearLayout plinearTable = (LinearLayout) mainLayout.findViewById(R.id.twoday_table2_layout);
							LinearLayout glayout;

							glayout = (LinearLayout) LayoutInflater.from(
									this).inflate(
									R.layout.layout_move_approval_table_hrtb2day,
									null);
							// The counter starts at 0 and grows by one per row, so after n rows it
							// equals n. For example, two rows get ids 0 and 1 and tags
							// "idBegintwoDay0" and "idBegintwoDay1", and the counter ends at 2,
							// the loop bound isMustHave uses.
							glayout.setId(idBegintwoDay);
							glayout.setTag("idBegintwoDay" + idBegintwoDay);
							// Alternates row backgrounds by list index: even rows use table3, odd
							// rows use table4.
							if (i % 2 == 0) {
								glayout.getChildAt(1)
										.setBackgroundResource(
												R.drawable.move_approval_exlist_bk_table3);
							} else {
								glayout.getChildAt(1)
										.setBackgroundResource(
												R.drawable.move_approval_exlist_bk_table4);
							}

							// The row is attached before it is filled, so lookups by tag within
							// glayout work during filling.
							plinearTable.addView(glayout);
							// -----------------不可编辑加载数据-------------------
							// (布局，数据)
							ApprovalUntil
									.getInstance()
									.uneditTable(uneditTableFormat2day,
											glayout, childList.get(i));
							// -----------------可编辑加载数据-------------------

							// (参照布局，布局，标识，值)
							if (isDone) {
								// The isDone flag is passed straight to editTable; the two
								// branches differ only in that last argument.
								ApprovalUntil.getInstance().editTable(
										editTableFormat2day, glayout,
										childList.get(i), true);
							} else {
								ApprovalUntil.getInstance().editTable(
										editTableFormat2day, glayout,
										childList.get(i), false);
							}

							// ---------------每个班次表格点击控制其隐藏或者展示---------------------
							LinearLayout twodayRenlayout = (LinearLayout) glayout
									.findViewById(idBegintwoDay);
							((ImageView) twodayRenlayout
									.findViewById(R.id.explistview_group_image_oack_block1))
									.setOnClickListener(approvalOpenListener);
							// 获取班次代码（第一个）放入相应的标签中
							((LinearLayout) glayout
									.findViewWithTag("toShiftName")
									.getParent()).setTag(""
									+ childList.get(i).get("toShiftCode"));
							((EditText) glayout
									.findViewWithTag("toShiftName_switched"))
									.setText(""
											+ childList.get(i).get(
													"toShiftName"));
							((EditText) glayout
									.findViewWithTag("fromShiftName_switched"))
									.setText(""
											+ childList.get(i).get(
													"fromShiftName"));
							Log.d("", "set data listener- dyanic-");

							idBegintwoDay++;
						}

					}
				} else {
					// One-day rows also get a search button and "standardTimes"/"currentlyTimes"
					// lines. These are shown, and the button is wired to mSwitchedListener, only
					// when sourceData's "forwardPath" equals "hrview"; otherwise they are set to
					// GONE.
					if ("oneChanges".equals(temp)) {
						// 一天班次数据
						ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) sourceData
								.get(temp);
						if (childList != null) {
							for (int i = 0; i < childList.size(); i++) {
								LinearLayout plinearTable = (LinearLayout) mainLayout.findViewById(R.id.oneday_table_layout);
								LinearLayout glayout;

								// 一天
								glayout = (LinearLayout) LayoutInflater
										.from(this)
										.inflate(
												R.layout.layout_move_approval_table_hrtb1day,
												null);
								// 生成的id标识
								glayout.setId(idBeginoneDay);
								// This tag is the key isMustHave and editLogic use to find the row
								// again.
								glayout.setTag("idBeginoneDay"
										+ idBeginoneDay);

								// Same even/odd background alternation as the two-day rows.
								if (i % 2 == 0) {
									glayout.getChildAt(1)
											.setBackgroundResource(
													R.drawable.move_approval_exlist_bk_table3);
								} else {
									glayout.getChildAt(1)
											.setBackgroundResource(
													R.drawable.move_approval_exlist_bk_table4);
								}

								plinearTable.addView(glayout);
								// -----------------不可编辑加载数据-------------------
								// (布局，数据)
								ApprovalUntil
										.getInstance()
										.uneditTable(uneditTableFormat1day,
												glayout, childList.get(i));
								// -----------------可编辑加载数据-------------------

								// (参照布局，布局，标识，值)
								if (isDone) {
									ApprovalUntil.getInstance().editTable(
											editTableFormat1day, glayout,
											childList.get(i), true);
								} else {
									ApprovalUntil.getInstance().editTable(
											editTableFormat1day, glayout,
											childList.get(i), false);
								}

								// ---------------每个班次表格点击控制其隐藏或者展示---------------------
								LinearLayout renlayout = (LinearLayout) glayout
										.findViewById(idBeginoneDay);
								((ImageView) renlayout
										.findViewById(R.id.explistview_group_image_oack_block2))
										.setOnClickListener(approvalOpenListener);
								// 获取班次代码（第一个）放入相应的标签中
								String shiftCodeTemp = "" + childList
										.get(i).get("toShiftCode");
								// The shift code is stored on the parent of the "toShiftName"
								// field only when it is non-null and not the literal text "null";
								// otherwise that tag is left as it was. isMustHave later reads the
								// tag as the row's target shift code.
								if (null != childList.get(i).get(
										"toShiftCode")
										&& !"null".equals(childList.get(i)
												.get("toShiftCode"))) {
									((LinearLayout) glayout
											.findViewWithTag("toShiftName")
											.getParent())
											.setTag(shiftCodeTemp);
								}
								// 两个位置，判断是否隐藏
								if ("hrview"
										.equals(sourceData
												.get("forwardPath"))) {
									((LinearLayout) glayout
											.findViewWithTag(
													"switched_search_btn")
											.getParent())
											.setVisibility(View.VISIBLE);
									((LinearLayout) glayout
											.findViewWithTag(
													"standardTimes")
											.getParent())
											.setVisibility(View.VISIBLE);
									((LinearLayout) glayout
											.findViewWithTag(
													"currentlyTimes")
											.getParent())
											.setVisibility(View.VISIBLE);
									// 为搜索按钮添加点击监听
									glayout.findViewWithTag(
											"switched_search_btn")
											.setOnClickListener(
													mSwitchedListener);
								} else {
									((LinearLayout) glayout
											.findViewWithTag(
													"switched_search_btn")
											.getParent())
											.setVisibility(View.GONE);
									((LinearLayout) glayout
											.findViewWithTag(
													"standardTimes")
											.getParent())
											.setVisibility(View.GONE);
									((LinearLayout) glayout
											.findViewWithTag(
													"currentlyTimes")
											.getParent())
											.setVisibility(View.GONE);
								}
								Log.d("", "set data listener- dyanic-");

								// Advanced only after the row is fully set up; the counter equals
								// the number of one-day rows built so far.
								idBeginoneDay++;
							}

						}
					}
				}
			} else if ("4".equals(vlue)) {
				// 附件
				LinearLayout playout = (LinearLayout) findViewById(R.id.oa_dyamic_attachment_add_layout);
				// Attachments are shown in their own container, outside mainLayout's tagged
				// fields.
				ApprovalUntil.getInstance().attacheOpen(this,
						sourceData, playout);
			}
			// 不可编辑、可编辑逻辑
			unEditLogic();
			// 隐藏逻辑
			ApprovalUntil.getInstance().hideTable(hideMap, mainLayout);

			// 可编辑字段
			if (isDone) {
				// This and the following steps sit inside the while loop, so they run once for
				// every map entry, re-applying hidden and editable fields to mainLayout on each
				// pass.
				ApprovalUntil.getInstance().editTable(editableMap, mainLayout,
						sourceData, true);
			} else {
				ApprovalUntil.getInstance().editTable(editableMap, mainLayout,
						sourceData, false);
				// Because it runs on every pass, rows built in a later pass get their spinners
				// then. Rows built earlier have their adapters replaced and their selection reset
				// to index 0 ("同意") each time.
				editLogic();
			}
			Log.d("", "set data listener- dyanic-");
		}
	}

	/**
	 * Only the ten listed flow codes get format maps. The keys are the view tags inside a one-day
	 * row: thirteen read-only fields, with approveStatus as the single editable one.
	 */
	private void dyanicTable1Type(String tableCode) {
		if ("S57".equals(tableCode) || "S20".equals(tableCode)
				|| "S10".equals(tableCode) || "S40".equals(tableCode)
				|| "S51".equals(tableCode) || "S52".equals(tableCode)
				|| "S53".equals(tableCode) || "S54".equals(tableCode)
				|| "S55".equals(tableCode) || "S56".equals(tableCode)) {
			Log.d("", "=----dyanicTable1Type---" + tableCode);
			// 一天班次不可编辑数据
			uneditTableFormat1day = new HashMap<String, String>();
			uneditTableFormat1day.put("empNo", "0");
			uneditTableFormat1day.put("empName", "0");
			uneditTableFormat1day.put("empJobLevel", "0");
			uneditTableFormat1day.put("positionName", "0");
			uneditTableFormat1day.put("empWorkTimeRule", "0");
			uneditTableFormat1day.put("checkStyle", "0");
			uneditTableFormat1day.put("changeShiftReason", "0");
			uneditTableFormat1day.put("fromDate", "0");
			uneditTableFormat1day.put("fromWeekNum", "0");
			uneditTableFormat1day.put("fromShiftName", "0");
			uneditTableFormat1day.put("toShiftName", "0");
			uneditTableFormat1day.put("standardTimes", "0");
			uneditTableFormat1day.put("currentlyTimes", "0");

			// 一天班次可编辑数据
			editTableFormat1day = new HashMap<String, String>();
			// approveStatus is the spinner that editLogic fills and isMustHave reads.
			editTableFormat1day.put("approveStatus", "1");

		}
	}

	/**
	 * Unlike the one-day map, this has "toDate" and "toWeekNum" instead of the time fields.
	 */
	private void dyanicTable2Type(String tableCode) {
		if ("S57".equals(tableCode) || "S20".equals(tableCode)
				|| "S10".equals(tableCode) || "S40".equals(tableCode)
				|| "S51".equals(tableCode) || "S52".equals(tableCode)
				|| "S53".equals(tableCode) || "S54".equals(tableCode)
				|| "S55".equals(tableCode) || "S56".equals(tableCode)) {
			Log.d("", "=----dyanicTable2Type---" + tableCode);
			// 两天班次不可编辑数据
			uneditTableFormat2day = new HashMap<String, String>();
			uneditTableFormat2day.put("empNo", "0");
			uneditTableFormat2day.put("empName", "0");
			uneditTableFormat2day.put("empJobLevel", "0");
			uneditTableFormat2day.put("positionName", "0");
			uneditTableFormat2day.put("empWorkTimeRule", "0");
			uneditTableFormat2day.put("checkStyle", "0");
			uneditTableFormat2day.put("changeShiftReason", "0");
			uneditTableFormat2day.put("fromDate", "0");

			uneditTableFormat2day.put("fromWeekNum", "0");
			uneditTableFormat2day.put("fromShiftName", "0");
			uneditTableFormat2day.put("toShiftName", "0");
			uneditTableFormat2day.put("toDate", "0");
			uneditTableFormat2day.put("toWeekNum", "0");
			// This puts "fromShiftName" again with the same value, so the map still has thirteen
			// keys.
			uneditTableFormat2day.put("fromShiftName", "0");

			// 两天班次可编辑数据
			editTableFormat2day = new HashMap<String, String>();
			editTableFormat2day.put("approveStatus", "1");
		}
	}

	// 控制是否可提交(调用判断)
	private boolean isMustHave(String flowid) {
		// mustHave is cleared first, so a false result leaves no data from an earlier pause
		// behind.
		ApprovalWaitSubmit.mustHave.clear();
		if ("S57".equals(flowCode) || "S20".equals(flowCode)
				|| "S10".equals(flowCode) || "S40".equals(flowCode)
				|| "S51".equals(flowCode) || "S52".equals(flowCode)
				|| "S53".equals(flowCode) || "S54".equals(flowCode)
				|| "S55".equals(flowCode) || "S56".equals(flowCode)) {
			// Becomes true if any row, one-day or two-day, is set to "同意". It then makes varStatus
			// "0"; if every row is "不同意" or there are no rows, varStatus is "1".
			Boolean flag = false;
			ArrayList<Object> onedayList = new ArrayList<Object>();
			// 存储改签班次代码
			ArrayList<Object> toShiftOneDayCodesList = null;
			// 存储改签班次名称
			ArrayList<Object> toShiftOneDayNamesList = null;
			toShiftOneDayCodesList = new ArrayList<Object>();
			toShiftOneDayNamesList = new ArrayList<Object>();
			LinearLayout onedayLayout = (LinearLayout) mainLayout
					.findViewById(R.id.oneday_table_layout);
			LinearLayout twodayLayout = (LinearLayout) mainLayout
					.findViewById(R.id.twoday_table2_layout);
			int i = 0;
			Log.i("-----",
					"idBegintwoDay--idBeginoneDay->" + idBeginoneDay + "");
			// Walks rows 0 to n-1 by tag, relying on the counters matching the rows actually
			// built.
			for (i = 0; i < idBeginoneDay; i++) {
				LinearLayout layout = (LinearLayout) onedayLayout
						.findViewWithTag("idBeginoneDay" + i);
				Spinner oneDaySp = (Spinner) layout
						.findViewWithTag("approveStatus");
				HashMap<String, Object> onedayApproveStatuMap = new HashMap<String, Object>();
				// 存储改签班次代码
				HashMap<String, Object> toShiftOneDayCodeMap = new HashMap<String, Object>();
				// 存储改签班次名称
				HashMap<String, Object> toShiftOnyDayNameMap = new HashMap<String, Object>();
				Log.i("-----", "idBegintwoDay--idBeginoneDay--oneDaySp.getSelectedItem()-->"
						+ oneDaySp.getSelectedItem() + "");
				// Any selection other than "同意" or "不同意" returns false at once, leaving mustHave
				// empty. The "" + conversion turns a null selection into "null", which takes that
				// path.
				if ("同意".equals("" + oneDaySp.getSelectedItem())) {
					onedayApproveStatuMap.put("onedayApproveStatu", "y");
					flag = true;
				} else {
					if ("不同意".equals("" + oneDaySp.getSelectedItem())) {
						onedayApproveStatuMap.put("onedayApproveStatu", "n");
					} else {
						// 两个都不符合则不可提交
						return false;
					}
				}
				// Stores the field's Editable itself, not a String copy of its text.
				toShiftOnyDayNameMap.put("toShiftName",
						((EditText) layout.findViewWithTag("toShiftName"))
								.getText());
				// Both maps use the key "toShiftName". The code map's value is "" + the parent's
				// tag, so an untagged row yields "null".
				toShiftOneDayCodeMap.put("toShiftName",
						""
								+ ((LinearLayout) layout.findViewWithTag(
										"toShiftName").getParent()).getTag());
				onedayList.add(onedayApproveStatuMap);
				toShiftOneDayCodesList.add(toShiftOneDayCodeMap);
				toShiftOneDayNamesList.add(toShiftOnyDayNameMap);
			}

			// Two-day rows contribute only their approval status, with no target shift.
			ArrayList<Object> twodayList = new ArrayList<Object>();
			Log.i("-----", "idBegintwoDay--->" + idBegintwoDay + "");
			for (i = 0; i < idBegintwoDay; i++) {
				LinearLayout layout = (LinearLayout) twodayLayout
						.findViewWithTag("idBegintwoDay" + i);
				Spinner twoDaySp = (Spinner) layout
						.findViewWithTag("approveStatus");
				HashMap<String, Object> twodayApproveStatuMap = new HashMap<String, Object>();
				Log.i("-----", "idBegintwoDay--idBeginoneDay--twoDaySp.getSelectedItem()-->"
						+ twoDaySp.getSelectedItem() + "");
				if ("同意".equals(twoDaySp.getSelectedItem().toString())) {
					twodayApproveStatuMap.put("twodayApproveStatu", "y");
					flag = true;
				} else {
					if ("不同意"
							.equals(twoDaySp.getSelectedItem().toString())) {
						twodayApproveStatuMap.put("twodayApproveStatu", "n");
					} else {
						// 两个都不符合则不可提交
						return false;
					}
				}
				twodayList.add(twodayApproveStatuMap);
			}

			// 需要添加提交业务的字段
			StringBuffer sb = new StringBuffer("varJudge");
			sb.append("#:").append(mApplyTemp.get("judge"));
			if (sourceData.get("isManager") != null) {
				sb.append("#;varIsManager#:").append(
						sourceData.get("isManager"));
			}
			sb.append("#;varStatus#:");
			if (flag) {
				sb.append("0");
			} else {
				sb.append("1");
			}
			if (sourceData.get("varFlag") != null) {
				sb.append("#;varflag#:").append(sourceData.get("varFlag"));
			}
			sb.append("#;");
			ApprovalWaitSubmit.mustHave.put("businessVarInfo", sb.toString());
			ApprovalWaitSubmit.mustHave.put("twodayApproveStatus", twodayList);
			ApprovalWaitSubmit.mustHave.put("onedayApproveStatus", onedayList);
			// 改签班次代码
			ApprovalWaitSubmit.mustHave.put("toShiftCodes",
					toShiftOneDayCodesList);
			// 改签班次名称
			ApprovalWaitSubmit.mustHave.put("toShiftNames",
					toShiftOneDayNamesList);
			// Also true when there are no rows at all.
			return true;
		}
		// Flow codes outside the ten listed are never submittable.
		return false;
	}

	/**
	 * The submit flag is recomputed on every pause of an open request, before super.onPause, from
	 * the spinners as they stand.
	 */
	protected void onPause() {
		// 未办结时校验是否可提交
		if (isDone != true) {
			ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
			Log.d("", "-----isCanSubmit=" + ApprovalWaitSubmit.isCanSubmit);
		}
		super.onPause();
	}

	/**
	 * Gives each row's approveStatus spinner the two choices "同意" and "不同意" and selects index 0,
	 * so a row counts as agreed unless the user changes it.
	 */
	private void editLogic() {
		if ("S57".equals(flowCode) || "S20".equals(flowCode)
				|| "S10".equals(flowCode) || "S40".equals(flowCode)
				|| "S51".equals(flowCode) || "S52".equals(flowCode)
				|| "S53".equals(flowCode) || "S54".equals(flowCode)
				|| "S55".equals(flowCode) || "S56".equals(flowCode)) {
			LinearLayout onedayLayout = (LinearLayout) mainLayout
					.findViewById(R.id.oneday_table_layout);
			LinearLayout twodayLayout = (LinearLayout) mainLayout
					.findViewById(R.id.twoday_table2_layout);
			int i = 0;
			for (i = 0; i < idBeginoneDay; i++) {
				LinearLayout layout = (LinearLayout) onedayLayout
						.findViewWithTag("idBeginoneDay" + i);
				Spinner draOneDaySp = (Spinner) layout
						.findViewWithTag("approveStatus");
				// 一天审批状态
				ArrayList<String> list_Drawing = new ArrayList<String>();
				list_Drawing.add("同意");
				list_Drawing.add("不同意");
				ArrayAdapter<String> adapter_Drawing = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item, list_Drawing);
				adapter_Drawing
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				draOneDaySp.setAdapter(adapter_Drawing);
				draOneDaySp.setSelection(0);
				draOneDaySp.setSelected(true);
				draOneDaySp.setClickable(true);
			}
			for (i = 0; i < idBegintwoDay; i++) {
				LinearLayout layout = (LinearLayout) twodayLayout
						.findViewWithTag("idBegintwoDay" + i);
				Spinner draTwoDaySp = (Spinner) layout
						.findViewWithTag("approveStatus");
				// 两天审批状态
				ArrayList<String> list_Drawing = new ArrayList<String>();
				list_Drawing.add("同意");
				list_Drawing.add("不同意");
				ArrayAdapter<String> adapter_Drawing = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item, list_Drawing);
				adapter_Drawing
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				draTwoDaySp.setAdapter(adapter_Drawing);
				draTwoDaySp.setSelection(0);
				draTwoDaySp.setSelected(true);
				draTwoDaySp.setClickable(true);
			}

		}

	}

	private void unEditLogic() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code or result code, such as a cancelled picker, leaves the row
		// unchanged.
		if (requestCode == SHIFT_SEARCH && resultCode == SwitchedSelectedActivity.APPROVAL_RESPONSE) {
			mSwitchedItem = (SwitchedSelected) data
					.getSerializableExtra("data");
			LinearLayout onedayLayout = (LinearLayout) mainLayout
					.findViewById(R.id.oneday_table_layout);
			// Finds the row whose search button was pressed, by the id saved in mPositonFlag,
			// searching only the one-day container.
			LinearLayout layout = (LinearLayout) onedayLayout
					.findViewById(mPositonFlag);
			((EditText) layout.findViewWithTag("toShiftName")).setText(mSwitchedItem.getmSwitchedDescription());
			// 获取班次代码放入相应的标签中---->需要存储的值
			if (null != mSwitchedItem.getmSwitchedId()) {
				((LinearLayout) layout.findViewWithTag("toShiftName")
						.getParent()).setTag(mSwitchedItem.getmSwitchedId());
			}
		}
	}
	/**
	 * Assigned in onCreate; shared by the two section headers and every row's collapse icon.
	 */
	private View.OnClickListener approvalOpenListener;
	/**
	 * Attached only to one-day rows, and only when forwardPath is "hrview".
	 */
	private View.OnClickListener mSwitchedListener;
}

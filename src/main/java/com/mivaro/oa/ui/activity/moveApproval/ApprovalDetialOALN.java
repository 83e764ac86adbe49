/*
 * Shows one approval record of this form, either already handled or still to do, from the HashMap
 * passed in the launching intent. onCreate reads the flow code and the mode, picks the per-row
 * formats for dynamic tables, and binds the shared field maps from LocalXmlSerial. logicalChoose
 * then walks the unEditable map and fills each tagged view by its code: "0" is a disabled
 * EditText, "1" is a one-item display Spinner, "3" inflates one block per child row, and "4" is
 * the attachment area. Field hiding and editTable follow; in to-do mode editLogic makes the StIf_1
 * spinner selectable, and onPause sets ApprovalWaitSubmit.isCanSubmit from the flow code.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.DataDictionary;
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 在线审批--OALN审批内容(已做和代办) */
@SuppressLint("InflateParams") 
public class ApprovalDetialOALN extends ApprovalActivity {
	private HashMap<String, Object> sourceData = null;// 原数据
	private HashMap<String, String> unediableMap = null;// 不可编辑数据
	private HashMap<String, String> hideMap = null;// 隐藏数据
	private HashMap<String, String> editableMap = null;// 可编辑数据
	private OnItemSelectedListener spinnerListener = null;
	private OnClickListener approvalOpenListener = null;// 打开块点击监听事件
	private String flowCode = null;
	/**
	 * Id given to the next inflated dynamic row. It starts at 0 and grows by one per row across
	 * all "3" keys, so rows get ids 0, 1, 2 and so on.
	 */
	private int idBegin = 0;
	// 待办独有的数据
	private String StIf_1 = null;
	private LinearLayout mainLayout = null;
	// 动态表格类别统计表
	private HashMap<String, String> uneditTableFormat = null;// 不可编辑的表：0(edittext格式)，1(spinner格式)
	private HashMap<String, String> hideTableFormat = null;// 隐藏数据
	

	private boolean isDone = true;// true为已做，false为待办

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_oaln_detial);

		Intent intent = this.getIntent();
		flowCode = intent.getStringExtra("flowCode");
		// A missing "isDone" extra counts as done, so the screen opens read-only and onPause
		// leaves the submit flag alone.
		isDone = intent.getBooleanExtra("isDone", true);
		// The intent must carry a Bundle under "bundle" whose "data" entry is this HashMap; every
		// later field lookup reads from it.
		sourceData = (HashMap<String, Object>) intent.getBundleExtra("bundle")
				.getSerializable("data");
		// Must run before logicalChoose, because the "3" branch passes uneditTableFormat and
		// hideTableFormat to each inflated row.
		dyanicTableType(flowCode);
		unediableMap = LocalXmlSerial.unEditable;
        hideMap = LocalXmlSerial.hideData;
        editableMap = LocalXmlSerial.editAble;
		mainLayout = (LinearLayout) this
				.findViewById(R.id.approval_wait_oaln_detial);

		// Only editLogic attaches this listener, in to-do mode. It stores the selected item's
		// displayed text (请选择, 是 or 否), not its code, in the shared mustHave map under "StIf_1".
		spinnerListener = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// 控制数据
				ApprovalWaitSubmit.mustHave.put("StIf_1",
						((TextView) view).getText() + "");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};

		// 展开/收起所在块的内容
		approvalOpenListener = new OnClickListener() {
			public void onClick(View v) {
				// The icon's grandparent is the whole block, and the block's second child is the
				// collapsible body. isShown also checks ancestors, so a body inside a hidden
				// parent is made visible rather than hidden.
				LinearLayout layout = ((LinearLayout) (v.getParent())
						.getParent());
				layout = (LinearLayout) (layout.getChildAt(1));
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
		ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialOALN.this, mainLayout);

		((ImageView) (mainLayout
				.findViewById(R.id.explistview_group_img_oaln_block1)))
				.setOnClickListener(approvalOpenListener);
		((ImageView) (mainLayout
				.findViewById(R.id.explistview_group_img_oaln_block2)))
				.setOnClickListener(approvalOpenListener);
		((ImageView) (mainLayout
				.findViewById(R.id.explistview_group_image_attach)))
				.setOnClickListener(approvalOpenListener);

		// Runs last, after mainLayout, both listeners and the table formats are ready.
		logicalChoose(flowCode);
	}

	private void logicalChoose(String flowCode) {
		Log.e("", "I am coming=" + flowCode);
		String temp;
		String vlue;
		// HashMap iteration order is unspecified, so the handling of one field must not depend on
		// another field having been handled first.
		for (Map.Entry<String, String> mapd : unediableMap.entrySet()) {
			temp = mapd.getKey();
			vlue = mapd.getValue();
			Log.d("", "------------------temp=" + temp);
			Log.d("", "------------------vlue=" + vlue);
			String spinnerData = "";
			// A missing or null value leaves the shown text empty.
			if (sourceData.get(temp) != null) {
				spinnerData = sourceData.get(temp).toString();
			}
			if ("0".equals(vlue)) {
				EditText et = (EditText) mainLayout.findViewWithTag(temp);
				et.setText(spinnerData);
				et.setEnabled(false);
				et.setBackgroundColor(Color.TRANSPARENT);// 背影透明
			} else if ("1".equals(vlue)) {
				// For the two yes/no fields, the raw stored value is looked up in
				// StYesorNoDictionary and replaced by its label. A value with no entry yields
				// null, which becomes a single space below.
				if ("StIf_1".equals(temp)) {
					DataDictionary.setStYesorNoDictionary();
					spinnerData = DataDictionary.StYesorNoDictionary
							.get(sourceData.get(temp));
				} else if ("StIf".equals(temp)) {
					DataDictionary.setStYesorNoDictionary();
					spinnerData = DataDictionary.StYesorNoDictionary
							.get(sourceData.get(temp));
				}

				if (spinnerData == null) {
					spinnerData = " ";
				}
				Spinner sp = (Spinner) (mainLayout.findViewWithTag(temp));
				ArrayList<String> tempList = new ArrayList<String>();
				tempList.add(spinnerData);

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, tempList);
				// 设置下拉列表的风格
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// 将adapter 添加到spinner中
				sp.setAdapter(adapter);

				// The adapter holds only the stored value and clicks are off, so the spinner
				// serves as a read-only label.
				sp.setSelected(false);
				sp.setClickable(false);
				sp.setBackgroundColor(Color.TRANSPARENT);// 背影透明

			} else if ("3".equals(vlue)) {
				// The entry must be a list of row maps; a missing entry adds no rows.
				ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) sourceData
						.get(temp);
				if (childList != null) {
					for (int i = 0; i < childList.size(); i++) {
						LinearLayout glayout = (LinearLayout) (LayoutInflater
								.from(ApprovalDetialOALN.this)
								.inflate(
										R.layout.layout_move_approval_dynamic_oaln,
										null));
						glayout.setId(idBegin);
						// 该块颜色设置 错开颜色
						if (i % 2 == 0) {
							glayout.getChildAt(1).setBackgroundResource(
									R.drawable.move_approval_exlist_bk_table3);
						} else {
							glayout.getChildAt(1).setBackgroundResource(
									R.drawable.move_approval_exlist_bk_table4);
						}
						((LinearLayout) mainLayout
								.findViewById(R.id.oaln_dyamic_table_add_layout))
								.addView(glayout);
						// 设置表数据
						ApprovalUntil.getInstance().uneditBeanTable(uneditTableFormat,glayout,childList.get(i));
						// 隐藏不显示的数据
						ApprovalUntil.getInstance().hideTable(
								hideTableFormat, glayout);
						((ImageView) (glayout
								.findViewById(R.id.explistview_group_image_oaln_block)))
								.setOnClickListener(approvalOpenListener);
						Log.d("", "set data listener- dyanic-");
						idBegin++;
					}
				}

			} else if ("4".equals(vlue)) {
				LinearLayout playout = (LinearLayout) findViewById(R.id.oa_dyamic_attachment_add_layout);
				ApprovalUntil.getInstance()
						.attacheOpen(ApprovalDetialOALN.this, sourceData,
								playout);
			}
		}

		// 隐藏不显示的数据
		ApprovalUntil.getInstance().hideTable(hideMap, mainLayout);

		// 设置特殊逻辑
		StIf_1 = sourceData.get("StIf_1") + "";
		// StIf_1 was read just above; a missing key becomes the string "null". In to-do mode
		// editLogic runs after editTable, so its adapter and listener replace anything editTable
		// set on that spinner.
		if (isDone) {
			ApprovalUntil.getInstance().editTable(editableMap, mainLayout, sourceData, true);
		} else {
			ApprovalUntil.getInstance().editTable(editableMap, mainLayout, sourceData, false);
			editLogic();
		}
	}

	/**
	 * 当前节点是否已经编辑完成，可以提交数据
	 * 
	 * @param flowCode
	 * @return
	 */
	private boolean isMustHave(String flowCode) {
		// Returns true for exactly FlowNode1, FlowNode3, FlowNode5, FlowNode6 and FlowDoneNode.
		// flowCode must be non-null here.
		if (flowCode.equals("FlowNode1") || flowCode.equals("FlowNode3")
				|| flowCode.equals("FlowNode5") || flowCode.equals("FlowNode6")
				|| flowCode.equals("FlowDoneNode")) {
			return true;
		}
		return false;
	}

	protected void onPause() {
		if (!isDone) {
			// Set on every pause in to-do mode, so the shared submit flag reflects the screen that
			// was last left.
			ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
		}
		super.onPause();
	}

	/**
	 * 只有在待办界面里，设置将要发生变化的内容
	 */
	private void editLogic() {
		Spinner sp_StIf_1 = (Spinner) mainLayout.findViewWithTag("StIf_1");

		ArrayList<String> list_StIf_1 = new ArrayList<String>();
		list_StIf_1.add("请选择");
		list_StIf_1.add("是");
		list_StIf_1.add("否");
		// 创建adapter
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list_StIf_1);
		// 设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		sp_StIf_1.setAdapter(adapter);
		// Stored code "1" selects 是 (position 1) and "2" selects 否 (position 2). Anything else,
		// including the "null" string from a missing key, selects 请选择.
		if ("1".equals(StIf_1)) {
			sp_StIf_1.setSelection(1);
		} else if ("2".equals(StIf_1)) {
			sp_StIf_1.setSelection(2);
		} else {
			sp_StIf_1.setSelection(0);
		}

		sp_StIf_1.setOnItemSelectedListener(spinnerListener);

	}

	/**
	 * 动态表格类别统计表
	 * 
	 * @param flowCode
	 */
	private void dyanicTableType(String flowCode) {
		// For FlowNode1 each row shows the fee fields as text and BalanceMode as a spinner.
		// hideTableFormat lists the _JS, split and remark fields for hiding.
		if ("FlowNode1".equals(flowCode)) {
			Log.d("", "=----dyanicTableType---" + flowCode);
			// 不可编辑数据
			uneditTableFormat = new HashMap<String, String>();
			uneditTableFormat.put("FeeBeginTime", "0");// 费用时间起
			uneditTableFormat.put("FeeEndTime", "0");// 费用时间止
			uneditTableFormat.put("FeeDetail", "0");// 费用说明
			uneditTableFormat.put("BalanceMode", "1");// 结算方式
			uneditTableFormat.put("FeeMoney", "0");// 费用金额
			uneditTableFormat.put("FeeBeginTime_JS", "0");// 费用时间起
			uneditTableFormat.put("FeeEndTime_JS", "0");// 费用时间止
			uneditTableFormat.put("FeeDetail_JS", "0");// 费用说明
			uneditTableFormat.put("FeeMoney_JS", "0");// 费用金额
			uneditTableFormat.put("AssignMoney", "0");// 拆分金额
			uneditTableFormat.put("AssignPrincipia", "0");// 拆分依据
			uneditTableFormat.put("Remark", "0");// 说明
			uneditTableFormat.put("UnassignMoney", "0");// 不拆分金额
			uneditTableFormat.put("UnassignReason", "0");// 不拆分原因
			uneditTableFormat.put("Remark_1", "0");// 说明
			// 隐藏数据
			hideTableFormat = new HashMap<String, String>();
			hideTableFormat.put("FeeBeginTime_JS", "0");// 费用时间起
			hideTableFormat.put("FeeEndTime_JS", "0");// 费用时间止
			hideTableFormat.put("FeeDetail_JS", "0");// 费用说明
			hideTableFormat.put("FeeMoney_JS", "0");// 费用金额
			hideTableFormat.put("AssignMoney", "0");// 拆分金额
			hideTableFormat.put("AssignPrincipia", "0");// 拆分依据
			hideTableFormat.put("Remark", "0");// 说明
			hideTableFormat.put("UnassignMoney", "0");// 不拆分金额
			hideTableFormat.put("UnassignReason", "0");// 不拆分原因
			hideTableFormat.put("Remark_1", "0");// 说明
		} else if ("FlowNode3".equals(flowCode)
				|| "FlowNode5".equals(flowCode)
				|| "FlowDoneNode".equals(flowCode)
				|| "FlowNode6".equals(flowCode)) {
			// The other four codes use the same read-only formats. The repeated puts below
			// overwrite the same keys with the same "0", and hideTableFormat is left empty, so no
			// row field is listed for hiding. Any flow code outside both branches leaves both maps
			// null.
			uneditTableFormat = new HashMap<String, String>();
			uneditTableFormat.put("FeeBeginTime", "0");// 费用时间起
			uneditTableFormat.put("FeeEndTime", "0");// 费用时间止
			uneditTableFormat.put("FeeDetail", "0");// 费用说明
			uneditTableFormat.put("BalanceMode", "1");// 结算方式
			uneditTableFormat.put("FeeMoney", "0");// 费用金额
			uneditTableFormat.put("FeeBeginTime_JS", "0");// 费用时间起
			uneditTableFormat.put("FeeEndTime_JS", "0");// 费用时间止
			uneditTableFormat.put("FeeDetail_JS", "0");// 费用说明
			uneditTableFormat.put("FeeMoney_JS", "0");// 费用金额
			uneditTableFormat.put("AssignMoney", "0");// 拆分金额
			uneditTableFormat.put("AssignPrincipia", "0");// 拆分依据
			uneditTableFormat.put("Remark", "0");// 说明
			uneditTableFormat.put("UnassignMoney", "0");// 不拆分金额
			uneditTableFormat.put("UnassignReason", "0");// 不拆分原因
			uneditTableFormat.put("Remark_1", "0");// 说明

			uneditTableFormat.put("FeeBeginTime_JS", "0");// 费用时间起
			uneditTableFormat.put("FeeEndTime_JS", "0");// 费用时间止
			uneditTableFormat.put("FeeDetail_JS", "0");// 费用说明
			uneditTableFormat.put("FeeMoney_JS", "0");// 费用金额
			uneditTableFormat.put("AssignMoney", "0");// 拆分金额
			uneditTableFormat.put("AssignPrincipia", "0");// 拆分依据
			uneditTableFormat.put("Remark", "0");// 说明
			uneditTableFormat.put("UnassignMoney", "0");// 不拆分金额
			uneditTableFormat.put("UnassignReason", "0");// 不拆分原因
			uneditTableFormat.put("Remark_1", "0");// 说明

			// 隐藏数据
			hideTableFormat = new HashMap<String, String>();
		}
	}

}

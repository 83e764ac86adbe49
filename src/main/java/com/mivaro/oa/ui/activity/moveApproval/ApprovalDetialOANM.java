/*
 * Shows one payment approval record of this form, handled or still to do, from the HashMap passed
 * in the launching intent. onCreate picks the per-row format for the payment-list table, binds the
 * shared unEditable and hide maps from LocalXmlSerial, and then logicalChoose fills each tagged
 * view by its code: "0" disabled EditText, "1" one-item display Spinner, "3" one inflated block
 * per list row, "4" attachments. After the loop, unEditLogic hides rows that do not apply to the
 * payment type, and then the hidden fields are applied. In to-do mode onPause records PayType in
 * ApprovalWaitSubmit.mustHave and sets ApprovalWaitSubmit.isCanSubmit.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.DataDictionary;
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 在线审批--OANM审批内容(已做和代办) */
@SuppressLint("InflateParams") 
public class ApprovalDetialOANM extends ApprovalActivity {
	private HashMap<String, Object> sourceData = null;// 原数据
	private HashMap<String, String> unediableMap = null;// 不可编辑数据
	private HashMap<String, String> hideMap = null;// 隐藏数据
	private OnClickListener approvalOpenListener;// 打开块点击监听事件

	private boolean isDone = true;// true为已做，false为待办
	private String flowCode = null;
	private int idBegin = 0;
	private LinearLayout mainLayout = null;
	// 动态表格类别统计表
	private HashMap<String, String> uneditTableFormat = null;// 不可编辑的表：0(edittext格式)，1(spinner格式)

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_oanm_detial);

		Intent intent = this.getIntent();
		flowCode = intent.getStringExtra("flowCode");
		isDone = intent.getBooleanExtra("isDone", true);
		sourceData = (HashMap<String, Object>) intent.getBundleExtra("bundle")
				.getSerializable("data");
		// Must precede logicalChoose, which hands uneditTableFormat to each inflated row. Only
		// FlowNode1 and FlowDoneNode set it; for other codes it stays null.
		dyanicTableType(flowCode);

		unediableMap = LocalXmlSerial.unEditable;
		hideMap = LocalXmlSerial.hideData;
		mainLayout = (LinearLayout) this
				.findViewById(R.id.approval_wait_oanm_detial);

		// 展开/收起所在块的内容
		approvalOpenListener = new OnClickListener() {
			public void onClick(View v) {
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
		ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialOANM.this, mainLayout);

		((ImageView) (mainLayout
				.findViewById(R.id.explistview_group_image_block)))
				.setOnClickListener(approvalOpenListener);
		((ImageView) (mainLayout
				.findViewById(R.id.explistview_group_image_attach)))
				.setOnClickListener(approvalOpenListener);

		logicalChoose(flowCode);
	}

	private void logicalChoose(String flowCode) {
		Log.e("", "I am coming=" + flowCode);
		String temp;
		String vlue;
		for (Map.Entry<String, String> mapd : unediableMap.entrySet()) {
			temp = mapd.getKey();
			vlue = mapd.getValue();
			Log.d("", "------------------temp=" + temp);
			Log.d("", "------------------vlue=" + vlue);
			String spinnerData = "";
			if (sourceData.get(temp) != null) {
				spinnerData = sourceData.get(temp).toString();
			}
			if ("0".equals(vlue)) {
				EditText et = (EditText) mainLayout.findViewWithTag(temp);
				et.setText(spinnerData);
				et.setEnabled(false);
				et.setBackgroundColor(Color.TRANSPARENT);// 背影透明
			} else if ("1".equals(vlue)) {
				// Only StSort is translated through StSortDictionary from its raw value to a
				// label. An unmatched value gives null, which is shown as an empty string.
				if ("StSort".equals(temp)) {
					DataDictionary.setStSortDictionary();
					spinnerData = DataDictionary.StSortDictionary.get(sourceData
							.get(temp));
				}

				if (spinnerData == null) {
					spinnerData = "";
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
				// Selects the single entry; with clicks off, the spinner acts as a read-only
				// label.
				sp.setSelection(0);
				sp.setSelected(false);
				sp.setClickable(false);
				sp.setBackgroundColor(Color.TRANSPARENT);// 背影透明

			} else if ("3".equals(vlue)) {
				ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) sourceData
						.get(temp);
				if (childList != null) {
					for (int i = 0; i < childList.size(); i++) {
						LinearLayout glayout = (LinearLayout) LayoutInflater
								.from(ApprovalDetialOANM.this).inflate(
										R.layout.layout_move_approval_dynamic_oanm,
										null);
						// Ids count up from 0, one per inflated row across all "3" keys.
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
								.findViewById(R.id.oanm_dyamic_table_add_layout))
								.addView(glayout);
						// 设置表数据
						ApprovalUntil.getInstance().uneditBeanTable(uneditTableFormat,glayout,childList.get(i));
						ImageView img = (ImageView) glayout
								.findViewById(R.id.explistview_group_image_oanm_block);
						
						img.setOnClickListener(approvalOpenListener);
						// Each new row starts with the expanded icon; the shared toggle listener
						// swaps it to the closed icon when it hides the row body.
						img.setImageResource(R.drawable.move_approval_exlist_open);
						Log.d("", "set data listener- dyanic-");
						idBegin++;
					}
				}

			} else if ("4".equals(vlue)) {
				// The attachment handler gets the whole sourceData, not only this field's value.
				LinearLayout playout = (LinearLayout) findViewById(R.id.oa_dyamic_attachment_add_layout);
				ApprovalUntil.getInstance()
						.attacheOpen(ApprovalDetialOANM.this, sourceData,
								playout);
			}
		}

		// 是否隐藏节点
		unEditLogic(flowCode);
		// 隐藏不显示的数据
		ApprovalUntil.getInstance().hideTable(hideMap, mainLayout);

	}

	/**
	 * 当前节点是否已经编辑完成，可以提交数据
	 * 
	 * @param flowCode
	 * @return
	 */
	private boolean isMustHave(String flowCode) {
		// Only FlowNode1 writes PayType: 对私付款 gives "1", 对公付款 with that exact StCommon text gives
		// "2", and 对公付款 with 其他费用 gives an empty string. Other combinations leave mustHave as it
		// was. Both FlowNode1 and FlowDoneNode allow submitting, and flowCode must be non-null
		// when it reaches the equals call below.
		if ("FlowNode1".equals(flowCode)) {
			if ("对私付款".equals(sourceData.get("StType"))) {
				ApprovalWaitSubmit.mustHave.put("PayType", "1");
			} else if ("对公付款".equals(sourceData.get("StType"))
					&& "货款、广告费、不动产、物流运费、非经营性物资".equals(sourceData
							.get("StCommon"))) {
				ApprovalWaitSubmit.mustHave.put("PayType", "2");
			} else if ("对公付款".equals(sourceData.get("StType"))
					&& "其他费用".equals(sourceData.get("StCommon"))) {
				ApprovalWaitSubmit.mustHave.put("PayType", "");
			} else if ("对私付款".equals(sourceData.get("StType"))) {
				ApprovalWaitSubmit.mustHave.put("RTFlog", "");
			}

			return true;
		} else if (flowCode.equals("FlowDoneNode")) {
			return true;
		}
		return false;
	}

	protected void onPause() {
		if (!isDone) {
			// Runs only in to-do mode, on every pause.
			ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
		}
		super.onPause();
	}

	/**
	 * 动态表格类别统计表
	 * 
	 * @param flowCode
	 */
	private void dyanicTableType(String flowCode) {
		// Each payment-list row shows number, list, amount and cause as disabled text fields.
		if ("FlowNode1".equals(flowCode) || "FlowDoneNode".equals(flowCode)) {
			Log.d("", "=----dyanicTableType---" + flowCode);
			// 不可编辑数据
			uneditTableFormat = new HashMap<String, String>();
			uneditTableFormat.put("Num", "0");// 编号
			uneditTableFormat.put("PaymentListGwh", "0");// 付款清单
			uneditTableFormat.put("Money", "0");// 金额
			uneditTableFormat.put("Cause", "0");// 原因
		}
	}

	private void unEditLogic(String flowCode) {
		if ("FlowNode1".equals(flowCode)) {
			// Compares the raw StType value. Anything other than the exact 对公付款 string, including
			// a missing key, hides the row holding the StCommon field.
			if (!"对公付款".equals(sourceData.get("StType"))) {// 非对公付款时隐藏StCommon所在行
				View linearlayout = mainLayout.findViewWithTag("StCommon");
				LinearLayout father = (LinearLayout) (linearlayout.getParent());
				father.setVisibility(View.GONE);
			}

			// For private payments the whole payment-list container is hidden, rows included.
			if ("对私付款".equals(sourceData.get("StType"))) {
				View linearlayout = mainLayout
						.findViewById(R.id.oanm_dyamic_table_add_layout);
				linearlayout.setVisibility(View.GONE);
			}

		}
	}

}

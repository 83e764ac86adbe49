/*
 * Shows one approval record read-only, including child tables. onCreate reads the flow code and
 * record map, has dyanicTableType build a row format for some flow codes, binds section toggles
 * and fills the static header. logicalChoose then walks LocalXmlSerial.unEditable, where code 0
 * locks a text field and code 1 sets a one-item spinner. Code 3 inflates one collapsible row per
 * child map and hands it, with the row format, to ApprovalUntil, while code 4 builds attachments.
 * Each pause sets ApprovalWaitSubmit.isCanSubmit from the flow code.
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

import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 附加表格dyanic_table1
 */
public class ApprovalDetialOAFS extends ApprovalActivity {
	private HashMap<String, Object> sourceData = null;
	private HashMap<String, String> unediableMap = null;
	private String flowCode = null;
	/**
	 * Next id for inflated rows; it keeps counting across every code 3 table, so tables of 2 and 3
	 * rows get ids 0-1 and 2-4.
	 */
	private int idBegin = 0;
	private View.OnClickListener approvalOpenListener;
	private LinearLayout mainLayout = null;
	/**
	 * Column format passed to ApprovalUntil for each row; it stays null unless flowCode is
	 * FlowNode2, FlowNode4 or FlowDoneNode.
	 */
	private HashMap<String, String> uneditTableFormat = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_oafs_detial);
		Intent intent = getIntent();
		flowCode = intent.getStringExtra("flowCode");
		sourceData = (HashMap<String, Object>) intent.getBundleExtra("bundle").getSerializable("data");
		// Runs before logicalChoose, which passes uneditTableFormat to every table row.
		dyanicTableType(flowCode);
		unediableMap = LocalXmlSerial.unEditable;
		mainLayout = (LinearLayout) findViewById(R.id.approval_wait_oafs_detial);
		// One toggle serves the fixed headers and every inflated row: it flips the second child of
		// the image's grandparent between gone and visible and swaps the arrow icon.
		approvalOpenListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout inner = (LinearLayout) v.getParent().getParent();
				LinearLayout last = (LinearLayout) inner.getChildAt(1);
				if (last.isShown()) {
					last.setVisibility(View.GONE);
					((ImageView) v).setImageResource(R.drawable.move_approval_exlist_closed);
				} else {
					last.setVisibility(View.VISIBLE);
					((ImageView) v).setImageResource(R.drawable.move_approval_exlist_open);
				}
			}
		};
		((ImageView) mainLayout.findViewById(R.id.explistview_group_image_block1)).setOnClickListener(approvalOpenListener);
		((ImageView) mainLayout.findViewById(R.id.explistview_group_image_attach)).setOnClickListener(approvalOpenListener);
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);

		logicalChoose(flowCode);
	}

	// 有些不可编辑，数据源不一样，需要逻辑判断
	private void logicalChoose(String flowCode) {
		Log.e("", "I am coming=" + flowCode);
		Iterator<Map.Entry<String, String>> iter = unediableMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String temp = entry.getKey();
			String vlue = entry.getValue();
			Log.d("", "------------------temp=" + temp);
			Log.d("", "------------------vlue=" + vlue);

			String spinnerData = "";
			// A null value gives empty text instead of the word null.
			if (sourceData.get(temp) != null) {
				spinnerData = String.valueOf(sourceData.get(temp).toString());
			}
			if ("0".equals(vlue)) {
				EditText et = (EditText) mainLayout.findViewWithTag(temp);
				et.setText(spinnerData);
				et.setEnabled(false);
				et.setBackgroundColor(Color.TRANSPARENT);
			} else if ("1".equals(vlue)) {
				// The spinner shows the raw value text as its only item, and with clicks blocked
				// it acts as a fixed label.
				Spinner sp = (Spinner) mainLayout.findViewWithTag(temp);
				ArrayList<String> tempList = new ArrayList<String>();
				tempList.add(spinnerData);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tempList);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp.setAdapter(adapter);
				sp.setSelection(0);
				sp.setSelected(false);
				sp.setClickable(false);
				sp.setBackgroundColor(Color.TRANSPARENT);
			} else if ("3".equals(vlue)) {
				LinearLayout playout = (LinearLayout) findViewById(R.id.oafs_dyamic_table1_add_layout);
				// Code 3 expects the value to be a list of row maps; a missing list adds no rows.
				ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>) sourceData.get(temp);
				if (childList != null) {
					for (int i = 0; i < childList.size(); i++) {
						LinearLayout glayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_move_approval_dynamic_oafs, null);
						glayout.setId(idBegin);
						// Backgrounds alternate by index within this table, so rows 0, 2 and 4 get
						// table3 and rows 1 and 3 get table4; the index restarts for each table.
						if (i % 2 == 0) {
							glayout.getChildAt(1).setBackgroundResource(R.drawable.move_approval_exlist_bk_table3);
						} else {
							glayout.getChildAt(1).setBackgroundResource(R.drawable.move_approval_exlist_bk_table4);
						}
						// The row is attached to the container before it is filled and before its
						// header image gets the toggle.
						playout.addView(glayout);
						ApprovalUntil.getInstance().uneditBeanTable(uneditTableFormat, glayout, childList.get(i));
						((ImageView) glayout.findViewById(R.id.explistview_group_image_block1)).setOnClickListener(approvalOpenListener);
						Log.d("","set data listener- dyanic-");
						idBegin++;
					}
				}
			} else if ("4".equals(vlue)) {// 根据附件填充布局
				LinearLayout playout = (LinearLayout) findViewById(R.id.oa_dyamic_attachment_add_layout);
				ApprovalUntil.getInstance().attacheOpen(this, sourceData, playout);
			}
		}
	}

	/**
	 * True only for FlowNode2, FlowNode4 and FlowDoneNode, the same codes that make
	 * dyanicTableType build a row format; null gives false.
	 */
	private boolean isMustHave(String flowCode) {
		if ("FlowNode2".equals(flowCode)
				|| "FlowNode4".equals(flowCode)
				|| "FlowDoneNode".equals(flowCode)) {
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		// Written on every pause whatever the record's state, and before super.onPause.
		ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
		super.onPause();
	}

	private void dyanicTableType(String flowCode) {
		if ("FlowNode2".equals(flowCode)
				|| "FlowNode4".equals(flowCode)
				|| "FlowDoneNode".equals(flowCode)) {
			uneditTableFormat = new HashMap<String, String>();
			// Every column gets code 0 except StoreLevel, which gets 1.
			uneditTableFormat.put("Num", "0");
			uneditTableFormat.put("CompanyCode", "0");
			uneditTableFormat.put("CompanyName", "0");
			uneditTableFormat.put("StoreCode", "0");
			uneditTableFormat.put("StoreName", "0");
			uneditTableFormat.put("StoreLevel", "1");
			uneditTableFormat.put("FeeEndTime", "0");
			uneditTableFormat.put("AssignPrincipia", "0");
			uneditTableFormat.put("Remark", "0");
		}
	}
}

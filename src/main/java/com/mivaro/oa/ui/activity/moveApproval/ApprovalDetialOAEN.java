/*
 * Shows one approval record read-only. onCreate reads the flow code, the record map from the
 * intent bundle and the done flag, then binds a toggle to two section headers and lets
 * ApprovalUntil fill the static header. logicalChoose then walks the shared
 * LocalXmlSerial.unEditable map, filling each tagged view with its record value and locking it.
 * Each entry's code string picks the view kind: a text field, a one-item spinner, or the
 * attachment list. On pause, a still-pending record turns its flow code into
 * ApprovalWaitSubmit.isCanSubmit.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import java.util.Iterator;
import java.util.Map;

public class ApprovalDetialOAEN extends ApprovalActivity {
	// 静态表头数据
	private HashMap<String, Object> sourceData = null;
	// 不可编辑map
	private HashMap<String, String> unediableMap = null;
	// flow node
	private String flowCode = null;
	private View.OnClickListener approvalOpenListener = null;
	private LinearLayout mainLayout;
	// 是否已审批
	private boolean isDone = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_oaen_detial);
		Intent intent = getIntent();
		flowCode = intent.getStringExtra("flowCode");
		// The intent must carry a bundle under "bundle" holding a HashMap under "data", or this
		// line throws.
		sourceData = (HashMap<String, Object>) intent.getBundleExtra("bundle").getSerializable("data");
		// 进来时的状态
		isDone = intent.getBooleanExtra("isDone", true);
		// This is shared static state, so whatever entries it holds when the screen opens decide
		// which views get filled.
		unediableMap = LocalXmlSerial.unEditable;
		mainLayout = (LinearLayout) findViewById(R.id.approval_wait_oaen_detial);
		approvalOpenListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clicked image sits two levels below its section block, whose second child is
				// the body; each click flips that body between gone and visible and swaps the
				// arrow icon to match.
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
		// 为静态控件赋值
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);
		logicalChoose(flowCode);
	}

	// 有些不可编辑，数据源不一样，需要逻辑判断
	private void logicalChoose(String flowCode) {
		Log.e("", "I am coming" + flowCode);
		Iterator<Map.Entry<String, String>> iter = unediableMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String temp = entry.getKey();
			String vlue = entry.getValue();
			Log.d("", "------------------temp=" + temp);
			Log.d("", "------------------vlue=" + vlue);
			String spinnerData = "";
			// A missing or null value leaves the text empty instead of showing the word null.
			if (sourceData.get(temp) != null) {
				spinnerData = String.valueOf(sourceData.get(temp).toString());
			}
			// Code 0 needs the tag to name an EditText inside mainLayout; it shows the raw value
			// and can't be edited.
			if ("0".equals(vlue)) {
				EditText et = (EditText) mainLayout.findViewWithTag(temp);
				et.setText(spinnerData);
				et.setEnabled(false);
				et.setBackgroundColor(Color.TRANSPARENT);
			} else if ("1".equals(vlue)) {
				// For these three keys the stored code is swapped for its DataDictionary label,
				// looked up by the raw object; other keys keep the plain text.
				if ("Stcompany".equals(temp)) {
					DataDictionary.setStcompanyDictionary();
					spinnerData = DataDictionary.StcompanyDictionary.get(sourceData.get(temp));
				} else if ("StStyle".equals(temp)) {
					DataDictionary.setStStStyleDictionary();
					spinnerData = DataDictionary.StStStyleDictionary.get(sourceData.get(temp));
				} else if ("StStyle_1".equals(temp)) {
					DataDictionary.setStStyle_1Dictionary();
					spinnerData = DataDictionary.StStyle_1Dictionary.get(sourceData.get(temp));
				}
				// A dictionary miss gives null, so it becomes an empty string and the spinner
				// shows one blank item.
				if (spinnerData == null) {
					spinnerData = "";
				}
				// With a single item at index 0 and clicks blocked, the spinner acts as a fixed
				// label.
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
			} else if ("4".equals(vlue)) {// 根据附件填充布局
				LinearLayout playout = (LinearLayout) findViewById(R.id.oa_dyamic_attachment_add_layout);
				ApprovalUntil.getInstance().attacheOpen(this, sourceData, playout);
			}
		}
	}

	/**
	 * True only for FlowNode1 to FlowNode6, FlowNode8 and FlowDoneNode; FlowNode7, any other code
	 * and null give false.
	 */
	private static boolean isMustHave(String flowCode) {
		if ("FlowNode8".equals(flowCode)
				|| "FlowNode1".equals(flowCode)
				|| "FlowNode2".equals(flowCode)
				|| "FlowNode3".equals(flowCode)
				|| "FlowNode4".equals(flowCode)
				|| "FlowNode5".equals(flowCode)
				|| "FlowNode6".equals(flowCode)
				|| "FlowDoneNode".equals(flowCode)) {
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		// isDone defaults to true when the extra is absent, so the flag is written only for
		// records opened as pending.
		if (!isDone) {
			ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
		}
		super.onPause();
	}
}

/*
 * Shows the detail screen for one approval record. onCreate reads a flow code, a serialized map of
 * field values and an isDone flag from the Intent, then builds the layout through ApprovalUntil.
 * logicalChoose then fills and locks the fields listed in LocalXmlSerial.unEditable, sets up the
 * editable fields in one of two modes, and hides rows based on field values. Every view is found
 * by a tag equal to its field key. Values needed for submission go into the static
 * ApprovalWaitSubmit.mustHave map, and onPause sets ApprovalWaitSubmit.isCanSubmit for items that
 * are not done.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApprovalDetialOARS extends ApprovalActivity {
	private LinearLayout mainLayout;
	private HashMap<String, Object> sourceData = null;
	private HashMap<String, String> unediableMap = null;
	private HashMap<String, String> hideMap = null;
	private HashMap<String, String> editableMap = null;
	private OnClickListener approvalOpenListener = null;
	private OnClickListener dataPickListent = null;
	private OnItemSelectedListener spinnerListener = null;
	private String flowCode = null;
	/**
	 * Becomes the Intent's "isDone" extra, which also defaults to true when absent; true selects
	 * the triggerLogic path and skips submit checks in onPause.
	 */
	private boolean isDone = true;                       // 判断是否为已办详情

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取应用框架
		setContentView(R.layout.activity_approval_oars_detial);
		// 获取intent传递的参数包
		Intent intent = getIntent();
		flowCode = intent.getStringExtra("flowCode");
		// If the "bundle" extra is missing, this line throws a NullPointerException before any
		// view is set up.
		sourceData = (HashMap<String, Object>) intent.getBundleExtra("bundle").getSerializable("data");
		isDone = intent.getBooleanExtra("isDone", true);
		// 获取逻辑映射文件缓存
		unediableMap = LocalXmlSerial.unEditable;
		hideMap = LocalXmlSerial.hideData;
		editableMap = LocalXmlSerial.editAble;
		// 获取主页面布局
		mainLayout = (LinearLayout) findViewById(R.id.approval_wait_oars_detial);
		// 构造资源详情数据并显示
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);
		// 显示日历listener
		dataPickListent = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击自动弹出日历，并将结果赋予按键
				ApprovalUntil.getInstance().createAlertDialog(v.getTag().toString());
			}
		};
		
		spinnerListener = new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The item view's parent is the spinner, so its tag tells which field changed; for
				// example, picking "是" on the StIfB spinner stores StIfB=是.
				Object tag = ((View)view.getParent()).getTag();
				String vlue = null;
				if("StIfB".equals(tag)){
					vlue = ((TextView)view).getText()+"";
					ApprovalWaitSubmit.mustHave.put("StIfB",vlue);
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		};
		approvalOpenListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes up two levels from the clicked icon and takes child index 1 as the
				// collapsible body; isShown is also false when an ancestor is hidden, so in that
				// case the click opens the body.
				LinearLayout layout = (LinearLayout)(((LinearLayout)v.getParent().getParent()).getChildAt(1));
				if (layout.isShown()) {
					layout.setVisibility(View.GONE);
					((ImageView)v).setImageResource(R.drawable.move_approval_exlist_closed);
				} else {
					layout.setVisibility(View.VISIBLE);
					((ImageView)v).setImageResource(R.drawable.move_approval_exlist_open);
				}
			}
		};
		ImageView open = (ImageView) mainLayout.findViewById(R.id.explistview_group_image_block1);
		// The same toggle listener serves both group headers, block1 and attach.
		open.setOnClickListener(approvalOpenListener);
		open = (ImageView) mainLayout.findViewById(R.id.explistview_group_image_attach);
		open.setOnClickListener(approvalOpenListener);
		
		logicalChoose(flowCode);
	}
	
	private void logicalChoose(String flowCode){
		Log.e("",""+("I am coming")+flowCode);
		// 判断不可编辑区域的类型
		Iterator<?> iter = unediableMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
			String temp = entry.getKey();
			String vlue = entry.getValue();
			Log.d("", "------------------temp=" + temp);
			Log.d("", "------------------vlue=" + vlue);
			// An absent or null value is shown as an empty string rather than "null".
			String temp_null = "";
			if (sourceData.get(temp) !=null) {
				temp_null = (sourceData.get(temp)).toString();
			} 
			// A null code becomes "", which falls to default; likewise any code other than "0",
			// "1" or "4" leaves its field untouched.
			switch (vlue == null ? "" : vlue) {
			case "0":
				// A tag with no matching view gives null here, and the next line then throws a
				// NullPointerException.
				EditText et = (EditText) mainLayout.findViewWithTag(temp);
				et.setText(temp_null);
				et.setEnabled(false);
				et.setBackgroundColor(Color.TRANSPARENT);
				break;
			case "1":
				Spinner sp = (Spinner)mainLayout.findViewWithTag(temp);
				// A one-item adapter plus setClickable(false) means the spinner can only show the
				// stored value.
				ArrayList<String> tempList = new ArrayList<>();
				tempList.add(temp_null);
				ArrayAdapter<String> adapter = new ArrayAdapter<>(
						this,
						android.R.layout.simple_spinner_item,
						tempList);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp.setAdapter(adapter);
				sp.setSelection(0);
				sp.setSelected(false);
				sp.setClickable(false);
				sp.setBackgroundColor(Color.TRANSPARENT);
				break;
			case "4":
				LinearLayout playout = (LinearLayout)findViewById(R.id.oa_dyamic_attachment_add_layout);
				// Called once for every unEditable entry whose code is "4", each time with the
				// same layout and data.
				ApprovalUntil.getInstance().attacheOpen(this,sourceData,playout);
				break;
			default:
				break;
			}
		}
		
		// 处理可编辑区域
		if (isDone) {
			ApprovalUntil.getInstance().editTable(this.editableMap, this.mainLayout, this.sourceData, true);
			triggerLogic();
		} else {
			ApprovalUntil.getInstance().editTable(this.editableMap, this.mainLayout, this.sourceData, false);
			editLogic();
		}
		// Runs last, so row hiding applies in both modes; its StIfB handling only runs when StIfA
		// is "无", which is exactly when the two methods above do nothing.
		unEditLogic();
	}
	
	/**
	 * Returns true for FlowNode1, FlowNode2, FlowNode4, FlowNode7 and FlowDoneNode. The first two
	 * also copy the current StAnsA or StAnsB text into mustHave. A null flowCode passes the first
	 * check and then throws a NullPointerException at the second.
	 */
	private boolean isMustHave(String flowCode){
		boolean flag = false;
		if ("FlowNode1".equals(flowCode)) {
			ApprovalWaitSubmit.mustHave.put("StAnsA",((EditText)mainLayout.findViewWithTag("StAnsA")).getText()+"");
			flag = true;
		} else if (flowCode.equals("FlowNode2")) {
			ApprovalWaitSubmit.mustHave.put("StAnsB",((EditText)mainLayout.findViewWithTag("StAnsB")).getText()+"");
			flag = true;
		} else if (flowCode.equals("FlowNode4")||
				flowCode.equals("FlowNode7")||
				flowCode.equals("FlowDoneNode")) {
			flag = true;
		}
		return flag;
	}
	
	@Override
	protected void onPause() {
		// Only pending items recompute isCanSubmit when the screen is left; the loop below only
		// logs the collected entries.
		if(!isDone){
			ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
			Log.d("", "-----isCanSubmit=" + ApprovalWaitSubmit.isCanSubmit);
			Iterator<?> iter = ApprovalWaitSubmit.mustHave.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iter
						.next();
				String temp = entry.getKey();
				String vlue = (String) entry.getValue();
				Log.d("", "--------pause----------temp=" + temp);
				Log.d("", "--------pause----------vlue=" + vlue);
			}
		}
		super.onPause();
	}
	
	/**
	 * Hides whole rows by setting the parent of each tagged view to GONE. For example, StState
	 * "非自有员工" hides both the StOffSort and StOffTime rows.
	 */
	private void unEditLogic() {
		View linearlayout;
		LinearLayout father;
		Spinner sp_StInfoB;
		ArrayList<String> list_StInfoB;
		ArrayAdapter<String> adapter2;
		// The string literal's equals is called on the map value, so an absent key simply does not
		// match and throws nothing.
		if ("大区".equals(sourceData.get("StCmp"))) {
			linearlayout = mainLayout.findViewWithTag("StAnsA");
			father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
		}

		if ("总部".equals(sourceData.get("StCmp"))) {
			linearlayout = mainLayout.findViewWithTag("StAnsA");
			father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
			linearlayout = mainLayout.findViewWithTag("StAnsB");
			father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
		}
		if ("在职".equals(sourceData.get("StState"))) {
			linearlayout = mainLayout.findViewWithTag("StOffSort");
			father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
		}
		if ("离职".equals(sourceData.get("StState"))) {
			linearlayout = mainLayout.findViewWithTag("StOffTime");
			father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
		}
		if ("非自有员工".equals(sourceData.get("StState"))) {
			linearlayout = mainLayout.findViewWithTag("StOffSort");
			father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
			linearlayout = mainLayout.findViewWithTag("StOffTime");
			father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
		}
		// The condition is negated, so a missing StOff value also hides the StOffInfo row.
		if (!"其他".equals(sourceData.get("StOff"))) {
			linearlayout = mainLayout
					.findViewWithTag("StOffInfo");
			father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
		}
		if ("无".equals(sourceData.get("StIfA"))) {
			sp_StInfoB = (Spinner)mainLayout.findViewWithTag("StIfB");
			list_StInfoB = new ArrayList<>();
			list_StInfoB.add("否");
			adapter2 = new ArrayAdapter<>(
					this,
					android.R.layout.simple_spinner_item,
					list_StInfoB);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_StInfoB.setAdapter(adapter2);
			sp_StInfoB.setSelection(0);
			sp_StInfoB.setSelected(false);
			sp_StInfoB.setClickable(false);
			sp_StInfoB.setBackgroundColor(Color.TRANSPARENT);
			// Since the spinner is fixed to "否" and cannot be clicked, the value is written
			// straight into mustHave instead of coming from spinnerListener.
			ApprovalWaitSubmit.mustHave.put("StIfB", "否");
		}
	}

	// 编辑逻辑
	private void editLogic() {
		// "请选择" sits at index 0 as the initial selection, and spinnerListener writes whichever
		// item is selected into mustHave.
		if (!"无".equals(sourceData.get("StIfA"))) {
			Spinner sp_StIf_1=(Spinner) mainLayout.findViewWithTag("StIfB");
			ArrayList<String> list_StIf_1 = new ArrayList<>();
			list_StIf_1.add("请选择");
			list_StIf_1.add("是");
			list_StIf_1.add("否");
			ArrayAdapter<String> adapter = new ArrayAdapter<>(
					this,
					android.R.layout.simple_spinner_item,
					list_StIf_1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_StIf_1.setAdapter(adapter);
			sp_StIf_1.setSelection(0);
			sp_StIf_1.setOnItemSelectedListener(spinnerListener);
		}
		     
	}
	
	private void triggerLogic() {
		if (!"无".equals(sourceData.get("StIfA"))){
			Spinner sp_StInfoB = (Spinner) mainLayout.findViewWithTag("StIfB");
			ArrayList<String> list_StInfoB = new ArrayList<>();
			// Concatenating with "" turns a missing StIfB into the text "null" in the spinner.
			list_StInfoB.add(""+sourceData.get("StIfB"));
			ArrayAdapter<String> adapter2 = new ArrayAdapter<>(
					this,
					android.R.layout.simple_spinner_item,
					list_StInfoB);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_StInfoB.setAdapter(adapter2);
			sp_StInfoB.setSelection(0);
			sp_StInfoB.setSelected(false);
			sp_StInfoB.setClickable(false);
			sp_StInfoB.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}

/*
 * Shows one approval record passed in by the launching intent, using the shared field maps from
 * LocalXmlSerial, whose keys are view tags. onCreate reads the extras, builds the content through
 * ApprovalUntil, wires the expand and collapse icons and then calls logicalChoose. logicalChoose
 * fills read-only fields, single-entry spinners, attachments and hidden rows, then applies
 * editTable and, for a pending record, forceLogic. When a pending record pauses, field texts go
 * into the static ApprovalWaitSubmit.mustHave map and ApprovalWaitSubmit.isCanSubmit is set from
 * the flow node; those two static values are what this screen leaves for submission.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class ApprovalDetialOAYF extends ApprovalActivity {

	private LinearLayout mainLayout;
	/**
	 * Record to display, taken from the serializable "data" entry of the intent bundle; keys match
	 * the view tags used throughout.
	 */
	private HashMap<String, Object> sourceData = null;
	/**
	 * Shared map from view tag to a display code: "0" for a read-only text field, "1" for a
	 * spinner, "4" for attachments.
	 */
	private HashMap<String, String> unediableMap = null;
	private HashMap<String, String> hideMap = null;
	private HashMap<String, String> editableMap = null;
	private OnClickListener approvalOpenListener = null;
	private OnClickListener dataPickListent = null;
	private TextWatcher textChange = null;
	private String flowCode = null;
	/**
	 * True for a finished record, which skips forceLogic and the onPause bookkeeping; it defaults
	 * to true when the intent has no "isDone" extra.
	 */
	private boolean isDone = true;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_oayf_detial);
		Intent intent = getIntent();
		flowCode = intent.getStringExtra("flowCode");
		// The intent must carry a bundle under "bundle", because getSerializable is called on it
		// without a null check.
		sourceData = (HashMap<String, Object>) intent.getBundleExtra("bundle")
				.getSerializable("data");
		isDone = intent.getBooleanExtra("isDone", true);
		unediableMap = LocalXmlSerial.unEditable;
		hideMap = LocalXmlSerial.hideData;
		editableMap = LocalXmlSerial.editAble;
		mainLayout = (LinearLayout) findViewById(R.id.approval_wait_oayf_detial);
		// The content has to be built before any findViewWithTag lookup below, since those lookups
		// expect views tagged with the map keys.
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);
		dataPickListent = new OnClickListener() {
			@Override
			public void onClick(View view) {
				ApprovalUntil.getInstance().createAlertDialog(
						view.getTag().toString());
			}
		};
		// keeps the final amount in sync with the pf_1 field
		textChange = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the whole pf_1 text on each change rather than using the change arguments,
				// so the total always mirrors the full field.
				EditText pfText = (EditText) mainLayout
						.findViewWithTag("pf_1");
				TextView txtFinllyMoney = (TextView) mainLayout
						.findViewWithTag("STxtFinllyMoney");
				txtFinllyMoney.setText(pfText.getText().toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		approvalOpenListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The icon sits two levels below the group layout, whose second child is the list
				// that is shown or hidden.
				LinearLayout listLayout = (LinearLayout) ((LinearLayout) view
						.getParent().getParent()).getChildAt(1);
				// isShown is also false when an ancestor is hidden; in that case the list is made
				// visible.
				if (listLayout.isShown()) {
					listLayout.setVisibility(view.GONE);
					((ImageView) view)
							.setImageResource(R.drawable.move_approval_exlist_closed);
				} else {
					listLayout.setVisibility(view.VISIBLE);
					((ImageView) view)
							.setImageResource(R.drawable.move_approval_exlist_open);
				}
			}
		};
		((ImageView) mainLayout.findViewById(R.id.explistview_group_image_block1))
				.setOnClickListener(approvalOpenListener);
		((ImageView) mainLayout
				.findViewById(R.id.explistview_group_image_attach))
				.setOnClickListener(approvalOpenListener);
		// Runs last so that the listeners and sourceData are ready before views are filled.
		logicalChoose(flowCode);

	}

	/**
	 * Walks every entry of the uneditable map and fills the view tagged with its key according to
	 * the entry's code. Every key with code "0" or "1" must have a matching EditText or Spinner in
	 * mainLayout, or the cast and setter fail.
	 */
	private void logicalChoose(String flowCode) {
		Log.e("", "I am coming=" + flowCode);
		Set<Entry<String, String>> sets = unediableMap.entrySet();
		Iterator<Entry<String, String>> iter = sets.iterator();
		while (iter.hasNext()) {
			Entry<String, String> entry = iter.next();
			String temp = entry.getKey();
			String vlue = entry.getValue();
			Log.d("", "------------------temp=" + temp);
			Log.d("", "------------------vlue=" + vlue);
			String spinnerData = "";
			// Missing or null source values become an empty string rather than "null".
			if (sourceData.get(temp) != null) {
				spinnerData = sourceData.get(temp).toString();
			}
			if ("0".equals(vlue)) {
				EditText et = (EditText) mainLayout.findViewWithTag(temp);
				et.setText(spinnerData);
				et.setEnabled(false);
				et.setBackgroundColor(Color.TRANSPARENT);
			} else if ("1".equals(vlue)) {
				// Dictionary lookups use the raw source object as the key, so a value with no
				// dictionary entry gives null, which is turned into a blank below.
				if ("STxtCategory".equals(temp)) {
					DataDictionary.setSTxtCategoryDictionary();
					spinnerData = DataDictionary.STxtCategoryDictionary.get(sourceData.get(temp));
				}
				else if ("STxtComType".equals(temp)) {
					DataDictionary.setSTxtComTypeDictionary();
					spinnerData = DataDictionary.STxtComTypeDictionary.get(sourceData.get(temp));
				}
				else if ("STxtProperty".equals(temp)) {
					DataDictionary.setSTxtPropertyDictionary();
					spinnerData = DataDictionary.STxtPropertyDictionary.get(sourceData.get(temp));
				}
				else if ("StPublic".equals(temp)) {
					DataDictionary.setStYesorNoDictionary();
					spinnerData = DataDictionary.StYesorNoDictionary.get(sourceData.get(temp));
				}
				else if ("STxtPayGenre".equals(temp) && "1".equals(sourceData.get(temp))) {
					spinnerData = "\u9884\u4ed8\u6b3e";
				}
				// A single space instead of null, so the adapter always has one non-null item to
				// show.
				if (spinnerData == null) spinnerData = " ";
				Spinner sp = (Spinner) mainLayout.findViewWithTag(temp);
				// A one-item adapter shows the value as a spinner that cannot be opened, since it
				// is also made non-clickable below.
				ArrayList<String> tempList = new ArrayList<String>();
				tempList.add(spinnerData);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, tempList);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp.setAdapter(adapter);
				sp.setSelection(0);
				sp.setSelected(false);
				sp.setClickable(false);
				sp.setBackgroundColor(Color.TRANSPARENT);
			} else if ("4".equals(vlue)) {
				LinearLayout playout = (LinearLayout) findViewById(R.id.oa_dyamic_attachment_add_layout);
				ApprovalUntil.getInstance().attacheOpen(this, sourceData, playout);
			}
			// Called once per map entry, so an empty uneditable map leaves the hidden fields
			// untouched.
			ApprovalUntil.getInstance().hideTable(hideMap, mainLayout);
			
		}
		// Both branches hand the editable map to editTable with isDone as the flag; only a pending
		// record goes on to forceLogic.
		if (isDone) {
			ApprovalUntil.getInstance().editTable(editableMap, mainLayout, sourceData, true);
		}
		else {
			ApprovalUntil.getInstance().editTable(editableMap, mainLayout, sourceData, false);
			forceLogic();
		}
	}

	/**
	 * Copies the current text of each listed EditText into the static mustHave map on every call,
	 * whatever the flow node, then reports whether the node allows submitting. The listed nodes
	 * always return true; FlowNode11 returns true only when pf_1 is not empty and then also stores
	 * pf_1 under both STxtFinllyMoney and pf_1. Any other node returns false, for example
	 * FlowNode6.
	 */
	private boolean isMustHave(String flowCode) {
		boolean isHave = false;
		ApprovalWaitSubmit.mustHave.put("STxtPsnDept",(((EditText) mainLayout.findViewWithTag("STxtPsnDept"))).getText().toString());	
		ApprovalWaitSubmit.mustHave.put("STxtServe",(((EditText) mainLayout.findViewWithTag("STxtServe"))).getText().toString());	
		ApprovalWaitSubmit.mustHave.put("STxtMemo",(((EditText) mainLayout.findViewWithTag("STxtMemo"))).getText().toString());	
		ApprovalWaitSubmit.mustHave.put("STxtSpoil",(((EditText) mainLayout.findViewWithTag("STxtSpoil"))).getText().toString());	
		ApprovalWaitSubmit.mustHave.put("STxtUnsalable",(((EditText) mainLayout.findViewWithTag("STxtUnsalable"))).getText().toString());	
		ApprovalWaitSubmit.mustHave.put("STxtZXJDKCZB",(((EditText) mainLayout.findViewWithTag("STxtZXJDKCZB"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("STxtAtTerm",(((EditText) mainLayout.findViewWithTag("STxtAtTerm"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("STxtDQFYWJL",(((EditText) mainLayout.findViewWithTag("STxtDQFYWJL"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("STxtNoterm",(((EditText) mainLayout.findViewWithTag("STxtNoterm"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("STxtWDQFYWJL",(((EditText) mainLayout.findViewWithTag("STxtWDQFYWJL"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("STxtCaseCharge",(((EditText) mainLayout.findViewWithTag("STxtCaseCharge"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("STxtWHFYL",(((EditText) mainLayout.findViewWithTag("STxtWHFYL"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("STxtKCJE",(((EditText) mainLayout.findViewWithTag("STxtKCJE"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("STxtQPZE",(((EditText) mainLayout.findViewWithTag("STxtQPZE"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("STxtGYSYFZKYE",(((EditText) mainLayout.findViewWithTag("STxtGYSYFZKYE"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("STxtGYSYFZKYE_1",(((EditText) mainLayout.findViewWithTag("STxtGYSYFZKYE_1"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("pf_2",(((EditText) mainLayout.findViewWithTag("pf_2"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("pf_3",(((EditText) mainLayout.findViewWithTag("pf_3"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("pf_4",(((EditText) mainLayout.findViewWithTag("pf_4"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("pf_5",(((EditText) mainLayout.findViewWithTag("pf_5"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("pf_6",(((EditText) mainLayout.findViewWithTag("pf_6"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("pf_7",(((EditText) mainLayout.findViewWithTag("pf_7"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("pf_8",(((EditText) mainLayout.findViewWithTag("pf_8"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("pf_9",(((EditText) mainLayout.findViewWithTag("pf_9"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("pf_10",(((EditText) mainLayout.findViewWithTag("pf_10"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("pf_11",(((EditText) mainLayout.findViewWithTag("pf_11"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("pf_12",(((EditText) mainLayout.findViewWithTag("pf_12"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("pf_13",(((EditText) mainLayout.findViewWithTag("pf_13"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("pf_14",(((EditText) mainLayout.findViewWithTag("pf_14"))).getText().toString());
		ApprovalWaitSubmit.mustHave.put("pf_15",(((EditText) mainLayout.findViewWithTag("pf_15"))).getText().toString());
		if ("FlowNode3".equals(flowCode) || "FlowNode21".equals(flowCode) ||
			"FlowNode4".equals(flowCode) || "FlowNode5".equals(flowCode) ||	
			"FlowNode7".equals(flowCode) || "FlowNode9".equals(flowCode) ||	
			"FlowNode24".equals(flowCode) || "FlowNode22".equals(flowCode) ||	
			"FlowDoneNode".equals(flowCode)) {
			isHave = true;
		}else if ("FlowNode11".equals(flowCode) && !"".equals(((EditText) mainLayout.findViewWithTag("pf_1")).getText().toString())) {
			ApprovalWaitSubmit.mustHave.put("STxtFinllyMoney",(((EditText) mainLayout.findViewWithTag("pf_1"))).getText().toString());
			ApprovalWaitSubmit.mustHave.put("pf_1",(((EditText) mainLayout.findViewWithTag("pf_1"))).getText().toString());
			isHave = true;
		}
		return isHave;
	}

	/**
	 * Runs the submit check on every pause of a pending record, so mustHave and isCanSubmit follow
	 * the latest field contents when the screen is left.
	 */
	@Override
	protected void onPause() {
		if (!isDone) {
			ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
			Log.d("", "-----isCanSubmit="+ApprovalWaitSubmit.isCanSubmit);
			// The loop only logs each stored pair; it changes nothing.
			Set<Entry<String,Object>> sets = ApprovalWaitSubmit.mustHave.entrySet();
			Iterator<Entry<String,Object>> iter = sets.iterator();
			while (iter.hasNext()) {
				Entry<String , Object> entry = iter.next();
				String temp = entry.getKey();
				String vlue = (String) entry.getValue();
				Log.d("", "--------pause----------temp="+temp);
				Log.d("", "--------pause----------vlue="+vlue);
				
			}
		}
		super.onPause();
	}
	
	/**
	 * For FlowNode11, copies pf_1 into STxtFinllyMoney once now, because the watcher fires only on
	 * later edits, and then attaches the watcher to keep them in step.
	 */
	private void forceLogic() {
		if ("FlowNode11".equals(flowCode)) {
			EditText pfText = (EditText) mainLayout
					.findViewWithTag("pf_1");
			TextView txtFinllyMoney = (TextView) mainLayout
					.findViewWithTag("STxtFinllyMoney");
			txtFinllyMoney.setText(pfText.getText().toString());
			pfText.addTextChangedListener(textChange);
		}
		
	}
}

/*
 * Shows one approval record from the launching intent in read-only fields, single-entry spinners
 * and attachments, driven by the shared LocalXmlSerial field maps keyed by view tag. onCreate
 * reads the extras, builds the content through ApprovalUntil, wires the expand and collapse icons
 * and calls logicalChoose, which fills the views and then applies editTable with the isDone flag.
 * On pause, a pending record sets the static ApprovalWaitSubmit.isCanSubmit from its flow node
 * and, for FlowNode9, stores the final amount in ApprovalWaitSubmit.mustHave.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class ApprovalDetialOAYY extends ApprovalActivity {

	private LinearLayout mainLayout;
	private HashMap<String, Object> sourceData = null;
	private HashMap<String, String> unediableMap = null;
	private HashMap<String, String> editableMap = null;
	private OnClickListener dataPickListent = null;
	private OnClickListener approvalOpenListener = null;
	private OnClickListener attachementOpenListener = null;
	private String flowCode = null;
	/**
	 * Defaults to true when the intent has no "isDone" extra; in that case onPause does no submit
	 * bookkeeping.
	 */
	private boolean isDone = true;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_oayy_detial);
		Intent intent = getIntent();
		flowCode = intent.getStringExtra("flowCode");
		// Requires a bundle extra named "bundle"; its serializable "data" entry holds the record,
		// keyed by view tag.
		sourceData = (HashMap<String, Object>) intent.getBundleExtra("bundle")
				.getSerializable("data");
		isDone = intent.getBooleanExtra("isDone", true);
		unediableMap = LocalXmlSerial.unEditable;
		editableMap = LocalXmlSerial.editAble;
		mainLayout = (LinearLayout) findViewById(R.id.approval_wait_oayy_detial);
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);
		dataPickListent = new OnClickListener() {
			@Override
			public void onClick(View view) {
				ApprovalUntil.getInstance().createAlertDialog(
						view.getTag().toString());
			}
		};
		approvalOpenListener = new OnClickListener() {
			@Override
			public void onClick(View view) {

				// The list to toggle is the second child of the icon's grandparent layout; isShown
				// also counts hidden ancestors.
				LinearLayout listLayout = (LinearLayout) ((LinearLayout) view
						.getParent().getParent()).getChildAt(1);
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
		logicalChoose(flowCode);

	}

	/**
	 * Each key in the uneditable map names a view: code "0" fills and disables an EditText, "1"
	 * fills a locked one-item Spinner, and "4" opens the record's attachments. Keys with code "0"
	 * or "1" must have a view of that type in mainLayout.
	 */
	private void logicalChoose(String flowCode) {
		Log.e("", "I am coming" + flowCode);
		Set<Entry<String, String>> sets = unediableMap.entrySet();
		Iterator<Entry<String, String>> iter = sets.iterator();
		while (iter.hasNext()) {
			Entry<String, String> entry = iter.next();
			String temp = entry.getKey();
			String vlue = entry.getValue();
			Log.d("", "------------------temp=" + temp);
			Log.d("", "------------------vlue=" + vlue);
			// Holds the source value as text, or an empty string when the value is absent or null.
			String temp_null = "";
			if (sourceData.get(temp) != null) {
				temp_null = sourceData.get(temp).toString();
			}
			if ("0".equals(vlue)) {
				EditText et = (EditText) mainLayout.findViewWithTag(temp);
				et.setText(temp_null);
				et.setEnabled(false);
				et.setBackgroundColor(Color.TRANSPARENT);
			} else if ("1".equals(vlue)) {
				// Lookups here use the text form of the source value, so a non-string code is
				// matched by its toString.
				if ("STxtCategory".equals(temp)) {
					DataDictionary.setSTxtCategoryDictionary();
					temp_null = DataDictionary.STxtCategoryDictionary.get(temp_null);
				}
				else if ("STxtComType".equals(temp)) {
					DataDictionary.setSTxtComTypeDictionary();
					temp_null = DataDictionary.STxtComTypeDictionary.get(temp_null);
				}
				else if ("STxtProperty".equals(temp)) {
					DataDictionary.setSTxtPropertyDictionary();
					temp_null = DataDictionary.STxtPropertyDictionary.get(temp_null);
				}
				else if ("STxtIfSure".equals(temp)) {
					DataDictionary.setStYesorNoDictionary();
					temp_null = DataDictionary.StYesorNoDictionary.get(temp_null);
				}
				else if ("STxtPayGenre".equals(temp) && "1".equals(temp_null)) {
					temp_null = "\u9884\u4ed8\u6b3e";
				}
				// A dictionary miss yields null, which becomes a single space so the adapter has a
				// non-null item.
				if (temp_null == null) temp_null = " ";
				Spinner sp = (Spinner) mainLayout.findViewWithTag(temp);
				ArrayList<String> tempList = new ArrayList<String>();
				tempList.add(temp_null);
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
		}
		// editTable always gets the editable map, with the isDone flag passed through.
		if (isDone) {
			ApprovalUntil.getInstance().editTable(editableMap, mainLayout, sourceData, true);
		}
		else {
			ApprovalUntil.getInstance().editTable(editableMap, mainLayout, sourceData, false);
			editLogic();
		}
	}

	/**
	 * The listed flow nodes can always be submitted. FlowNode9 can be submitted only when the
	 * final amount field is not empty, and that text is then stored in mustHave. Every other node
	 * returns false.
	 */
	private boolean isMustHave(String flowCode) {
		boolean isHave = false;
		if ("FlowNode1".equals(flowCode) || "FlowNode2".equals(flowCode) ||
			"FlowNode3".equals(flowCode) || "FlowNode6".equals(flowCode) ||	
			"FlowNode7".equals(flowCode) || "FlowNode8".equals(flowCode) ||	
			"FlowDoneNode".equals(flowCode)) {
			isHave = true;
		}
		else if ("FlowNode9".equals(flowCode) && !"".equals(((EditText) mainLayout.findViewWithTag("STxtFinllyMoney")).getText().toString())) {
			// Concatenating with an empty string turns the field's Editable into a String before
			// it is stored.
			ApprovalWaitSubmit.mustHave.put("STxtFinllyMoney",""+(((EditText) mainLayout.findViewWithTag("STxtFinllyMoney"))).getText());
			isHave = true;
		}
		return isHave;
	}

	@Override
	protected void onPause() {
		if (!isDone) {
			// Recomputed on each pause so the flag matches the fields as they are when the screen
			// is left.
			ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
			Log.d("", "-----isCanSubmit="+ApprovalWaitSubmit.isCanSubmit);
			// Iterates only to log the stored pairs; nothing is changed.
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
	
	private void editLogic() {
	}
}

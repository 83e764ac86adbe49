/*
 * Shows one approval item as a read-only detail form. onCreate reads the flow node code, the
 * serialized field map and the done flag from the launching Intent, then walks the shared
 * LocalXmlSerial.unEditable map and fills each tagged view in the layout with that field's value.
 * Dictionary-backed codes are turned into labels before display. uneditLogic then hides sub-style
 * rows chosen by the StType code and blanks matching keys in the static
 * ApprovalWaitSubmit.mustHave map. onPause, for items not yet done, sets the static
 * ApprovalWaitSubmit.isCanSubmit flag from the flow node code.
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

public class ApprovalDetialOAYB extends ApprovalActivity {

	/**
	 * Field values keyed by view tag, read from the "data" serializable in the Intent's "bundle"
	 * extra; logicalChoose and uneditLogic both read it, so it must be set before either runs.
	 */
	private HashMap<String, Object> sourceData = null;
	/**
	 * Map from view tag to display mode, taken by reference from LocalXmlSerial.unEditable; its
	 * entry order decides the order in which fields are filled.
	 */
	private HashMap<String, String> unediableMap = null;
	private LinearLayout mainLayout;
	private View.OnClickListener approvalOpenListener;
	/**
	 * Flow node code from the Intent; isMustHave calls equals on it, so it must be non-null
	 * whenever onPause runs with isDone false.
	 */
	private  String flowCode = null;
	/**
	 * Defaults to true when the Intent has no "isDone" extra, in which case onPause leaves the
	 * shared submit state untouched.
	 */
	private boolean isDone  = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_oayb_detial);
		Intent intent = getIntent();
		flowCode = intent.getStringExtra("flowCode");
		
		sourceData = (HashMap<String, Object>) intent
				.getBundleExtra("bundle").getSerializable("data");
		isDone = intent.getBooleanExtra("isDone",true);
		
		unediableMap = LocalXmlSerial.unEditable;
		mainLayout = (LinearLayout) findViewById(R.id.approval_wait_oayb_detial);
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);
		// The clicked image's grandparent is taken as the group layout, and that group's child at
		// index 1 is the detail body; isShown decides whether the body goes GONE or VISIBLE, and
		// the arrow icon is swapped to match. Both header images share this listener, so each must
		// sit two levels below its group, with the body as the group's second child.
		approvalOpenListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout grouplayout = (LinearLayout) v.getParent()
						.getParent();
				LinearLayout detiallayout = (LinearLayout) grouplayout
						.getChildAt(1);
				if (detiallayout.isShown()) {
					detiallayout.setVisibility(View.GONE);
					((ImageView) v)
							.setImageResource(R.drawable.move_approval_exlist_closed);
				} else {
					detiallayout.setVisibility(View.VISIBLE);
					((ImageView) v)
							.setImageResource(R.drawable.move_approval_exlist_open);
				}
			}
		};
		((ImageView) mainLayout
				.findViewById(R.id.explistview_group_image_block1))
				.setOnClickListener(approvalOpenListener);
		((ImageView) mainLayout
				.findViewById(R.id.explistview_group_image_attach))
				.setOnClickListener(approvalOpenListener);
		// Must run after mainLayout is assigned, since every field lookup goes through
		// findViewWithTag on it.
		logicalChoose(flowCode);
	}

	/**
	 * Each key in unediableMap must be a tag in the layout on a view of the type its mode expects,
	 * an EditText for "0" and a Spinner for "1", or the cast fails or the lookup returns null.
	 */
	private void logicalChoose(String flowCode) {

		Log.e("", "I am coming" + flowCode);
		Iterator<Map.Entry<String, String>> iter = unediableMap
				.entrySet().iterator();
		while (iter.hasNext()) {
			
			HashMap.Entry<String, String> entry = iter.next();
			String temp = entry.getKey();
			String vlue = entry.getValue();

			Log.d("", "------------------temp="+temp);
			Log.d("", "------------------vlue="+vlue);
			
			// 暂定0带表不可编辑， 1代表列表可编辑，4代表上传附件
			String spinnerData = "";
			// A key absent from sourceData leaves spinnerData as the empty string; a present key
			// uses the value's toString.
			if (sourceData.get(temp) != null) {

				spinnerData = sourceData.get(temp).toString();
			}
			if ("0".equals(vlue)) {
				EditText et = (EditText) mainLayout.findViewWithTag(temp);
				et.setText(spinnerData);
				et.setEnabled(false);
				et.setBackgroundColor(Color.TRANSPARENT);

				// For dictionary-backed keys the raw text just set is replaced by the label that
				// the matching DataDictionary map holds for the raw value, after the set call has
				// filled that map.
				if ("StStyle".equals(temp)) {
					DataDictionary.setStYBStStyleDictionary();
					spinnerData = DataDictionary.StYBStStyleDictionary
							.get(sourceData.get(temp));
					et.setText(spinnerData);
				} else if ("StStyle_1".equals(temp)) {
					// StStyle_1 has no dictionary: only the value "1" gets the fixed label, and
					// any other value keeps the plain text set above.
					if ("1".equals(sourceData.get(temp))) {
						spinnerData = "合同/协议类";
						et.setText(spinnerData);
					}
				} else if ("StStyle_2".equals(temp)) {
					DataDictionary.setStYBStStyle_2Dictionary();
					spinnerData = DataDictionary.StYBStStyle_2Dictionary
							.get(sourceData.get(temp));
					et.setText(spinnerData);

				} else if ("StStyle_3".equals(temp)) {
					DataDictionary.setStStStyle_3Dictionary();
					spinnerData = DataDictionary.StStStyle_3Dictionary
							.get(sourceData.get(temp));
					et.setText(spinnerData);
				}

			} else if ("1".equals(vlue)) {

				// 构建List单元数据
				if ("StType".equals(temp)) {

					DataDictionary.setStYBTypeDictionary();
					spinnerData = DataDictionary.StYBTypeDictionary
							.get(sourceData.get(temp));
				} else if ("StStyle".equals(temp)) {
					DataDictionary.setStYBStStyleDictionary();
					spinnerData = DataDictionary.StYBStStyleDictionary
							.get(sourceData.get(temp));
				} else if ("StStyle_1".equals(temp)) {
					if ("1".equals(sourceData.get(temp))) {
						spinnerData = "合同/协议类";
					}
				} else if ("StStyle_2".equals(temp)) {
					DataDictionary.setStYBStStyle_2Dictionary();
					spinnerData = DataDictionary.StYBStStyle_2Dictionary
							.get(sourceData.get(temp));
				} else if ("StStyle_3".equals(temp)) {
					DataDictionary.setStStStyle_3Dictionary();
					spinnerData = DataDictionary.StStStyle_3Dictionary
							.get(sourceData.get(temp));
				}

				// A dictionary miss returns null, so it is swapped for a single space to give the
				// adapter a non-null item.
				if(spinnerData == null)
				{
				 spinnerData = " ";	
				}
				
				Spinner sp = (Spinner) mainLayout.findViewWithTag(temp);
				// The spinner gets a one-item list holding only the current value, selected at
				// index 0 and made non-clickable, so it displays the value but offers no choice.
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
				// Every mode "4" entry passes the whole sourceData to the same attachment layout,
				// which is looked up on the activity rather than on mainLayout.
				LinearLayout playout = (LinearLayout) findViewById(R.id.oa_dyamic_attachment_add_layout);    
				ApprovalUntil.getInstance().attacheOpen(this,sourceData,playout);
			}
		}

		// Runs after every field is filled, so rows hidden here already hold their values.
		uneditLogic();
	}
	
	/**
	 * Returns true for the listed FlowNode codes and for FlowDoneNode; any other code gives false.
	 */
	private boolean isMustHave(String flowCode)
	{
		
		return flowCode.equals("FlowNode2") || flowCode.equals("FlowNode6") ||flowCode.equals("FlowNode7")
				||flowCode.equals("FlowNode3") ||flowCode.equals("FlowNode4") ||flowCode.equals("FlowNode11")
				||flowCode.equals("FlowNode5") ||flowCode.equals("FlowNode8") ||flowCode.equals("FlowNode9")
				||"FlowDoneNode".equals(flowCode);
	
		
	}


	@Override
	protected void onPause() {
		// Only pending items touch the shared submit state; super.onPause runs in both cases.
		if(!isDone){
		ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
		Log.d("", "-----isCanSubmit="+ApprovalWaitSubmit.isCanSubmit);
		// Walks mustHave to log each key and value; the cast to String requires every value in
		// that map to be a String.
		Iterator<Map.Entry<String, Object>> iter = ApprovalWaitSubmit.mustHave.entrySet().iterator();

		while (iter.hasNext()) {

			HashMap.Entry<String, Object> entry = iter.next();
			String temp = entry.getKey();
			String vlue = (String) entry.getValue();
			Log.d("", "--------pause----------temp="+temp);
			Log.d("", "--------pause----------vlue="+vlue);
			
		}
		}
		super.onPause();
	}

	/**
	 * Each StType code hides a fixed set of rows by making the parent of each tagged view GONE,
	 * and each matching branch also puts empty strings for StStyle_1 through StStyle_4 into
	 * ApprovalWaitSubmit.mustHave. "5" keeps StStyle, "2" keeps StStyle_1, "1" keeps StStyle_2 and
	 * "3" keeps StStyle_3, while "", "4" and "6" hide all four rows. The checks call equals on the
	 * raw stored object, so StType must be held as a String to match; an absent StType matches no
	 * branch and hides nothing.
	 */
	private void uneditLogic() {
		if ("".equals(sourceData.get("StType"))) {
			View linearlayout = mainLayout.findViewWithTag("StStyle");
			LinearLayout father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
			View linearlayout2 = mainLayout.findViewWithTag("StStyle_1");
			LinearLayout father2 = (LinearLayout) linearlayout2.getParent();
			father2.setVisibility(View.GONE);
			View linearlayout3 = mainLayout.findViewWithTag("StStyle_2");
			LinearLayout father3 = (LinearLayout) linearlayout3.getParent();
			father3.setVisibility(View.GONE);
			View linearlayout4 = mainLayout.findViewWithTag("StStyle_3");
			LinearLayout father4 = (LinearLayout) linearlayout4.getParent();
			father4.setVisibility(View.GONE);
			ApprovalWaitSubmit.mustHave.put("StStyle_1", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_2", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_3", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_4", "");
		}

		if ("StType".equals("StType") && "4".equals(sourceData.get("StType"))) {
			View linearlayout = mainLayout.findViewWithTag("StStyle");
			LinearLayout father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
			View linearlayout2 = mainLayout.findViewWithTag("StStyle_1");
			LinearLayout father2 = (LinearLayout) linearlayout2.getParent();
			father2.setVisibility(View.GONE);
			View linearlayout3 = mainLayout.findViewWithTag("StStyle_2");
			LinearLayout father3 = (LinearLayout) linearlayout3.getParent();
			father3.setVisibility(View.GONE);
			View linearlayout4 = mainLayout.findViewWithTag("StStyle_3");
			LinearLayout father4 = (LinearLayout) linearlayout4.getParent();
			father4.setVisibility(View.GONE);
			ApprovalWaitSubmit.mustHave.put("StStyle_1", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_2", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_3", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_4", "");
		}
		
		if ("StType".equals("StType") && "6".equals(sourceData.get("StType"))) {
			View linearlayout = mainLayout.findViewWithTag("StStyle");
			LinearLayout father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
			View linearlayout2 = mainLayout.findViewWithTag("StStyle_1");
			LinearLayout father2 = (LinearLayout) linearlayout2.getParent();
			father2.setVisibility(View.GONE);
			View linearlayout3 = mainLayout.findViewWithTag("StStyle_2");
			LinearLayout father3 = (LinearLayout) linearlayout3.getParent();
			father3.setVisibility(View.GONE);
			View linearlayout4 = mainLayout.findViewWithTag("StStyle_3");
			LinearLayout father4 = (LinearLayout) linearlayout4.getParent();
			father4.setVisibility(View.GONE);
			ApprovalWaitSubmit.mustHave.put("StStyle_1", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_2", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_3", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_4", "");
		}
		if (!"".equals(sourceData.get("StType"))
				&& "5".equals(sourceData.get("StType"))) {
			View linearlayout = mainLayout.findViewWithTag("StStyle_1");
			LinearLayout father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
			View linearlayout2 = mainLayout.findViewWithTag("StStyle_2");
			LinearLayout father2 = (LinearLayout) linearlayout2.getParent();
			father2.setVisibility(View.GONE);
			View linearlayout3 = mainLayout.findViewWithTag("StStyle_3");
			LinearLayout father3 = (LinearLayout) linearlayout3.getParent();
			father3.setVisibility(View.GONE);
			ApprovalWaitSubmit.mustHave.put("StStyle_1", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_2", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_3", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_4", "");
		}
		if (!"".equals(sourceData.get("StType"))
				&& "2".equals(sourceData.get("StType"))) {
			View linearlayout = mainLayout.findViewWithTag("StStyle");
			LinearLayout father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
			View linearlayout2 = mainLayout.findViewWithTag("StStyle_2");
			LinearLayout father2 = (LinearLayout) linearlayout2.getParent();
			father2.setVisibility(View.GONE);
			View linearlayout3 = mainLayout.findViewWithTag("StStyle_3");
			LinearLayout father3 = (LinearLayout) linearlayout3.getParent();
			father3.setVisibility(View.GONE);
			ApprovalWaitSubmit.mustHave.put("StStyle_1", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_2", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_3", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_4", "");
		}
		if (!"".equals(sourceData.get("StType"))
				&& "1".equals(sourceData.get("StType"))) {
			View linearlayout = mainLayout.findViewWithTag("StStyle");
			LinearLayout father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
			View linearlayout2 = mainLayout.findViewWithTag("StStyle_1");
			LinearLayout father2 = (LinearLayout) linearlayout2.getParent();
			father2.setVisibility(View.GONE);
			View linearlayout3 = mainLayout.findViewWithTag("StStyle_3");
			LinearLayout father3 = (LinearLayout) linearlayout3.getParent();
			father3.setVisibility(View.GONE);
			ApprovalWaitSubmit.mustHave.put("StStyle_1", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_2", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_3", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_4", "");
		}
		if (!"".equals(sourceData.get("StType"))
				&& "3".equals(sourceData.get("StType"))) {
			View linearlayout = mainLayout.findViewWithTag("StStyle");
			LinearLayout father = (LinearLayout) linearlayout.getParent();
			father.setVisibility(View.GONE);
			View linearlayout2 = mainLayout.findViewWithTag("StStyle_1");
			LinearLayout father2 = (LinearLayout) linearlayout2.getParent();
			father2.setVisibility(View.GONE);
			View linearlayout3 = mainLayout.findViewWithTag("StStyle_2");
			LinearLayout father3 = (LinearLayout) linearlayout3.getParent();
			father3.setVisibility(View.GONE);
			ApprovalWaitSubmit.mustHave.put("StStyle_1", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_2", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_3", "");
			ApprovalWaitSubmit.mustHave.put("StStyle_4", "");
		}
	}

}

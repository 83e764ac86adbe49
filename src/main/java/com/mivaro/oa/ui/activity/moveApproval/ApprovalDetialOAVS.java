/*
 * Fills a read-only approval detail screen from one record map passed in the Intent, writing
 * values into views found by tag. onCreate reads the flow code, the record and the isDone flag,
 * binds the field maps held by LocalXmlSerial and wires two collapse toggles, then calls
 * logicalChoose. That method fills non-editable fields by kind code, translating StApplyType
 * through DataDictionary, hides rows in uneditLogic and passes editable fields to
 * ApprovalUntil.editTable. For pending records, onPause saves the StDiscount text into
 * ApprovalWaitSubmit.mustHave and sets isCanSubmit from the flow node.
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
import java.util.Map;

public class ApprovalDetialOAVS extends ApprovalActivity {

	private LinearLayout mainLayout;
	private HashMap<String, Object> sourceData=null;
	private HashMap<String, String> unediableMap=null;
	/**
	 * Same object as LocalXmlSerial.editAble; it is handed to editTable, which fills the editable
	 * fields.
	 */
	private HashMap<String, String> ediableMap=null;
	private OnClickListener approvalOpenListener=null;
	private String flowCode=null;
	private boolean isDone=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_oavs_detial);
		Intent intent=getIntent();
		flowCode=intent.getStringExtra("flowCode");
		// Throws NullPointerException if the Intent carries no "bundle" extra.
		sourceData=(HashMap<String, Object>) intent.getBundleExtra("bundle").getSerializable("data");
		isDone=intent.getBooleanExtra("isDone", true);
		unediableMap=LocalXmlSerial.unEditable;
		ediableMap=LocalXmlSerial.editAble;
		mainLayout=(LinearLayout) findViewById(R.id.approval_wait_oavs_detial);
		
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);
		approvalOpenListener=new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Expects the toggle two levels below its section, with the collapsible body as
				// the section's second child.
				LinearLayout section=(LinearLayout) v.getParent().getParent();
				LinearLayout body=(LinearLayout) section.getChildAt(1);
				if(body.isShown()){
					body.setVisibility(View.GONE);
					((ImageView) v).setImageResource(R.drawable.move_approval_exlist_closed);
				}else{
					body.setVisibility(View.VISIBLE);
					((ImageView) v).setImageResource(R.drawable.move_approval_exlist_open);
					}
			}
		};
		((ImageView) mainLayout.findViewById(R.id.explistview_group_image_block1)).setOnClickListener(approvalOpenListener);
		((ImageView) mainLayout.findViewById(R.id.explistview_group_image_attach)).setOnClickListener(approvalOpenListener);
		
		logicalChoose(flowCode);
		
	}

	
	/********************重要的业务区分不可编辑字段,可编辑字段******************************/
	
	private void logicalChoose(String currentFlowCode) {

		Log.e("", "I am coming"+currentFlowCode);
		Iterator iter =unediableMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String temp=(String) entry.getKey();
			String vlue=(String) entry.getValue();
			Log.d("", "------------------temp="+temp);
			Log.d("", "------------------vlue="+vlue);
			String spinnerData="";
			if(sourceData.get(temp)!=null){
				spinnerData=sourceData.get(temp).toString();
			}
			if("0".equals(vlue)){
				EditText et=(EditText) mainLayout.findViewWithTag(temp);
				et.setText(spinnerData);
				et.setEnabled(false);
				et.setBackgroundColor(Color.TRANSPARENT);
			}else if("1".equals(vlue)){
				// StApplyType stores a code, so the spinner shows its dictionary text; the
				// dictionary is rebuilt on each such entry.
				if("StApplyType".equals(temp)){
					DataDictionary.setStApplyTypeDictionary();
					spinnerData=DataDictionary.StApplyTypeDictionary.get(sourceData.get(temp));
				}
				// Only the dictionary lookup can yield null, for a code it lacks, and that shows
				// as a single space.
				if(spinnerData==null){spinnerData=" ";}
				Spinner sp=(Spinner) mainLayout.findViewWithTag(temp);
				ArrayList<String> tempList=new ArrayList<String>();
				tempList.add(spinnerData);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tempList);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp.setAdapter(adapter);
				sp.setSelection(0);
				sp.setSelected(false);
				sp.setClickable(false);
				sp.setBackgroundColor(Color.TRANSPARENT);
			}else if("4".equals(vlue)){
				LinearLayout playout=(LinearLayout) findViewById(R.id.oa_dyamic_attachment_add_layout);
				ApprovalUntil.getInstance().attacheOpen(this, sourceData, playout);
			}
		}
		
		//无论如何都要进行的不可编辑的逻辑操作
		uneditLogic();	
		if(isDone){
			ApprovalUntil.getInstance().editTable(ediableMap, mainLayout, sourceData, true);
		}else{
			ApprovalUntil.getInstance().editTable(ediableMap, mainLayout, sourceData, false);
		}
	}

	
	//记录折扣并判断当前流程节点能否提交
	private boolean isMustHave(String currentFlowCode) {

		boolean isCanSumbit=false;
		// Nodes 1, 2, 3, 7 and 5 save the StDiscount text and pass, the done node passes without
		// saving, and any other code returns false. A null code throws at the first equals call.
		if(currentFlowCode.equals("FlowNode1")
				||currentFlowCode.equals("FlowNode2")
				||currentFlowCode.equals("FlowNode3")
				||currentFlowCode.equals("FlowNode7")){
			
			// Reads the field even when uneditLogic has hidden its row, so hidden rows still
			// supply their current text.
			ApprovalWaitSubmit.mustHave.put("StDiscount", ((EditText) mainLayout.findViewWithTag("StDiscount")).getText().toString());
			isCanSumbit=true;
		}else if("FlowNode5".equals(currentFlowCode)){
			ApprovalWaitSubmit.mustHave.put("StDiscount", ((EditText) mainLayout.findViewWithTag("StDiscount")).getText().toString());
			isCanSumbit=true;
		}else if("FlowDoneNode".equals(currentFlowCode)){
			isCanSumbit=true;
		}
		return isCanSumbit;
	}
	
	
	@Override
	protected void onPause() {
		// Runs only for pending records, on every pause, so the latest discount is saved before
		// leaving the screen.
		if(!isDone){
			ApprovalWaitSubmit.isCanSubmit=isMustHave(flowCode);
			Log.d("", "-----isCanSubmit="+ApprovalWaitSubmit.isCanSubmit);
			// This loop only logs the collected values.
			Iterator iter =ApprovalWaitSubmit.mustHave.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String temp=(String) entry.getKey();
				String vlue=(String) entry.getValue();
				Log.d("", "--------pause----------temp="+temp);
				Log.d("", "--------pause----------vlue="+vlue);
			}
		}
		super.onPause();
	}
	
	
	private void uneditLogic() {
		
		// Compares the raw stored code, not the dictionary text. For code "3" or "4" five rows are
		// hidden, StDiscount among them; any other value, or none, keeps them all.
		if("3".equals(sourceData.get("StApplyType"))||"4".equals(sourceData.get("StApplyType"))){
        	View linearlayout=mainLayout.findViewWithTag("StField1");
    		LinearLayout father=(LinearLayout) linearlayout.getParent();
    		father.setVisibility(View.GONE);
    		
    		View linearlayout2=mainLayout.findViewWithTag("StField2");
    		LinearLayout father2=(LinearLayout) linearlayout2.getParent();
    		father2.setVisibility(View.GONE);
    		
    		View linearlayout3=mainLayout.findViewWithTag("StDiscount");
    		LinearLayout father3=(LinearLayout) linearlayout3.getParent();
    		father3.setVisibility(View.GONE);
    		
    		View linearlayout4=mainLayout.findViewWithTag("StNick");
    		LinearLayout father4=(LinearLayout) linearlayout4.getParent();
    		father4.setVisibility(View.GONE);
    		
    		View linearlayout5=mainLayout.findViewWithTag("StField3");
    		LinearLayout father5=(LinearLayout) linearlayout5.getParent();
    		father5.setVisibility(View.GONE);
        }
	}
}

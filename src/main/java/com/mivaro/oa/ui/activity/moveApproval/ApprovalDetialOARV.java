/*
 * Fills a read-only approval detail screen from one record map passed in the launching Intent,
 * writing values into views found by tag. onCreate reads the flow code, the record and the isDone
 * flag, binds the field maps held by LocalXmlSerial, and wires the section collapse toggles. It
 * then calls logicalChoose, which fills non-editable fields by their kind code, hides conditional
 * rows in unEditLogic, turns StDivTbl1 into a link in specialDeal, and passes editable fields to
 * ApprovalUntil.editTable. For records not yet done, onPause works out whether the current flow
 * node may submit and stores that, with any entered amount, in ApprovalWaitSubmit's static fields.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaro.oa.bean.AttributeBean;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApprovalDetialOARV extends ApprovalActivity{

	private LinearLayout mainLayout;
	/**
	 * Record values keyed by field tag; most are shown through toString, but StDivTbl1 must hold
	 * an AttributeBean.
	 */
	private HashMap<String, Object> sourceData=null;
	/**
	 * Field tag to kind code: "0" text box, "1" spinner, "4" attachment block; this is the same
	 * map object as LocalXmlSerial.unEditable, not a copy.
	 */
	private HashMap<String, String> unediableMap=null;
	private HashMap<String, String> editableMap=null;
	private String flowCode=null;
	private OnClickListener approvalOpenListener=null;
	/**
	 * Stays true when the Intent lacks the extra; true skips the submit check in onPause and is
	 * passed on to editTable.
	 */
	private boolean isDone=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_oarv_detial);
		Intent intent=getIntent();
		flowCode=intent.getStringExtra("flowCode");
		// Throws NullPointerException if the Intent carries no "bundle" extra.
		sourceData=(HashMap<String, Object>) intent.getBundleExtra("bundle").getSerializable("data");
		isDone=intent.getBooleanExtra("isDone", true);
		unediableMap=LocalXmlSerial.unEditable;
		editableMap=LocalXmlSerial.editAble;
		mainLayout=(LinearLayout) findViewById(R.id.approval_wait_oarv_detial);
		ApprovalUntil.getInstance().setApprovalContent(this,mainLayout);
		
		approvalOpenListener=new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Relies on the toggle image sitting two levels below its section and on the
				// collapsible body being the section's second child.
				LinearLayout section=(LinearLayout) v.getParent().getParent();
				LinearLayout body=(LinearLayout) section.getChildAt(1);
				// isShown is also false when an ancestor is hidden, so a click then makes the body
				// visible and shows the open icon.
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
		((ImageView) mainLayout.findViewById(R.id.explistview_group_image_block2)).setOnClickListener(approvalOpenListener);
		((ImageView) mainLayout.findViewById(R.id.explistview_group_image_attach)).setOnClickListener(approvalOpenListener);
		logicalChoose(flowCode);
		
	}
	
	
	/**
	 * Visits every entry of the non-editable map and fills the view tagged with its key; the flow
	 * code argument is only logged. Entries with any other kind code are skipped.
	 */
	private void logicalChoose(String currentFlowCode) {

		Log.e("", "I am coming="+currentFlowCode);
		Iterator iter =unediableMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String temp=(String) entry.getKey();
			String vlue=(String) entry.getValue();
			Log.d("", "------------------temp="+temp);
			Log.d("", "------------------vlue="+vlue);
			String spinnerData="";
			// A missing value becomes an empty string, so the view is blank instead of showing
			// "null".
			if(sourceData.get(temp)!=null){
				spinnerData=sourceData.get(temp).toString();
			}
			if("0".equals(vlue)){
				// findViewWithTag returns null when no view has the tag, so a map key with no
				// matching view throws here.
				EditText et=(EditText) mainLayout.findViewWithTag(temp);
				et.setText(spinnerData);
				et.setEnabled(false);
				et.setBackgroundColor(Color.TRANSPARENT);
			}else if("1".equals(vlue)){
				Spinner sp=(Spinner) mainLayout.findViewWithTag(temp);
				ArrayList<String> tempList=new ArrayList<String>();
				// The spinner gets a single-item list holding only the stored value, so that value
				// is the only choice it displays.
				tempList.add(spinnerData);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tempList);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp.setAdapter(adapter);
				sp.setSelection(0);
				sp.setSelected(false);
				sp.setClickable(false);
				sp.setBackgroundColor(Color.TRANSPARENT);
			}else if("4".equals(vlue)){
				// Every "4" entry calls attacheOpen again on the same layout.
				LinearLayout playout=(LinearLayout) findViewById(R.id.oa_dyamic_attachment_add_layout);
				ApprovalUntil.getInstance().attacheOpen(this, sourceData, playout);
				
			}
		}
		
		//无论如何都要进行的不可编辑的逻辑操作
		unEditLogic();
		// Runs after all fields are filled, so the link text replaces whatever the "0" branch
		// wrote into StDivTbl1.
		specialDeal();
		
		if(isDone){
			ApprovalUntil.getInstance().editTable(editableMap, mainLayout, sourceData, true);
		}else{
			ApprovalUntil.getInstance().editTable(editableMap, mainLayout, sourceData, false);
		}
	}

	
	//部分流程节点必须填写本次审批金额才能提交
	private boolean isMustHave(String currentFlowCode) {

		// Example: "FlowNode3" with amount text "500" stores StThisFeeApprove=500 and returns
		// true; with empty text it returns false and leaves mustHave unchanged. Nodes 1, 2, 4 and
		// the done node always pass, and any other code returns false. A null code throws at the
		// last equals call of the first test.
		boolean isCanSumbit=false;
		if("FlowNode1".equals(currentFlowCode)
				||"FlowNode2".equals(currentFlowCode)
				||"FlowNode4".equals(currentFlowCode)
				||currentFlowCode.equals("FlowDoneNode")){
			isCanSumbit=true;
		}else if("FlowNode3".equals(currentFlowCode)
				||"FlowNode8".equals(currentFlowCode)
				||"FlowNode6".equals(currentFlowCode)){
			
			//获取文本框的值
			String currentMoney=((TextView) mainLayout.findViewWithTag("StThisFeeApprove")).getText().toString();
			if(!"".equals(currentMoney)){
				ApprovalWaitSubmit.mustHave.remove("StThisFeeApprove");
				ApprovalWaitSubmit.mustHave.put("StThisFeeApprove", currentMoney);
				isCanSumbit=true;
			}
		}
		return isCanSumbit;
	}

	
	@Override
	protected void onPause() {
		// Only pending records recompute, each time the screen pauses, so the latest typed amount
		// is captured before leaving.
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
	
	
	/**
	 * Each rule hides the whole row, the parent of the tagged view, and rows are never shown
	 * again. The literal is the receiver of equals, so a missing record value counts as no match:
	 * with StLoanMethod absent, the StExtraInfo_5 row is hidden but the bank rows stay.
	 */
	private void unEditLogic(){
		
		
		if(!"其他体系".equals(sourceData.get("StDeptSort"))){
			View linearlayout=mainLayout.findViewWithTag("StExtraInfo_1");
    		LinearLayout father=(LinearLayout) linearlayout.getParent();
    		father.setVisibility(View.GONE);
		}
		if(!"其他".equals(sourceData.get("StIf_2"))){
			View linearlayout=mainLayout.findViewWithTag("StExtraInfo_2");
    		LinearLayout father=(LinearLayout) linearlayout.getParent();
    		father.setVisibility(View.GONE);
		}
		if(!"其他".equals(sourceData.get("StLoanUse"))){
			View linearlayout=mainLayout.findViewWithTag("StExtraInfo_3");
    		LinearLayout father=(LinearLayout) linearlayout.getParent();
    		father.setVisibility(View.GONE);
		}
		if(!"其他".equals(sourceData.get("StCompState"))){
			View linearlayout=mainLayout.findViewWithTag("StExtraInfo_4");
    		LinearLayout father=(LinearLayout) linearlayout.getParent();
    		father.setVisibility(View.GONE);
		}
		if(!"其他".equals(sourceData.get("StLoanMethod"))){
			View linearlayout=mainLayout.findViewWithTag("StExtraInfo_5");
    		LinearLayout father=(LinearLayout) linearlayout.getParent();
    		father.setVisibility(View.GONE);
		}
		if(!"是".equals(sourceData.get("StIf_1"))){
			View linearlayout=mainLayout.findViewWithTag("StReturnTime");
    		LinearLayout father=(LinearLayout) linearlayout.getParent();
    		father.setVisibility(View.GONE);
		}
		// Unlike the earlier tests this one hides only on an explicit match, so a missing StIf_3
		// keeps both rows; StExtraInfo_4 may already be hidden, which is harmless.
		if("否".equals(sourceData.get("StIf_3"))){
			View linearlayout=mainLayout.findViewWithTag("StCompState");
    		LinearLayout father=(LinearLayout) linearlayout.getParent();
    		father.setVisibility(View.GONE);
    		
    		View linearlayout2=mainLayout.findViewWithTag("StExtraInfo_4");
    		LinearLayout father2=(LinearLayout) linearlayout2.getParent();
    		father2.setVisibility(View.GONE);
		}
		
		if("现金".equals(sourceData.get("StLoanMethod"))){
			View linearlayout=mainLayout.findViewWithTag("StBank");
    		LinearLayout father=(LinearLayout) linearlayout.getParent();
    		father.setVisibility(View.GONE);
    		
    		View linearlayout2=mainLayout.findViewWithTag("StAccount");
    		LinearLayout father2=(LinearLayout) linearlayout2.getParent();
    		father2.setVisibility(View.GONE);
		}
		if(!"其他".equals(sourceData.get("StUseSort"))){
			View linearlayout=mainLayout.findViewWithTag("StJutiSort");
    		LinearLayout father=(LinearLayout) linearlayout.getParent();
    		father.setVisibility(View.GONE);
		}
		
	}
	
	
	
	private void specialDeal(){
		Object mobileObj=sourceData.get("StDivTbl1");
		// Also skips a record that holds the text "null" instead of an object.
		if (mobileObj!=null&&!"null".equals(mobileObj)) {
			// A non-AttributeBean value throws ClassCastException here, outside the try.
			AttributeBean mobileBean =(AttributeBean) sourceData.get("StDivTbl1");
			String name=mobileBean.getValue();
			// Falls back to a fixed default href when the bean has none.
			String s =mobileBean.getmHref()!=null?mobileBean.getmHref().toString():"http://www.oa-portal.example";
			try {
				TextView  seDiv= (TextView) mainLayout.findViewWithTag("StDivTbl1");
				seDiv.setTextColor(Color.RED);
				SpannableString sp = new SpannableString(name); 
				/**** 增加下划线****/
				sp.setSpan(new URLSpan(s),0, name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				/* 把背景变成白色*/
				sp.setSpan(new BackgroundColorSpan(Color.WHITE), 0, name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				seDiv.setText(sp); 
				/** 设置文字的单击效果**/
				seDiv.setMovementMethod(LinkMovementMethod.getInstance());
			} 
			catch (Exception e) {
				// Any failure, such as no view tagged StDivTbl1, is printed and the field keeps
				// its earlier text.
				e.printStackTrace();
			} 
		}
	}
	
}

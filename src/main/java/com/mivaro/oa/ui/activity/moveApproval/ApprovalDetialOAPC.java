/*
 * Shows one approval item in a detail screen. The item's fields arrive as a serialized map in the
 * launching intent, and the per-field display modes come from maps held statically by
 * LocalXmlSerial. onCreate reads the intent, picks the per-row column formats from the flow code
 * and builds a shared expand/collapse listener. It then calls logicalChoose, which fills each
 * tagged view by its mode code: read-only text, a single-item spinner, repeated table rows or
 * attachments. When isDone is false, onPause copies entered values into the shared
 * ApprovalWaitSubmit.mustHave map and sets ApprovalWaitSubmit.isCanSubmit.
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
import com.mivaro.oa.util.DataDictionary;
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApprovalDetialOAPC extends ApprovalActivity {

    /**
     * Item fields keyed by the same names used as view tags; most values are shown as strings, but
     * "table1" and "table" hold lists of row maps.
     */
    private HashMap<String, Object> sourceData =null;
    /**
     * Maps a view tag to a mode code; logicalChoose acts on "0", "1", "3" and "4" and skips any
     * other code.
     */
    private HashMap<String, String> unediableMap = null;
    private HashMap<String, String> hideMap = null;
    private HashMap<String, String> editableMap = null;
    private String flowCode = null;
    /**
     * Defaults to true when the intent lacks the extra; it is passed as the flag to editTable and
     * editBeanTable, and onPause collects input only when it is false.
     */
    private boolean isDone;
    /**
     * Next id given to an inflated row, raised by one per row across both tables so ids stay
     * distinct; two table1 rows then three table rows get ids 0 to 4.
     */
    private int idBegin =0;
    private LinearLayout mainLayout = null;

    /**
     * Column formats for the dynamic rows, set by dyanicTableType; they stay null for any flow
     * code it does not list.
     */
    private HashMap<String, String> uneditTableFormat1 =null;
    private HashMap<String, String> uneditTableFormat2 =null;
    
    private HashMap<String, String> editTableFormat1 =null;
    private HashMap<String, String> editTableFormat2 =null;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_oapc_detial);
        Intent intent = getIntent();
        flowCode = intent.getStringExtra("flowCode");
        // The intent must carry a Bundle extra "bundle" whose "data" entry is a HashMap, or this
        // cast chain throws.
        sourceData = (HashMap<String, Object>) intent
                .getBundleExtra("bundle").getSerializable("data");
        isDone = intent.getBooleanExtra("isDone", true);
        // Must run before logicalChoose, which passes these format maps to ApprovalUntil for every
        // row.
        dyanicTableType(flowCode);
        unediableMap = LocalXmlSerial.unEditable;
        hideMap = LocalXmlSerial.hideData;
        editableMap = LocalXmlSerial.editAble;
        
        mainLayout =  (LinearLayout)findViewById(R.id.approval_wait_oapc_detial);
        // Expects the clicked image to sit two levels below a LinearLayout whose second child is
        // the collapsible body.
        approvalOpenListener = new View.OnClickListener(){
	    	@Override
			public void onClick(View v) {
	    		LinearLayout parLayout = (LinearLayout)v.getParent().getParent();
	    		LinearLayout chiLayout =  (LinearLayout)parLayout.getChildAt(1);
	    		// isShown also checks ancestors, so a body inside a collapsed ancestor counts as
	    		// hidden and is made VISIBLE.
	    		if(chiLayout.isShown()){
	    			chiLayout.setVisibility(View.GONE);
	    			((ImageView)v).setImageResource(R.drawable.move_approval_exlist_closed);
	    		}else{
	    			chiLayout.setVisibility(View.VISIBLE);
	    			((ImageView)v).setImageResource(R.drawable.move_approval_exlist_open);
	    		}
			}
        };
        // The two image lookups after this call need these ids to exist inside mainLayout.
        ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);
        ((ImageView)mainLayout.findViewById(R.id.explistview_group_image_block1)).setOnClickListener(approvalOpenListener);
		((ImageView)mainLayout.findViewById(R.id.explistview_group_image_attach)).setOnClickListener(approvalOpenListener);
        
        logicalChoose(flowCode);
    }
    private View.OnClickListener approvalOpenListener;

    
    /**
     * Walks unediableMap; for each key the source value becomes a string, or "" when absent,
     * before the mode code picks how to show it.
     */
    private void logicalChoose(String flowCode){
		Log.e("", "I am coming="+flowCode);
        Iterator<Map.Entry<String, String>> iter = unediableMap.entrySet().iterator();
        while (iter.hasNext()) {

            Map.Entry entry = iter.next();
            String temp = (String) entry.getKey();
            String vlue = (String) entry.getValue();
            Log.d("", "------------------temp=" + temp);
            Log.d("", "------------------vlue=" + vlue);
            String  spinnerData = "";
            if(sourceData.get(temp)!=null){
            	spinnerData  = sourceData.get(temp).toString();
            }
            // Mode "0": the view tagged with the key must be an EditText; findViewWithTag returns
            // null for a missing tag, so each such key needs a matching view.
            if ("0".equals(vlue)) {
                EditText et = (EditText) mainLayout.findViewWithTag(temp);
                et.setText(spinnerData);
                et.setEnabled(false);
                et.setBackgroundColor(Color.TRANSPARENT);
            } else if ("1".equals(vlue)) {
            	// For this key the raw source value is looked up in the dictionary; a value with
            	// no entry yields null, which the next check turns into "".
            	if("StMaintenance".equals(temp)){
            		DataDictionary.setStYesorNoDictionary();
            		 spinnerData		= DataDictionary.StYesorNoDictionary.get(sourceData.get(temp));
            	}
            	if(spinnerData==null){
            		spinnerData ="";
            	}
                // The spinner gets a one-item list holding the value and is made unclickable, so
                // it only displays the value.
                Spinner sp = (Spinner) mainLayout.findViewWithTag(temp);
                ArrayList<String> tempList = new ArrayList<String>();
                tempList.add(spinnerData);
                ArrayAdapter adapter = new ArrayAdapter(
                        this, android.R.layout.simple_spinner_item, tempList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp.setAdapter(adapter);// 设置数据源
                sp.setSelection(0);
                sp.setSelected(false);
                sp.setClickable(false);
                sp.setBackgroundColor(Color.TRANSPARENT);
            } else if ("3".equals(vlue)) {
            	LinearLayout glayout = null;
            	ArrayList<HashMap<String, Object>> childList =null;
            	// Mode "3": each list row inflates its own layout; even indexes get the table3
            	// background and odd ones table4, so rows 0, 1, 2 alternate 3, 4, 3.
            	if("table1".equals(temp)){
            		childList = (ArrayList<HashMap<String, Object>>) sourceData.get(temp);
            		if (childList != null) {
            			for(int i=0;i<childList.size();i++){
	            			glayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_move_approval_dynamic_oapc1, null);
	            			glayout.setId(idBegin);
	            			if(i%2==0){
	            				glayout.getChildAt(1).setBackgroundResource(R.drawable.move_approval_exlist_bk_table3);
	            			}else{
	            				glayout.getChildAt(1).setBackgroundResource(R.drawable.move_approval_exlist_bk_table4);
	            			}
		     				LinearLayout nml=(LinearLayout)mainLayout.findViewById(R.id.oapc_dyamic_table1_add_layout);
		     				nml.addView(glayout);
		     				// Read-only columns are filled first, then the editable columns with
		     				// isDone as the flag; the if/else passes only that value.
		     				ApprovalUntil.getInstance().uneditBeanTable(uneditTableFormat1, glayout, childList.get(i));
		     				if(isDone){
		     					ApprovalUntil.getInstance().editBeanTable(editTableFormat1, glayout, childList.get(i),true);
		     				}else{
		     					ApprovalUntil.getInstance().editBeanTable(editTableFormat1, glayout, childList.get(i),false);
		     				}
		     				((ImageView)((LinearLayout)glayout.findViewById(idBegin)).findViewById(R.id.explistview_group_image_oapc1_block)).setOnClickListener(approvalOpenListener);
		     				((ImageView)((LinearLayout)glayout.findViewById(idBegin)).findViewById(R.id.explistview_group_image_oapc1_block)).setImageResource(R.drawable.move_approval_exlist_open);
		     			    Log.d("", "set data listener- dyanic-" );
		     			    // Incremented only after the id lookups above, which rely on the
		     			    // current value.
		     			    idBegin=idBegin+1;
	     				}
    				}
            	}else  if("table".equals(temp)){
	            	childList = (ArrayList<HashMap<String, Object>>) sourceData.get(temp);
	            	if (childList != null) {
				        for(int i=0;i<childList.size();i++){
	            			glayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_move_approval_dynamic_oapc2, null);
	            			glayout.setId(idBegin);
	            			// The "tag_" plus index tag lets isMustHave find each row body again;
	            			// findViewWithTag returns the first match in mainLayout.
	            			glayout.getChildAt(1).setTag("tag_"+i);
	            			if(i%2==0){
	            				glayout.getChildAt(1).setBackgroundResource(R.drawable.move_approval_exlist_bk_table3);
	            			}else{
	            				glayout.getChildAt(1).setBackgroundResource(R.drawable.move_approval_exlist_bk_table4);
	            			}
	            			LinearLayout nml=(LinearLayout)mainLayout.findViewById(R.id.oapc_dyamic_table2_add_layout);
		     				
		     				nml.addView(glayout);
		     				ApprovalUntil.getInstance().uneditBeanTable(uneditTableFormat2, glayout, childList.get(i));
		     				if(isDone){
		     					ApprovalUntil.getInstance().editBeanTable(editTableFormat2, glayout, childList.get(i),true);
		     				}else{
		     					ApprovalUntil.getInstance().editBeanTable(editTableFormat2, glayout, childList.get(i),false);
		     				}
		     				((ImageView)((LinearLayout)glayout.findViewById(idBegin)).findViewById(R.id.explistview_group_image_oapc2_block)).setOnClickListener(approvalOpenListener);
		     				((ImageView)((LinearLayout)glayout.findViewById(idBegin)).findViewById(R.id.explistview_group_image_oapc2_block)).setImageResource(R.drawable.move_approval_exlist_open);
		     			    Log.d("", "set data listener- dyanic-" );
		     			    idBegin=idBegin+1;
	     				}
				    }
            	}
            }else if("4".equals(vlue)){
            	// Mode "4": attachments from the whole source map are added under the attachment
            	// layout.
            	LinearLayout playout = (LinearLayout) findViewById(R.id.oa_dyamic_attachment_add_layout);
            	ApprovalUntil.getInstance().attacheOpen(this, sourceData,playout);
            }
        }
        // Runs after every field is filled: table1 may be hidden, hideMap views are hidden, then
        // editableMap views are set up with isDone as the flag.
        unEditLogic();
		ApprovalUntil.getInstance().hideTable(hideMap, mainLayout);
        if (isDone) {
            ApprovalUntil.getInstance().editTable(editableMap, mainLayout, sourceData, true);
        } else {
			ApprovalUntil.getInstance().editTable(editableMap, mainLayout, sourceData, false);
			editLogic();
		}
		((ImageView)mainLayout.findViewById(R.id.explistview_group_image_oapc3_block)).setOnClickListener(approvalOpenListener);
		((ImageView)mainLayout.findViewById(R.id.explistview_group_image_oapc3_block)).setImageResource(R.drawable.move_approval_exlist_open);
		Log.d("", "set data listener- dyanic-" );

    }
    /**
     * Branches on the field flowCode: for FlowNode1 and FlowDoneNode every row column is
     * read-only, while for FlowNode3 and FlowNode5 ApproveMoney moves to the editable format for
     * "table" rows.
     */
    private void dyanicTableType(String fc) {
		if("FlowNode1".equals(flowCode)||"FlowDoneNode".equals(flowCode)){
			Log.d("", "=----dyanicTableType---"+flowCode);
			uneditTableFormat2 = new HashMap<String, String>();
			uneditTableFormat2.put("CompanyCode", "0");
			uneditTableFormat2.put("CompanyName", "0");
			uneditTableFormat2.put("SellTask", "0");
			uneditTableFormat2.put("ResSort", "0");
			uneditTableFormat2.put("ResAssignMoney", "0");
			uneditTableFormat2.put("ApproveMoney", "0");
			uneditTableFormat2.put("Remark", "0");
			uneditTableFormat1 = new HashMap<String, String>();
			uneditTableFormat1.put("FeeOrderNum", "0");
			uneditTableFormat1.put("UseMoney", "0");
			uneditTableFormat1.put("CheckDoRes", "0");
			uneditTableFormat1.put("FeeBalanceTime", "0");
			uneditTableFormat1.put("Remark_1", "0");
			editTableFormat1 = new HashMap<String, String>();
			editTableFormat2 = new HashMap<String, String>();
		}else if("FlowNode3".equals(flowCode)||"FlowNode5".equals(flowCode)){
			uneditTableFormat2 = new HashMap<String, String>();
			uneditTableFormat2.put("CompanyCode", "0");
			uneditTableFormat2.put("CompanyName", "0");
			uneditTableFormat2.put("SellTask", "0");
			uneditTableFormat2.put("ResSort", "0");
			uneditTableFormat2.put("ResAssignMoney", "0");
			uneditTableFormat2.put("Remark", "0");
			uneditTableFormat1 = new HashMap<String, String>();
			uneditTableFormat1.put("FeeOrderNum", "0");
			uneditTableFormat1.put("UseMoney", "0");
			uneditTableFormat1.put("CheckDoRes", "0");
			uneditTableFormat1.put("FeeBalanceTime", "0");
			uneditTableFormat1.put("Remark_1", "0");
			editTableFormat2 = new HashMap<String, String>();
			editTableFormat2.put("ApproveMoney", "0");
			editTableFormat1 = new HashMap<String, String>();
		}

	}
    /**
     * For FlowNode3 and FlowNode5, copies the StRemark text and every "table" row's seven column
     * values into mustHave and returns true; FlowNode1 and FlowDoneNode return true without
     * collecting; any other code returns false. flowCode must not be null here.
     */
    private boolean isMustHave(String fc){
		if(flowCode.equals("FlowNode5")||flowCode.equals("FlowNode3")){
			HashMap<String, Object> pMap =new HashMap<String, Object>();
			ApprovalWaitSubmit.mustHave.put("StRemark",((EditText)mainLayout.findViewWithTag("StRemark")).getText().toString());
			ArrayList<HashMap<String, Object>> childList =(ArrayList<HashMap<String, Object>>) sourceData.get("table");
			// the source data may contain no "table" rows
			if (childList != null) {
			for(int i=0;i<childList.size();i++){
				// Each row is found by the tag set in logicalChoose and must hold EditText views
				// for all seven columns.
				LinearLayout parLayout =(LinearLayout)mainLayout.findViewWithTag("tag_"+i);
				Log.d("", "--------editview is click--tag--"+parLayout.getTag());
				// LinkedHashMap keeps the columns in insertion order; with two rows pMap becomes
				// {"tag_0": {...}, "tag_1": {...}}.
				LinkedHashMap<String, String> subMap= new LinkedHashMap<String, String>();
				subMap.put("CompanyCode", ((EditText)parLayout.findViewWithTag("CompanyCode")).getText().toString());
				subMap.put("CompanyName", ((EditText)parLayout.findViewWithTag("CompanyName")).getText().toString());
				subMap.put("SellTask", ((EditText)parLayout.findViewWithTag("SellTask")).getText().toString());
				subMap.put("ResSort", ((EditText)parLayout.findViewWithTag("ResSort")).getText().toString());
				subMap.put("ResAssignMoney", ((EditText)parLayout.findViewWithTag("ResAssignMoney")).getText().toString());
				subMap.put("ApproveMoney", ((EditText)parLayout.findViewWithTag("ApproveMoney")).getText().toString());
				subMap.put("Remark", ((EditText)parLayout.findViewWithTag("Remark")).getText().toString());
				pMap.put("tag_"+i, subMap);
			}
			}
			// The "table" entry is stored even when there are no rows, as an empty map.
			ApprovalWaitSubmit.mustHave.put("table",pMap);
			return true;
		}else if(flowCode.equals("FlowDoneNode")||flowCode.equals("FlowNode1")){
			return true;
		}
    	return false;
    }
    /**
     * Only when isDone is false, recomputes whether submission is allowed from the current input,
     * then logs every stored entry, walking the "table" entry down to each row's columns.
     */
    @Override
	protected  void onPause() {
    	if(!isDone){
	    	ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
	    	Log.d("", "-----isCanSubmit="+ApprovalWaitSubmit.isCanSubmit);
			Iterator<Map.Entry<String, Object>> iter = ApprovalWaitSubmit.mustHave.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = iter.next();
				String temp = (String) entry.getKey();
				if(temp.equals("table")){
					// The "table" value is the HashMap that isMustHave stored, with one
					// LinkedHashMap per row.
					HashMap<String, String> map2 = (HashMap<String, String>) entry.getValue();
					Iterator<Map.Entry<String, String>> iter2 = map2.entrySet().iterator();
					while (iter2.hasNext()) {
						Map.Entry entry2 = iter2.next();
						String temp2 = (String) entry2.getKey();
						Log.d("", "--------pause---id-------temp2="+temp2);
						LinkedHashMap<String, String> map3 = (LinkedHashMap<String, String>) entry2.getValue();
						Iterator<Map.Entry<String, String>> iter3 = map3.entrySet().iterator();
						while (iter3.hasNext()) {
							Map.Entry entry3 = iter3.next();
							String temp3 = (String) entry3.getKey();
							String vlue3 = (String) entry3.getValue();
							Log.d("", "--------data----------temp3=" + temp3);
							Log.d("", "--------data----------vlue3=" + vlue3);
						}
					}
				}else{
					String vlue = (String) entry.getValue();
					Log.d("", "--------pause----------temp=" + temp);
					Log.d("", "--------pause----------vlue=" + vlue);
				}
			}
    	}
		// Called last, after the input has been read from the views.
		super.onPause();
	}
	private void editLogic() {
    	
    }
    /**
     * Hides the table1 container when StBalanceMode equals the given literal; with the literal on
     * the left, a missing value does not throw.
     */
    private void unEditLogic() {
       	if("分公司自结".equals(sourceData.get("StBalanceMode"))){
       		mainLayout.findViewById(R.id.oapc_dyamic_table1_add_layout).setVisibility(View.GONE);
       	}
	}
}

/*
 * Shows the detail form of one approval, filling it from the data map passed in the intent's
 * bundle. onCreate reads the flow code, the data and the done flag, and sets up per-flow row
 * formats. logicalChoose then fills read-only fields, inflates one collapsible block per entry of
 * "outDetailInfoList", and hands the remaining field maps to ApprovalUntil. The field maps are
 * read from static maps on LocalXmlSerial. On pause, a pending form stores in
 * ApprovalWaitSubmit.isCanSubmit whether the flow is S20.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApprovalDetialHROUT  extends ApprovalActivity{

	private String flowCode =null;
	private HashMap<String, Object> sourceData = null;
	private HashMap<String, String> unediableMap  = null;
	private HashMap<String, String> hideMap  = null;
	private HashMap<String, String> editableMap  = null;
	/**
	 * Next id to give an inflated detail block. It starts at 0 and rises by one per block, so
	 * block ids differ within this screen.
	 */
	private int idBegin = 0;
	private LinearLayout mainLayout = null;
	private View.OnClickListener approvalOpenListener  ;
	private boolean isDone ;
	/**
	 * Per-row formats for the detail blocks. They are set only for flow S20 and stay null for any
	 * other flow.
	 */
	private HashMap<String, String> uneditTableFormat1 = null;
	private HashMap<String, String> editTableFormat1 = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_soa_hrout_detial);
		Intent intent = getIntent();
		flowCode = intent.getStringExtra("flowCode");
		sourceData =(HashMap<String, Object>)intent.getBundleExtra("bundle").getSerializable("data");
		// Defaults to true, so an intent without the flag opens the form with its editable fields
		// disabled.
		isDone = intent.getBooleanExtra("isDone", true);
		
		dyanicTableType(flowCode);//动态设置表局部属性不同格式 
		
		unediableMap = LocalXmlSerial.unEditable;
		hideMap = LocalXmlSerial.hideData;
		editableMap = LocalXmlSerial.editAble; 
		
		mainLayout = (LinearLayout) findViewById(R.id.approval_wait_soa_hrout_detial);
		
    	approvalOpenListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Relies on the layout shape: the clicked image's grandparent is the block, and
				// its child at index 1 is the body that is shown or hidden. isShown also counts a
				// body under a hidden ancestor as hidden, so such a tap opens it.
				LinearLayout firstTableLayout = (LinearLayout) v.getParent().getParent();
				LinearLayout tableLayout = (LinearLayout)firstTableLayout.getChildAt(1);
				if (tableLayout.isShown()){
					tableLayout.setVisibility(View.GONE);
					((ImageView)v).setImageResource(R.drawable.move_approval_exlist_closed);
				}else{
					tableLayout.setVisibility(View.VISIBLE);
					((ImageView)v).setImageResource(R.drawable.move_approval_exlist_open);
				}
			}
		};
		
		// The shared approval content is set up before the detail fields are filled and before the
		// expand image is looked up in mainLayout.
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);//设置审批内容
		//设置动态表展开收缩按钮监听
		ImageView expandView = (ImageView)mainLayout.findViewById(R.id.explistview_group_image_hrout);
		expandView.setOnClickListener(approvalOpenListener);

		logicalChoose(flowCode);
	
	}
	
	private void logicalChoose(String flowCode){
		
		Log.e("", "I am coming="+flowCode);
	
		// Each key of the non-editable map names a field, and its value picks how that field is
		// filled.
		Iterator<Map.Entry<String, String>> iter = unediableMap.entrySet().iterator();
		HashMap<String, Object> outBaseInfo = (HashMap<String, Object>)sourceData.get("outBaseInfo");
		while (iter.hasNext()){//CODE
			Map.Entry<String, String> entry = iter.next();
			String temp = entry.getKey();// CODE
			String vlue = entry.getValue();
			Log.d("", "------------------temp="+temp);
			Log.d("", "------------------vlue="+vlue);
			//0表示非动态表基本信息,1表示基本信息外表,2基本信息动态表,3.页签动态表
			if("0".equals(vlue)){
				
				// A missing value becomes an empty string. The field is found by a view tag equal
				// to the key, then disabled and given a transparent background.
				String s = outBaseInfo.get(temp)!=null ? outBaseInfo.get(temp).toString():"";
				EditText et = (EditText) mainLayout.findViewWithTag(temp);//获取控件 CODE
				et.setText(s);
				et.setEnabled(false);
				et.setBackgroundColor(Color.TRANSPARENT);
				
			}else if("3".equals(vlue)&&"outDetailInfoList".equals(temp)){
				
				ArrayList<HashMap<String, Object>> childList = (ArrayList<HashMap<String, Object>>)sourceData.get(temp);//得到数据
				if(childList != null){
                    for(int i = 0 ; i< childList.size();i++){

                            LinearLayout glayout = (LinearLayout)LayoutInflater.from(ApprovalDetialHROUT.this).inflate(R.layout.layout_move_approval_table_hrout, null);
                            glayout.setId(idBegin);
                            // Backgrounds alternate by row: blocks 0, 2 and 4 get table3, and
                            // blocks 1 and 3 get table4.
                            if(i%2 == 0){
                                    glayout.getChildAt(1).setBackgroundResource(R.drawable.move_approval_exlist_bk_table3);
                            }else{
                                    glayout.getChildAt(1).setBackgroundResource(R.drawable.move_approval_exlist_bk_table4);
                            }
                        LinearLayout addLayout = (LinearLayout) mainLayout.findViewById(R.id.approval_wait_oa_detial_hrout_layout); 
                        addLayout.addView(glayout); //父布局添加空布局

                        ApprovalUntil.getInstance().uneditTable(uneditTableFormat1, glayout, childList.get(i));
                        // isDone decides whether editTable fills the block's editable fields in
                        // disabled form.
                        if(isDone){
                                //待办与已办都使用ApprovalUntil.editTable 方法,已办需要禁用编辑控件的文本内容和背景,需要传入参数true
                                ApprovalUntil.getInstance().editTable(editTableFormat1, glayout, childList.get(i),true);

                        }else{
                                ApprovalUntil.getInstance().editTable(editTableFormat1, glayout, childList.get(i),false);  
                        }	
                        //设置动态表展开收缩按钮监听
                        LinearLayout firstTable = (LinearLayout)glayout.findViewById(idBegin);
                    // firstTable is glayout itself, because findViewById matches a view's own id
                    // before its children. Its expand image gets the same toggle listener as the
                    // main table.
                    ImageView dynamicTableExpandView  = (ImageView)firstTable.findViewById(R.id.explistview_group_image_oadr_block);
                    dynamicTableExpandView.setOnClickListener(approvalOpenListener);
                    Log.d("", "set data listener- dyanic-");
                    idBegin ++;
                    }
				}
			}
		}
		unEditLogic();
		// Runs on mainLayout after every detail block has been added under it.
		ApprovalUntil.getInstance().hideTable(hideMap, mainLayout);
		
		if(isDone){
			//待办与已办都使用ApprovalUntil.editTable 方法,已办需要禁用编辑控件的文本内容和背景,需要传入参数true
			ApprovalUntil.getInstance().editTable( editableMap,mainLayout, sourceData,true);  
		}else{
			ApprovalUntil.getInstance().editTable( editableMap,mainLayout, sourceData,false);  
			editLogic();
		}		
		Log.d("", "set data listener- dyanic-");
	
	}
	
	/**
	 * 控制动态表局部属性
	 * @param flowCode
	 */
	private void dyanicTableType (String flowCode){
	
		// Only flow S20 gets row formats: four fields shown read-only and an empty editable set.
		if("S20".equals(flowCode)){
			Log.d("", "=----dyanicTableType---"+flowCode);
			uneditTableFormat1 = new HashMap<String, String>();
			uneditTableFormat1.put("employeeId", "0");
			uneditTableFormat1.put("employeeName", "0");
			uneditTableFormat1.put("politicalLevel", "0");
			uneditTableFormat1.put("employeePosition", "0");
			editTableFormat1 = new HashMap<String, String>();
		}	
	
	}
	
	/**
	 * 通过流程类型判断是否为必填项
	 */
	private boolean isMustHave(String code){
		// The code argument is not used. The result depends only on flowCode, so it is true only
		// for S20.
		return flowCode.equals("S20");
	}
	
	@Override
	protected void onPause() {
		if(!isDone){
			// Set on every pause of a pending form, overwriting the static flag on
			// ApprovalWaitSubmit. A finished form leaves the flag unchanged.
			ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode); //待办判断是否必填项
			Log.d("", "-----isCanSubmit="+ApprovalWaitSubmit.isCanSubmit);
		}	
		super.onPause();
	}
	
	
	private void editLogic(){
		
	}
	
	private void unEditLogic(){
		
	}
	
}

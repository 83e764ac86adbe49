/*
 * Shows an approval detail screen with a collapsible section that lists entries fetched from the
 * server. onCreate reads the flow code, the done flag and a source data map from the launching
 * intent, then attaches the expand toggle. Expanding sends request 101, carrying processId and the
 * exception type. uihandler receives the response, turns each map in the returned array into a
 * PLKQBean and binds the list to the ListView. On pause, for items not yet done, it writes a
 * shared static submit flag based on the flow code.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.oa.bean.PLKQBean;
import com.mivaro.oa.handle.MoveApprovalHandle;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.adapter.ApprovalPLKQAdapter;
import com.mivaro.oa.util.DataDictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 批量开勤
 */
public class ApprovalDetialHRPLKQ extends ApprovalActivity {
	
	private View.OnClickListener approvalOpenListener;
	
	private HashMap<String,Object> sourceData = null;
	private PLKQBean bean = null;
	private List<PLKQBean> mPLKQBeanList = null;
	private ListView mPlkqList = null;
	
	private String flowCode = null;
	
	private LinearLayout mainLayout = null;
	
	private boolean isDone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_approval_soa_hrplkq_detial);
		mPlkqList = (ListView)findViewById(R.id.plkq_listview);
		
		Intent intent = getIntent();
		flowCode = intent.getStringExtra("flowCode");
		// isDone defaults to true when the extra is absent, in which case onPause leaves the
		// shared submit flag untouched.
		isDone = intent.getBooleanExtra("isDone",true);
		// Expects a "bundle" extra whose "data" entry is a HashMap; requestData later reads its
		// "kqycExceptionInfo" map from it.
		this.sourceData = (HashMap<String,Object>) ((Bundle)intent.getBundleExtra("bundle")).getSerializable("data");
		
		mainLayout = (LinearLayout)this.findViewById(R.id.approval_wait_soa_hrplkq_detial);
		
		//处理列表的展开逻辑
		approvalOpenListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Climbs two parents from the clicked image and takes child index 1 as the
				// collapsible body, so the layout must keep exactly this nesting.
				LinearLayout _layout = (LinearLayout)((LinearLayout)v.getParent().getParent()).getChildAt(1);
				if(_layout.isShown()){
					_layout.setVisibility(View.GONE);
					((ImageView)v).setImageResource(R.drawable.move_approval_exlist_closed);
				}
				else{
					_layout.setVisibility(View.VISIBLE);
					((ImageView)v).setImageResource(R.drawable.move_approval_exlist_open);
					// Every expand sends a fresh request, so reopening the section reloads and
					// rebinds the list.
					ApprovalDetialHRPLKQ.this.requestData();
				}
			}
		};
		
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);
		
		((ImageView)mainLayout.findViewById(R.id.explistview_group_image_hrybkq)).setOnClickListener(approvalOpenListener);
	}
	
	//批量开勤数据请求
	public void requestData(){
		String url = MobileOAApplication.getInstance().getmServerAddress()
				+ "SOAPersonnel!queryAttendanceAbnormalEmployeeMsg.action";
		HashMap<String,Object> reqMap = new HashMap<String,Object>();
		// processId comes from the static DataDictionary map, so that map must already be filled
		// before the section is expanded.
		reqMap.put("processId", DataDictionary.sourceBasicData.get("processId"));
		reqMap.put("exceptionType", ((HashMap<String,String>)sourceData.get("kqycExceptionInfo")).get("exceptionType").toString());
		// Request code 101 is the msg.what value that uihandler matches to build the list.
		new MoveApprovalHandle(ApprovalDetialHRPLKQ.this, uihandler).
		sendRequeset(url, 101, reqMap, "0011");
	}
	
	public Handler uihandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg==null)return;
			switch (msg.what) {
			case 101:
				// 返回审批列表信息
				HashMap<String, Object> respMap = (HashMap<String, Object>) msg.obj;
				// A null or empty response returns early, leaving any previously bound adapter in
				// place.
				if (respMap == null || respMap.size() <= 0)
					return;
				ArrayList<Object> KQExceptionList = (ArrayList<Object>) respMap.get("timeEventKQExceptionDetailArray");
				mPLKQBeanList = new ArrayList<PLKQBean>();
				for(Object object : KQExceptionList){
					bean = new PLKQBean();
					HashMap<String, Object> map = (HashMap<String, Object>)object;
					
					Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
					while(iter.hasNext()){
						Map.Entry<String, Object> entry = iter.next();
						String key = entry.getKey();
						// Each value is cast to String. Keys other than the five checked below are
						// ignored, and a missing key leaves that bean field unset.
						String value = (String)entry.getValue();
						if("id".equals(key)){
							bean.setId(value);
						}
						if("employeeId".equals(key)){
							bean.setmEmployeeId(value);
						}
						if("employeeName".equals(key)){
							bean.setmEmployeeName(value);
						}
						if("exceptionTime".equals(key)){
							bean.setmExceptionTime(value);
						}
						if("punchCardType".equals(key)){
							bean.setmPunchCardType(value);
						}
					}
					// A new bean is created for every element, so each list entry is a distinct
					// object even though the field is reused.
					mPLKQBeanList.add(bean);
				}
				ApprovalPLKQAdapter adapter = new ApprovalPLKQAdapter(ApprovalDetialHRPLKQ.this, mPLKQBeanList);
				mPlkqList.setAdapter(adapter);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onPause() {
		
		if(!isDone){
			ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
		}
		
		super.onPause();
	}
	
	private boolean isMustHave(String code){
		// Returns true only for flowCode S20, S30, S40 or S50. For example, S10 makes onPause set
		// isCanSubmit to false.
		return "S20".equals(flowCode)||"S30".equals(flowCode)
				||"S40".equals(flowCode)||"S50".equals(flowCode);
	}
}

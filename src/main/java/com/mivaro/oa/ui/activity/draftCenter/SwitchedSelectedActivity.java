/*
 * Lets the user pick one work shift from a list loaded from the server and hands it back to the
 * calling screen. onCreate reads the employee, department, work date and parameter flag from the
 * starting Intent and sends a chooseShift query. uihandler turns the response's chooseShiftList
 * into SwitchedSelected beans and fills the list. A tap in the list stores the chosen bean in
 * mTempBean and marks that row. The confirm button returns the bean under "data" with a result
 * code chosen by flag, while cancel just closes.
 */
package com.mivaro.oa.ui.activity.draftCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.mivaro.oa.bean.SwitchedSelected;
import com.mivaro.oa.handle.DraftHandle;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.activity.moveApproval.ApprovalActivity;
import com.mivaro.oa.ui.adapter.SwitchedAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SwitchedSelectedActivity extends ApprovalActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private ListView mSwitchedListview = null;
	private Button mSwitchedConfirmBtn = null;
	private Button mSwitchedCancleBtn = null;
	
	private String mWorkDate;	// 开始日期
	private String mOrgId;		// 部门Id
	private String empId;
	private String mParamFlag;
	
	private SwitchedAdapter switchedAdapter;
	
	private List<SwitchedSelected> mSwitchedList = null;
	/**
	 * Shift tapped last; it stays null until a row is tapped, and confirm will not close the
	 * screen while it is null.
	 */
	private SwitchedSelected mTempBean = null;
	
	private String flag; // 区分是人事自己调休
	
	/**
	 * Result codes given to setResult: 212 when flag is "HRTB" or "HRXXRJB", and 211 for every
	 * other flag, including a missing one.
	 */
	public static final int SHIFT_RESPONSE = 211;
	public static final int APPROVAL_RESPONSE = 212;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switched_selected);
		
		mSwitchedConfirmBtn = (Button) findViewById(R.id.switched_selected_confirm_btn);
		mSwitchedCancleBtn = (Button) findViewById(R.id.switched_selected_cancle_btn);
		mSwitchedListview = (ListView) findViewById(R.id.switched_list);
		
		Intent intent = getIntent();
		if(null != intent) {
			mWorkDate = intent.getStringExtra("workDate");
			mOrgId = intent.getStringExtra("deptid");
			empId = intent.getStringExtra("empId");
			flag = intent.getStringExtra("flag");
			mParamFlag = intent.getStringExtra("paramFlag");
		}
		
		// Runs after the extras are read because the request is built from mWorkDate, mOrgId,
		// empId and mParamFlag; the reply arrives later through uihandler.
		searchShift();
		
		mSwitchedConfirmBtn.setOnClickListener(this);
		mSwitchedCancleBtn.setOnClickListener(this);
		mSwitchedListview.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switched_selected_cancle_btn:
			finish();
			break;
		case R.id.switched_selected_confirm_btn:
			Intent switchedIntent = new Intent();
			// With no row tapped the screen stays open and only shows a toast.
			if (null == mTempBean) {
				Toast.makeText(this, "没有选择班次，请选择班次！", Toast.LENGTH_LONG).show();
			} else {
				if ("HRTB".equals(flag) || "HRXXRJB".equals(flag)) {
					switchedIntent.putExtra("data", mTempBean);
					setResult(APPROVAL_RESPONSE, switchedIntent);
				} else {
					// The draft centre's answer; the approval screens get theirs above.
					switchedIntent.putExtra("data", mTempBean);
					setResult(SHIFT_RESPONSE, switchedIntent);
				}
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	/** 查询班次 */
	private void searchShift() {
		// Request parameters: methodName selects the chooseShift query on the queryDynamicMsg
		// action, and the rest narrow it to one employee, department and day.
		HashMap<String, Object> subMap = new HashMap<String, Object>();
		subMap.put("methodName", "chooseShift"); 
		subMap.put("employeeId", empId);
		subMap.put("orgId", mOrgId);
		subMap.put("workDate", mWorkDate);
		subMap.put("paramFlag", mParamFlag);
		String url = MobileOAApplication.getInstance().getmServerAddress() + "SOAPersonnel!queryDynamicMsg.action";
		new DraftHandle(this, uihandler).sendRequeset(url, 1, subMap, "0011");
	}
	
	/**handler 返回数据*/
	private Handler uihandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A message with what == -1 is dropped without telling the user anything.
			if(msg == null || msg.what == -1) {
				return;
			} else {
				@SuppressWarnings("unchecked")
				Map<String,Object> repMap = (Map<String, Object>) msg.obj;
				if(null != repMap && repMap.size() != 0) {
					// Concatenating with "" turns a missing exception entry into the text "null",
					// so only an explicit "0" counts as success; anything else shows
					// exceptionInfo.
					String errorcode = repMap.get("exception") + "";
					if("0".equals(errorcode)) {
						ArrayList<Object> chooseShiftList = (ArrayList<Object>) repMap.get("chooseShiftList");
						
						if(null != chooseShiftList && chooseShiftList.size() > 0) {
							mSwitchedList = new ArrayList<SwitchedSelected>();
							
							// Each list element is a key/value map. Only the five known keys are
							// copied onto the bean, other keys are ignored, and every value is
							// cast to String.
							for (Object object : chooseShiftList) {
								SwitchedSelected bean = new SwitchedSelected();
								
								@SuppressWarnings("unchecked")
								HashMap<String, Object> map = (HashMap<String, Object>) object;
								Iterator iter = map.entrySet().iterator();
								while (iter.hasNext()){
									Map.Entry entry = (Map.Entry) iter.next();
									Object key = entry.getKey();
									String value = (String) entry.getValue();
									if("shiftCode".equals(key)) {
										bean.setmSwitchedId(value);
									}
									if("shiftName".equals(key)) {
										bean.setmSwitchedDescription(value);
									}
									if("beginTime".equals(key)) {
										bean.setmStartTime(value);
									}
									if("endTime".equals(key)) {
										bean.setmEndTime(value);
									}
									if("timeLast".equals(key)) {
										bean.setmWorkTime(value);
									}
								}
								mSwitchedList.add(bean);
							}
							
							if(null != mSwitchedList && mSwitchedList.size() > 0) {
								switchedAdapter = new SwitchedAdapter(SwitchedSelectedActivity.this, mSwitchedList);
								mSwitchedListview.setAdapter(switchedAdapter);
							} else {
								Toast.makeText(SwitchedSelectedActivity.this, "没有查询到班次！", Toast.LENGTH_LONG).show();
							}
						}
					} else {
						String exceptionInfo = repMap.get("exceptionInfo") + "";
						Toast.makeText(SwitchedSelectedActivity.this, exceptionInfo, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The selection and the adapter's highlighted row move together: setmPosition records the
		// row and notifyDataSetInvalidated makes the list redraw so the mark follows the tap.
		if(position >= 0) {
			mTempBean = mSwitchedList.get(position);
			SwitchedAdapter adapter = ((SwitchedAdapter)mSwitchedListview.getAdapter());
			adapter.setmPosition(position);
			adapter.notifyDataSetInvalidated();
		}
	}
}

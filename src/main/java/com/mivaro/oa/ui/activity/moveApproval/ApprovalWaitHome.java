/*
 * Loads one pending approval item, picks its form layout and shows it in four tabs: basic info,
 * details, approval history and submit. initDate reads the intent extras, creates a
 * MoveApprovalHandle bound to uiHandler and chooses a load path by processTypeId. "CN" builds the
 * tabs at once, ids starting with "OA" fetch one detail reply, and every other id fetches a first
 * and then a second SOA detail reply. Each reply reaches uiHandler as a message, which stores the
 * data and the current flow node and then loads a local XML layout, builds the tabs, or shows a
 * dialog that closes the screen. Static state in ApprovalWaitSubmit, DataDictionary and
 * LocalXmlSerial is shared with other screens.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.mivaro.oa.handle.MoveApprovalHandle;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.adapter.MyExpandableListAdapter;
import com.mivaro.oa.util.DataDictionary;
import com.mivaro.oa.util.LocalXmlSerial;

import java.util.ArrayList;
import java.util.HashMap;

public class ApprovalWaitHome extends TabActivity {
	private MoveApprovalHandle dateHandler;
	HashMap<String, Object> sourceData = null;
	HashMap<String,Object> approvalInfoData = null;
	private String processTypeId;
	private String url;
	private String businessCode;
	private String titleStr;
	private String flowCode;
	private String wid;
	private ExpandableListView waitInfoListView;
	private MyExpandableListAdapter infodapt;
	/**
	 * These URLs are built when the activity object is constructed, so they use the server address
	 * the application holds at that moment.
	 */
	private String urlRequest = MobileOAApplication.getInstance().getmServerAddress()+ "OAMobileOffice!queryOADetail.action";
	private String urlInfoUrl = MobileOAApplication.getInstance().getmServerAddress()+ "OAMobileOffice!queryOAFlow.action";
	private String urlSOARequest =MobileOAApplication.getInstance().getmServerAddress()+"SOAPersonnel!qryFlowBaseMsg.action";
	private String trackProcess = MobileOAApplication.getInstance().getmServerAddress()+"SOAPersonnel!trackProcess.action";
	private String trackContractProcess = MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!trackContractProcess.action";
	private ArrayList<String> infoGroups= new ArrayList<String>();
	private ArrayList<Object> infoChilds= new ArrayList<Object>();
	/**
	 * Kept after the first SOA reply because the history request for the third tab reads its
	 * "processId".
	 */
	HashMap<String, Object> sourceFirstData = null;
	
	private Handler uiHandler = new Handler(){
		@SuppressWarnings({ "unchecked" })
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// Sent by initDate for "CN" items; the tabs are then built with sourceData still null,
			// because no detail request is made.
			if (msg.what == 2000) {
				uiFrameConstruct();
			}else if(msg.what == MoveApprovalHandle.MID_SOA_DETIAL_FIRST){
				sourceFirstData = (HashMap<String, Object>) msg.obj;
				flowCode = (String) sourceFirstData.get("currentStep");
				DataDictionary.setBasicSourceData(sourceFirstData);
				// For "SH" and "HRKQYC" the id is replaced by the reply's businessTemplateId, so
				// the second request, the node filter and the XML file name all use the template
				// id.
				if(processTypeId.equals("SH")||processTypeId.equals("HRKQYC")){
					processTypeId = (String) sourceFirstData.get("businessTemplateId");
					Log.d("", "-----processTypeId---="+processTypeId);
				}
				// The second request gets the whole first reply together with the id, which may
				// just have been replaced.
				dateHandler.sendSecondRequest(sourceFirstData,processTypeId);
				
			}else if(msg.what == MoveApprovalHandle.MID_SOA_DETIAL_SECOND){
				sourceData = (HashMap<String, Object>) msg.obj;
				// A finished flow is mapped to "FlowDoneNode" before the node filter and the XML
				// lookup use it.
				if("FlowEndNode".equals(flowCode)){
					flowCode = "FlowDoneNode";
				}
				// "LV" and "200012" skip both the node filter and the local XML and build the tabs
				// straight from the second reply.
				if("LV".equals(processTypeId)||"200012".equals(processTypeId)){
					Log.d("", "-----LV  ui----loadNativeXml="+processTypeId);
					uiFrameConstruct();
					dateHandler.setmPactFileName(null);
				}else{
					if(ApprovalUntil.getInstance().filterFLowNode(processTypeId, flowCode)){
						Log.d("", "---------loadNativeXml="+processTypeId+"        flowCode="+flowCode);
						// File names follow the id: "HROUT" loads "HROUT.xml", while another id
						// such as "X1" loads "SHX1.xml".
						if("HROUT".equals(processTypeId)){
							dateHandler.loadNativeXml(processTypeId+".xml", flowCode);
						}else{
							dateHandler.loadNativeXml("SH"+processTypeId+".xml", flowCode);
						}
					}else{
						createDialog();
					}
				}
			}else if(msg.what == MoveApprovalHandle.MID_ALL_INFO_DEAL_LIST){
				sourceData = (HashMap<String, Object>) msg.obj;
				// The document number is stored statically for the submit tab, which reads
				// ApprovalWaitSubmit.stGWH.
				ApprovalWaitSubmit.stGWH = (String) sourceData.get("StGWH");
				flowCode = (String) sourceData.get("TFCurNodeID");
				if("FlowEndNode".equals(flowCode)){
					flowCode = "FlowDoneNode";
				}
				// On the OA path the XML file is named after the id itself, so "OA01" loads
				// "OA01.xml".
				if(ApprovalUntil.getInstance().filterFLowNode(processTypeId, flowCode)){
					dateHandler.loadNativeXml(processTypeId+".xml", flowCode);
				}else{
					createDialog();
				}
			}else if(msg.what == MoveApprovalHandle.MID_OA_APPROVAL_INFO){
				// notifyAll must be called while holding the list view's monitor, which is why it
				// sits inside this block. waitInfoListView is assigned only in uiFrameConstruct,
				// so this reply must arrive after the tabs exist.
				synchronized (waitInfoListView) {
					infoGroups.clear();
					infoChilds.clear();
					approvalInfoData = (HashMap<String,Object>) msg.obj;
					// OA history is shown as one group, "table", whose child is the reply's
					// "table" value as it stands.
					infoGroups.add("table");
					infoChilds.add(approvalInfoData.get("table"));
					infodapt.setData(infoGroups, infoChilds);//构造树的结构
					waitInfoListView.setAdapter(infodapt);//给listview传入adapter
					waitInfoListView.notifyAll();	
				}
			}else if(msg.what == MoveApprovalHandle.MID_SOA_APPROVAL_INFO){
				synchronized (waitInfoListView) {
					infoGroups.clear();
					infoChilds.clear();
					// Each SOA trace step is copied into a new map holding only the seven fields
					// shown, and all the steps form the children of one group.
					ArrayList<HashMap<String, Object>> temp3 = (ArrayList<HashMap<String,Object>>)((HashMap<String, Object>) msg.obj).get("processCommonTraceSteps");
					infoGroups.add("processCommonTraceSteps");
					ArrayList<Object> temp4 = new ArrayList<Object>();
					for(int i=0;i<temp3.size();i++){
						HashMap<String, Object> temp2 = temp3.get(i);
						HashMap<String, Object> temp = new HashMap<String, Object>();
						temp.put("basePropertiesText", temp2.get("basePropertiesText"));
						temp.put("activityBeginTime", temp2.get("activityBeginTime"));
						temp.put("activityEndTime", temp2.get("activityEndTime"));
						temp.put("activityNextState", temp2.get("activityNextState"));
						temp.put("activityTaskUser", temp2.get("activityTaskUser"));
						temp.put("activityTaskAcceptTime", temp2.get("activityTaskAcceptTime"));
						temp.put("activityTaskComment", temp2.get("activityTaskComment"));
						temp4.add(temp);
					}
					infoChilds.add(temp4);
					infodapt.setData(infoGroups, infoChilds);//构造树的结构
					waitInfoListView.setAdapter(infodapt);//给listview传入adapter
					// Right after setAdapter every group is collapsed, so getCount equals the
					// group count; with the one group here it is 1, and only group 0 is expanded.
					int groupCount = waitInfoListView.getCount();
					for (int i = 0; i < groupCount; i++) {
						waitInfoListView.expandGroup(i);
					}
					waitInfoListView.notifyAll();	
				}
			}else if(msg.what == MoveApprovalHandle.MID_CN_APPROVAL_INFO){
				synchronized (waitInfoListView) {
					infoGroups.clear();
					infoChilds.clear();
					// Contract history uses the same single-group layout, built from
					// "webActivityInstances" with its own field names.
					ArrayList<HashMap<String, Object>> temp3 = (ArrayList<HashMap<String,Object>>)((HashMap<String, Object>) msg.obj).get("webActivityInstances");
					infoGroups.add("webActivityInstances");
					ArrayList<Object> temp4 = new ArrayList<Object>();
					for(int i=0;i<temp3.size();i++){
						HashMap<String, Object> temp2 = temp3.get(i);
						HashMap<String, Object> temp = new HashMap<String, Object>();
						temp.put("currentStepName", temp2.get("currentStepName"));
						temp.put("beginTimeStr", temp2.get("beginTimeStr"));
						temp.put("endTimeStr", temp2.get("endTimeStr"));
						temp.put("nextStepName", temp2.get("nextStepName"));
						temp.put("nextHandler", temp2.get("nextHandler"));
						temp.put("handleTimeStr", temp2.get("handleTimeStr"));
						temp.put("commentContent", temp2.get("commentContent"));
						temp4.add(temp);
					}
					infoChilds.add(temp4);
					infodapt.setData(infoGroups, infoChilds);//构造树的结构
					waitInfoListView.setAdapter(infodapt);//给listview传入adapter
					int groupCount = waitInfoListView.getCount();
					for (int i = 0; i < groupCount; i++) {
						waitInfoListView.expandGroup(i);
					}
					waitInfoListView.notifyAll();	
				}
			}else if(msg.what == 100){
				// Each of "disable", "hide" and "able" that is present empties the old
				// LocalXmlSerial map and replaces it with the received one. A key that is absent
				// leaves the previous map in place.
				Object temp = ((HashMap<String, Object>)msg.obj).get("disable");
				if(temp!=null){
					LocalXmlSerial.unEditable.clear();
					LocalXmlSerial.unEditable =(HashMap)temp;
				}
				Object temp1 = ((HashMap<String, Object>)msg.obj).get("hide");
				if(temp1!=null){
					LocalXmlSerial.hideData.clear();
					LocalXmlSerial.hideData =(HashMap)temp1;
				}
				Object temp2 = ((HashMap<String, Object>)msg.obj).get("able");
				if(temp2!=null){
					LocalXmlSerial.editAble.clear();
					LocalXmlSerial.editAble =(HashMap)temp2;
				}
				// The tabs are built only after the field-state maps are set.
				uiFrameConstruct();
			}
				
		}	
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// These static submit flags outlive earlier approval screens, so they are reset before a
		// new item loads.
		ApprovalWaitSubmit.isCanSubmit = false;
		ApprovalWaitSubmit.mustHave.clear();
		setContentView(R.layout.activity_approval_wait_home);
		// initDate only starts loading; the tabs are built later, when uiHandler handles a reply.
		initDate();
	}
	
	/**
	 * Builds the title and four tab indicators from one shared layout, then the intents that fill
	 * the basic, detail and submit tabs.
	 */
	private void uiFrameConstruct(){
		TextView titleMain = (TextView) findViewById(R.id.move_approval_wait_home_title);
		titleMain.setText(titleStr);
		View basicTab = LayoutInflater.from(this).inflate( R.layout.layout_approval_tabmini, null);
		TextView textBasic = (TextView) basicTab.findViewById(R.id.tab_label);
		textBasic.setText("基本信息");
		
		View detialTab = LayoutInflater.from(this).inflate( R.layout.layout_approval_tabmini, null);
		TextView textDetial = (TextView) detialTab.findViewById(R.id.tab_label);
		textDetial.setText("详细信息");
		
		View infoTab = LayoutInflater.from(this).inflate( R.layout.layout_approval_tabmini, null);
		TextView textInfo = (TextView) infoTab.findViewById(R.id.tab_label);
		textInfo.setText("审批信息");
		
		View submitTab = LayoutInflater.from(this).inflate( R.layout.layout_approval_tabmini, null);
		TextView textSubmit = (TextView) submitTab.findViewById(R.id.tab_label);
		textSubmit.setText("提交审批");
		
		TabHost tabHost = getTabHost();
		Bundle bundle = new Bundle();
		// One bundle is shared by the basic and detail intents; for non-"CN" items the title and
		// value arrays are added to it after it is attached.
		bundle.putSerializable("data", sourceData);
		
		Intent basicIntent = new Intent();
		// "CN" basic and detail tabs get the wid instead of the data bundle; both tabs are started
		// through implicit actions in the DEFAULT category.
		if("CN".equals(processTypeId)){
			basicIntent.putExtra("wid", wid);
			basicIntent.putExtra("isDone", false);
			basicIntent.setAction("com.cnsuning.approval.basic.CN");
		}else{
			ApprovalUntil.getInstance().setBasicData(processTypeId, sourceData);
			basicIntent.putExtra("bundle", bundle);
			bundle.putSerializable("title", ApprovalUntil.getInstance().getBasicTitleData());
			bundle.putSerializable("value", ApprovalUntil.getInstance().getBasicValueData());
			basicIntent.setAction("com.cnsuning.approval.basic.OA");
		}
		basicIntent.addCategory("android.intent.category.DEFAULT");
		
		Intent deitalIntent = new Intent();
		deitalIntent.putExtra("bundle", bundle);
		deitalIntent.putExtra("isDone", false);
		if("CN".equals(processTypeId)){
			deitalIntent.putExtra("wid", wid);
			deitalIntent.setAction("com.cnsuning.approval.detial.CN");
		}else{
			deitalIntent.putExtra("flowCode", flowCode);
			// The action name ends with processTypeId, so each process type needs an activity that
			// declares that exact action.
			deitalIntent.setAction("com.cnsuning.approval.detial."+processTypeId);
		}
		deitalIntent.addCategory("android.intent.category.DEFAULT");
		
		Intent submitIntent = new Intent();
		submitIntent.putExtra("processTypeId", processTypeId);
		submitIntent.putExtra("moduleLink", url);
		submitIntent.setClass(this, ApprovalWaitSubmit.class);
		
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(basicTab).setContent(basicIntent));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(detialTab).setContent(deitalIntent));
		// The history tab shows a view in this layout, not an activity; the list it holds is
		// filled by the history messages.
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(infoTab).setContent(R.id.approval_wait_info));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(submitTab).setContent(submitIntent));
		waitInfoListView = (ExpandableListView) findViewById(R.id.listview_wait_info);
		// The list is built without group indicators, dividers, background or visible selection.
		waitInfoListView.setGroupIndicator(null);
		infodapt = new MyExpandableListAdapter(this);
		infodapt.setDictionaryType(1);
		infodapt.setData(infoGroups, infoChilds);
		DataDictionary.setInfoDataDictionary();
		waitInfoListView.setDivider(null);
		waitInfoListView.setBackgroundColor(Color.TRANSPARENT);
		waitInfoListView.setSelector(R.drawable.transparent);
		waitInfoListView.setAdapter(infodapt);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Each time the history tab is selected a new request is sent, and its reply
				// clears and refills the list. The three branches follow the same processTypeId
				// split as initDate.
				if("tab3".equals(tabId)){
					if("CN".equals(processTypeId)){
						dateHandler.setmPactFileName(null);
						// "CN" history needs the "masterContract" id from
						// DataDictionary.sourceBasicData, so that data must already be set.
						dateHandler.sendRequeset(trackContractProcess, MoveApprovalHandle.MID_CN_APPROVAL_INFO, dateHandler.initRequestParam(MoveApprovalHandle.MID_CN_APPROVAL_INFO, (String) ((HashMap<String, Object>)DataDictionary.sourceBasicData.get("masterContract")).get("id")), "0011");	
					}else if (processTypeId.startsWith("OA")) {
						dateHandler.setmPactFileName(null);
						dateHandler.sendRequeset(urlInfoUrl, MoveApprovalHandle.MID_OA_APPROVAL_INFO, dateHandler.initRequestParam(MoveApprovalHandle.MID_OA_APPROVAL_INFO, url), "0011");
					}else{
						dateHandler.setmPactFileName(null);
						dateHandler.sendRequeset(trackProcess, MoveApprovalHandle.MID_SOA_APPROVAL_INFO, dateHandler.initRequestParam(MoveApprovalHandle.MID_SOA_APPROVAL_INFO, sourceFirstData.get("processId").toString()), "0011");
					}
				}
			}
		});
	}
	
	/**
	 * Reads the intent extras and sends the first request; every branch clears the handle's pact
	 * file name first.
	 */
	private void initDate(){
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		businessCode = intent.getStringExtra("businessCode");
		processTypeId = intent.getStringExtra("processTypeId");
		titleStr = intent.getStringExtra("title");
		wid  = intent.getStringExtra("wid");
		Log.d("", "url="+url);
		Log.d("", "businessCode="+businessCode);
		Log.d("", "processTypeId="+processTypeId);
		Log.d("", "wid="+wid);
		dateHandler = new MoveApprovalHandle(this,uiHandler);
		// "CN" makes no detail request here and only posts message 2000, so the tabs are built on
		// a later pass of the message loop.
		if("CN".equals(processTypeId)){
			dateHandler.setmPactFileName(null);
			uiHandler.sendEmptyMessage(2000);
		}else if (processTypeId.startsWith("OA")) {
			dateHandler.setmPactFileName(null);
			dateHandler.sendRequeset(urlRequest, MoveApprovalHandle.MID_ALL_INFO_DEAL_LIST, dateHandler.initRequestParam(MoveApprovalHandle.MID_ALL_INFO_DEAL_LIST, url), "0011");
		}else{
			dateHandler.setmPactFileName(null);
			dateHandler.sendRequeset(urlSOARequest, MoveApprovalHandle.MID_SOA_DETIAL_FIRST, dateHandler.initRequestParam(MoveApprovalHandle.MID_SOA_DETIAL_FIRST, wid), "0011");
		}
	}
	
	/**
	 * Shown when filterFLowNode rejects the current node: the message says this step is not
	 * covered by the current release, and confirming closes the screen.
	 */
	protected void  createDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("该环节不在本次上线范围之内！");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
			new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						ApprovalWaitHome.this.finish();}
			});
		builder.create().show();
	}
}

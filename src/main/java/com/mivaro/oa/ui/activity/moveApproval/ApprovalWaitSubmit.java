/*
 * Lets the user choose an approval path or outcome, type an opinion and submit the current
 * approval item, with three request families picked by processType: "CN", any id starting with
 * "OA", and every other id (the SOA flow, which has "LV" and "SH" variants). onResume calls
 * initData, which either labels the OA agree/disagree buttons or requests the available paths; the
 * path reply arrives in uiHandler and fills the radio buttons. Checking a button records its index
 * and, outside OA, requests the next approvers, whose reply fills the person list. Submit sends
 * the final request, and its reply is shown as a toast (OA) or a dialog (others). The public
 * static fields mustHave, isCanSubmit and stGWH are read here; this class resets only mustHave and
 * isCanSubmit, after an OA submit succeeds.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.oa.handle.MoveApprovalHandle;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.adapter.ApprovalPersonsAdapter;
import com.mivaro.oa.util.DataDictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ApprovalWaitSubmit extends Activity {
	private RadioGroup radiogroup;
	private RadioButton  radioBack,radioAgree,radioDisAgree;
	private EditText resultText;
	private LinearLayout listLayout;
	private ListView personListView;
	private Button submit,cancel;
	/**
	 * Holds the intent's processTypeId, with three ids rewritten to "SH" in onCreate. Every
	 * listener and handler branch tests it: "CN" first, then the "OA" prefix, then everything
	 * else.
	 */
	private String processType;
	private String moduleLink;
	/**
	 * The approver list last shown by initperson; only the CN submit sends it.
	 */
	private ArrayList<HashMap<String, Object>> appPerson;
	/**
	 * These endpoint URLs are joined to the server address once, when the activity instance is
	 * built, so a later change to that address does not reach an instance that already exists.
	 */
	private String urlRequest = MobileOAApplication.getInstance().getmServerAddress() + "OAMobileOffice!autoCheckSubmit.action";
	private String queryFlowPath = MobileOAApplication.getInstance().getmServerAddress() + "SOAPersonnel!queryFlowPath.action";
	private String queryFlowNextApprover = MobileOAApplication.getInstance().getmServerAddress() +"SOAPersonnel!queryFlowNextApprover.action";
	private String submitLeaveFlow = MobileOAApplication.getInstance().getmServerAddress() + "SOAPerDraft!submitLeaveFlow.action";
	private String submitFlow = MobileOAApplication.getInstance().getmServerAddress() + "SOAPersonnel!submitFlow.action";
	private String submitChangingWorkTimeFlow = MobileOAApplication.getInstance().getmServerAddress() + "SOAPersonnel!submitChangingWorkTimeFlow.action";
	/**
	 * Created with uiHandler, so replies to sendRequeset come back as uiHandler messages carrying
	 * the message id passed with each request.
	 */
	private MoveApprovalHandle dateHandler;
	/**
	 * Static form data shared across instances; this class reads businessVarInfo plus the leave
	 * and shift fields from it, and passes the whole map to updateList for OA submits.
	 */
	public static LinkedHashMap<String, Object> mustHave = new LinkedHashMap<String, Object>();
	/**
	 * Gate for OA and SOA submits and for the SOA path query in initData; cleared here only after
	 * an OA submit returns returnFlag "1".
	 */
	public static boolean isCanSubmit = false;
	/**
	 * Index of the checked radio button within the group. It also indexes the path list from the
	 * last path reply, because button i was labelled from path i. It stays 0 until a button is
	 * checked.
	 */
	private int checkedPath = 0;
	/**
	 * Sent unchanged as documentNO in the OA submit.
	 */
	public static String stGWH = null;
	/**
	 * Set to "submit" or "reject" only by the OA branch of the check listener, so it is still null
	 * if the user submits without checking a button.
	 */
	private String resultType;
	/**
	 * The last path reply. It starts empty, and the SOA branches use size() > 0 to tell whether a
	 * reply has arrived yet.
	 */
	private HashMap<String, Object>  pathTemp = new HashMap<String, Object>();
	/**
	 * The last approver reply; the SOA submit also requires it to be non-empty.
	 */
	private HashMap<String, Object>  personTemp = new HashMap<String, Object>();

	/**
	 * Created on the main thread with the activity, so handleMessage runs there and may touch
	 * views directly. It dispatches on msg.what to the submit, path and approver replies.
	 */
	private Handler uiHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what == MoveApprovalHandle.MID_SUBMIT_RESPONSE){
				// OA replies carry returnMsg and returnFlag and are shown as a toast; every other
				// type goes to createDialog instead.
				if(processType.startsWith("OA")){
					Toast.makeText(ApprovalWaitSubmit.this, (CharSequence) ((HashMap<String, Object>)msg.obj).get("returnMsg"), Toast.LENGTH_SHORT).show();
					if("1".equals(((HashMap<String, Object>)msg.obj).get("returnFlag"))){
						//发起流程成功，清除待办任务(未提交)界面的待办列表数字
						int num = MobileOAApplication.getInstance().readInt("toDoListNum", 0);
						// Decrements the stored to-do count but never below zero: 3 becomes 2,
						// while 0 stays 0.
						if(num > 0){
							num = num-1;
							//保存待办数
							MobileOAApplication.getInstance().saveInt("toDoListNum", num);
						}
						// Resets the shared static state so the next item opened starts with no
						// form data and with submit blocked.
						mustHave.clear();
						isCanSubmit = false;
						finish();
					}
				}else{
					//提交SOA审批事项
					HashMap<String, Object> resultMap =(HashMap<String, Object>) msg.obj;
					createDialog(resultMap);
				}
			}else if(msg.what == MoveApprovalHandle.MID_SOA_SUBMIT_PATH){//获取审批流程地址
				Log.d("","MID_SOA_SUBMIT_PATH----");
				pathTemp = (HashMap<String, Object>) msg.obj;
				ArrayList<HashMap<String, Object>> pathPerson;
				// Prefers transtionCanditates2s and falls back to webTransitions when it is
				// absent; the CN listeners read webTransitions from the same map.
				if(pathTemp.get("transtionCanditates2s")!=null){
					pathPerson = (ArrayList<HashMap<String, Object>>) pathTemp.get("transtionCanditates2s");
				}else{
					pathPerson = (ArrayList<HashMap<String, Object>>) pathTemp.get("webTransitions");
				}
				// This local String shadows the personTemp field, so the path branch does not
				// change the approver map.
				String personTemp;
				// Path i labels and shows radio child i, so button order matches list order, and
				// checkedPath can index back into this list.
				for(int i=0;i<pathPerson.size();i++){
					if(pathPerson.get(i).get("name")!=null){
						personTemp=pathPerson.get(i).get("name").toString();
					}else{
						personTemp="";
					}
					// Prefills the opinion with the first path's name before any button is
					// checked.
					if(i==0){
						resultText.setText(personTemp);
					}
					((RadioButton) radiogroup.getChildAt(i)).setText(personTemp);
					((RadioButton) radiogroup.getChildAt(i)).setVisibility(View.VISIBLE);
				}
				
			}else if(msg.what == MoveApprovalHandle.MID_SOA_SUBMIT_PERSONS){//获取审批流程审批人
				// Keeps the reply in the field the SOA submit reads, then uses users, else
				// webProcessUsers. If neither key is present the list stays null and initperson
				// hides the panel.
				personTemp = (HashMap<String, Object>) msg.obj;
				ArrayList<HashMap<String, Object>> list= null;
				if(personTemp.get("users")!=null){
					list = (ArrayList<HashMap<String, Object>>) personTemp.get("users");
				}else if(personTemp.get("webProcessUsers") != null){
					list = (ArrayList<HashMap<String, Object>>) personTemp.get("webProcessUsers");
				}
				initperson(list);
			}
		};
	};

	/**
	 * Finds the list views on first use, hides the panel when the list is null or empty, stores
	 * the list in appPerson and attaches a new adapter on each call.
	 */
	private void initperson(ArrayList<HashMap<String, Object>> appPerson2) {
		if(listLayout==null){
			listLayout = (LinearLayout) findViewById(R.id.layout_approval_soa_person);
		}
		//list数量为0时，listview隐藏
		if(appPerson2 == null || appPerson2.size() ==0){
			listLayout.setVisibility(View.GONE);
		}else{
			listLayout.setVisibility(View.VISIBLE);
		}
		if(personListView==null){
			personListView = (ListView) findViewById(R.id.listview_wait_soa_persons);
		}
		appPerson = appPerson2;
		ApprovalPersonsAdapter personAdapt = new ApprovalPersonsAdapter(this, appPerson2);
		//去除间隔颜色
		personListView.setDivider(null);
		personListView.setAdapter(personAdapt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_wait_submit);
		Intent intent=getIntent();
		processType = intent.getStringExtra("processTypeId");
		// All three ids take the "SH" branch of the submit handler from here on.
		if("8101".equals(processType)||"8102".equals(processType)||"8103".equals(processType)){
			processType = "SH";
		}
		moduleLink = intent.getStringExtra("moduleLink");
		radiogroup= (RadioGroup) findViewById(R.id.move_approval_submit_radiogroup);
		radioBack=(RadioButton) findViewById(R.id.move_approval_submit_radio_back);
		radioAgree=(RadioButton) findViewById(R.id.move_approval_submit_radio_agree);
		radioDisAgree=(RadioButton) findViewById(R.id.move_approval_submit_radio_disagree);
		// Starts with nothing checked, so no path or approver request is sent until the user picks
		// a button.
		radiogroup.clearCheck();
		resultText = (EditText) findViewById(R.id.edit_opinion_result);
		submit = (Button) findViewById(R.id.approval_confirm_btn);
		cancel = (Button) findViewById(R.id.approval_cancel_btn);
		// One handler instance serves the check listener and initData; the OA submit replaces it
		// with a new one.
		dateHandler = new MoveApprovalHandle(ApprovalWaitSubmit.this, uiHandler);
		//选择单选按钮
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Stores the checked button's index for later lookups and copies its label into
				// the opinion field.
				checkedPath = group.indexOfChild(findViewById(checkedId));
				resultText.setText(((TextView)findViewById(checkedId)).getText());
				Log.i("ApprovalWaitSubmit", "onCheckedChanged-->"+String.valueOf(group.indexOfChild(findViewById(checkedId))));
				// CN asks the contract service for the approvers of the chosen webTransitions
				// entry; the reply returns as MID_SOA_SUBMIT_PERSONS.
				if("CN".equals(processType)){
					ArrayList<HashMap<String, Object>> appPath =  (ArrayList<HashMap<String, Object>>) pathTemp.get("webTransitions");
					dateHandler.sendRequeset(MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!queryFlowNextApproverMsg.action", MoveApprovalHandle.MID_SOA_SUBMIT_PERSONS, dateHandler.initRequestParam(MoveApprovalHandle.MID_SOA_SUBMIT_PERSONS, DataDictionary.sourceBasicData,mustHave,appPath.get(checkedPath)),"0011");
				}else if(processType.startsWith("OA")){
					//OA审批项
					if("同意".equals(((TextView)findViewById(checkedId)).getText())){
						resultType = "submit";
					}else{
						resultType = "reject";
					}
				}else{
					//SOA审批项
					if(pathTemp.size() > 0){					
						ArrayList<HashMap<String, Object>> transitions = (ArrayList<HashMap<String, Object>>) pathTemp.get("transtionCanditates2s");
						HashMap<String, Object> rootPara = new HashMap<String, Object>();
						rootPara.put("num", transitions.get(checkedPath).get("to"));
						HashMap<String, Object> commonProcessInfo = new HashMap<String, Object>();
						// The comment and next-user fields are left blank because this query is
						// the one that finds the next approver.
						commonProcessInfo.put("commentContent", "");
						commonProcessInfo.put("nextUserId", "");
						commonProcessInfo.put("nextUserName", "");
						commonProcessInfo.put("nextDepartmentId", "");
						commonProcessInfo.put("nextPositionId", "");
						commonProcessInfo.put("skip", "");
						commonProcessInfo.put("varSkipTransition", "");
						commonProcessInfo.put("activitySequence", DataDictionary.sourceBasicData.get("activitySequence"));
						commonProcessInfo.put("taskkStatus", DataDictionary.sourceBasicData.get("taskkStatus"));
						commonProcessInfo.put("businessTitle", DataDictionary.sourceBasicData.get("businessTitle"));
						commonProcessInfo.put("curOrgId", DataDictionary.sourceBasicData.get("curOrgId"));
						commonProcessInfo.put("curPositionId", DataDictionary.sourceBasicData.get("curPositionId"));
						commonProcessInfo.put("advisable", DataDictionary.sourceBasicData.get("advisable"));
						commonProcessInfo.put("unclaimFlag", DataDictionary.sourceBasicData.get("unclaimFlag"));
						commonProcessInfo.put("cancelable", DataDictionary.sourceBasicData.get("cancelable"));
						commonProcessInfo.put("uid", DataDictionary.sourceBasicData.get("uid"));
						commonProcessInfo.put("businessType", DataDictionary.sourceBasicData.get("businessType"));
						commonProcessInfo.put("processType", DataDictionary.sourceBasicData.get("processType"));
						commonProcessInfo.put("processCodeType", DataDictionary.sourceBasicData.get("processCodeType"));
						commonProcessInfo.put("version", DataDictionary.sourceBasicData.get("version"));
						commonProcessInfo.put("businessTemplateId", DataDictionary.sourceBasicData.get("businessTemplateId"));
						commonProcessInfo.put("templateName", DataDictionary.sourceBasicData.get("templateName"));
						commonProcessInfo.put("forwardPath", DataDictionary.sourceBasicData.get("forwardPath"));
						commonProcessInfo.put("drafterId", DataDictionary.sourceBasicData.get("drafterId"));
						commonProcessInfo.put("draftDept", DataDictionary.sourceBasicData.get("draftDept"));
						commonProcessInfo.put("draftDeptName", DataDictionary.sourceBasicData.get("draftDeptName"));
						commonProcessInfo.put("draftPosition", DataDictionary.sourceBasicData.get("draftPosition"));
						commonProcessInfo.put("businessCode", DataDictionary.sourceBasicData.get("businessCode"));
						commonProcessInfo.put("processId", DataDictionary.sourceBasicData.get("processId"));
						commonProcessInfo.put("piid", DataDictionary.sourceBasicData.get("piid"));
						commonProcessInfo.put("workflow", DataDictionary.sourceBasicData.get("workflow"));
						commonProcessInfo.put("title", DataDictionary.sourceBasicData.get("title"));
						commonProcessInfo.put("tkiid", DataDictionary.sourceBasicData.get("tkiid"));
						commonProcessInfo.put("currentStep", DataDictionary.sourceBasicData.get("currentStep"));
						// nextStateId repeats the root "num": both are the chosen transition's
						// "to".
						commonProcessInfo.put("nextStateId", transitions.get(checkedPath).get("to"));
						commonProcessInfo.put("currentUser", DataDictionary.sourceBasicData.get("currentUser"));
						commonProcessInfo.put("priority", DataDictionary.sourceBasicData.get("priority"));
						commonProcessInfo.put("varCompanyType", DataDictionary.sourceBasicData.get("varCompanyType"));
						commonProcessInfo.put("systemCode", DataDictionary.sourceBasicData.get("systemCode"));
						commonProcessInfo.put("bizSave", DataDictionary.sourceBasicData.get("bizSave"));
						commonProcessInfo.put("submitType", DataDictionary.sourceBasicData.get("submitType"));
						commonProcessInfo.put("businessVarInfo", mustHave.get("businessVarInfo"));
						rootPara.put("commonProcessInfo", commonProcessInfo);

						// The reply fills personTemp and the approver list through the
						// MID_SOA_SUBMIT_PERSONS branch.
						dateHandler.sendRequeset(queryFlowNextApprover, MoveApprovalHandle.MID_SOA_SUBMIT_PERSONS, rootPara,"0011");
					}else{
						// Shown when a button is checked before any path reply has arrived.
						Toast.makeText(ApprovalWaitSubmit.this, "错误!!", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		//提交审批事项点击
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// CN submit posts the shown approvers and the chosen webTransitions entry's "to"
				// to the contract approve endpoint, with no isCanSubmit check.
				if("CN".equals(processType)){
					ArrayList<HashMap<String, Object>> appPath =  (ArrayList<HashMap<String, Object>>) pathTemp.get("webTransitions");
					dateHandler.sendRequeset(MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!contractApprove.action", MoveApprovalHandle.MID_SUBMIT_RESPONSE, dateHandler.initsubmitParam(MoveApprovalHandle.MID_SUBMIT_RESPONSE, DataDictionary.sourceBasicData,mustHave,appPerson,(String) appPath.get(checkedPath).get("to")),"0011");
				}else if(processType.startsWith("OA")){
					//OA审批项
					Log.d("","isCanSubmit()="+String.valueOf(isCanSubmit));
					if(isCanSubmit){
						
						// A fresh MoveApprovalHandle is built for each OA submit; the field keeps
						// pointing at it afterwards.
						dateHandler = new MoveApprovalHandle(ApprovalWaitSubmit.this, uiHandler);
						String updateStr ;
						// "OADR" passes 0 to updateList and every other OA type passes -1; the
						// result travels as updateList.
						if("OADR".equals(processType)){
							updateStr = dateHandler.updateList(mustHave,0);
						}else{
							updateStr = dateHandler.updateList(mustHave,-1);
						}
						Log.d("","updateStr="+updateStr);
						// employeeID comes from the stored "UserName" entry, defaulting to an
						// empty string; submitMsg is the opinion text as typed.
						HashMap<String,Object> submitMap = new HashMap<String, Object>();
						submitMap.put("moduleLink", moduleLink);
						submitMap.put("documentNO", stGWH);
						submitMap.put("employeeID", MobileOAApplication.getInstance().readString("UserName", ""));
						submitMap.put("operateType", resultType);
						submitMap.put("submitMsg", resultText.getText().toString());
						submitMap.put("updateList", updateStr);
						dateHandler.sendRequeset(urlRequest, MoveApprovalHandle.MID_SUBMIT_RESPONSE, submitMap,"0011");
					}else{
						Toast.makeText(ApprovalWaitSubmit.this, "未审批详细内容或有必填字符未填!!", Toast.LENGTH_SHORT).show();
					}
				}else{
					//SOA审批项
					if(isCanSubmit && pathTemp.size() > 0 && personTemp.size() > 0 ){
						
						ArrayList<HashMap<String, Object>> transitions = (ArrayList<HashMap<String, Object>>) pathTemp.get("transtionCanditates2s");
						HashMap<String, Object> rootPara = new HashMap<String, Object>();
						HashMap<String, Object> commonProcessInfo = new HashMap<String, Object>();
						// Unlike the approver query, these next-user fields come from the chosen
						// transition instead of blanks.
						commonProcessInfo.put("activitySequence", DataDictionary.sourceBasicData.get("activitySequence"));
						commonProcessInfo.put("taskkStatus", DataDictionary.sourceBasicData.get("taskkStatus"));
						commonProcessInfo.put("businessTitle", DataDictionary.sourceBasicData.get("businessTitle"));
						commonProcessInfo.put("curOrgId", DataDictionary.sourceBasicData.get("curOrgId"));
						commonProcessInfo.put("curPositionId", DataDictionary.sourceBasicData.get("curPositionId"));
						commonProcessInfo.put("advisable", DataDictionary.sourceBasicData.get("advisable"));
						commonProcessInfo.put("unclaimFlag", DataDictionary.sourceBasicData.get("unclaimFlag"));
						commonProcessInfo.put("cancelable", DataDictionary.sourceBasicData.get("cancelable"));
						commonProcessInfo.put("uid", DataDictionary.sourceBasicData.get("uid"));
						commonProcessInfo.put("businessType", DataDictionary.sourceBasicData.get("businessType"));
						commonProcessInfo.put("processType", DataDictionary.sourceBasicData.get("processType"));
						commonProcessInfo.put("processCodeType", DataDictionary.sourceBasicData.get("processCodeType"));
						commonProcessInfo.put("version", DataDictionary.sourceBasicData.get("version"));
						commonProcessInfo.put("businessTemplateId", DataDictionary.sourceBasicData.get("businessTemplateId"));
						commonProcessInfo.put("templateName", DataDictionary.sourceBasicData.get("templateName"));
						commonProcessInfo.put("forwardPath", DataDictionary.sourceBasicData.get("forwardPath"));
						commonProcessInfo.put("drafterId", DataDictionary.sourceBasicData.get("drafterId"));
						commonProcessInfo.put("draftDept", DataDictionary.sourceBasicData.get("draftDept"));
						commonProcessInfo.put("draftDeptName", DataDictionary.sourceBasicData.get("draftDeptName"));
						commonProcessInfo.put("draftPosition", DataDictionary.sourceBasicData.get("draftPosition"));
						commonProcessInfo.put("businessCode", DataDictionary.sourceBasicData.get("businessCode"));
						commonProcessInfo.put("processId", DataDictionary.sourceBasicData.get("processId"));
						commonProcessInfo.put("piid", DataDictionary.sourceBasicData.get("piid"));
						commonProcessInfo.put("workflow", DataDictionary.sourceBasicData.get("workflow"));
						commonProcessInfo.put("title", DataDictionary.sourceBasicData.get("title"));
						commonProcessInfo.put("tkiid", DataDictionary.sourceBasicData.get("tkiid"));
						commonProcessInfo.put("currentStep", DataDictionary.sourceBasicData.get("currentStep"));
						commonProcessInfo.put("nextStateId", transitions.get(checkedPath).get("to"));
						commonProcessInfo.put("nextUserId", transitions.get(checkedPath).get("userNo"));
						commonProcessInfo.put("currentUser", DataDictionary.sourceBasicData.get("currentUser"));
						commonProcessInfo.put("nextUserName", transitions.get(checkedPath).get("userName"));
						commonProcessInfo.put("nextDepartmentId", transitions.get(checkedPath).get("deptId"));
						commonProcessInfo.put("nextPositionId", transitions.get(checkedPath).get("positionId"));
						
						commonProcessInfo.put("skip", transitions.get(checkedPath).get("skip"));
						commonProcessInfo.put("varSkipTransition", DataDictionary.sourceBasicData.get("varSkipTransition"));
						commonProcessInfo.put("priority", DataDictionary.sourceBasicData.get("priority"));
						commonProcessInfo.put("varCompanyType", DataDictionary.sourceBasicData.get("varCompanyType"));
						commonProcessInfo.put("systemCode", DataDictionary.sourceBasicData.get("systemCode"));
						commonProcessInfo.put("bizSave", DataDictionary.sourceBasicData.get("bizSave"));
						// Stores the EditText's Editable rather than a String copy of the text.
						commonProcessInfo.put("commentContent", resultText.getText());
						// Only the users key is read here, while the approver branch of uiHandler
						// also accepts webProcessUsers.
						ArrayList<HashMap<String, Object>> personlist = (ArrayList<HashMap<String, Object>>)personTemp.get("users");
						// The list starts with the string "userRoles", and the approvers follow in
						// reverse order: for A, B, C it becomes ["userRoles", C, B, A].
						ArrayList<Object> users = new ArrayList<Object>();
						users.add("userRoles");
						for(int i = personlist.size()-1 ; i>=0 ; i--){
							HashMap<String, Object> user = new HashMap<String, Object>();
							// The map is added before it is filled; the list holds the same
							// reference, so the later puts still show in it.
							users.add(user);
							user.put("userId", personlist.get(i).get("userId"));
							user.put("userNo", personlist.get(i).get("userNo"));
							user.put("userName", personlist.get(i).get("userName"));
							user.put("empId", personlist.get(i).get("empId"));
							user.put("roleName", personlist.get(i).get("roleName"));
							user.put("positionId", personlist.get(i).get("positionId"));
							user.put("position", personlist.get(i).get("position"));
							user.put("positionName", personlist.get(i).get("positionName"));
							user.put("departmentId", personlist.get(i).get("departmentId"));
							user.put("departmentName", personlist.get(i).get("departmentName"));
							user.put("deptId", personlist.get(i).get("deptId"));
							user.put("deptName", personlist.get(i).get("deptName"));
							user.put("telephone", personlist.get(i).get("telephone"));
							user.put("subGroup", personlist.get(i).get("subGroup"));
							user.put("level", personlist.get(i).get("level"));
							user.put("band", personlist.get(i).get("band"));
							user.put("companyCode", personlist.get(i).get("companyCode"));
							user.put("companyName", personlist.get(i).get("companyName"));
							user.put("financeCode", personlist.get(i).get("financeCode"));
							user.put("financeName", personlist.get(i).get("financeName"));
							user.put("costCode", personlist.get(i).get("costCode"));
							user.put("costName", personlist.get(i).get("costName"));
							user.put("departmentDisplayName", personlist.get(i).get("departmentDisplayName"));
						}
						// The chosen transition's name, auto, to and skip are wrapped with its
						// userType and the users list. They go into a list that starts with the
						// string "transtionCanditate", under commonSubmit.
						HashMap<String, Object> transtion = new HashMap<String, Object>();
						transtion.put("name", transitions.get(checkedPath).get("name"));
						transtion.put("auto", transitions.get(checkedPath).get("auto"));
						transtion.put("to", transitions.get(checkedPath).get("to"));
						transtion.put("skip", transitions.get(checkedPath).get("skip"));
						HashMap<String, Object> transtion_1 = new HashMap<String, Object>();
						transtion_1.put("skip", transitions.get(checkedPath).get("skip"));
						transtion_1.put("userType", transitions.get(checkedPath).get("userType"));
						transtion_1.put("transtion", transtion);
						transtion_1.put("users", users);
						ArrayList<Object> transtions = new ArrayList<Object>();
						transtions.add("transtionCanditate");
						transtions.add(transtion_1);
						HashMap<String, Object> commonSubmit = new HashMap<String, Object>();
						commonSubmit.put("transtionCanditates", transtions);
						commonSubmit.put("commentContent", resultText.getText());
						commonSubmit.put("pAction", DataDictionary.sourceBasicData.get("pAction"));
						commonSubmit.put("advisable", DataDictionary.sourceBasicData.get("advisable"));
						commonSubmit.put("tkiid", DataDictionary.sourceBasicData.get("tkiid"));
						commonSubmit.put("pathType", DataDictionary.sourceBasicData.get("pathType"));
						rootPara.put("commonSubmit", commonSubmit);
						commonProcessInfo.put("businessVarInfo", mustHave.get("businessVarInfo"));
						
						// Leave requests add leaveInputInfo from mustHave and go to the leave
						// endpoint.
						if("LV".equals(processType)){					
							rootPara.put("commonProcessInfo", commonProcessInfo);
							HashMap<String, Object> leaveInputInfo = new HashMap<String, Object>();
							leaveInputInfo.put("paidType", mustHave.get("paidType"));
							leaveInputInfo.put("leaveType", mustHave.get("leaveType"));
							leaveInputInfo.put("treatPeriod", mustHave.get("treatPeriod"));
							rootPara.put("leaveInputInfo", leaveInputInfo);
							dateHandler.sendRequeset(submitLeaveFlow, MoveApprovalHandle.MID_SUBMIT_RESPONSE, rootPara, "0011");
						}else if("SH".equals(processType)){
							commonProcessInfo.put("submitType", DataDictionary.sourceBasicData.get("submitType"));
							commonProcessInfo.put("exception", DataDictionary.sourceBasicData.get("exception"));
							commonProcessInfo.put("exceptionInfo", DataDictionary.sourceBasicData.get("exceptionInfo"));
							commonProcessInfo.put("businessVarInfo", mustHave.get("businessVarInfo"));
							rootPara.put("commonProcessInfo", commonProcessInfo);
							commonSubmit.put("commentContent", resultText.getText());
							commonSubmit.put("pAction", DataDictionary.sourceBasicData.get("pAction"));
							commonSubmit.put("advisable", DataDictionary.sourceBasicData.get("advisable"));
							commonSubmit.put("tkiid", DataDictionary.sourceBasicData.get("tkiid"));
							commonSubmit.put("pathType", DataDictionary.sourceBasicData.get("pathType"));
							rootPara.put("commonSubmit", commonSubmit);
							HashMap<String, Object> shiftInputInfo = new HashMap<String, Object>();
							shiftInputInfo.put("twodayApproveStatus", mustHave.get("twodayApproveStatus"));
							shiftInputInfo.put("onedayApproveStatus", mustHave.get("onedayApproveStatus"));
							shiftInputInfo.put("toShiftCodes", mustHave.get("toShiftCodes"));
							shiftInputInfo.put("toShiftNames", mustHave.get("toShiftNames"));
							shiftInputInfo.put("approveStatus", mustHave.get("approveStatus"));
							shiftInputInfo.put("encashStyle", mustHave.get("encashStyle"));
							shiftInputInfo.put("approveHours", mustHave.get("approveHours"));
							rootPara.put("shiftInputInfo", shiftInputInfo);
							dateHandler.sendRequeset(submitChangingWorkTimeFlow, MoveApprovalHandle.MID_SUBMIT_RESPONSE, rootPara, "0011");
						}else{
							// rootPara stores a reference to commonProcessInfo, so the puts after
							// this line still reach the request.
							rootPara.put("commonProcessInfo", commonProcessInfo);
							commonProcessInfo.put("submitType", DataDictionary.sourceBasicData.get("submitType"));
							// In this branch businessVarInfo is taken from mustHave's
							// "businessVarInfo" entry.
							commonProcessInfo.put("businessVarInfo", mustHave.get("businessVarInfo"));
							dateHandler.sendRequeset(submitFlow, MoveApprovalHandle.MID_SUBMIT_RESPONSE, rootPara, "0011");
						}
					}
				}
			}
		});
		// Leaves without sending anything.
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();//退出当前activity
			}
		});
	}
	/**
	 * Runs on every onResume, so coming back to the screen repeats the path request. CN and SOA
	 * replies arrive as MID_SOA_SUBMIT_PATH, while OA only sets local labels.
	 */
	private void initData() {
		if("CN".equals(processType)){
			dateHandler.sendRequeset(MobileOAApplication.getInstance().getmServerAddress()+"SOAContract!contractSubmit.action", MoveApprovalHandle.MID_SOA_SUBMIT_PATH, dateHandler.initParam(MoveApprovalHandle.MID_SOA_SUBMIT_PATH, DataDictionary.sourceBasicData),"0011");
		}else if(processType.startsWith("OA")){
			//OA审批项
			radioBack.setVisibility(View.GONE);
			radioAgree.setVisibility(View.VISIBLE);
			radioAgree.setText("同意");
			radioDisAgree.setVisibility(View.VISIBLE);
			radioDisAgree.setText("不同意");
		}else{
			//SOA审批项
			if(isCanSubmit){				
				// The path query carries the same process fields as the approver query, without
				// the next-step and next-user entries.
				HashMap<String, Object> pathPara = new HashMap<String, Object>();
				pathPara.put("activitySequence", DataDictionary.sourceBasicData.get("activitySequence"));
				pathPara.put("taskkStatus", DataDictionary.sourceBasicData.get("taskkStatus"));
				pathPara.put("businessTitle", DataDictionary.sourceBasicData.get("businessTitle"));
				pathPara.put("curOrgId", DataDictionary.sourceBasicData.get("curOrgId"));
				pathPara.put("curPositionId", DataDictionary.sourceBasicData.get("curPositionId"));
				pathPara.put("advisable", DataDictionary.sourceBasicData.get("advisable"));
				pathPara.put("unclaimFlag", DataDictionary.sourceBasicData.get("unclaimFlag"));
				pathPara.put("cancelable", DataDictionary.sourceBasicData.get("cancelable"));
				pathPara.put("uid", DataDictionary.sourceBasicData.get("uid"));
				pathPara.put("businessType", DataDictionary.sourceBasicData.get("businessType"));
				pathPara.put("processType", DataDictionary.sourceBasicData.get("processType"));
				pathPara.put("processCodeType", DataDictionary.sourceBasicData.get("processCodeType"));
				pathPara.put("version", DataDictionary.sourceBasicData.get("version"));
				pathPara.put("businessTemplateId", DataDictionary.sourceBasicData.get("businessTemplateId"));
				pathPara.put("templateName", DataDictionary.sourceBasicData.get("templateName"));
				pathPara.put("forwardPath", DataDictionary.sourceBasicData.get("forwardPath"));
				pathPara.put("drafterId", DataDictionary.sourceBasicData.get("drafterId"));
				pathPara.put("draftDept", DataDictionary.sourceBasicData.get("draftDept"));
				pathPara.put("draftDeptName", DataDictionary.sourceBasicData.get("draftDeptName"));
				pathPara.put("draftPosition", DataDictionary.sourceBasicData.get("draftPosition"));
				pathPara.put("businessCode", DataDictionary.sourceBasicData.get("businessCode"));
				pathPara.put("processId", DataDictionary.sourceBasicData.get("processId"));
				pathPara.put("piid", DataDictionary.sourceBasicData.get("piid"));
				pathPara.put("workflow", DataDictionary.sourceBasicData.get("workflow"));
				pathPara.put("title", DataDictionary.sourceBasicData.get("title"));
				pathPara.put("tkiid", DataDictionary.sourceBasicData.get("tkiid"));
				pathPara.put("currentStep", DataDictionary.sourceBasicData.get("currentStep"));
				pathPara.put("currentUser", DataDictionary.sourceBasicData.get("currentUser"));
				pathPara.put("priority", DataDictionary.sourceBasicData.get("priority"));
				pathPara.put("varCompanyType", DataDictionary.sourceBasicData.get("varCompanyType"));
				pathPara.put("systemCode", DataDictionary.sourceBasicData.get("systemCode"));
				pathPara.put("bizSave", DataDictionary.sourceBasicData.get("bizSave"));
				pathPara.put("submitType", DataDictionary.sourceBasicData.get("submitType"));
				pathPara.put("businessVarInfo", mustHave.get("businessVarInfo"));
				dateHandler.sendRequeset(queryFlowPath, MoveApprovalHandle.MID_SOA_SUBMIT_PATH, pathPara,"0011");
			}else{
				// Without submit permission no path request goes out, so the radio buttons keep
				// their layout defaults.
				Toast.makeText(ApprovalWaitSubmit.this, "详细内容未审批!!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Shows replies to CN and SOA submits. If exception is "1" or errorCode is "TBD", the message
	 * is exceptionInfo, or empty when it is null, and the page stays open. Otherwise an inflated
	 * layout shows the next step, a success state and the next approver, and the stored to-do
	 * count drops by one.
	 */
	protected void createDialog(final HashMap<String, Object> map) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ApprovalWaitSubmit.this);
		builder.setTitle("系统提示信息:");
		if("1".equals(map.get("exception")) || "TBD".equals(map.get("errorCode"))){
			builder.setMessage(map.get("exceptionInfo")==null ? "" : String.valueOf(map.get("exceptionInfo")));
		}else{
			LayoutInflater inflate = LayoutInflater.from(ApprovalWaitSubmit.this);
			View pLayout = inflate.inflate(R.layout.layout_move_approval_dialog_soa_submit, null);
			builder.setView(pLayout);
			TextView result = (TextView) pLayout.findViewById(R.id.soa_submit_path_txt);
			String nextStepName=null;
			if(map.get("nextStepName")!=null){
				nextStepName=map.get("nextStepName").toString();
			}else{
				nextStepName="";
			}
			result.setText(nextStepName);
			TextView resultState = (TextView) pLayout.findViewById(R.id.soa_submit_state_txt);
			resultState.setText("审批成功！");
			String nextUser=null;
			String nextUserId=null;
			if(map.get("nextApprover")!=null){
				nextUser=map.get("nextApprover").toString();
			}else{
				nextUser="";
			}
			if(map.get("nextUserId")!=null){
				nextUserId=map.get("nextUserId").toString();
			}else{
				nextUserId="";
			}
			TextView nextPerson = (TextView) pLayout.findViewById(R.id.soa_submit_person_txt);
			// Missing values become empty strings: with nextApprover null and nextUserId "u1" the
			// text is "(u1)".
			nextPerson.setText(nextUser + "(" + nextUserId + ")");
			//发起流程成功，清除待办任务(未提交)界面的待办列表数字
			int num = MobileOAApplication.getInstance().readInt("toDoListNum", 0);
			if(num > 0){
				num = num-1;
				//保存待办数
				MobileOAApplication.getInstance().saveInt("toDoListNum", num);
			}
		}
		// The button repeats the error test, so it closes the activity only after a success and
		// leaves it open for another try after an error.
		builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//点击返回退出本页面,异常不退出
				if(!("1".equals(map.get("exception")) || "TBD".equals(map.get("errorCode")))){
					finish();
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	};
	@Override
	protected void onRestart() {
		Log.d("","onRestart-----------------");
		super.onRestart();
	}

	/**
	 * initData runs before super.onResume on the first start and on every return to this screen.
	 */
	@Override
	protected void onResume() {
		Log.d("","onResume---------------");
		initData();
		super.onResume();
	}
	
}

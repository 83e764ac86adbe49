/*
 * Shows one leave application's approval detail. onCreate unpacks the bundle's "root" data and
 * "native" layout description and builds the form through ApprovalUntil. It then fills the
 * disabled base fields, hides or converts fields by leave type, and, only when isDone is false,
 * turns the paidType or treatPeriod spinner into an editable choice. Tapping a section header
 * either collapses it or sends a MoveApprovalHandle request; the reply arrives on uiHandler, which
 * replaces sourceData and xmlData and inflates that section's content. When the screen pauses in
 * editable mode, isMustHave fills ApprovalWaitSubmit.mustHave and sets
 * ApprovalWaitSubmit.isCanSubmit.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaro.oa.handle.MoveApprovalHandle;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.DataDictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The form views are found by tag inside mainLayout, so every tag used below must exist in the
 * layout that ApprovalUntil builds for the current leave type.
 */
public class ApprovalDetialLV extends ApprovalActivity {
	/**
	 * sourceBasicData is the whole bundle map holding "root" and "native"; sourceData starts as
	 * its "root" entry and is overwritten by each handler reply whose obj is not null.
	 */
	public HashMap<String, Object> sourceBasicData = null, sourceData = new HashMap<String, Object>();// 记录所有的数据，主要是原始数据
	public HashMap<String, Object> xmlData = new HashMap<String, Object>();// 存放父类对象xml解析后的对象
	/**
	 * Both maps are read once in onCreate from the opening data and never refreshed by replies, so
	 * request parameters and submit variables always come from the original application.
	 */
	private HashMap<String, Object> baseInfoTemp = new HashMap<String, Object>(), businessVarInfoTmp = new HashMap<String, Object>();
	private String flowCode = null, leaveType = null;
	/**
	 * Built once when the activity is constructed; both section requests post to this same action.
	 */
	private String trackProcess = MobileOAApplication.getInstance().getmServerAddress() + "SOAPersonnel!queryDynamicMsg.action";
	private MoveApprovalHandle dateHandler;
	/**
	 * Defaults to true when the intent has no "isDone" extra, so a missing flag opens the screen
	 * read-only.
	 */
	private boolean isDone;// 判断是否是readonly模式，false 表示为可编辑
	private LinearLayout mainLayout = null;
	/**
	 * Created on the thread that constructs the activity, so its callbacks may touch views;
	 * MoveApprovalHandle posts request replies here.
	 */
	private Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply whose obj is not a map holding "root" and "native" aborts before any layout
			// work; a null obj skips the swap and rebuilds from the previous sourceData and
			// xmlData.
			if (msg.obj != null) {
				try {
					sourceData = (HashMap<String, Object>) ((HashMap<String, Object>) msg.obj).get("root");
					xmlData = (HashMap<String, Object>) ((HashMap<String, Object>) msg.obj).get("native");
				} catch (Exception e) {
					Log.e("", "---some err happen when message back!!");
					e.printStackTrace();
					return;
				}
			}
			// msg.what is the message id passed to sendRequeset, so each case matches one header
			// in lvSendRequest; other ids are ignored.
			switch (msg.what) {
			// LV_DESC.xml 30天考勤记录 触发事件的布局初始化消息回执
			case MoveApprovalHandle.MID_SOA_DETIAL_LV_TWO:
				Log.d("", "---MID_SOA_DETIAL_LV_TWO");
				// The section holds its header at index 0 and its content at index 1.
				LinearLayout playout = (LinearLayout) findViewById(R.id.oa_dyamic_lv_thirty_add_layout);// 点击事件后要生成的第一个布局元素--大布局，主要存在两个元素，一个是标签，一个是要展示的内容
				// 并先要判断playout是否有值，有则删除后生成新的布局
				if (playout.getChildAt(1) != null) {
					playout.removeViewAt(1);
				}
				LinearLayout clayout = (LinearLayout) LayoutInflater.from(ApprovalDetialLV.this).inflate(R.layout.layout_move_approval_lv_thirty_lable, null);// 要生成的子布局，且已经填充下布局LinearLayout的第二个位置上
				playout.addView(clayout);
				ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialLV.this, clayout);
				// setApprovalContent runs before initBargainFirst, the same order logicalChoose2
				// uses; "LV_DESC" selects the part of xmlData to render. The header's third child
				// is then switched to the open icon to match the newly shown content.
				ApprovalUntil.getInstance().initBargainFirst("LV_DESC", xmlData, clayout, sourceData);// 指路另外一个路由，有的地方设置了LinearLayout里面还有LinearLayout布局，在父类的初始化方法中
				((ImageView) ((RelativeLayout) playout.getChildAt(0)).getChildAt(2)).setImageResource(R.drawable.move_approval_exlist_open);
				break;
			case MoveApprovalHandle.MID_SOA_DETIAL_LV_PAL2SL_HR:// 点击事件后要生成的第一个布局元素--大布局，主要存在两个元素，一个是标签，一个是要展示的内容
				Log.d("", "---MID_SOA_DETIAL_LV_PAL2SL_HR");
				LinearLayout playout_hr = (LinearLayout) findViewById(R.id.oa_dyamic_pal2sl_hr_add_layout);
				// 并先要判断playout是否有值，有则删除后生成新的布局
				if (playout_hr.getChildAt(1) != null) {
					playout_hr.removeViewAt(1);
				}
				LinearLayout clayout_hr = (LinearLayout) LayoutInflater.from(ApprovalDetialLV.this).inflate(R.layout.layout_move_approval_pal2sl_hr_lable, null);// 要生成的子布局，且已经填充下布局LinearLayout的第二个位置上
				playout_hr.addView(clayout_hr);
				ApprovalUntil.getInstance().setApprovalContent(ApprovalDetialLV.this, clayout_hr);
				// Same steps as the case above, but the "PAL2SL_DESC" part of xmlData fills the
				// PAL2SL section.
				ApprovalUntil.getInstance().initBargainFirst("PAL2SL_DESC", xmlData, clayout_hr, sourceData);// 指路另外一个路由，有的地方设置了LinearLayout里面还有LinearLayout布局，在父类的初始化方法中
				((ImageView) ((RelativeLayout) playout_hr.getChildAt(0)).getChildAt(2)).setImageResource(R.drawable.move_approval_exlist_open);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById or findViewWithTag call below.
		setContentView(R.layout.activity_approval_soa_lv_detial);
		// 当为可编辑板块部分，表示为进入的新的请假流程，代办事宜
		Intent intent = getIntent();
		flowCode = intent.getStringExtra("flowCode");
		Bundle bundle = intent.getBundleExtra("bundle");
		sourceBasicData = (HashMap<String, Object>) bundle.getSerializable("data");
		isDone = intent.getBooleanExtra("isDone", true);
		// Passing uiHandler lets request replies come back to the switch above.
		dateHandler = new MoveApprovalHandle(this, uiHandler);
		sourceData = (HashMap<String, Object>) sourceBasicData.get("root");
		baseInfoTemp = (HashMap<String, Object>) sourceData.get("baseInfo");
		businessVarInfoTmp = (HashMap<String, Object>) sourceData.get("businessVarInfo");
		xmlData = (HashMap<String, Object>) sourceBasicData.get("native");// 取到对应地xml
		// leaveType drives every branch in the methods below; a baseInfo without it matches none
		// of them.
		leaveType = (String) ((HashMap<String, Object>) sourceData.get("baseInfo")).get("leaveType");
		Log.d("", "---LV---leaveType=" + leaveType + "       flowCode-----=" + flowCode);
		mainLayout = (LinearLayout) findViewById(R.id.approval_wait_soa_lv_detial);
		DataDictionary.setLayoutDictionary();
		// Order matters: logicalChoose2 builds the views that the next calls look up by tag.
		// editLogic runs last so its editable adapters replace the single-item read-only adapters
		// that spinnerTransf sets for MTL, MML, SL and PAL2SL.
		logicalChoose2(leaveType);
		logicalChoose3();
		unEditLogic();
		spinnerTransf();
		if (!isDone) {// 可编辑部分才会有逻辑判断
			editLogic();
		}
	}

	/**
	 * 点击头标时 触发的动作
	 * 
	 * @param v
	 *            触发事件的对象元素
	 */
	public void approvalOpenListener(View v) {
		// v is the header icon; its grandparent is the section, whose child at index 1 is the
		// content to toggle.
		LinearLayout layout = (LinearLayout) ((LinearLayout) v.getParent().getParent()).getChildAt(1);
		// isShown also checks ancestors, so content inside a hidden parent counts as hidden and is
		// made VISIBLE.
		if (layout.isShown()) {
			layout.setVisibility(View.GONE);
			((ImageView) v).setImageResource(R.drawable.move_approval_exlist_closed);
		} else {
			layout.setVisibility(View.VISIBLE);
			((ImageView) v).setImageResource(R.drawable.move_approval_exlist_open);
		}
	}

	/**
	 * 点击标签时触发查询30天记录的收起修改
	 * 
	 * @param playout
	 */
	private void chooseLabel(LinearLayout playout) {
		// Same toggle as approvalOpenListener, but it starts from the section and finds the icon
		// as the header's third child.
		LinearLayout layout = (LinearLayout) playout.getChildAt(1);
		if (layout.isShown()) {
			Log.d("", "----isshow");
			layout.setVisibility(View.GONE);
			((ImageView) ((RelativeLayout) playout.getChildAt(0)).getChildAt(2)).setImageResource(R.drawable.move_approval_exlist_closed);
		} else {
			layout.setVisibility(View.VISIBLE);
			((ImageView) ((RelativeLayout) playout.getChildAt(0)).getChildAt(2)).setImageResource(R.drawable.move_approval_exlist_open);
		}
	}

	/**
	 * 存在多个查询30天考勤记录等标签的事件处理
	 * 
	 * @param v
	 *            触发事件的对象
	 */
	public void lvSendRequest(View v) {
		// Shown content is only collapsed without a request. Missing or collapsed content always
		// triggers a fresh request, so reopening a section refetches it.
		if (((LinearLayout) v.getParent().getParent()).getChildAt(1) != null && ((LinearLayout) v.getParent().getParent()).getChildAt(1).isShown()) {
			Log.d("", "-----closed!!!");
			chooseLabel((LinearLayout) v.getParent().getParent());
		} else {
			// The tapped icon's id picks the query; any other id does nothing.
			switch (v.getId()) {
			case R.id.explistview_group_image_twoday:
				// The dates and employeeId come from baseInfoTemp, and applyId from the processId
				// in DataDictionary.sourceBasicData, not from this activity's sourceBasicData.
				HashMap<String, Object> paraMap = new HashMap<String, Object>();// 此处需要注意该map是该条查询独有对对象，如果其他查询后有新对内容，则在自己的分支中重新设置
				paraMap.put("methodName", "getLoad30LeaveRecordsAndDutyArrangement");
				paraMap.put("startDate", baseInfoTemp.get("leaveStartDate"));
				paraMap.put("endDate", baseInfoTemp.get("leaveEndDate"));
				paraMap.put("employeeId", baseInfoTemp.get("employeeId"));
				paraMap.put("isApply", "");
				paraMap.put("applyId", (String) DataDictionary.sourceBasicData.get("processId"));
				// Both queries set the same pact file before sending; only the message id tells
				// the reply cases apart.
				dateHandler.setmPactFileName("LV_DESC.xml");
				dateHandler.sendRequeset(trackProcess, MoveApprovalHandle.MID_SOA_DETIAL_LV_TWO, paraMap, "0011");
				break;
			case R.id.explistview_group_image_pal2sl_hr:
				HashMap<String, Object> paraMap2 = new HashMap<String, Object>();// 此处需要注意该map是该条查询独有对对象，如果其他查询后有新对内容，则在自己的分支中重新设置
				paraMap2.put("methodName", "showFormerPALInfos");
				paraMap2.put("employeeId", baseInfoTemp.get("employeeId"));
				paraMap2.put("applyId", (String) DataDictionary.sourceBasicData.get("processId"));
				dateHandler.setmPactFileName("LV_DESC.xml");
				dateHandler.sendRequeset(trackProcess, MoveApprovalHandle.MID_SOA_DETIAL_LV_PAL2SL_HR, paraMap2, "0011");
				break;
			}
		}
	}

	/**
	 * 将xml中标记为不可编辑的字段用sourceData中的原始数据填充，并设置为不可编辑模式
	 */
	private void logicalChoose3() {
		// Only the keys of the "disable" map are used; each key names a baseInfo field and the tag
		// of an EditText in mainLayout.
		HashMap<String, String> xmlBaseInfo = (HashMap<String, String>) ((HashMap<String, Object>) xmlData.get("baseInfo")).get("disable");
		HashMap<String, String> dataBaseInfo = (HashMap<String, String>) sourceData.get("baseInfo");
		String temp, s;
		Iterator<Map.Entry<String, String>> iter = xmlBaseInfo.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			temp = entry.getKey();
			Log.d("", "----!--logcid 3=" + temp);
			// A key that is absent or null in baseInfo displays "无".
			s = (dataBaseInfo.get(temp) != null) ? dataBaseInfo.get(temp).toString() : "无";
			EditText et = (EditText) mainLayout.findViewWithTag(temp);
			et.setText(s);
			// The field is disabled and drawn without a background, so it reads as a label.
			et.setEnabled(false);
			et.setLongClickable(false);
			et.setClickable(false);
			et.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * 将xml配置文件中的内容初始化布局 2
	 * 
	 * @param leaveType
	 */
	private void logicalChoose2(String leaveType) {
		// The content target must be set before initBargainSOALV builds the form that leaveType
		// selects from xmlData.
		ApprovalUntil.getInstance().setApprovalContent(this, mainLayout);
		ApprovalUntil.getInstance().initBargainSOALV(leaveType, xmlData, mainLayout, sourceData);
	}

	/**
	 * 判断一些必传字段是否已选择，并写入提交所需的数据
	 */
	private boolean isMustHave(String flowCode2) {
		// mustHave is shared and static, so it is cleared each pass. businessVarInfo and leaveType
		// are written even when a later check returns false.
		ApprovalWaitSubmit.mustHave.clear();
		// Packs "name#:value#;" pairs, and StringBuffer writes a null value as the text "null".
		// For example, isInRation "1" and a missing isHighManager give
		// "varIsInRation#:1#;varIsHighManager#:null#;...". isHighManager is sent under two names.
		StringBuffer sb = new StringBuffer("varIsInRation").append("#:").append(baseInfoTemp.get("isInRation")).append("#;").append("varIsHighManager").append("#:").append(businessVarInfoTmp.get("isHighManager")).append("#;").append("varConditionType").append("#:").append(baseInfoTemp.get("varConditionType")).append("#;").append("varDepartment").append("#:").append(DataDictionary.sourceBasicData.get("draftDept")).append("#;").append("varEmployeeId").append("#:")
				.append(DataDictionary.sourceBasicData.get("drafterId")).append("#;").append("varIsLeGouShi").append("#:").append(businessVarInfoTmp.get("varIsLeGouShi")).append("#;").append("varDestOrgLevel").append("#:").append(businessVarInfoTmp.get("varDestOrgLevel")).append("#;").append("varIsEGo").append("#:").append(businessVarInfoTmp.get("varIsEGo")).append("#;").append("isHighManager").append("#:").append(businessVarInfoTmp.get("isHighManager")).append("#;").append(
				"varOrgLevel").append("#:").append(businessVarInfoTmp.get("varOrgLevel")).append("#;");
		ApprovalWaitSubmit.mustHave.put("businessVarInfo", sb.toString());
		// leaveType here comes from DataDictionary.sourceBasicData rather than the leaveType
		// field.
		ApprovalWaitSubmit.mustHave.put("leaveType", DataDictionary.sourceBasicData.get("leaveType"));
		Spinner sp_paidType = (Spinner) mainLayout.findViewWithTag("paidType");
		Spinner sp_StIf_1 = (Spinner) mainLayout.findViewWithTag("treatPeriod");
		// The checks use the leaveType and flowCode fields. Only SHR flows of these types need a
		// spinner choice.
		if (("MTL".equals(leaveType) || "MML".equals(leaveType)) && flowCode.startsWith("SHR")) {
			// ArrayAdapter item ids equal positions, and editLogic puts the "请选择" placeholder at
			// position 0. So 0 or a missing spinner blocks submission, position 1 stores "3115"
			// and position 2 stores "2101", the same codes spinnerTransf renders.
			if (sp_paidType == null || sp_paidType.getSelectedItemId() == 0) {
				return false;
			} else {
				if (sp_paidType.getSelectedItemId() == 1) {
					ApprovalWaitSubmit.mustHave.put("paidType", "3115");
				} else {
					ApprovalWaitSubmit.mustHave.put("paidType", "2101");
				}
			}
		} else if (("SL".equals(leaveType) || "PAL2SL".equals(leaveType)) && flowCode.startsWith("SHR")) {
			// Same scheme for treatPeriod: position 1 stores "0014", position 2 stores "0015", and
			// a missing spinner or the placeholder returns false.
			if (sp_StIf_1 != null && sp_StIf_1.getSelectedItemId() != 0) {

				if (sp_StIf_1.getSelectedItemId() == 1) {
					ApprovalWaitSubmit.mustHave.put("treatPeriod", "0014");
				} else {
					ApprovalWaitSubmit.mustHave.put("treatPeriod", "0015");
				}
			} else {
				return false;
			}
		}
		// Other leave types and non-SHR flows pass with only the two base entries.
		return true;
	}

	@Override
	protected void onPause() {
		// Evaluated on every pause in editable mode, so the submit flag reflects the latest
		// spinner choice when the user leaves this screen.
		if (!isDone) {
			ApprovalWaitSubmit.isCanSubmit = isMustHave(flowCode);
			Log.d("", "-----isCanSubmit=" + ApprovalWaitSubmit.isCanSubmit);
		}
		super.onPause();
	}

	/**
	 * 对可编辑板块的逻辑处理--提交申请后的特殊逻辑处理 根据逻辑要求进行可编辑处理
	 */
	private void editLogic() {
		// The list order must stay placeholder, then 社保支付, then 公司支付, because isMustHave maps
		// positions 1 and 2 to codes.
		if (("MTL".equals(leaveType) || "MML".equals(leaveType)) && flowCode.startsWith("SHR")) {
			Spinner sp_paidType = (Spinner) mainLayout.findViewWithTag("paidType");
			ArrayList<String> list_paidType = new ArrayList<String>();
			list_paidType.add("请选择");
			list_paidType.add("社保支付");
			list_paidType.add("公司支付");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list_paidType);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_paidType.setAdapter(adapter);
			// Starting on the placeholder keeps isMustHave returning false until the user picks a
			// real option.
			sp_paidType.setSelection(0);
			sp_paidType.setSelected(true);
			sp_paidType.setClickable(true);
		}
		if (("SL".equals(leaveType) || "PAL2SL".equals(leaveType)) && flowCode.startsWith("SHR")) {
			// The spinner's row is made visible here, and its list order must match isMustHave's
			// position-to-code mapping.
			Spinner sp_StIf_1 = (Spinner) mainLayout.findViewWithTag("treatPeriod");
			((View) sp_StIf_1.getParent()).setVisibility(View.VISIBLE);
			ArrayList<String> list_StIf_1 = new ArrayList<String>();
			list_StIf_1.add("请选择");
			list_StIf_1.add("病假（医疗期内）");
			list_StIf_1.add("病假（医疗期外）");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list_StIf_1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_StIf_1.setAdapter(adapter);
			sp_StIf_1.setSelection(0);
			sp_StIf_1.setSelected(true);
			sp_StIf_1.setClickable(true);
		}
	}

	/**
	 * 若是经核准请假申请状态下为不可编辑模式 则对其中对部分元素判断是否要隐藏，某些元素的数据转换
	 */
	private void unEditLogic() {
		// In non-SHR flows the whole paidType row, the spinner's parent, is hidden for MTL.
		if ("MTL".equals(leaveType) && !flowCode.startsWith("SHR")) {
			View sp_paidType = mainLayout.findViewWithTag("paidType");
			((View) sp_paidType.getParent()).setVisibility(View.GONE);
		}
		// Same hiding for MML in non-SHR flows.
		if ("MML".equals(leaveType) && !flowCode.startsWith("SHR")) {
			View sp_paidType = mainLayout.findViewWithTag("paidType");
			((View) sp_paidType.getParent()).setVisibility(View.GONE);
		}
		String marriageStatusCode = (String) ((HashMap<String, Object>) sourceData.get("baseInfo")).get("marriageStatusCode");
		// The ML spouse block stays visible only when marriageStatusCode is exactly "1"; a null
		// code hides it too.
		if ("ML".equals(leaveType) && !"1".equals(marriageStatusCode)) {
			mainLayout.findViewWithTag("soa_lv_ml_spouse").setVisibility(View.GONE);
		}
	}

	/**
	 * 对数据字典的字符编码转换
	 */
	private void spinnerTransf() {
		// temp and tempList are reused by several branches below.
		String temp;
		ArrayList<String> tempList;
		// Each branch reads its own business sub-map of sourceData and expects that sub-map to be
		// present for its leave type.
		if ("FL".equals(leaveType)) {
			DataDictionary.setKindredWithDecedent();
			TextView kindredWithDecedent = (TextView) mainLayout.findViewWithTag("kindredWithDecedent");
			// The dictionary lookup is joined with "", so a code without an entry shows the text
			// "null".
			kindredWithDecedent.setText(DataDictionary.soaKindredWithDecedent.get(((HashMap<String, Object>) sourceData.get("leaveFuneralBusinessInfo")).get("kindredWithDecedent")) + "");
			kindredWithDecedent.setClickable(false);
			kindredWithDecedent.setEnabled(false);
			kindredWithDecedent.setBackgroundColor(Color.TRANSPARENT);
		}
		if ("HL".equals(leaveType) || "RHL".equals(leaveType)) {
			DataDictionary.setMarriageStatusCode();
			TextView marriageStatusCode = (TextView) mainLayout.findViewWithTag("marriageStatusCode");
			marriageStatusCode.setText(DataDictionary.soaMarriageStatusCode.get(((HashMap<String, Object>) sourceData.get("leaveHomeBusinessInfo")).get("marriageStatusCode")) + "");
			TextView marriageStatusCode1 = (TextView) mainLayout.findViewWithTag("outServiceType");
			String temp1 = (String) ((HashMap<String, Object>) sourceData.get("leaveHomeBusinessInfo")).get("outServiceType");
			// Only "01" gives 公司驻外; any other value, null included, gives 县级市驻外.
			if ("01".equals(temp1)) {
				marriageStatusCode1.setText("公司驻外");
			} else {
				marriageStatusCode1.setText("县级市驻外");
			}
			marriageStatusCode1.setClickable(false);
			marriageStatusCode1.setEnabled(false);
			marriageStatusCode1.setBackgroundColor(Color.TRANSPARENT);
		}
		if ("ML".equals(leaveType)) {
			DataDictionary.setMarriageStatusCode();
			TextView kindredWithDecedent = (TextView) mainLayout.findViewWithTag("marriageStatusCode");
			kindredWithDecedent.setText(DataDictionary.soaMarriageStatusCode.get(((HashMap<String, Object>) sourceData.get("leaveMarryBusinessInfo")).get("marriageStatusCode")) + "");
			kindredWithDecedent.setClickable(false);
			kindredWithDecedent.setEnabled(false);
			kindredWithDecedent.setBackgroundColor(Color.TRANSPARENT);
		}
		if ("MTL".equals(leaveType)) {
			DataDictionary.setMarriageStatusCode();
			TextView marriageStatusCode = (TextView) mainLayout.findViewWithTag("marriageStatusCode");
			// This MTL branch looks up marriageStatusCode in the marriage status dictionary, like the HL
			// and ML branches.
			marriageStatusCode.setText(DataDictionary.soaMarriageStatusCode.get(((HashMap<String, Object>) sourceData.get("leaveMaternityBusinessInfo")).get("marriageStatusCode")) + "");
			Spinner paidType = (Spinner) mainLayout.findViewWithTag("paidType");
			temp = (String) ((HashMap<String, Object>) sourceData.get("leaveMaternityBusinessInfo")).get("paidType");
			tempList = new ArrayList<String>();
			// The stored code becomes a one-item list: "3115" shows 社保支付, "2101" shows 公司支付, and
			// anything else shows a blank item. The spinner is left unclickable so it only
			// displays the stored value.
			if ("3115".equals(temp)) {
				tempList.add("社保支付");
			} else if ("2101".equals(temp)) {
				tempList.add("公司支付");
			} else {
				tempList.add("");
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tempList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			paidType.setAdapter(adapter);
			paidType.setSelection(0);
			paidType.setSelected(false);
			paidType.setClickable(false);
			TextView Procreate = (TextView) mainLayout.findViewWithTag("procreate");
			String temp1 = (String) ((HashMap<String, Object>) sourceData.get("leaveMaternityBusinessInfo")).get("procreate");
			// Only "01" shows 已育; any other value shows 未育.
			if ("01".equals(temp1)) {
				Procreate.setText("已育");
			} else {
				Procreate.setText("未育");
			}
			Procreate.setClickable(false);
			Procreate.setEnabled(false);
			Procreate.setBackgroundColor(Color.TRANSPARENT);
		}
		if ("MML".equals(leaveType)) {
			Spinner paidType = (Spinner) mainLayout.findViewWithTag("paidType");
			// For MML, paidType is read from leaveSickBusinessInfo, and values map to labels the
			// same way as in the MTL branch.
			temp = (String) ((HashMap<String, Object>) sourceData.get("leaveSickBusinessInfo")).get("paidType");
			tempList = new ArrayList<String>();
			if ("3115".equals(temp)) {
				tempList.add("社保支付");
			} else if ("2101".equals(temp)) {
				tempList.add("公司支付");
			} else {
				tempList.add("");
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tempList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			paidType.setAdapter(adapter);
			paidType.setSelection(0);
			paidType.setSelected(false);
			paidType.setClickable(false);
		}
		if ("PAL".equals(leaveType)) {
			TextView isAjustedToSickLeave = (TextView) mainLayout.findViewWithTag("isAjustedToSickLeave");
			String temp1 = (String) ((HashMap<String, Object>) sourceData.get("leavePrivateAffairBusinessInfo")).get("isAjustedToSickLeave");
			// Only "1" shows 是; anything else, null included, shows 否.
			if ("1".equals(temp1)) {
				isAjustedToSickLeave.setText("是");
			} else {
				isAjustedToSickLeave.setText("否");
			}
			isAjustedToSickLeave.setClickable(false);
			isAjustedToSickLeave.setEnabled(false);
			isAjustedToSickLeave.setBackgroundColor(Color.TRANSPARENT);
		}
		if ("PAL2SL".equals(leaveType)) {
			Spinner treatPeriod = (Spinner) mainLayout.findViewWithTag("treatPeriod");
			// treatPeriod is read from leaveSickBusinessInfo, while treatType below comes from
			// leavePrivateAffairLeaveToSickBusinessInfo.
			temp = (String) ((HashMap<String, Object>) sourceData.get("leaveSickBusinessInfo")).get("treatPeriod");
			ArrayList<String> tempList_1 = new ArrayList<String>();
			if ("0014".equals(temp)) {
				tempList_1.add("病假（医疗期内）");
			} else if ("0015".equals(temp)) {
				tempList_1.add("病假（医疗期外）");
			} else {
				tempList_1.add("");
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tempList_1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			treatPeriod.setAdapter(adapter);
			treatPeriod.setSelection(0);
			treatPeriod.setSelected(false);
			treatPeriod.setClickable(false);
			// Here the treatType tag must be a Spinner, whereas the SL branch casts the same tag
			// to TextView, so each leave type's layout must supply the matching view class.
			Spinner treatType = (Spinner) mainLayout.findViewWithTag("treatType");
			String temp1 = (String) ((HashMap<String, Object>) sourceData.get("leavePrivateAffairLeaveToSickBusinessInfo")).get("treatType");
			ArrayList<String> tempList_2 = new ArrayList<String>();
			// Only "MZ" shows 门诊; any other value shows 住院.
			if ("MZ".equals(temp1)) {
				tempList_2.add("门诊");
			} else {
				tempList_2.add("住院");
			}
			ArrayAdapter<String> adapter_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tempList_2);
			adapter_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			treatType.setAdapter(adapter_1);
			treatType.setSelection(0);
			treatType.setSelected(false);
			treatType.setClickable(false);
		}
		if ("SL".equals(leaveType)) {
			Spinner treatPeriod = (Spinner) mainLayout.findViewWithTag("treatPeriod");
			temp = (String) ((HashMap<String, Object>) sourceData.get("leaveSickBusinessInfo")).get("treatPeriod");
			ArrayList<String> tempList_1 = new ArrayList<String>();
			// Same code-to-label mapping as the PAL2SL branch, read from leaveSickBusinessInfo.
			if ("0014".equals(temp)) {
				tempList_1.add("病假（医疗期内）");
			} else if ("0015".equals(temp)) {
				tempList_1.add("病假（医疗期外）");
			} else {
				tempList_1.add("");
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tempList_1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			treatPeriod.setAdapter(adapter);
			treatPeriod.setSelection(0);
			treatPeriod.setSelected(false);
			treatPeriod.setClickable(false);
			TextView treatType = (TextView) mainLayout.findViewWithTag("treatType");
			String temp1 = (String) ((HashMap<String, Object>) sourceData.get("leaveSickBusinessInfo")).get("treatType");
			// Only "MZ" shows 门诊, and the field is then disabled as a label.
			if ("MZ".equals(temp1)) {
				treatType.setText("门诊");
			} else {
				treatType.setText("住院");
			}
			treatType.setClickable(false);
			treatType.setEnabled(false);
			treatType.setBackgroundColor(Color.TRANSPARENT);
		}
		if ("SKL".equals(leaveType)) {
			TextView treatPeriod = (TextView) mainLayout.findViewWithTag("leaveKind");
			String temp1 = (String) ((HashMap<String, Object>) sourceData.get("leaveSuckleBusinessInfo")).get("leaveKind");
			// Only "24" shows 哺乳假（早走）; any other value shows 哺乳假（晚来）.
			if ("24".equals(temp1)) {
				treatPeriod.setText("哺乳假（早走）");
			} else {
				treatPeriod.setText("哺乳假（晚来）");
			}
			treatPeriod.setClickable(false);
			treatPeriod.setEnabled(false);
			treatPeriod.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}

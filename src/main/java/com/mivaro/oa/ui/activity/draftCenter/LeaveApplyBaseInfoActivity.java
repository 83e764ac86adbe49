/*
 * Lets a user fill in the base details of a leave application, checks them, and sends a leave
 * draft to the server. When the draft is accepted, it opens the submit page with the next step and
 * approver returned by the server. onCreate reads the position and leave type from the Intent,
 * shows the form sections that leave type needs, fills the spinners and wires the date and time
 * pickers through the shared ApprovalUntil helper. When the staff-number field loses focus, a
 * second request fetches executive info. That reply's flag decides which approver spinners appear,
 * and submit later reads the same flag and the bean list built from the reply. Both requests
 * answer through uihandler, told apart by message code 1 (draft submit) or 2 (executive lookup).
 */
package com.mivaro.oa.ui.activity.draftCenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.oa.bean.DuikouHeadZongCai;
import com.mivaro.oa.bean.PositionBean;
import com.mivaro.oa.handle.DraftHandle;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.activity.moveApproval.ApprovalActivity;
import com.mivaro.oa.ui.activity.moveApproval.ApprovalUntil;
import com.mivaro.oa.util.DataDictionary;
import com.mivaro.oa.util.DateUtlis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as click listener for the confirm and cancel buttons and as focus listener for the
 * staff-number field, so one onClick and one onFocusChange handle all of them.
 */
public class LeaveApplyBaseInfoActivity extends ApprovalActivity implements OnClickListener,
		OnFocusChangeListener
{
	private Button mBaseInfoConfirmBtn = null;

	private Button mBaseInfoCancleBtn = null;

	/**
	 * Leave-type display name from the "holiday" extra; compared against exact strings both to
	 * choose visible sections in onCreate and to choose the endpoint and map keys in submit.
	 */
	private String mHoliday = null;

	private String mJob = null;

	private LinearLayout mMainLayout = null;

	private OnClickListener dataPickListent = null;

	private OnClickListener timePickListener = null;

	// ApprovalUntil 审批辅助工具类
	private ApprovalUntil approvalHelper = null;

	private List<String> mKindredWithDecedentList = null;

	private List<String> mIsOrNo = null;

	private ArrayAdapter<String> mKindredWithDecedentApater = null;

	private ArrayAdapter<String> mIsOrNoAdapter = null;

	private Spinner mKindredWithDecedentSpin = null;

	private Spinner mPalDaysUsedSpin = null;

	private String mPostionId = null;

	/**
	 * Leave-type id from the "holidayId" extra; submit sends it unchanged as baseInfo "leaveType".
	 */
	private String mHolidayId = null;

	private PositionBean mPositionBean = null;

	private String mDepartmentId = null;

	private EditText mStaffNoTxt = null;

	/**
	 * Raw "fenGuanInfoArray" list from the executive lookup reply; each entry is parsed into a
	 * DuikouHeadZongCai bean and a spinner label.
	 */
	private List<HashMap<String, Object>> mExecutivesInfoList = null;

	/**
	 * Labels for the regional vice-president spinner; index 0 is the placeholder, and the
	 * remaining names follow the reply order.
	 */
	private List<String> mDaQuFenGuanFuZongList = null;

	/**
	 * Fixed labels for the headquarters executive spinner, built locally rather than from the
	 * server; submit uses the selected label as the key into DataDictionary.mDuikouHeadZongCai.
	 */
	private List<String> mDuikouHeadZongCaiList = null;

	private Spinner mDuikouHeadZongCaiSpin = null;

	/**
	 * Beans parsed from the lookup reply; submit searches them to turn the selected vice-president
	 * name into an employee id.
	 */
	private List<DuikouHeadZongCai> mDuikouHeadBeanList = null;

	/**
	 * Set from the lookup reply's "flag" ("0", "1" or "2"); stays null until a lookup succeeds,
	 * and in that case submit adds no approver fields to baseInfo.
	 */
	private String flag = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_baseinfo);

		// 接受传过来的数据 岗位信息、假期名称
		Intent intent = getIntent();
		if (null != intent)
		{
			// Position name, id and department come only from this bean; if it is absent they stay
			// null and submit rejects the draft at its hidden-field check.
			mPositionBean = (PositionBean) intent.getSerializableExtra("jobBean");
			if (null != mPositionBean)
			{
				mJob = mPositionBean.getmPositionName();
				mPostionId = mPositionBean.getmPositionId();
				mDepartmentId = mPositionBean.getmDeptId();
			}
			mHolidayId = intent.getStringExtra("holidayId");
			mHoliday = intent.getStringExtra("holiday");
		}

		// 初始化控件
		init();
		// 根据传递过来的mHoliday不同，做不同处理
		if (mHoliday != null)
		{
			// Only these three leave types reveal extra sections; any other type, such as annual
			// leave, keeps these sections as the layout defines them.
			if ("丧假".equals(mHoliday))
			{
				mMainLayout.findViewById(R.id.draft_kindredWithDecedent_layout).setVisibility(
						View.VISIBLE);
			}
			else if ("补休".equals(mHoliday) || "事假（加班改调休）".equals(mHoliday))
			{
				mMainLayout.findViewById(R.id.draft_beginTime_layout).setVisibility(View.VISIBLE);
				mMainLayout.findViewById(R.id.draft_endTime_layout).setVisibility(View.VISIBLE);
			}
			else if ("事假".equals(mHoliday))
			{
				mMainLayout.findViewById(R.id.draft_beginTime_layout).setVisibility(View.VISIBLE);
				mMainLayout.findViewById(R.id.draft_endTime_layout).setVisibility(View.VISIBLE);
				mMainLayout.findViewById(R.id.draft_palDaysUsed_layout).setVisibility(View.VISIBLE);

			}
		}
		// 初始化数据
		setSpinData();
		// 适配器赋值
		setAdapter();
		// 获取辅助对象实例
		approvalHelper = ApprovalUntil.getInstance();
		// 设置审批内容
		approvalHelper.setApprovalContent(this, mMainLayout);

		// 初始化listener 创建监听器对象timeAlertDialog
		timePickListener = new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The clicked icon's tag (for example "beginTime_img") tells the helper which
				// field the picked value belongs to.
				approvalHelper.createTimeAlertDialog(v.getTag().toString());
			}
		};

		// 创建监听器对象daAlertDialog
		dataPickListent = new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				approvalHelper.createDateAlertDialog(v.getTag().toString());
			}
		};

		// Must run after both picker listeners are created; registering them earlier would pass
		// null and leave the picker icons inert.
		setListening();

		// 传递假期数据
		TextView leaveName = (TextView) mMainLayout.findViewById(R.id.draft_leaveType_txt);
		// Shows the leave name received in the Intent; if the extra is missing this sets null
		// text.
		leaveName.setText(mHoliday);

	}

	/**
	 * Wraps the lists built by setSpinData and binds them to the spinners found by init, so both
	 * must run first. Each spinner starts on the placeholder at index 0, which the checks in
	 * submit treat as "nothing chosen".
	 */
	private void setAdapter()
	{
		// Spin关联数据
		// 构造长度数组适配器，第一个参数：上下文，第二个参数：spin布局样式，第三个参数:spin所要展示的数据

		mKindredWithDecedentApater = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mKindredWithDecedentList);
		// Spiner样式，不要的话spiner没有下拉框，
		mKindredWithDecedentApater
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mIsOrNoAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				mIsOrNo);
		mIsOrNoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 把布局关联数据组件
		mKindredWithDecedentSpin.setAdapter(mKindredWithDecedentApater);
		// 默认选中
		mKindredWithDecedentSpin.setSelection(0);

		// 把是否调整为病假组件关联数据
		mPalDaysUsedSpin.setAdapter(mIsOrNoAdapter);
		// 默认选中第一个
		mPalDaysUsedSpin.setSelection(0);
	}

	/**
	 * Each list starts with the placeholder label, so a real choice always has a position of at
	 * least 1. The executive list holds "headquarters: name" labels that DataDictionary maps to
	 * ids.
	 */
	private void setSpinData()
	{
		// 初始化下拉框数据
		mKindredWithDecedentList = new ArrayList<String>();
		mKindredWithDecedentList.add("请选择");
		mKindredWithDecedentList.add("配偶");
		mKindredWithDecedentList.add("父母");
		mKindredWithDecedentList.add("子女");
		mKindredWithDecedentList.add("配偶父母");
		mKindredWithDecedentList.add("兄弟姐妹");
		mKindredWithDecedentList.add("祖父母");
		mKindredWithDecedentList.add("外祖父母");

		mIsOrNo = new ArrayList<String>();
		mIsOrNo.add("请选择");
		mIsOrNo.add("是");
		mIsOrNo.add("否");

		mDuikouHeadZongCaiList = new ArrayList<String>();
		mDuikouHeadZongCaiList.add("请选择");
		mDuikouHeadZongCaiList.add("采购总部：张伟");
		mDuikouHeadZongCaiList.add("财务总部：李强");
		mDuikouHeadZongCaiList.add("服务总部：王芳");
		mDuikouHeadZongCaiList.add("连发总部：刘洋");
		mDuikouHeadZongCaiList.add("行政总部：陈磊");
		mDuikouHeadZongCaiList.add("运营总部：杨静");
		mDuikouHeadZongCaiList.add("易购总部：李强");
		mDuikouHeadZongCaiList.add("总裁办体系：周建国");

	}

	/**
	 * Looks views up from the activity root; mMainLayout is the container that the rest of the
	 * code searches by tag.
	 */
	private void init()
	{
		// 获取控件
		mStaffNoTxt = (EditText) findViewById(R.id.draft_staffNo_txt);
		mBaseInfoConfirmBtn = (Button) findViewById(R.id.baseinfo_confirm_btn);
		mBaseInfoCancleBtn = (Button) findViewById(R.id.baseinfo_cancle_btn);
		mMainLayout = (LinearLayout) findViewById(R.id.draft_child_form_layout);
		mKindredWithDecedentSpin = (Spinner) findViewById(R.id.draft_kindredWithDecedent_spin);
		mPalDaysUsedSpin = (Spinner) findViewById(R.id.draft_palDaysUsed_spin);
		mDuikouHeadZongCaiSpin = (Spinner) findViewById(R.id.duikouHeadZongCai);
	}

	/**
	 * The tags looked up here must exist in mMainLayout; findViewWithTag returns null for a
	 * missing tag, and calling setOnClickListener on null would throw.
	 */
	private void setListening()
	{
		mBaseInfoConfirmBtn.setOnClickListener(this);
		mBaseInfoCancleBtn.setOnClickListener(this);

		mMainLayout.findViewWithTag("levelStartDate_img").setOnClickListener(dataPickListent);
		mMainLayout.findViewWithTag("levelEndDate_img").setOnClickListener(dataPickListent);

		mMainLayout.findViewWithTag("beginTime_img").setOnClickListener(timePickListener);
		mMainLayout.findViewWithTag("endTime_img").setOnClickListener(timePickListener);

		mStaffNoTxt.setOnFocusChangeListener(this);
	}

	/**
	 * Confirm only opens a confirmation dialog, and only its positive button calls submit; the
	 * negative button just lets the dialog close. Cancel finishes the activity without sending
	 * anything.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 确认后提交起草信息
		case R.id.baseinfo_confirm_btn:
			new AlertDialog.Builder(this).setTitle("星辰移动办公").setMessage("确定提交起草信息吗？")
					.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							submit();
						}
					}).setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{

						}
					}).show();
			break;
		case R.id.baseinfo_cancle_btn:
			finish();
			break;

		}
	}

	/**
	 * 提交起草信息
	 */
	private void submit()
	{
		// 定义提交的数据集 草稿概要
		HashMap<String, Object> subMap = new HashMap<String, Object>();
		// The request is nested as subMap → {"draftInput": draftInputMap, "<type>Input":
		// annualLeaveDraftInputMap}, and the inner map → {"baseInfo": baseInfoMap, "<type>Detail":
		// annualLeaveDraftDetailMap}. The type-specific key names are filled in further down.
		HashMap<String, Object> draftInputMap = new HashMap<String, Object>();
		// 定义提交类别
		HashMap<String, Object> annualLeaveDraftInputMap = new HashMap<String, Object>();
		HashMap<String, Object> baseInfoMap = new HashMap<String, Object>();
		HashMap<String, Object> annualLeaveDraftDetailMap = new HashMap<String, Object>();
		String url = null;

		// Checks only for an empty string; a null department id is left to later steps.
		if ("".equals(mDepartmentId))
		{
			Log.e("部门字段为空！！！提交失败", mDepartmentId);
			Toast.makeText(this, "隐藏字段为空，建议重新开始起草！", Toast.LENGTH_LONG).show();
			return;
		}

		// 用户输入的起草人基本信息进行非空校验
		if ("".equals(((EditText) mMainLayout.findViewWithTag("staffNo")).getText().toString()
				.trim()))
		{
			// Each check trims the text, so whitespace-only input counts as empty. The else-if
			// chain reports only the first missing field, in form order, and returns before any
			// map is filled.
			Toast.makeText(this, "员工工号不能为空！", Toast.LENGTH_LONG).show();
			return;
		}
		else if ("".equals(((EditText) mMainLayout.findViewWithTag("levelStartDate")).getText()
				.toString().trim()))
		{
			Toast.makeText(this, "请假开始日期不能为空！", Toast.LENGTH_LONG).show();
			return;
		}

		else if ("".equals(((EditText) mMainLayout.findViewWithTag("levelEndDate")).getText()
				.toString().trim()))
		{
			Toast.makeText(this, "请假结束日期不能为空！", Toast.LENGTH_LONG).show();
			return;
		}

		else if ("".equals(((EditText) mMainLayout.findViewWithTag("leaveDescription")).getText()
				.toString().trim()))
		{

			Toast.makeText(this, "请假说明不能为空！", Toast.LENGTH_LONG).show();
			return;
		}

		else if ("".equals(((EditText) mMainLayout.findViewWithTag("jobArrangement")).getText()
				.toString().trim()))
		{

			Toast.makeText(this, "休假期间工作安排不能为空！", Toast.LENGTH_LONG).show();
			return;
		}

		else if ("".equals(((EditText) mMainLayout.findViewWithTag("transitionEmplyee")).getText()
				.toString().trim()))
		{

			Toast.makeText(this, "工作交接人不能为空！", Toast.LENGTH_LONG).show();
			return;
		}

		else if (null == mPostionId || "".equals(mPostionId) || "".equals(mJob)
				|| "".equals(mHoliday))
		{
			// Guards the values taken from the Intent; a missing position id means onCreate
			// received no usable position bean.
			Toast.makeText(this, "隐藏字段为空，建议重新开始起草！", Toast.LENGTH_LONG).show();
			return;
		}
		else
		{
			// 构造baseInfo
			baseInfoMap.put("employeeId",
					((EditText) mMainLayout.findViewWithTag("staffNo")).getText());
			baseInfoMap.put("leaveType", mHolidayId);
			// flag "1" requires only the headquarters executive, flag "2" requires that executive
			// plus the regional vice-president, and any other value adds neither.
			if ("1".equals(flag))
			{
				// Rejects the placeholder at position 0 as well as an empty label.
				if ("".equals(((Spinner) mMainLayout.findViewWithTag("duikouHeadZongCai"))
						.getSelectedItem().toString().trim())
						|| 0 == ((Spinner) mMainLayout.findViewWithTag("duikouHeadZongCai"))
								.getSelectedItemPosition())
				{
					Toast.makeText(this, "请选择对口管理总部执行总裁！", Toast.LENGTH_LONG).show();
					return;
				}
				String duikouHeadZongCai = ((Spinner) mMainLayout
						.findViewWithTag("duikouHeadZongCai")).getSelectedItem().toString().trim();
				// The dictionary is populated just before the lookup. A label absent from it makes
				// get return null, and that null is put into baseInfo.
				DataDictionary.setDuikouHeadZongCai();
				baseInfoMap.put("duikouHeadZongCai",
						DataDictionary.mDuikouHeadZongCai.get(duikouHeadZongCai));

			}
			else if ("2".equals(flag))
			{
				if ("".equals(((Spinner) mMainLayout.findViewWithTag("daQuFenGuanFuZong"))
						.getSelectedItem().toString().trim())
						|| 0 == ((Spinner) mMainLayout.findViewWithTag("daQuFenGuanFuZong"))
								.getSelectedItemPosition())
				{
					Toast.makeText(this, "请选择大区分管副总！", Toast.LENGTH_LONG).show();
					return;
				}
				if ("".equals(((Spinner) mMainLayout.findViewWithTag("duikouHeadZongCai"))
						.getSelectedItem().toString().trim())
						|| 0 == ((Spinner) mMainLayout.findViewWithTag("duikouHeadZongCai"))
								.getSelectedItemPosition())
				{
					Toast.makeText(this, "请选择对口管理总部执行总裁！", Toast.LENGTH_LONG).show();
					return;
				}
				String daQuFenGuanFuZong = null;
				// Matches the selected spinner label against each bean's employee name. Null beans
				// are skipped, and with duplicate names the last match wins.
				if (null != mDuikouHeadBeanList)
				{
					for (DuikouHeadZongCai item : mDuikouHeadBeanList)
					{
						// 方法遍历大区分管副总 返回大区分管副总ID
						if (null == item)
						{
							continue;
						}
						if (((Spinner) mMainLayout.findViewWithTag("daQuFenGuanFuZong"))
								.getSelectedItem().toString().trim()
								.equals(item.getmEmployeeName()))
						{
							daQuFenGuanFuZong = item.getmEmployeeId();
						}
					}
				}
				// Stays null when no bean name matches the selection or the bean list was never
				// built, so the draft is not sent.
				if (null == daQuFenGuanFuZong)
				{
					Toast.makeText(this, "请选择大区分管副总！", Toast.LENGTH_LONG).show();
					return;
				}

				String duikouHeadZongCai = ((Spinner) mMainLayout
						.findViewWithTag("duikouHeadZongCai")).getSelectedItem().toString().trim();
				DataDictionary.setDuikouHeadZongCai();
				baseInfoMap.put("duikouHeadZongCai",
						DataDictionary.mDuikouHeadZongCai.get(duikouHeadZongCai));
				baseInfoMap.put("daQuFenGuanFuZong", daQuFenGuanFuZong);
			}

			// 排除开始结束时间的非法性

			String levelStartDate = ((EditText) mMainLayout.findViewWithTag("levelStartDate"))
					.getText().toString().trim();
			String levelEndDate = ((EditText) mMainLayout.findViewWithTag("levelEndDate"))
					.getText().toString().trim();
			// 获取当前时间
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			// Today's date as eight digits, year, month, day. The string comparisons below order
			// dates correctly only when DateUtlis.dateFormat yields the same fixed-width digits.
			String nowDate = formatter.format(System.currentTimeMillis());

			if (nowDate.length() > 0 && DateUtlis.dateFormat(levelStartDate).compareTo(nowDate) < 0)
			{
				Toast.makeText(this, "请假开始日期不得早于当前申请日期！", Toast.LENGTH_LONG)
						.show();
				return;
			}
			else if (nowDate.length() > 0
					&& DateUtlis.dateFormat(levelEndDate).compareTo(nowDate) < 0)
			{
				Toast.makeText(this, "请假结束日期不得早于当前申请日期！", Toast.LENGTH_LONG)
						.show();
				return;
			}
			else if (DateUtlis.dateFormat(levelEndDate).compareTo(
					DateUtlis.dateFormat(levelStartDate)) < 0)
			{
				Toast.makeText(this, "请假开始日期只能小于结束日期！", Toast.LENGTH_LONG)
						.show();
				return;
			}
			// 构造annualLeaveDraftDetailMap
			annualLeaveDraftDetailMap.put("leaveStartDate", levelStartDate);
			annualLeaveDraftDetailMap.put("leaveEndDate", levelEndDate);
			annualLeaveDraftDetailMap.put("leaveDescription", ((EditText) mMainLayout
					.findViewWithTag("leaveDescription")).getText().toString());
			annualLeaveDraftDetailMap.put("jobArrangement", ((EditText) mMainLayout
					.findViewWithTag("jobArrangement")).getText().toString());
			annualLeaveDraftDetailMap.put("transitionEmplyee", ((EditText) mMainLayout
					.findViewWithTag("transitionEmplyee")).getText().toString());

			// 构造draftInput map
			draftInputMap.put("drafterId",
					MobileOAApplication.getInstance().readString("UserName", ""));

			// The same business template id is sent for every leave type; only the URL and the
			// nested key names differ per type.
			draftInputMap.put("businessTemplateId", "200021");
			draftInputMap.put("draftPosition", mPostionId);
			draftInputMap.put("draftDept", mDepartmentId);

			// 进行逻辑判断
			if ("年假".equals(mHoliday))
			{
				// 构造最大的Map类型的参数
				annualLeaveDraftInputMap.put("baseInfo", baseInfoMap);
				annualLeaveDraftInputMap.put("annualLeaveDraftDetail", annualLeaveDraftDetailMap);

				subMap.put("draftInput", draftInputMap);
				subMap.put("annualLeaveDraftInput", annualLeaveDraftInputMap);

				url = MobileOAApplication.getInstance().getmServerAddress()
						+ "SOAPerDraft!draftAnnualLeaveFlow.action";
			}
			else if ("丧假".equals(mHoliday))
			{
				// 构造url
				url = MobileOAApplication.getInstance().getmServerAddress()
						+ "SOAPersonnel!draftFuneralLeaveFlow.action";

				// 解析丧假中的Spin中的问题
				if ("".equals(((Spinner) mMainLayout.findViewWithTag("kindredWithDecedent"))
						.getSelectedItem().toString().trim())
						|| 0 == ((Spinner) mMainLayout.findViewWithTag("kindredWithDecedent"))
								.getSelectedItemPosition())
				{
					// Position 0 is the placeholder, so a relationship must be picked before
					// funeral leave can be sent.
					Toast.makeText(this, "死亡亲属关系未填!", Toast.LENGTH_LONG).show();
					return;
				}
				// 解析DataDictionary获取死亡亲属值
				DataDictionary.setDraftKindredWithDecedent();

				// The selected label is turned into a code through the dictionary populated just
				// above; an unknown label yields null.
				annualLeaveDraftDetailMap.put("kindredWithDecedent",
						// 解析DataDictionary获取死亡亲属值
						DataDictionary.draftKindredWithDecedent.get(((Spinner) mMainLayout
								.findViewWithTag("kindredWithDecedent")).getSelectedItem()
								.toString()));

				annualLeaveDraftInputMap.put("baseInfo", baseInfoMap);
				annualLeaveDraftInputMap.put("funeralLeaveDraftDetail", annualLeaveDraftDetailMap);

				subMap.put("draftInput", draftInputMap);
				subMap.put("funeralLeaveDraftInput", annualLeaveDraftInputMap);

			}

			else if ("补休".equals(mHoliday))
			{
				// 校验开始结束时间
				if ("".equals(((EditText) mMainLayout.findViewWithTag("beginTime")).getText()
						.toString().trim()))
				{
					// Compensatory leave also needs the clock times that onCreate revealed for
					// this type.
					Toast.makeText(this, "开始时间不能为空！", Toast.LENGTH_LONG).show();
					return;
				}
				else if ("".equals(((EditText) mMainLayout.findViewWithTag("endTime")).getText()
						.toString().trim()))
				{
					Toast.makeText(this, "结束时间不能为空！", Toast.LENGTH_LONG).show();
					return;
				}

				// 获取url路径
				url = MobileOAApplication.getInstance().getmServerAddress()
						+ "SOAPerDraft!draftCompensatoryLeaveFlow.action";

				// Concatenating with an empty string stores a String rather than the EditText's
				// Editable.
				annualLeaveDraftDetailMap.put("leaveStartTime", ""
						+ ((EditText) mMainLayout.findViewWithTag("beginTime")).getText());
				annualLeaveDraftDetailMap.put("leaveEndTime", ""
						+ ((EditText) mMainLayout.findViewWithTag("endTime")).getText());

				annualLeaveDraftInputMap.put("baseInfo", baseInfoMap);
				annualLeaveDraftInputMap.put("compensateLeaveDraftDetail", annualLeaveDraftDetailMap);

				subMap.put("draftInput", draftInputMap);
				subMap.put("compensateDraftInput", annualLeaveDraftInputMap);

			}

			else if ("事假（加班改调休）".equals(mHoliday))
			{
				if ("".equals(((EditText) mMainLayout.findViewWithTag("beginTime")).getText()
						.toString().trim()))
				{
					// Same time checks as compensatory leave; only the endpoint and map key names
					// differ.
					Toast.makeText(this, "开始时间不能为空！", Toast.LENGTH_LONG).show();
					return;
				}
				else if ("".equals(((EditText) mMainLayout.findViewWithTag("endTime")).getText()
						.toString().trim()))
				{
					Toast.makeText(this, "结束时间不能为空！", Toast.LENGTH_LONG).show();
					return;
				}
				url = MobileOAApplication.getInstance().getmServerAddress()
						+ "SOAPersonnel!draftPersonalLeaveForAddingShfitFlow.action";

				annualLeaveDraftDetailMap.put("leaveStartTime", ""
						+ ((EditText) mMainLayout.findViewWithTag("beginTime")).getText());
				annualLeaveDraftDetailMap.put("leaveEndTime", ""
						+ ((EditText) mMainLayout.findViewWithTag("endTime")).getText());

				annualLeaveDraftInputMap.put("baseInfo", baseInfoMap);
				annualLeaveDraftInputMap.put("overtimeToRestLeaveDraftDetail",
						annualLeaveDraftDetailMap);

				subMap.put("draftInput", draftInputMap);
				subMap.put("overtimeToRestLeaveDraftInput", annualLeaveDraftInputMap);
			}

			else if ("事假".equals(mHoliday))
			{

				if ("".equals(((EditText) mMainLayout.findViewWithTag("beginTime")).getText()
						.toString().trim()))
				{
					Toast.makeText(this, "开始时间不能为空！", Toast.LENGTH_LONG).show();
					return;
				}
				else if ("".equals(((EditText) mMainLayout.findViewWithTag("endTime")).getText()
						.toString().trim()))
				{
					Toast.makeText(this, "结束时间不能为空！", Toast.LENGTH_LONG).show();
					return;
				}

				else if ("".equals(((Spinner) mMainLayout.findViewWithTag("palDaysUsed"))
						.getSelectedItem().toString().trim())
						|| 0 == ((Spinner) mMainLayout.findViewWithTag("palDaysUsed"))
								.getSelectedItemPosition())
				{
					// Personal leave additionally requires a yes/no answer on whether the leave is
					// later adjusted to sick leave.
					Toast.makeText(this, "后期是否调整为病假不能未选择！", Toast.LENGTH_LONG).show();
					return;
				}

				url = MobileOAApplication.getInstance().getmServerAddress()
						+ "SOAPerDraft!draftPersonalLeaveFlow.action";

				// Maps the yes label to "1" and the no label to "0"; the placeholder was rejected
				// just above, so one of the two always applies.
				String isAjustedToSickLeave = null;
				if ("是".equals("" + ((Spinner) mMainLayout.findViewWithTag("palDaysUsed"))
						.getSelectedItem()))
					isAjustedToSickLeave = "1";
				else if ("否".equals("" + ((Spinner) mMainLayout.findViewWithTag("palDaysUsed"))
						.getSelectedItem()))
					isAjustedToSickLeave = "0";

				annualLeaveDraftDetailMap.put("isAjustedToSickLeave", isAjustedToSickLeave);

				// 存入实时提交的Map集中
				annualLeaveDraftDetailMap.put("leaveStartTime", ""
						+ ((EditText) mMainLayout.findViewWithTag("beginTime")).getText());
				annualLeaveDraftDetailMap.put("leaveEndTime", ""
						+ ((EditText) mMainLayout.findViewWithTag("endTime")).getText());

				annualLeaveDraftInputMap.put("baseInfo", baseInfoMap);
				annualLeaveDraftInputMap.put("personalLeaveDetail", annualLeaveDraftDetailMap);

				subMap.put("draftInput", draftInputMap);
				subMap.put("personalLeaveDraftInput", annualLeaveDraftInputMap);

			}

			// 发送起草请求

			DraftHandle draftHandle = new DraftHandle(LeaveApplyBaseInfoActivity.this, uihandler);
			// Request code 1 routes the reply to case 1 of uihandler, which opens the submit page
			// on success.
			draftHandle.sendRequeset(url, 1, subMap, "0011");
		}

	}

	// 监听工号输入框焦点变化
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Acts only when the field loses focus, so each time the user leaves the staff-number
		// field the executive lookup runs again and replaces the previous result.
		Log.e("---------------->>>>EDITTEXT CHANGE", hasFocus + "");
		if (!hasFocus)
		{
			// 工号输入框失去焦点时，异步查询高管信息并显示
			HashMap<String, Object> reqMap = new HashMap<String, Object>();
			// Sends the logged-in user name as "draftId" next to the typed employee number.
			reqMap.put("draftId", MobileOAApplication.getInstance().readString("UserName", ""));
			if ("".equals(((EditText) mMainLayout.findViewWithTag("staffNo")).getText().toString()
					.trim()))
			{
				Toast.makeText(this, "工号不能为空！", Toast.LENGTH_LONG).show();
			}
			else
			{
				reqMap.put("employeeId", ((EditText) mMainLayout.findViewWithTag("staffNo"))
						.getText() + "");
				String url = MobileOAApplication.getInstance().getmServerAddress()
						+ "SOAPersonnel!queryExecutivesInfo.action";
				// Request code 2 routes the reply to case 2 of uihandler, which sets flag and
				// fills the approver spinners.
				new DraftHandle(LeaveApplyBaseInfoActivity.this, uihandler).sendRequeset(url, 2,
						reqMap, "0011");
			}
		}
	}

	/**
	 * 
	 * 获取响应数据 声明一个Handler对象 uihandler
	 */
	private Handler uihandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			HashMap<String, Object> resMap = null;
			// A failed request (what == -1) hides both approver sections but leaves flag and the
			// bean list as they were.
			if (null == msg || msg.what == -1)
			{
				hideLayout();
				Toast.makeText(LeaveApplyBaseInfoActivity.this, "获取数据失败！", Toast.LENGTH_LONG)
						.show();
				return;
			}
			if (null != msg.obj)
			{
				// The reply object is assumed to be a HashMap; anything else would throw
				// ClassCastException here.
				resMap = (HashMap<String, Object>) msg.obj;
			}
			switch (msg.what)
			{
			//提交草稿，进入下一页面
			case 1:

				if (null == resMap || resMap.size() <= 0)
				{
					return;
				}
				// Adding an empty string turns a missing key into the text "null", so only an
				// explicit "0" counts as success.
				String errorCode = resMap.get("exception") + "";

				if ("0".equals(errorCode))
				{
					// Missing keys reach the next page as the text "null", not as absent extras.
					String nextStepName = resMap.get("nextStepName") + "";
					String nextApprover = resMap.get("nextApprover") + "";
					String exceptionInfo = resMap.get("exceptionInfo") + "";
					// 进入提交页面，并将接口返回的数据传过去
					Intent baseInfoIntent = new Intent();
					baseInfoIntent.putExtra("nextStepName", nextStepName);
					baseInfoIntent.putExtra("nextApprover", nextApprover);
					baseInfoIntent.putExtra("exceptionInfo", exceptionInfo);
					baseInfoIntent.setClass(LeaveApplyBaseInfoActivity.this,
							SubmitdraftActivity.class);
					startActivity(baseInfoIntent);
				}
				else
				{
					String exceptionInfo = resMap.get("exceptionInfo") + "";
					Toast.makeText(LeaveApplyBaseInfoActivity.this, exceptionInfo,
							Toast.LENGTH_LONG).show();
				}

				break;
			case 2:
				if (null == resMap || resMap.size() <= 0)
				{
					return;
				}
				errorCode = resMap.get("exception") + "";
				if ("0".equals(errorCode))
				{
					// Stored before parsing, so submit uses this flag even if parsing below stops
					// early.
					flag = resMap.get("flag") + "";
					mDaQuFenGuanFuZongList = new ArrayList<String>();
					mDaQuFenGuanFuZongList.add("请选择");
					mExecutivesInfoList = (List<HashMap<String, Object>>) resMap
							.get("fenGuanInfoArray");
					mDuikouHeadBeanList = new ArrayList<DuikouHeadZongCai>();

					if (null != mExecutivesInfoList && mExecutivesInfoList.size() > 0)
					{
						for (Object obj : mExecutivesInfoList)
						{
							// 构建大区分管副总泛型。并存储
							DuikouHeadZongCai bean = new DuikouHeadZongCai();
							// A null entry stops parsing and hides the sections before any adapter
							// is set; beans already added stay in the list.
							if (null == obj)
							{
								hideLayout();
								return;
							}

							// Every key and value in an entry must be a String, or the casts throw
							// ClassCastException. Keys other than the four below are ignored.
							for (Iterator iter = ((HashMap<String, Object>) obj).entrySet()
									.iterator(); iter.hasNext();)
							{
								Map.Entry entry = (Map.Entry) iter.next();
								String key = (String) entry.getKey();
								String value = (String) entry.getValue();
								if ("employeeName".equals(key))
								{
									// Names are added in reply order after the placeholder, so the
									// spinner shows the vice-presidents in the order the server
									// sent them.
									mDaQuFenGuanFuZongList.add(value);
									bean.setmEmployeeName(value);
								}
								if ("employeeId".equals(key))
								{
									bean.setmEmployeeId(value);
								}
								if ("positionName".equals(key))
								{
									bean.setmPositionName(value);
								}
								if ("orgName".equals(key))
								{
									bean.setmOrgName(value);
								}
							}
							mDuikouHeadBeanList.add(bean);
						}

					}
					else
					{
						hideLayout();
					}
					// A size of 1 or less means only the placeholder is present, so no real
					// vice-president can be chosen.
					if (null == mDaQuFenGuanFuZongList || mDaQuFenGuanFuZongList.size() <= 1)
					{
						hideLayout();
					}

					// 根据flag控制布局
					if ("1".equals(flag))
					{
						LinearLayout duikouHeadZongCaiLayout = (LinearLayout) mMainLayout
								.findViewById(R.id.draft_duikouHeadZongCai_layout);
						duikouHeadZongCaiLayout.setVisibility(View.VISIBLE);

						ArrayAdapter<String> mDuikouHeadZongCaiAdapter = new ArrayAdapter<String>(
								LeaveApplyBaseInfoActivity.this,
								android.R.layout.simple_spinner_item, mDuikouHeadZongCaiList);
						mDuikouHeadZongCaiAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						mDuikouHeadZongCaiSpin.setAdapter(mDuikouHeadZongCaiAdapter);
						mDuikouHeadZongCaiSpin.setSelection(0);
					}
					else if ("2".equals(flag))
					{
						// 展示布局
						LinearLayout DaQuFenGuanFuZongLayut = (LinearLayout) mMainLayout
								.findViewById(R.id.draft_daQuFenGuanFuZong_layout);
						DaQuFenGuanFuZongLayut.setVisibility(View.VISIBLE);
						LinearLayout duikouHeadZongCaiLayout = (LinearLayout) mMainLayout
								.findViewById(R.id.draft_duikouHeadZongCai_layout);
						duikouHeadZongCaiLayout.setVisibility(View.VISIBLE);

						ArrayAdapter<String> mDuikouHeadZongCaiAdapter = new ArrayAdapter<String>(
								LeaveApplyBaseInfoActivity.this,
								android.R.layout.simple_spinner_item, mDuikouHeadZongCaiList);
						mDuikouHeadZongCaiAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						mDuikouHeadZongCaiSpin.setAdapter(mDuikouHeadZongCaiAdapter);
						mDuikouHeadZongCaiSpin.setSelection(0);

						ArrayAdapter<String> daQuFenGuanFuZongAdapter = new ArrayAdapter<String>(
								LeaveApplyBaseInfoActivity.this,
								android.R.layout.simple_spinner_item, mDaQuFenGuanFuZongList);
						daQuFenGuanFuZongAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						((Spinner) mMainLayout.findViewWithTag("daQuFenGuanFuZong"))
								.setAdapter(daQuFenGuanFuZongAdapter);
						((Spinner) mMainLayout.findViewWithTag("daQuFenGuanFuZong"))
								.setSelection(0);
					}
					else if ("0".equals(flag))
					{
						// flag "0" needs no approver selection, and submit adds none for it.
						hideLayout();
					}
				}
				else
				{
					// A rejected lookup shows the server's message and hides the approver
					// sections.
					String exceptionInfo = resMap.get("exceptionInfo") + "";
					hideLayout();
					Toast.makeText(LeaveApplyBaseInfoActivity.this, exceptionInfo, Toast.LENGTH_LONG)
							.show();
				}
				break;
			}
		}
	};

	/**
	 * Hides both approver sections by id. It does not change flag or the bean list, so submit
	 * still checks the spinners that the last successful lookup required.
	 */
	private void hideLayout()
	{
		LinearLayout DaQuFenGuanFuZongLayut = (LinearLayout) mMainLayout
				.findViewById(R.id.draft_daQuFenGuanFuZong_layout);
		DaQuFenGuanFuZongLayut.setVisibility(View.GONE);
		LinearLayout duikouHeadZongCaiLayout = (LinearLayout) mMainLayout
				.findViewById(R.id.draft_duikouHeadZongCai_layout);
		duikouHeadZongCaiLayout.setVisibility(View.GONE);
	}

}

/*
 * Builds a shift-change draft form whose rows are added and removed at runtime in two sections,
 * two-day swaps and one-day shift changes, then checks every row and posts the collected data
 * through DraftHandle. onCreate reads the drafter's position from the launching intent to get the
 * position and department codes used by submit and by the shift search. Each added row gets a view
 * id and a tag of "table2_" or "table1_" plus a counter, and submit and onActivityResult find rows
 * again by those tags, so the counters mTwodayId and mOnedayId are the state that ties them
 * together. A one-day row's search button starts SwitchedSelectedActivity, and the chosen shift
 * comes back through onActivityResult into the row remembered in mPositonFlag. Server replies
 * arrive on the handler, which opens SubmitdraftActivity on success or shows the error text.
 */
package com.mivaro.oa.ui.activity.draftCenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivaro.oa.bean.PositionBean;
import com.mivaro.oa.bean.SwitchedSelected;
import com.mivaro.oa.handle.DraftHandle;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.activity.moveApproval.ApprovalActivity;
import com.mivaro.oa.ui.activity.moveApproval.ApprovalUntil;
import com.mivaro.oa.util.DateUtlis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 调班申请，该类主要提供调班申请的相关功能
 */
@SuppressWarnings({ "deprecation", "unchecked" })
public class SwitchedApplyActivity extends ApprovalActivity implements OnClickListener {
	/**
	 * 换班查询
	 */
	public static final int SHIFT_SEARCH = 0x0000000c9;// 换班查询
	// 设置主要布局
	private LinearLayout mMainLaout = null;
	// 设置两天换班申请时的展开和关闭监听
	private OnClickListener mOutOpenListener = null;
	// 打开日期监控器
	private OnClickListener dataPickListent = null;
	// 确定、取消按钮
	private Button mOutconfirmbtn = null;
	private Button mOutcanclebtn = null;
	// 两天添加、删除按钮
	private Button mTwodayAddBtn = null;
	private Button mTwodayDeleteBtn = null;
	// 一天添加、删除按钮
	private Button mOnedayAddBtn = null;
	private Button mOnedayDeleteBtn = null;
	// 标注两天申请添加布局
	private int mTwodayId = 0;
	// 标注一天申请添加布局
	private int mOnedayId = 0;
	// 起草人职务在servier端的编码
	private String bundPosition = null;
	// 职务列表
	private ArrayList<PositionBean> positionBeanList = null;
	// 起草职务
	private PositionBean mPositionBean = null;
	// 职务ID值
	private String mJob = null;
	// Department code taken from the drafter's position bean; it is sent as draftDept and as
	// deptid to the shift search, and stays null when no position bean was found.
	private String mDepartmentId = null;
	// 选中的班次
	private SwitchedSelected mSwitchedItem = null;
	// Tag of the layout two levels above the last pressed search button, kept so onActivityResult
	// can write the chosen shift back into that row.
	private String mPositonFlag = "";

	/**
	 * <默认构造函数>
	 */
	public SwitchedApplyActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载主要界面
		this.setContentView(R.layout.activity_switched_baseinfo);
		mMainLaout = (LinearLayout) this.findViewById(R.id.switched_child_form_layout);
		mOutconfirmbtn = (Button) findViewById(R.id.switched_confirm_btn);
		mOutcanclebtn = (Button) findViewById(R.id.switched_cancle_btn);

		mTwodayAddBtn = (Button) findViewById(R.id.switched_twoday_add_btn);
		mTwodayDeleteBtn = (Button) findViewById(R.id.switched_twoday_delete_btn);

		mOnedayAddBtn = (Button) findViewById(R.id.switched_oneday_add_btn);
		mOnedayDeleteBtn = (Button) findViewById(R.id.switched_oneday_delete_btn);
		// 接收从上一界面传来的参数
		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle bund = intent.getBundleExtra("draftposition");
			// mLeaveNode decides where the position comes from: when it is absent the intent's
			// jobBean is used, otherwise the first entry of the serialized position list.
			bundPosition = intent.getStringExtra("mLeaveNode");
			if (bund != null) {
				// The position list travels inside a nested bundle under the key draftposition.
				positionBeanList = (ArrayList<PositionBean>) bund.getSerializable("positionlist");
			}
			if (bundPosition == null) {
				mPositionBean = (PositionBean) intent.getSerializableExtra("jobBean");
			} else {
				if (positionBeanList != null) {
					// Only the first position is used; if the list is missing, mPositionBean stays
					// null and so do mJob and mDepartmentId.
					mPositionBean = positionBeanList.get(0);
				}
			}
			// 取职务和部门编码
			if (mPositionBean != null) {
				mJob = mPositionBean.getmPositionId();
				mDepartmentId = mPositionBean.getmDeptId();
			}
		}
		// 添加监听
		// 时间选择对话框监听器
		dataPickListent = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 初始化时间对话框
				LinearLayout templayout = (LinearLayout) v.getParent().getParent();
				// The row layout two levels above the clicked icon is handed to ApprovalUntil
				// first, then the dialog is created with the icon's tag, which is fromDate_img or
				// toDate_img for the icons wired in onClick.
				ApprovalUntil.getInstance().setApprovalContent(SwitchedApplyActivity.this, templayout);
				ApprovalUntil.getInstance().createDateAlertDialog(v.getTag().toString());

			}
		};
		// 设置两天换班申请时的展开和关闭监听
		mOutOpenListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The block header is two levels above the arrow icon, and the header's second
				// child is treated as the collapsible body.
				LinearLayout btnLayout = (LinearLayout) v.getParent().getParent();
				LinearLayout hidelayout = (LinearLayout) btnLayout.getChildAt(1);
				// isShown is also false when an ancestor is hidden, so toggling follows on-screen
				// visibility, not only this view's own flag.
				if (hidelayout.isShown()) {
					hidelayout.setVisibility(View.GONE);
					((ImageView) v).setImageResource(R.drawable.move_approval_exlist_closed);
				} else {
					hidelayout.setVisibility(View.VISIBLE);
					((ImageView) v).setImageResource(R.drawable.move_approval_exlist_open);
				}

			}
		};
		// 设置添加监听
		mTwodayAddBtn.setOnClickListener(this);
		// All six buttons share this activity's onClick, which tells them apart by view id.
		mTwodayDeleteBtn.setOnClickListener(this);

		mOnedayAddBtn.setOnClickListener(this);
		mOnedayDeleteBtn.setOnClickListener(this);

		mOutconfirmbtn.setOnClickListener(this);
		mOutcanclebtn.setOnClickListener(this);
		// 设置展开和关闭监听
		((ImageView) mMainLaout.findViewById(R.id.explistview_group_image_block1)).setOnClickListener(mOutOpenListener);
		((ImageView) mMainLaout.findViewById(R.id.explistview_group_image_block2)).setOnClickListener(mOutOpenListener);

	}

	// 提交结果处理Handler
	private Handler handler = new Handler() {
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			HashMap<String, Object> resMap = null;
			// Only messages whose what equals 1 are handled, the same value submit passes to
			// sendRequeset.
			if (msg != null && 1 == msg.what) {
				if (msg.obj != null && msg.what != -1) {
					// A reply carrying the communication-failure text is reported and handling
					// stops; any other non-null obj is taken to be the result map.
					if ("ESB接口通讯失败".equals(msg.obj.toString())) {
						Toast.makeText(SwitchedApplyActivity.this, "ESB通讯失败", Toast.LENGTH_LONG).show();
						return;
					}
					resMap = (HashMap<String, Object>) msg.obj;
				}
				if (resMap != null && resMap.size() > 0) {
					String str = resMap.get("exception").toString();
					// An exception value of "0" means success, and the next step, approver and
					// message are passed on to SubmitdraftActivity; any other value shows
					// exceptionInfo.
					if ("0".equals(str)) {
						// Concatenating with "" turns a missing key into the text "null" rather
						// than a null extra.
						String nextStepName = "" + resMap.get("nextStepName");
						String nextApprover = "" + resMap.get("nextApprover");
						String exceptionInfo = "" + resMap.get("exceptionInfo");
						Intent baseInfoIntent = new Intent();
						baseInfoIntent.putExtra("nextStepName", nextStepName);
						baseInfoIntent.putExtra("nextApprover", nextApprover);
						baseInfoIntent.putExtra("exceptionInfo", exceptionInfo);
						baseInfoIntent.setClass(SwitchedApplyActivity.this, SubmitdraftActivity.class);
						SwitchedApplyActivity.this.startActivity(baseInfoIntent);

					} else {
						String exceptionInfo = "" + resMap.get("exceptionInfo");
						Toast.makeText(SwitchedApplyActivity.this, exceptionInfo, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	};
	// 调班起草/提交操作
	private DraftHandle draftHandle = new DraftHandle(this, handler);

	@Override
	public void onClick(View v) {
		// 按钮点击处理
		switch (v.getId()) {
		case R.id.switched_confirm_btn:
			// 确认提交
			// 弹出提示框
			new AlertDialog.Builder(this).setTitle("示例应用").setMessage("确定提交起草信息吗？")
					.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

						// Submission runs only from the positive button; the negative button just
						// closes the dialog.
						public void onClick(DialogInterface dialog, int whichButton) {
							submit();
						}
					}).setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
			break;
		case R.id.switched_cancle_btn:
			// 调班取消按钮退出该界面
			this.finish();
			break;

		// 删除两天换班申请
		case R.id.switched_twoday_delete_btn:
			LinearLayout dynamicLayout = (LinearLayout) mMainLaout
					.findViewById(R.id.switched_dyamic_table_twoday_add_layout);
			// 根据id获取当前该删除的布局
			LinearLayout deleteLayout = (LinearLayout) dynamicLayout.findViewById(mTwodayId - 1);
			// 删除该布局
			dynamicLayout.removeView(deleteLayout);
			// 设置id
			mTwodayId -= 1;
			// The clamp means deleting with no rows leaves the counter at 0, so the next added row
			// again gets id 0.
			if (mTwodayId < 0) {
				mTwodayId = 0;
			}
			break;

		// 添加两天换班申请
		case R.id.switched_twoday_add_btn:
			LayoutInflater infater = LayoutInflater.from(this);
			LinearLayout dynamicLayoutTable2 = (LinearLayout) infater.inflate(
					R.layout.layout_switched_twoday_dynamic_table, null);
			// The id and the tag suffix both equal the counter before it is incremented, which
			// keeps them unique and contiguous while rows are only removed from the end.
			dynamicLayoutTable2.setId(mTwodayId);
			// 添加tag，方便调班查询
			dynamicLayoutTable2.getChildAt(0).setTag("table2_" + mTwodayId);
			LinearLayout layout = (LinearLayout) mMainLaout.findViewById(R.id.switched_dyamic_table_twoday_add_layout);
			// Rows alternate backgrounds by counter parity: rows 0 and 2 get table2, row 1 gets
			// table4.
			if ((mTwodayId % 2) == 0) {
				dynamicLayoutTable2.getChildAt(0).setBackgroundResource(R.drawable.move_approval_exlist_bk_table2);
			} else {
				dynamicLayoutTable2.getChildAt(0).setBackgroundResource(R.drawable.move_approval_exlist_bk_table4);
			}
			layout.addView(dynamicLayoutTable2);
			// 添加监控事件
			dynamicLayoutTable2.findViewWithTag("fromDate_img").setOnClickListener(dataPickListent);
			dynamicLayoutTable2.findViewWithTag("toDate_img").setOnClickListener(dataPickListent);

			mTwodayId++;
			break;
		// 删除一天换班申请
		case R.id.switched_oneday_delete_btn:
			LinearLayout dynamicLayoutOneday = (LinearLayout) mMainLaout
					.findViewById(R.id.switched_dyamic_table_oneday_add_layout);
			// 根据id获取当前该删除的布局
			LinearLayout deleteLayoutOneday = (LinearLayout) dynamicLayoutOneday.findViewById(mOnedayId - 1);
			// 删除该布局
			dynamicLayoutOneday.removeView(deleteLayoutOneday);
			// 设置id
			mOnedayId -= 1;
			if (mOnedayId < 0) {
				mOnedayId = 0;
			}
			break;
		// 添加一天换班申请
		case R.id.switched_oneday_add_btn:
			LayoutInflater infaterOneday = LayoutInflater.from(this);
			LinearLayout dynamicLayoutTable1 = (LinearLayout) infaterOneday.inflate(
					R.layout.layout_switched_oneday_dynamic_table, null);
			// Same id and tag scheme as two-day rows, using the one-day counter and the "table1_"
			// prefix.
			dynamicLayoutTable1.setId(mOnedayId);
			Log.i("SwitchedApproval", "mOnedayId-->" + mOnedayId);
			dynamicLayoutTable1.getChildAt(0).setTag("table1_" + mOnedayId);
			LinearLayout layoutOneday = (LinearLayout) mMainLaout
					.findViewById(R.id.switched_dyamic_table_oneday_add_layout);
			if ((mOnedayId % 2) == 0) {
				dynamicLayoutTable1.getChildAt(0).setBackgroundResource(R.drawable.move_approval_exlist_bk_table2);
			} else {
				dynamicLayoutTable1.getChildAt(0).setBackgroundResource(R.drawable.move_approval_exlist_bk_table4);
			}
			layoutOneday.addView(dynamicLayoutTable1);
			// 添加监控事件
			dynamicLayoutTable1.findViewWithTag("fromDate_img").setOnClickListener(dataPickListent);
			// 添加调班监控
			dynamicLayoutTable1.findViewWithTag("switched_search_btn")
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 调班查询
							LinearLayout templayout = (LinearLayout) v.getParent().getParent();
							// The employee number and date come from the same row as the pressed
							// button.
							String empId = ((EditText) templayout.findViewWithTag("empNo")).getText().toString().trim();
							String fromDateTxt = ((EditText) templayout.findViewWithTag("fromDate")).getText()
									.toString().trim();
							// The date is checked before the employee number, so with both empty
							// only the date message shows.
							if ("".equals(fromDateTxt) || fromDateTxt == null) {
								Toast.makeText(SwitchedApplyActivity.this, "请先填写调班日期！", Toast.LENGTH_LONG).show();
							} else {
								if ("".equals(empId) || empId == null) {
									Toast.makeText(SwitchedApplyActivity.this, "请先填写员工工号！", Toast.LENGTH_LONG).show();
								} else {
									Intent intent = new Intent(SwitchedApplyActivity.this,
											SwitchedSelectedActivity.class);
									intent.putExtra("workDate", fromDateTxt);
									intent.putExtra("deptid", mDepartmentId);
									intent.putExtra("empId", empId);
									intent.putExtra("paramFlag", "change");
									// Remembered so onActivityResult can find this row again once
									// the search screen returns.
									mPositonFlag = ((LinearLayout) v.getParent().getParent()).getTag().toString();
									startActivityForResult(intent, SHIFT_SEARCH);
								}
							}
						}
					});

			mOnedayId++;
			break;
		default:
			break;
		}
	}

	/**
	 * 提交调班申请
	 */
	private void submit() {
		HashMap<String, Object> subMap = new HashMap<String, Object>();
		HashMap<String, Object> draftInputMap = new HashMap<String, Object>(); // 起草基本信息
		HashMap<String, Object> changeShiftDraftInputMap = new HashMap<String, Object>(); // 调班起草信息
		HashMap<String, Object> baseInfoMap = new HashMap<String, Object>(); // 起草人基本信息
		List<Object> twoDayList = new ArrayList<Object>();
		// Each list begins with a marker string ahead of the row maps; one valid two-day row gives
		// [twoDay, {empNo, changeShiftReason, fromDate, toDate}].
		twoDayList.add("twoDay");
		List<Object> oneDayList = new ArrayList<Object>();
		oneDayList.add("oneDay");
		// Only an empty-string department code stops the draft here, and that case is only logged.
		if ("".equals(mDepartmentId)) {
			Log.e("部门字段为空！！！提交失败", mDepartmentId);
		} else {
			// 起草人联系电话不能为空
			String applyTel = ((EditText) mMainLaout.findViewWithTag("applyTel")).getText().toString().trim();
			// The drafter's phone number is required before any row is looked at.
			if ("".equals(applyTel)) {
				Toast.makeText(SwitchedApplyActivity.this, "起草人电话号码不能为空！", Toast.LENGTH_LONG).show();
				return;
			}
			// An empty position code stops the draft with a prompt to start again.
			if (!"".equals(mJob)) {
				String userName = MobileOAApplication.getInstance().readString("UserName", "");
				draftInputMap.put("drafterId", userName);
				// Fixed business template id for this form.
				draftInputMap.put("businessTemplateId", "8101");
				draftInputMap.put("draftPosition", mJob);
				draftInputMap.put("draftDept", mDepartmentId);
				// 基础信息map
				baseInfoMap.put("applyTel",
						((EditText) mMainLaout.findViewWithTag("applyTel")).getText());
				// 当前日期后5天
				long shiftTime = System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS * 5;
				// shiftTime is now plus five days, and shitfDate is that day as yyyyMMdd, the
				// latest date any row may use.
				Date date = new Date();
				if (shiftTime > 0) {
					date.setTime(shiftTime);
				}
				// yyyyMMdd strings of equal length compare character by character in date order,
				// so String.compareTo can order days.
				SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
				String shitfDate = sf.format(date);
				// 申请调班map
				for (int i = 0; i < mTwodayId; i++) {
					HashMap<String, Object> twoDayMap = new HashMap<String, Object>();
					LinearLayout layout = (LinearLayout) mMainLaout.findViewWithTag("table2_" + i);
					if (layout != null) {
						// 员工工号
						String empId = ((EditText) layout
								.findViewWithTag("empNo")).getText()
								.toString().trim();
						// 调班原因
						String reason = ((EditText) layout.findViewWithTag("changeShiftReason")).getText().toString()
								.trim();
						String fromDate = ((EditText) layout
								.findViewWithTag("fromDate")).getText()
								.toString().trim();
						String toDate = ((EditText) layout
								.findViewWithTag("toDate"))
								.getText().toString().trim();
						// Fields are checked in a fixed order, and the first empty one stops the
						// whole submit with its message, so nothing is sent.
						if ("".equals(empId) || empId == null) {
							Toast.makeText(SwitchedApplyActivity.this, "员工工号为空！", Toast.LENGTH_LONG).show();
							return;
						} else if ("".equals(reason) || reason == null) {
							Toast.makeText(SwitchedApplyActivity.this, "调班原因为空！", Toast.LENGTH_LONG).show();
							return;
						} else if ("".equals(fromDate) || fromDate == null) {
							Toast.makeText(SwitchedApplyActivity.this, "申请调班日期为空！", Toast.LENGTH_LONG).show();
							return;
						} else if ("".equals(toDate) || toDate == null) {
							Toast.makeText(SwitchedApplyActivity.this, "拟调班备选日期为空！", Toast.LENGTH_LONG).show();
							return;
						} else {
							// 当前时间
							String currentDate = sf.format(Long.valueOf(System.currentTimeMillis()));
							// Both dates must fall from today through five days ahead: a date
							// equal to today or to shitfDate passes, since only a result below
							// zero or above zero fails.
							if (currentDate.length() > 0
									&& DateUtlis.dateFormat(fromDate).compareTo(currentDate) < 0) {
								Toast.makeText(SwitchedApplyActivity.this, "对于过去的日期不能提交申请！", Toast.LENGTH_LONG).show();
								return;
							}
							// 备选日期不能早于当前日期
							if (currentDate.length() > 0 && DateUtlis.dateFormat(toDate).compareTo(currentDate) < 0) {
								Toast.makeText(SwitchedApplyActivity.this, "对于过去的日期不能提交申请！", Toast.LENGTH_LONG).show();
								return;
							}
							if (shitfDate.length() > 0 && DateUtlis.dateFormat(fromDate).compareTo(shitfDate) > 0) {
								Toast.makeText(SwitchedApplyActivity.this, "您只能提前5天申请调班！", Toast.LENGTH_LONG).show();
								return;
							}
							// 备选日期不能晚于5天后
							if (shitfDate.length() > 0 && DateUtlis.dateFormat(toDate).compareTo(shitfDate) > 0) {
								Toast.makeText(SwitchedApplyActivity.this, "您只能提前5天申请拟调班！", Toast.LENGTH_LONG).show();
								return;
							}
							// Here the raw entered texts are compared, not the dateFormat results.
							if (toDate.equals(fromDate)) {
								Toast.makeText(SwitchedApplyActivity.this, "拟调班备选日期不能与当前申请调班日期相同！", Toast.LENGTH_LONG).show();
								return;
							}
							// 员工工号
							twoDayMap.put("empNo", empId);
							// 调班原因
							twoDayMap.put("changeShiftReason", reason);
							// 申请调班日期
							twoDayMap.put("fromDate", fromDate);
							// 拟调班备选日期
							twoDayMap.put("toDate", toDate);
							twoDayList.add(twoDayMap);
						}
					}
				}
				for (int i = 0; i < this.mOnedayId; i++) {
					HashMap<String, Object> oneDayMap = new HashMap<String, Object>();
					// One-day rows are looked up inside the one-day container only.
					LinearLayout layoutOneday = (LinearLayout) mMainLaout
							.findViewById(R.id.switched_dyamic_table_oneday_add_layout);
					LinearLayout layout = (LinearLayout) layoutOneday.findViewWithTag("table1_" + i);
					if (layout != null) {
						// 员工工号
						String empId = ((EditText) layout
								.findViewWithTag("empNo")).getText()
								.toString().trim();
						// 申请调班原因
						String reason = ((EditText) layout.findViewWithTag("changeShiftReason")).getText().toString()
								.trim();
						// 申请调班时间
						String fromDate = ((EditText) layout
								.findViewWithTag("fromDate")).getText()
								.toString().trim();
						// 拟调班班次名称及编码
						String toShiftName = ((EditText) layout
								.findViewWithTag("toShiftName")).getText().toString().trim();
						// The shift code is the tag onActivityResult put on the row holding the
						// toShiftName field; concatenation turns a missing tag into "null".
						String toShiftCode = ((LinearLayout) layout.findViewWithTag("toShiftName")
								.getParent()).getTag()
								+ "";
						if ("".equals(empId) || empId == null) {
							Toast.makeText(SwitchedApplyActivity.this, "员工工号为空！", Toast.LENGTH_LONG).show();
							return;
						} else if ("".equals(reason) || reason == null) {
							Toast.makeText(SwitchedApplyActivity.this, "调班原因为空！", Toast.LENGTH_LONG).show();
							return;
						} else if ("".equals(fromDate) || fromDate == null) {
							Toast.makeText(SwitchedApplyActivity.this, "申请调班日期为空！", Toast.LENGTH_LONG).show();
							return;
						} else if ("".equals(toShiftName) || toShiftName == null) {
							Toast.makeText(SwitchedApplyActivity.this, "拟申请调班班次名称为空！", Toast.LENGTH_LONG).show();
							return;
						} else {
							// One-day rows check only the applied date, against the same
							// today-to-five-days window as two-day rows.
							String currentDate = sf.format(Long.valueOf(System.currentTimeMillis()));
							if (currentDate.length() > 0
									&& DateUtlis.dateFormat(fromDate).compareTo(currentDate) < 0) {
								Toast.makeText(SwitchedApplyActivity.this, "对于过去的日期不能提交申请！", Toast.LENGTH_LONG).show();
								return;
							}
							if (shitfDate.length() > 0 && DateUtlis.dateFormat(fromDate).compareTo(shitfDate) > 0) {
								Toast.makeText(SwitchedApplyActivity.this, "您只能提前5天申请调班！", Toast.LENGTH_LONG).show();
								return;
							}
							// 员工工号
							oneDayMap.put("empNo", empId);
							// 调班原因
							oneDayMap.put("changeShiftReason", reason);
							// 申请调班日期
							oneDayMap.put("fromDate", fromDate);
							// 拟调班班次
							oneDayMap.put("toShiftName", toShiftName);
							oneDayMap.put("toShiftCode", toShiftCode);
							oneDayList.add(oneDayMap);
						}
					}
				}
				// 基础map
				changeShiftDraftInputMap.put("baseInfo", baseInfoMap);
				changeShiftDraftInputMap.put("twoDays", twoDayList);
				changeShiftDraftInputMap.put("oneDays", oneDayList);
				subMap.put("draftInput", draftInputMap);
				subMap.put("changeShiftDraftInput", changeShiftDraftInputMap);
				// The endpoint path is appended to the server address held by the application
				// object.
				String url = MobileOAApplication.getInstance().getmServerAddress() + "SOAPerDraft!adjustableDraft.action";
				// The reply comes back to handler, which DraftHandle received together with this
				// activity.
				draftHandle.sendRequeset(url, 1, subMap, "0011");
			} else {
				Toast.makeText(SwitchedApplyActivity.this, "隐藏字段为空，建议重新开始起草！", Toast.LENGTH_LONG).show();
				return;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result from the shift search, with the search screen's response code and a data
		// intent, is used.
		if (requestCode == SHIFT_SEARCH && resultCode == SwitchedSelectedActivity.SHIFT_RESPONSE && data != null) {
			mSwitchedItem = (SwitchedSelected) data.getSerializableExtra("data");
			if (mSwitchedItem != null) {
				// The row is found again by the tag saved when its search button was pressed.
				LinearLayout layout = (LinearLayout) mMainLaout.findViewWithTag(mPositonFlag);
				if (layout != null) {
					EditText toShiftTxt = (EditText) layout.findViewWithTag("toShiftName");
					if (toShiftTxt != null) {
						// The description fills the visible field while the id goes onto the
						// field's parent row, where submit reads it as toShiftCode; with no id the
						// earlier tag stays.
						toShiftTxt.setText(mSwitchedItem.getmSwitchedDescription());
						if (mSwitchedItem.getmSwitchedId()!=null) {
							LinearLayout toShiftRow = (LinearLayout) toShiftTxt.getParent();
							toShiftRow.setTag(mSwitchedItem.getmSwitchedId());
						}
					}else {
						Toast.makeText(SwitchedApplyActivity.this, "选择班次失败,请重新选择！", Toast.LENGTH_LONG).show();
					}
				}else {
					Toast.makeText(SwitchedApplyActivity.this, "选择班次失败,请重新选择！", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

}

/*
 * Collects an out-of-office application and sends it as a draft. onCreate reads the position and
 * department from the launching intent, binds the shared ApprovalUntil helper to the form layout,
 * and wires the picker icons, the collapse toggle and the four buttons. The add and delete buttons
 * append and remove inflated employee rows, whose ids and "table_N" tags come from the mLayoutId
 * counter. Confirm opens a dialog that calls submit. submit validates the fields and the date
 * rules, builds nested maps and sends them through DraftHandle. uihandler receives the reply and
 * either opens SubmitdraftActivity or shows the error text.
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
 * <p>Title:OutApplyActivity </p>
 * <p>Description: 外出申请子表单</p>
 */
public class OutApplyActivity extends ApprovalActivity implements OnClickListener
{
	/**
	 * 主布局容器 子表布局。
	 */
	private LinearLayout mMainLaout = null;
	/**
	 * 控制块的展开关闭
	 */
	private OnClickListener mOutOpenListener = null;
	/**
	 * Singleton helper bound to mMainLaout in onCreate; the picker listeners call its dialog
	 * methods with the clicked icon's tag.
	 */
	private ApprovalUntil ap = null;
	/**
	 * 时间对话框的监听事件
	 */
	private OnClickListener timePickListener = null;
	/**
	 * 日期对话框的监听事件
	 */
	private OnClickListener dataPickListent = null;
	/**
	 * 确认/取消按钮
	 */
	private Button mOutconfirmbtn = null, mOutcanclebtn = null;
	// 添加／删除按钮
	private Button mAddBtn = null, mDeleteBtn = null;
	/**
	 * 职位ID 部门ID
	 */
	private String mJob = null, mDepartmentId = null;

	/**
	 * Filled from the "positionlist" entry of the "draftposition" bundle; only its first element
	 * is read, and only when "mLeaveNode" is present.
	 */
	private ArrayList<PositionBean> positionBeanList = null;
	
	private PositionBean mPositionBean = null;
	
	/**
	 * Its presence, not its value, decides where mPositionBean is taken from.
	 */
	private String bundPosition = null;
	
	// 已添加的动态子表数量，同时用作子表的id
	private int mLayoutId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outapply_baseinfo);
		// 初始化控件
		mMainLaout = (LinearLayout) findViewById(R.id.out_child_form_layout);
		mOutconfirmbtn = (Button) findViewById(R.id.out_confirm_btn);
		mOutcanclebtn = (Button) findViewById(R.id.out_cancle_btn);
		// 设置按钮
		mAddBtn = (Button) findViewById(R.id.out_add_btn);
		mDeleteBtn = (Button) findViewById(R.id.out_delete_btn);
		Intent intent = getIntent();
		if (intent != null)
		{
			Bundle bund = intent.getBundleExtra("draftposition");
			bundPosition = intent.getStringExtra("mLeaveNode");
			
			if(bund != null){
				positionBeanList = (ArrayList<PositionBean>) bund.getSerializable("positionlist");
			}
			// Without "mLeaveNode" the position comes from the "jobBean" extra; with it, from the
			// first entry of the bundled list.
			if(bundPosition==null){
				mPositionBean = (PositionBean)intent.getSerializableExtra("jobBean");
			}else{
				mPositionBean = positionBeanList.get(0);
			}
			// With no bean, mJob and mDepartmentId stay null.
			if (mPositionBean != null)
			{
				mJob = mPositionBean.getmPositionId();
				mDepartmentId = mPositionBean.getmDeptId();
			}
		}

		// The helper must be bound to this activity and layout before any picker listener can call
		// it.
		ap = ApprovalUntil.getInstance();
		ap.setApprovalContent(OutApplyActivity.this, mMainLaout);
		// 为时间选择控件定制的监听器
		timePickListener = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ap.createTimeAlertDialog(v.getTag().toString());
			}
		};
		// 为日期选择控件定制的监听器
		dataPickListent = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ap.createDateAlertDialog(v.getTag().toString());
			}
		};
		// 为表打开控件定制的监听器
		mOutOpenListener = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Walks from the arrow icon up two parents to the block container, whose child at
				// index 1 is the collapsible body.
				LinearLayout layout = (LinearLayout) ((LinearLayout) v.getParent().getParent()).getChildAt(1);
				// isShown is also false when an ancestor is hidden, so in that case this branch
				// makes the body visible.
				if (layout.isShown())
				{
					layout.setVisibility(View.GONE);
					((ImageView) v).setImageResource(R.drawable.move_approval_exlist_closed);
				} else
				{
					layout.setVisibility(View.VISIBLE);
					((ImageView) v).setImageResource(R.drawable.move_approval_exlist_open);
				}
			}
		};
		// 控件绑定，设置监听器
		mMainLaout.findViewWithTag("outDate_img").setOnClickListener(dataPickListent);
		// Both time icons share one listener; their different tags tell the helper which field the
		// dialog is for.
		mMainLaout.findViewWithTag("outTime_img").setOnClickListener(timePickListener);
		mMainLaout.findViewWithTag("backTime_img").setOnClickListener(timePickListener);
		mAddBtn.setOnClickListener(this);
		mDeleteBtn.setOnClickListener(this);
		mOutconfirmbtn.setOnClickListener(this);
		mOutcanclebtn.setOnClickListener(this);
		((ImageView) mMainLaout.findViewById(R.id.explistview_group_image_block1)).setOnClickListener(mOutOpenListener);

	}

	/**
	 * 用于响应控件的点击动作
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.out_delete_btn:
			LinearLayout layout2 = (LinearLayout) mMainLaout.findViewById(R.id.out_dyamic_table_add_layout);
			// Rows get ids 0..mLayoutId-1, so this targets the most recently added one. Example:
			// after three adds the ids are 0, 1 and 2 and the counter is 3; delete removes id 2
			// and the counter becomes 2.
			LinearLayout deleteLayout = (LinearLayout) layout2.findViewById(mLayoutId - 1);
			layout2.removeView(deleteLayout);
			mLayoutId--;
			// Keeps the counter from going negative when delete is pressed with no rows.
			if (mLayoutId < 0)
			{
				mLayoutId = 0;
			}
			break;
		case R.id.out_add_btn:
			LinearLayout dynamicLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_draft_dynamic_out, null);
			// The id equals the current count, which lets delete find the last row by mLayoutId -
			// 1.
			dynamicLayout.setId(mLayoutId);// 设置每个布局的id，用于删除自己
			// 动态设置每个布局中的控件的对应表tag属性，为了在点击提交时候获取自己对应表所填写的值。
			dynamicLayout.getChildAt(0).setTag("table_" + mLayoutId);
			LinearLayout layout1 = (LinearLayout) mMainLaout.findViewById(R.id.out_dyamic_table_add_layout);
			layout1.addView(dynamicLayout);
			// Incremented only after the row is attached. Example: the first add gives id 0 and
			// tag "table_0", then the counter becomes 1.
			mLayoutId++;
			break;
		case R.id.out_cancle_btn:
			finish();
			break;
		case R.id.out_confirm_btn:
			// The positive button runs submit; the negative button only closes the dialog.
			new AlertDialog.Builder(this).setTitle("苏宁移动办公").setMessage("确定提交起草信息吗？").setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener()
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
		// The confirm case has no break of its own and ends here.
		default:
			break;
		}
	}

	/**
	 * 点击提交时调用外出起草流程接口
	 */
	public void submit()
	{
		// subMap holds "draftInput" and "outDraftInput"; outDraftInput in turn holds "baseInfo"
		// and "outDetails".
		HashMap<String, Object> subMap = new HashMap<String, Object>();
		HashMap<String, Object> draftInputMap = new HashMap<String, Object>();
		HashMap<String, Object> baseInfoMap = new HashMap<String, Object>();
		HashMap<String, Object> outDraftInputMap = new HashMap<String, Object>();

		// 详情列表，首项为详情的类型
		List<Object> detailsList = new ArrayList<Object>();
		// The type marker comes first; one map per employee row follows it.
		detailsList.add("outDetail");
		/**
		 * 对控件值进行非空校验 (非空)
		 */
		if ("".equals(mDepartmentId))
		{
			Log.e("部门字段为空！！！提交失败", mDepartmentId);
			Toast.makeText(OutApplyActivity.this, "隐藏字段为空，建议重新开始起草！", Toast.LENGTH_LONG).show();

		} // 页面控件非空验证
		else if ("".equals((((EditText) mMainLaout.findViewWithTag("outDate")).getText().toString().trim())))
		{
			Toast.makeText(OutApplyActivity.this, "外出日期不能为空！", Toast.LENGTH_LONG).show();
		} else if ("".equals(((EditText) mMainLaout.findViewWithTag("outTime")).getText().toString().trim()))
		{
			Toast.makeText(OutApplyActivity.this, "出门时间不能为空！", Toast.LENGTH_LONG).show();
		} else if ("".equals(((EditText) mMainLaout.findViewWithTag("backTime")).getText().toString().trim()))
		{
			Toast.makeText(OutApplyActivity.this, "预计返回时间不能为空！", Toast.LENGTH_LONG).show();
		} else if ("".equals(((EditText) mMainLaout.findViewWithTag("outWhere")).getText().toString().trim()))
		{
			Toast.makeText(OutApplyActivity.this, "外出地点不能为空！", Toast.LENGTH_LONG).show();
		} else if ("".equals((((EditText) mMainLaout.findViewWithTag("outWhy")).getText().toString().trim())))
		{
			Toast.makeText(OutApplyActivity.this, "外出原因不能为空！", Toast.LENGTH_LONG).show();
		} else if ("".equals(mJob))
		{
			Toast.makeText(OutApplyActivity.this, "隐藏字段为空，建议重新开始起草！", Toast.LENGTH_LONG).show();
		}
		else
		{
			// 对控件值进行处理
			draftInputMap.put("drafterId", MobileOAApplication.getInstance().readString("UserName", ""));
			// Fixed template id sent with every out-of-office draft.
			draftInputMap.put("businessTemplateId", "200001");
			draftInputMap.put("draftPosition", mJob);
			draftInputMap.put("draftDept", mDepartmentId);
			// 外出日期不能小于申请日期
			String outDate = "" + ((EditText) mMainLaout.findViewWithTag("outDate")).getText();
			// Today as a fixed-width yyyyMMdd string. Compared as text against
			// DateUtlis.dateFormat(outDate), so string order equals date order only if that method
			// returns the same form.
			String nowDate = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
			if (nowDate.length() > 0 && DateUtlis.dateFormat(outDate).compareTo(nowDate) < 0)
			{
				Toast.makeText(OutApplyActivity.this, "出门日期不得早于申请日期！", Toast.LENGTH_LONG).show();
			} else
			{
				// 预计返回时间必须大于出门时间
				String outTime = "" + ((EditText) mMainLaout.findViewWithTag("outTime")).getText();
				String backTime = "" + ((EditText) mMainLaout.findViewWithTag("backTime")).getText();
				// A strictly later return time is required; equal times fall to the error toast.
				if (DateUtlis.timeFormat(backTime).compareTo(DateUtlis.timeFormat(outTime)) > 0)
				{
					// 获取当前日期之后七天的日期
					long latestOutTime = (System.currentTimeMillis() + DateUtils.WEEK_IN_MILLIS);
					Date date = new Date();
					if (latestOutTime > 0)
					{
						date.setTime(latestOutTime);
					}
					String latestOutDate = new SimpleDateFormat("yyyyMMdd").format(date);

					// An out date on or before that seventh day passes; compareTo <= 0 includes
					// the boundary day.
					if (latestOutDate.length() <= 0 || DateUtlis.dateFormat(outDate).compareTo(latestOutDate) <= 0)
					{
						// Stores the EditText Editable objects themselves, not String copies.
						baseInfoMap.put("outDate", ((EditText) mMainLaout.findViewWithTag("outDate")).getText());
						baseInfoMap.put("outTime", ((EditText) mMainLaout.findViewWithTag("outTime")).getText());
						baseInfoMap.put("backTime", ((EditText) mMainLaout.findViewWithTag("backTime")).getText());
						baseInfoMap.put("outWhere", ((EditText) mMainLaout.findViewWithTag("outWhere")).getText());
						baseInfoMap.put("outWhy", ((EditText) mMainLaout.findViewWithTag("outWhy")).getText());
						// Scans tags table_0 through table_(mLayoutId-1). Delete only removes the
						// last row, so these stay contiguous; the null check skips any tag that is
						// not found.
						for (int i = 0; i < mLayoutId; i++)
						{
							// 获取对应表对象
							HashMap<String, Object> outDetailMap = new HashMap<String, Object>();
							LinearLayout layout = (LinearLayout) mMainLaout.findViewWithTag("table_" + i);
							if (layout != null)
							{
								// 读取该表中填写的员工工号
								String empId = ((EditText) layout.findViewWithTag("applyerNo")).getText().toString().trim();
								// One empty employee number aborts the whole submission before
								// anything is sent.
								if ("".equals(empId))
								{
									Toast.makeText(OutApplyActivity.this, "员工工号为空！", Toast.LENGTH_LONG).show();
									return;
								} else
								{
									outDetailMap.put("employeeId", empId);
									detailsList.add(outDetailMap);
								}
							}
						}

						outDraftInputMap.put("baseInfo", baseInfoMap);
						outDraftInputMap.put("outDetails", detailsList);
						subMap.put("draftInput", draftInputMap);
						subMap.put("outDraftInput", outDraftInputMap);

						// Endpoint path appended to the configured server address.
						String url = MobileOAApplication.getInstance().getmServerAddress() + "SOAPerDraft!draftOutBaseFlow.action";
						// 0011是用来区分接口的标志
						DraftHandle df = new DraftHandle(OutApplyActivity.this, uihandler);
						df.sendRequeset(url, 1, subMap, "0011");

					} else
					{
						Toast.makeText(OutApplyActivity.this, "您只能提前7天申请外出！", Toast.LENGTH_LONG).show();
					}
				} else
				{
					Toast.makeText(OutApplyActivity.this, "预计返回时间必须大于出门时间！", Toast.LENGTH_LONG).show();
				}

			}

		}
	}

	/**
	 * 在UI线程刷新
	 */
	private Handler uihandler = new Handler()
	{
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			HashMap<String, Object> resMap = null;
			// what == -1 is ignored entirely.
			if (msg != null && msg.what != -1)
			{
				if (msg.obj != null)
				{
					// This exact text marks a communication failure instead of a result map.
					if ("ESB接口通讯失败".equals(msg.obj.toString()))
					{
						Toast.makeText(OutApplyActivity.this, "ESB通讯失败", Toast.LENGTH_LONG).show();
						return;
					} else
					{
						// Any other non-null payload is treated as the response map.
						resMap = (HashMap<String, Object>) msg.obj;
					}
				}

				if (resMap != null && resMap.size() > 0)
				{
					// 不包含异常信息就跳转到提交结果页

					String errorCode = resMap.get("exception").toString();
					if ("0".equals(errorCode))
					{
						// 0表示没有异常信息
						String nextStepName = resMap.get("nextStepName") + "";
						String nextApprover = resMap.get("nextApprover") + "";
						String exceptionInfo = resMap.get("exceptionInfo") + "";

						Intent baseInfoIntent = new Intent();
						baseInfoIntent.putExtra("nextStepName", nextStepName);
						baseInfoIntent.putExtra("nextApprover", nextApprover);
						baseInfoIntent.putExtra("exceptionInfo", exceptionInfo);
						// SubmitdraftActivity reads these three extras by the same keys.
						baseInfoIntent.setClass(OutApplyActivity.this, SubmitdraftActivity.class);
						startActivity(baseInfoIntent);

					} else
					{
						// 包含异常信息有异常无跳转，提示——提交失败，错误信息
						String exceptionInfo = resMap.get("exceptionInfo") + "";
						Toast.makeText(OutApplyActivity.this, exceptionInfo, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	};
}

/*
 * Lets the user choose a post and, for the leave index, a holiday category, then opens the next
 * form. onCreate reads the post list and "mLeaveNode" index sent by DraftCenterActivity, builds
 * spinner labels with a placeholder at position 0, and shows or hides each spinner. onClick checks
 * the choices, maps "0", "1" or "2" to LeaveApplyBaseInfoActivity, SwitchedApplyActivity or
 * OutApplyActivity, and forwards the holiday label, its id and the chosen PositionBean.
 */
package com.mivaro.oa.ui.activity.draftCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.oa.bean.PositionBean;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.activity.moveApproval.ApprovalActivity;
import com.mivaro.oa.util.DataDictionary;

import java.util.ArrayList;
import java.util.List;

public class LeaveApplyActivity extends ApprovalActivity implements View.OnClickListener{

	//员工岗位，请假类型下拉按钮
	private Spinner mJobSelectedSpin = null;
	private Spinner mHolidaySelectedSpin = null;
	//岗位适配器
	private ArrayAdapter<String> mDepartmentApater = null;
	//假期适配器
	private ArrayAdapter<String> mHolidayAdapter = null;
	//确定和取消按钮
	private Button mConfirmBtn = null;
	private Button mCancleBtn = null;

	//草稿内容标题
	private TextView mDraftContenttittleTxt = null;
	//假期数据
	private List<String> holidayList = null;
	//选择的假期类型和岗位
	private String mHoliday = null;
	/**
	 * Used only to check that the chosen post has a name; it is not sent on.
	 */
	private String mJob = null;
	//岗位数据
	private List<String> mPositonList = null;
	//接受从上一个页面传递过来的用户的多岗位数据
	private ArrayList<PositionBean> positionBeanList = null;
	//接受传递过来的用于区分是什么草稿类型的草稿
	private String bundPosition = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leaveapply);
		
		holidayList = new ArrayList<String>();
		// Position 0 is a placeholder that onClick rejects.
		holidayList.add("请选择");		
		holidayList.add("补休");
		holidayList.add("事假");
		holidayList.add("年假");
		holidayList.add("事假（加班改调休）");
		holidayList.add("丧假");
		
		//第一步：获取意图
		Intent intent = getIntent();		
		if (intent != null)
		{
			//接收捆绑的数据
			Bundle bund = intent.getBundleExtra("draftposition");
			if (bund != null)
			{
				//通过bundle获取用户岗位数据
				positionBeanList = (ArrayList<PositionBean>) bund.getSerializable("positionlist");			
			}
			//判断跳转过来的是什么类型的草稿
			bundPosition = intent.getStringExtra("mLeaveNode");
		}
		
		mPositonList = new ArrayList<String>();

		//首先显示请选择
		mPositonList.add("请选择");
		//有岗位数据时，加入显示列表
		if (positionBeanList != null && positionBeanList.size() > 0)
		{
			for(PositionBean bean : positionBeanList)
			{
				if (bean != null)
				{
				  // Label k stands for positionBeanList index k - 1, which onClick relies on.
				  mPositonList.add(bean.getmPositionName() + "(" + bean.getmDepartmentName() + ")");
				}
			}
		}
	
		// Runs after setContentView and before the spinners are used below, since it assigns every
		// view field.
		init();
		
		// More than two entries means at least two posts, so a choice is needed; otherwise the
		// spinner is hidden and onClick takes the single post itself.
		if(mPositonList != null && mPositonList.size() > 2)
		{
			//岗位适配器的设置
			mDepartmentApater = new ArrayAdapter<String>
			(this, R.layout.item_department, R.id.department_spinner_show, mPositonList);
			mJobSelectedSpin.setAdapter(mDepartmentApater);
			mJobSelectedSpin.setSelection(0);
		}else
		{
			mJobSelectedSpin.setVisibility(View.GONE);
		}
		
		//为按钮设置监听
		mConfirmBtn.setOnClickListener(this);
		mCancleBtn.setOnClickListener(this);
		// "1" and "2" hide the holiday spinner without attaching its adapter; "0" and any other
		// value, null included, attach it.
		if("0".equals(bundPosition))
		{
			mDraftContenttittleTxt.setText(R.string.leave_apply);
			setAdapter();
		}else if("1".equals(bundPosition))
		{
			mDraftContenttittleTxt.setText(R.string.changework_tittle);
			mHolidaySelectedSpin.setVisibility(View.GONE);
		}else if("2".equals(bundPosition))
		{
			mDraftContenttittleTxt.setText(R.string.leaveout_tittle);
			mHolidaySelectedSpin.setVisibility(View.GONE);
		}else 
		{
			setAdapter();
		}
	}
	
	//初始化假期适配器
	private void setAdapter()
	{
		//假期数据适配器的加载
		mHolidayAdapter = new ArrayAdapter<String>
		(this, R.layout.item_job, R.id.holiday_spinner_show, holidayList);
		mHolidaySelectedSpin.setAdapter(mHolidayAdapter);
		mHolidaySelectedSpin.setSelection(0);
	}
	
	//控件初始化
	private void init() {
		mJobSelectedSpin = (Spinner) findViewById(R.id.job_selected_spin);
		mHolidaySelectedSpin = (Spinner) findViewById(R.id.holiday_selected_spin);
		mConfirmBtn = (Button) findViewById(R.id.confirm_btn);
		mCancleBtn = (Button) findViewById(R.id.cancle_btn);
		mDraftContenttittleTxt = (TextView) findViewById(R.id.draft_contentselected_show);
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//确定按钮
		case R.id.confirm_btn:
			Intent baseInfoIntent = null;
			if(bundPosition != null)
			{
				if("0".equals(bundPosition))
				{
					baseInfoIntent = new Intent(this, LeaveApplyBaseInfoActivity.class);
				}else if("1".equals(bundPosition))
				{
					baseInfoIntent = new Intent(this, SwitchedApplyActivity.class);
				}else if("2".equals(bundPosition))
				{
					baseInfoIntent = new Intent(this, OutApplyActivity.class);	
				}else
				{
					// Any other index returns without navigating; a null index skips this whole
					// branch.
					return;
				}
				//取得选择的假期的类型
				mHoliday = mHolidaySelectedSpin.getSelectedItem() + "";
				//获取请假类型字典表
				DataDictionary.setHolidayDataDictionary();
				if(mHolidaySelectedSpin.getSelectedItemPosition() != 0)
				{
					// The lookup uses the untrimmed label, and a missing key becomes the text
					// "null".
					String holidayId = "" + DataDictionary.mHolidayData.get(mHoliday);
					baseInfoIntent.putExtra("holidayId", holidayId);
					if (mHoliday != null)
					{
						//去掉左右空格 用于传送到基本信息界面
						mHoliday = mHoliday.trim();
						baseInfoIntent.putExtra("holiday", mHoliday);
					}else 
					{
						Toast.makeText(this, "请选择请假类别！", Toast.LENGTH_LONG).show();
						return;
					}
				}else 
				{
					Toast.makeText(this, "请选择请假类别！", Toast.LENGTH_LONG).show();
					return;
				}	
				if (positionBeanList != null)
				{
					// Two entries mean one post, sent without asking: posts [A] give labels
					// [placeholder, "A(dept)"] and jobBean A.
					if (mPositonList != null && mPositonList.size() == 2)
					{
						baseInfoIntent.putExtra("jobBean", positionBeanList.get(0));
					}else if (mPositonList != null && mPositonList.size() > 2)
					{
						// An ArrayAdapter item id equals its position, so 0 is the placeholder.
						if(mJobSelectedSpin.getSelectedItemId() == 0)
						{
							Toast.makeText(this, "请选择对应的岗位！", Toast.LENGTH_LONG).show();
							return;
						}
						// Minus one skips the placeholder: spinner position 2 maps to index 1.
						PositionBean positionBean = positionBeanList.get(mJobSelectedSpin.getSelectedItemPosition() - 1);
						if(positionBean != null)
						{
							mJob = positionBean.getmPositionName();
							if(mJob != null)
							{
								baseInfoIntent.putExtra("jobBean", positionBean);
							}
						}
					}
				}
				startActivity(baseInfoIntent);
			}
			break;
		//取消按钮
		case R.id.cancle_btn:
			// Closes this screen and returns to the draft list.
			finish();
			break;
		default:
			break;
		}
	}
}

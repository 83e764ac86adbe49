/*
 * Shows the result of a successful draft submission. onCreate reads the next step, next approver
 * and exception text from the intent and shows each one, or an empty string if it is missing. init
 * must run before the texts are set and before setListening, because both use the views it looks
 * up. Confirm returns to DraftCenterActivity with FLAG_ACTIVITY_CLEAR_TOP, and onKeyDown handles
 * the back key differently from all other keys.
 */
package com.mivaro.oa.ui.activity.draftCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.activity.moveApproval.ApprovalActivity;

/**
 * <p>Title:SubmitdraftActivity </p>
 * <p>Description: 起草提交成功</p>
 */
public class SubmitdraftActivity extends ApprovalActivity implements
		OnClickListener {
	// 确定按钮
	private Button mSubmtConirmBtn = null;
	// 下个节点名，返回提交意见，下个节点审批人
	private TextView mNextStepNameTxt = null, mExceptionInfoTxt = null,
			mNextApproverTxt = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applysubmit);
		// Defaults cover a null intent; getStringExtra can still return null, which the checks
		// below handle.
		String nextStepName = "", nextApprover = "", exceptionInfo = "";

		Intent intent = getIntent();
		if (intent != null) {
			nextStepName = intent.getStringExtra("nextStepName");
			nextApprover = intent.getStringExtra("nextApprover");
			exceptionInfo = intent.getStringExtra("exceptionInfo");
		}

		init();
		mNextStepNameTxt.setText(nextStepName != null ? nextStepName : "");
		mExceptionInfoTxt.setText(exceptionInfo != null ? exceptionInfo : "");
		mNextApproverTxt.setText(nextApprover != null ? nextApprover : "");
		setListening();
	}

	/**
	 * 设置监听
	 */
	private void setListening() {
		mSubmtConirmBtn.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		mSubmtConirmBtn = (Button) findViewById(R.id.submit_confirm_btn);
		mNextStepNameTxt = (TextView) findViewById(R.id.nextStepName_txt);
		mExceptionInfoTxt = (TextView) findViewById(R.id.exceptionInfo_txt);
		mNextApproverTxt = (TextView) findViewById(R.id.nextApprover_txt);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 确认提交
		case R.id.submit_confirm_btn:
			Intent subIntent = new Intent(this, DraftCenterActivity.class);
			// With CLEAR_TOP, an existing DraftCenterActivity instance has the activities above
			// it, including this one, finished.
			subIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(subIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 处理系统中物理返回键，禁止所有返回键的点击事件。
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returns false without calling super, so the back key is left unhandled here.
			return false;
		} else {
			// Every other key is reported as consumed.
			return true;
		}
	}

}

/*
 * Entry screen for BI reports. On creation it logs into the BI service with the locally saved user
 * name and, when the reply succeeds, sorts the returned report list into realtime, history and B2C
 * groups. onCreate looks up the buttons and attaches listeners before sending the request, since
 * uiHandler changes those buttons. Pressing a group button opens RhbBIActivity with that group's
 * list serialized in a Bundle, and the Bundle's extra key tells the next screen which group it
 * holds.
 */
package com.mivaro.oa.ui.activity.mobileBi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.mivaro.oa.bean.CollectItem;
import com.mivaro.oa.bean.MobileBiLogin;
import com.mivaro.oa.handle.MobileBiHandle;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.view.ToolBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobileBIActivity extends Activity implements View.OnClickListener {
	
	// Handler通知类型状态
	private static final int MOBILE_LOGIN	= 0; //登陆
	
	private ImageButton mRealtimeShowBtn = null;	//实时报表
	private ImageButton mHistoryShowBtn = null;	//历史报表
	private ImageButton mB2cShowBtn = null;		//b2c报表
	
	private MobileBiHandle mMobileHadle = null;
	
	private List<MobileBiLogin> mMobileLoginList = null;
	
	/**
	 * Rebuilt on each successful login reply and null until the first one arrives.
	 */
	private ArrayList<MobileBiLogin> mRealtimeTypeList = null;	//实时报表类型
	private ArrayList<MobileBiLogin> mHistoryTypeList = null;	//历史报表类型
	private ArrayList<MobileBiLogin> mB2cTypeList = null;		//b2c类型
	private ToolBar mToolBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobilebi);
		mToolBar = new ToolBar(this);

		init();
		setListener();
		initData();
	}
	
	/**
	 * 初始化数据 
	 */
	private void initData() {
		// 1. 组装请求URL
		String loginUrl = MobileOAApplication.getInstance().getmServerAddress() + "bi/biReportAction!login.action";

		// 2. 取得本地保存userName
		String empNo = MobileOAApplication.getInstance().readString("UserName", "");

		//3. 异步请求
		mMobileHadle = new MobileBiHandle(this,uiHandler);
		mMobileHadle.sendRequeset(loginUrl, MOBILE_LOGIN, mMobileHadle.initRequestParam(empNo), "0008");
		
	}
	
	/**
	 * 控件初始化
	 */
	private void init() {
		mRealtimeShowBtn = (ImageButton) findViewById(R.id.realtime_form_show);
		mHistoryShowBtn = (ImageButton) findViewById(R.id.history_form_show);
		mB2cShowBtn = (ImageButton) findViewById(R.id.b2c_form_show);
	}
	
	/**
	 * 监听事件
	 */
	private void setListener() {
		mRealtimeShowBtn.setOnClickListener(this);
		mHistoryShowBtn.setOnClickListener(this);
		mB2cShowBtn.setOnClickListener(this);
	}
	
	/**
	 * 响应切换界面效果 
	 * @param  v view
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Toolbar arrow: it hides itself and opens the toolbar popup with an item labelled as the
		// BI home page that points back at this screen by its full class name.
		case R.id.tool_arrows_start:
			v.setVisibility(View.GONE);
			CollectItem item = new CollectItem(1);
			item.setmCcollectName("BI首页");
			item.setParam("--");
			item.setmClassName(getPackageName() + "." + getLocalClassName());
			
			mToolBar.showPopupWindow(findViewById(R.id.tool_arrows_start), v, item);
			break;
		case R.id.realtime_form_show:
		{
			Intent realIntent = new Intent(MobileBIActivity.this, RhbBIActivity.class);
			Bundle bund = new Bundle();
			bund.putSerializable("bidata", mRealtimeTypeList);
			// The extra key, not the Bundle content, tells RhbBIActivity which title to show; each
			// group has its own key ("realtime", "history", "bc2") but the same inner "bidata"
			// key.
			realIntent.putExtra("realtime", bund);
			startActivity(realIntent);
		}
			break;
		case R.id.history_form_show:
		{
			Intent historyIntent = new Intent(MobileBIActivity.this, RhbBIActivity.class);
			Bundle bund = new Bundle();
			bund.putSerializable("bidata", mHistoryTypeList);
			historyIntent.putExtra("history", bund);
			startActivity(historyIntent);
		}
			break;
		case R.id.b2c_form_show:
		{
			Intent b2cIntent = new Intent(MobileBIActivity.this, RhbBIActivity.class);
			Bundle bund = new Bundle();
			bund.putSerializable("bidata", mB2cTypeList);
			b2cIntent.putExtra("bc2", bund);
			startActivity(b2cIntent);
		}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 重写handler方法，用于显示线程处理结果。
	 */
	private Handler uiHandler = new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A message with what == -1 is ignored.
			if(msg == null || msg.what == -1) {
				return;
			} else {
				Map<String,Object> map = (Map<String, Object>) msg.obj;
				// A reply that is empty or whose ERRORCODE is not "0" leaves the earlier lists and
				// button visibility untouched.
				if (null == map || map.size() == 0 
						|| !"0".equals(map.get("ERRORCODE").toString())) {
					return;
				}
				
				mRealtimeTypeList = new ArrayList<MobileBiLogin>();
				mHistoryTypeList = new ArrayList<MobileBiLogin>();
				mB2cTypeList = new ArrayList<MobileBiLogin>();
				
				mMobileLoginList = (List<MobileBiLogin>) map.get("RPTS");
				// Each report goes to the group matching its type "1", "2" or "3" and makes that
				// group's button visible; reports of any other type are dropped.
				for (MobileBiLogin mobileBiLogin : mMobileLoginList) {
					if("1".equals(mobileBiLogin.getmType())) {
						mRealtimeShowBtn.setVisibility(View.VISIBLE);
						mRealtimeTypeList.add(mobileBiLogin);
					}
					if("2".equals(mobileBiLogin.getmType())) {
						mHistoryShowBtn.setVisibility(View.VISIBLE);
						mHistoryTypeList.add(mobileBiLogin);
					}
					if("3".equals(mobileBiLogin.getmType())) {
						mB2cShowBtn.setVisibility(View.VISIBLE);
						mB2cTypeList.add(mobileBiLogin);
					}
				}
			}
		}
	};
}

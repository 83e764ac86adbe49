/*
 * Lists the reports of one BI group passed from MobileBIActivity and opens BIListViewActivity for
 * the tapped one. The Intent extra key carrying the Bundle picks the title, and the Bundle's
 * "bidata" list feeds MobileBiAdapter. A toolbar arrow linking back to the BI home screen is shown
 * once the window is attached and is dismissed in onDestroy.
 */
package com.mivaro.oa.ui.activity.mobileBi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.oa.bean.CollectItem;
import com.mivaro.oa.bean.MobileBiLogin;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.adapter.MobileBiAdapter;
import com.mivaro.oa.ui.view.ToolBar;

import java.util.ArrayList;

/**
 * 实时报表、历史报表、B2C列表展示
 */
public class RhbBIActivity extends Activity implements AdapterView.OnItemClickListener {
	
	private ListView mMobileBiListview = null;
	
	private ArrayList<MobileBiLogin> mRealtimeTypeList = null;
	
	private ToolBar tool;
	
	private TextView mTextTittle = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realtimeform);
		
		init();
		Intent intent = getIntent();
		Bundle bund = null;
		
		// The checks run in order, so if several keys are present the last one found (bc2, then
		// history, then realtime) sets both the title and the list.
		if (intent.getBundleExtra("realtime") != null) {
			bund = intent.getBundleExtra("realtime");
			mTextTittle.setText(R.string.real_time_tabl);
		}
		
		if (intent.getBundleExtra("history") != null) {
			bund = intent.getBundleExtra("history");
			mTextTittle.setText(R.string.history_tabl);
		}
		
		if (intent.getBundleExtra("bc2") != null) {
			bund = intent.getBundleExtra("bc2");
			mTextTittle.setText(R.string.b2c_tabl);
		}
		
		// With none of the three keys the list stays null and is still handed to the adapter.
		if(bund != null) {
			mRealtimeTypeList = (ArrayList<MobileBiLogin>) bund.getSerializable("bidata");
		}
		
		//list填充
		MobileBiAdapter mobileAdapter = new MobileBiAdapter(this, mRealtimeTypeList);
		mMobileBiListview.setAdapter(mobileAdapter);
		
		setLinstener();
	}
	
	private void setLinstener() {
		 mMobileBiListview.setOnItemClickListener(this);
	}
	
	private void init() {
		mMobileBiListview = (ListView) findViewById(R.id.realtime_list);
		mTextTittle = (TextView) findViewById(R.id.rhb_bi_tittle);
	}
	
	@Override
	public void onAttachedToWindow() {
		tool = new ToolBar(this);
		
		CollectItem item = new CollectItem(1);
		item.setmCcollectName("BI首页");
		item.setParam("--");
		// Built from the package name plus a fixed relative path so the toolbar can reopen the BI
		// home screen.
		item.setmClassName(getPackageName() + ".mobileBi.MobileBIActivity");
		
		tool.showPopArrow(findViewById(R.id.list), item);
		
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDestroy() {
		if (tool != null) {
			tool.dismiss(0);
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped report is serialized under "mobileList" inside a Bundle sent as
		// "mobileReport".
		if (null != mRealtimeTypeList && mRealtimeTypeList.size() > 0) {
			MobileBiLogin mobileItem = mRealtimeTypeList.get(position);
			
			Intent intent = new Intent(this, BIListViewActivity.class);
			Bundle bund = new Bundle();
			
			bund.putSerializable("mobileList", mobileItem);
			

			intent.putExtra("mobileReport", bund);
			startActivity(intent);
		}
	}
	
	/**
	 * Closes this screen and returns to the one below it.
	 */
	public void onClick(View v) {
		finish();
		
	}
	
}

/*
 * Collects the date filter for a BI report and returns it to the caller as an activity result. The
 * starting Intent's Type and ReportId decide whether a single date (realtime layout) or two
 * start/end ranges (history layout) are shown, and the same test is repeated when the search
 * button is pressed. Tapping any date field opens a DatePickerDialog that writes a zero-padded
 * year-month-day string into that field. The search button formats and checks the fields, then
 * finishes with result code 1 or 2.
 */
package com.mivaro.oa.ui.activity.mobileBi;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.DateUtlis;
import com.mivaro.oa.util.LogUtil;

import java.util.Calendar;
import java.util.HashMap;

public class BiDataSelectedActivity extends Activity implements View.OnClickListener {
	
	private static LogUtil log = LogUtil.getLog(BiDataSelectedActivity.class);
	
	private TextView mRealCmpDateSelected = null;	//实时报表、B2C日期选择
	
	private TextView mHistorythisAmtStartBtn = null; 	//开单日期开始日期
	private TextView mHistorythisAmtEndBtn = null;		//开单日期结束日期
	private TextView mHistoryCpAmtStartBtn = null;	//客户要求发货日期--开始
	private TextView mHistoryCpAmtEndBtn = null;		//客户要求发货日期--结束
	private TextView mDataSearchselectedBtn = null;
	
	private LinearLayout mRealLayout = null;	//实时报表类型
	private LinearLayout mHistoryLayout = null; //历史报表类型
	
	private String rptTypeId = null;
	private String type = null;
	
	/**
	 * Date the picker opens at: today when the screen is created; after that only mYear follows
	 * the last picked year.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_selected);
		
		mRealCmpDateSelected = (TextView) findViewById(R.id.dataselected_btn_show);
		
		mHistorythisAmtStartBtn = (TextView)findViewById(R.id.thisamt_start_btn_show);
		mHistorythisAmtEndBtn = (TextView)findViewById(R.id.thisamt_end_btn_show);
		mHistoryCpAmtStartBtn = (TextView)findViewById(R.id.cpamt_start_btn_show);
		mHistoryCpAmtEndBtn = (TextView)findViewById(R.id.cpamt_end_btn_show);
		
		mDataSearchselectedBtn = (TextView) findViewById(R.id.mobilebi_dataselected_button);
		
		mRealLayout = (LinearLayout) findViewById(R.id.realtime_layout);
		mHistoryLayout = (LinearLayout) findViewById(R.id.history_layout);
		
		Intent intent = getIntent();
		rptTypeId = intent.getStringExtra("ReportId");
		type = intent.getStringExtra("Type");
		
		// Single-date layout for Type "1" and for Type "3" with ReportId "1" or "2"; every other
		// combination, including missing extras, gets the two-range layout.
		if("1".equals(type) || ("3".equals(type) && ("1".equals(rptTypeId) || "2".equals(rptTypeId)))) {
			mRealLayout.setVisibility(LinearLayout.VISIBLE);
			mHistoryLayout.setVisibility(LinearLayout.GONE);
		} else {
			mRealLayout.setVisibility(LinearLayout.GONE);
			mHistoryLayout.setVisibility(LinearLayout.VISIBLE);
		}
		
		/** 日历初始化  */
		Calendar canlendar	= Calendar.getInstance();
		mYear = canlendar.get(Calendar.YEAR);
		mMonth = canlendar.get(Calendar.MONTH);
		mDay = canlendar.get(Calendar.DAY_OF_MONTH);
		
		mRealCmpDateSelected.setOnClickListener(this);
		mDataSearchselectedBtn.setOnClickListener(this);
		
		mHistorythisAmtStartBtn.setOnClickListener(this);
		mHistorythisAmtEndBtn.setOnClickListener(this);
		mHistoryCpAmtStartBtn.setOnClickListener(this);
		mHistoryCpAmtEndBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		HashMap<String, String> timeMap = new HashMap<String, String>();
		
		switch (v.getId()) {
		case R.id.mobilebi_dataselected_button:	//查询按钮
		{
			log.outLog("type-->" + type + "--rptTypeId-->" + rptTypeId);

			if("1".equals(type) || ("3".equals(type) && ("1".equals(rptTypeId) || "2".equals(rptTypeId)))) {
				// An empty formatted result counts as invalid input and keeps the screen open with
				// a toast.
				String cmpDate = DateUtlis.dateFormat(mRealCmpDateSelected.getText().toString());

				/** 传到上个界面  */
				Intent realIntent = new Intent();
				realIntent.setClass(this, BIListViewActivity.class);

				if(cmpDate.length() > 0) {
					realIntent.putExtra("RealCmp", cmpDate);
					// Result code 1 tells the caller that a single comparison date is in RealCmp.
					setResult(1, realIntent);
					finish();
					
				} else {
					Toast.makeText(this, "时间输入有误，请核查", Toast.LENGTH_LONG).show();
				}
			} else {

				String thisAmtStart = DateUtlis.dateFormat(mHistorythisAmtStartBtn.getText().toString());
				String thisAmtEnd = DateUtlis.dateFormat(mHistorythisAmtEndBtn.getText().toString());
				String cpAmtStart = DateUtlis.dateFormat(mHistoryCpAmtStartBtn.getText().toString());
				String cmAmtEnd = DateUtlis.dateFormat(mHistoryCpAmtEndBtn.getText().toString());

				// All four dates must be present and each end must not sort before its start. The
				// comparison is a plain string compareTo on the formatted values, so it follows
				// calendar order only when those strings share one fixed-width year-month-day
				// form.
				if (thisAmtStart.length()>0 && thisAmtEnd.length()>0 && cpAmtStart.length()>0 && cmAmtEnd.length()>0 
						&&thisAmtEnd.compareTo(thisAmtStart)>=0 && cmAmtEnd.compareTo(cpAmtStart)>=0) {
					Intent realIntent = new Intent();
					realIntent.setClass(this, BIListViewActivity.class);

					timeMap.put("thisAmtStartTime", thisAmtStart);
					timeMap.put("thisAmtEndTime", thisAmtEnd);
					timeMap.put("cpAmtStartTime", cpAmtStart);
					timeMap.put("cpAmtEndTime", cmAmtEnd);

					// The four values travel as a serialized HashMap inside a Bundle under
					// "history", and result code 2 tells the caller to read them.
					Bundle bund = new Bundle();
					bund.putSerializable("historyTime", timeMap);

					realIntent.putExtra("history", bund);
					setResult(2, realIntent);
					finish();

				} else {
					Toast.makeText(this, "时间输入有误，请核查", Toast.LENGTH_LONG).show();
				}
			}
		}
			break;
		// All five date fields share one picker; the clicked view is passed along so the picked
		// date lands in that field.
		case R.id.dataselected_btn_show:
		case R.id.thisamt_start_btn_show:
		case R.id.thisamt_end_btn_show:
		case R.id.cpamt_start_btn_show:
		case R.id.cpamt_end_btn_show:
			showDataPicker(v);
			break;
		default:
			break;
		}
	}

	/**
	 * 日期控件展示
	 */
	private void showDataPicker(final View v) {
		
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
				StringBuilder dateShow = new StringBuilder();
				String monthNow = null;
				String s = null;

				mYear = year;
				// monthOfYear is zero-based, so it is shifted by one before padding: monthOfYear 2
				// becomes "03", and dayOfMonth 5 becomes "05".
				if(monthOfYear + 1 < 10) {
					monthNow = "0" + (monthOfYear + 1);
				} else {
					monthNow = (monthOfYear + 1) + "";
				}

				if(dayOfMonth < 10) {
					s = "0" + dayOfMonth;
				} else {
					s = dayOfMonth + "";
				}
				dateShow.append(mYear).append("-").append(monthNow).append("-").append(s);
				((TextView)v).setText(dateShow.toString());
			}
		}, mYear, mMonth, mDay).show();
	}
}

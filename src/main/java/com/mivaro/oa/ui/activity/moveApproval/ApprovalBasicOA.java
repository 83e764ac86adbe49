/*
 * Lists the title and value strings passed in the intent's "bundle" extra under the "title" and
 * "value" keys. They are shown through MyApprovalListAdapter with no dividers between rows.
 */
package com.mivaro.oa.ui.activity.moveApproval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.adapter.MyApprovalListAdapter;

import java.util.ArrayList;

public class ApprovalBasicOA extends Activity
{

	private  ArrayList<String> basictitleData = null;
	private  ArrayList<String> basicvalueData = null;
	
	private ListView waitBasicListView;
	private MyApprovalListAdapter waitBaseAdapt;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apprval_oa_basic);
		// Must run before the adapter is built, since the adapter receives both lists.
		initData();
		
		waitBasicListView = (ListView)findViewById(R.id.listview_wait_oaru_basic);
		waitBaseAdapt = new MyApprovalListAdapter(getApplicationContext(),basictitleData,basicvalueData,2);
		waitBasicListView.setDivider(null);//去除分割线
		waitBasicListView.setAdapter(waitBaseAdapt);
		
	}
	
	
	@SuppressWarnings("unchecked")
	private void initData(){
		Intent intent = getIntent();
		// Both lists come from the same bundle. A missing "bundle" extra makes this line throw
		// NullPointerException.
		basictitleData = (ArrayList<String>)intent.getBundleExtra("bundle").getSerializable("title");
		basicvalueData=(ArrayList<String>)intent.getBundleExtra("bundle").getSerializable("value");
	}
	
}

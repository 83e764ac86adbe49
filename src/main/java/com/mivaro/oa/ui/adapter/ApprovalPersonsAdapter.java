/*
 * Lists people from maps keyed by userName, positionName and departmentName, one three-column row
 * per map. A null list gives zero rows and null items. getView reuses convertView and rewrites all
 * three texts on each call, so no stale text survives recycling.
 */
package com.mivaro.oa.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ApprovalPersonsAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<HashMap<String, Object>> objectList;
	
	/**
	 * @param mContext
	 * @param list
	 */
	public ApprovalPersonsAdapter(Context mContext, ArrayList<HashMap<String, Object>> list) {
		this.mContext = mContext;
		this.objectList = list;
	}

	@Override
	public int getCount() {
		return objectList != null ? objectList.size() : 0;
	}

	

	@Override
	public Object getItem(int position) {
		if (objectList != null) {
			return objectList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_three_text, null);
		}

		HashMap<String, Object> object = objectList.get(position);
		TextView textFirst = (TextView) convertView.findViewById(R.id.list_first_value);    // 姓名
		// A missing or null value shows as an empty string. Any other value goes through
		// String.valueOf, so values that are not strings show their toString text.
		textFirst.setText(object.get("userName") == null ? "" : String.valueOf(object.get("userName")));

		TextView textSecond = (TextView) convertView.findViewById(R.id.list_second_value);  // 职务
		textSecond.setText(object.get("positionName") == null ? "" : String.valueOf(object.get("positionName")));

		TextView textThird = (TextView) convertView.findViewById(R.id.list_third_value);     // 部门
		textThird.setText(object.get("departmentName") == null ? "" : String.valueOf(object.get("departmentName")));		
		return convertView;
	}

}

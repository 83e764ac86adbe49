/*
 * Lists PLKQBean records, one row each: a 1-based serial number followed by four text fields read
 * from the bean. The list is kept by reference from the constructor. A null list gives zero rows
 * and null items.
 */
package com.mivaro.oa.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.oa.bean.PLKQBean;
import com.mivaro.oa.ui.activity.R;

import java.util.List;

public class ApprovalPLKQAdapter extends BaseAdapter {

	private Context mContext;
	
	private List<PLKQBean> mPlkqList;
	
	public ApprovalPLKQAdapter(Context mContext, List<PLKQBean> itemList) {
		this.mContext = mContext;
		this.mPlkqList = itemList;
	}
	
	@Override
	public int getCount() {
		return mPlkqList != null ? mPlkqList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if (mPlkqList != null) {
			return mPlkqList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views keep their inflated layout, and only their five texts are overwritten
		// below.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_approval_soa_plkq, null);
		}
		
		TextView plkqIdTxt = (TextView) convertView.findViewById(R.id.plkq_id);
		TextView plkqEmployeeIdTxt = (TextView) convertView.findViewById(R.id.plkq_employeeid);
		TextView plkqEmployeeNameTxt = (TextView) convertView.findViewById(R.id.plkq_employeeName);
		TextView plkqExceptionTxt = (TextView) convertView.findViewById(R.id.plkq_exceptionTime);
		TextView plkqPunchCardTxt= (TextView) convertView.findViewById(R.id.plkq_punchCardType);
		
		PLKQBean tempBean = mPlkqList.get(position);
		// The serial column is the position plus one, turned into a string by concatenation;
		// position 0 shows "1".
		plkqIdTxt.setText(position + 1 + "");
		plkqEmployeeIdTxt.setText(tempBean.getmEmployeeId());
		plkqEmployeeNameTxt.setText(tempBean.getmEmployeeName());
		plkqExceptionTxt.setText(tempBean.getmExceptionTime());
		plkqPunchCardTxt.setText(tempBean.getmPunchCardType());
		
		return convertView;
	}

	

}

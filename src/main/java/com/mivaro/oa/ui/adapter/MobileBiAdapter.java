/*
 * Shows one text row per report login entry, inflating a fresh item_realtime view each time. The
 * row's text is the report name and its tag is the report id, both trimmed, so the id can be read
 * back from the view later.
 */
package com.mivaro.oa.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.oa.bean.MobileBiLogin;
import com.mivaro.oa.ui.activity.R;

import java.util.ArrayList;

public class MobileBiAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<MobileBiLogin> mMobileList;

	public MobileBiAdapter(Context context, ArrayList<MobileBiLogin> mobileList) {
		mMobileList = mobileList;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mMobileList != null ? mMobileList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mMobileList != null ? mMobileList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.item_realtime, null);
		TextView mobileBiBtn = (TextView) view.findViewById(R.id.mobile_bi_show);
		
		if (mMobileList != null && mMobileList.size() > 0) {
			MobileBiLogin mobileBiLoginitem = mMobileList.get(pos);

			// trim() needs both the name and the id to be non-null for every item.
			mobileBiBtn.setText(mobileBiLoginitem.getmRptNm().trim());
			mobileBiBtn.setTag(mobileBiLoginitem.getmRptId().trim());
		} else {
			view = null; 
		}
		return view;
	}
}

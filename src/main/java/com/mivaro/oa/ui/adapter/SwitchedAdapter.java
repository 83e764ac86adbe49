/*
 * Backs a list view of SwitchedSelected rows, each showing an id, a description, a start, end and
 * work time, with at most one row marked by a different background on its image view. The list is
 * held as passed in. setmPosition records the marked index and asks the list to redraw, so getView
 * re-decides for every visible row which drawable it gets.
 */
package com.mivaro.oa.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.oa.bean.SwitchedSelected;
import com.mivaro.oa.ui.activity.R;

import java.util.List;

public class SwitchedAdapter extends BaseAdapter {

	private  List<SwitchedSelected> mSwitchedList;

	private Context mContext;

	/**
	 * -1 never equals a row position, so no row is marked until setmPosition is called.
	 */
	private int mPosition = -1;

	public SwitchedAdapter(Context context, List<SwitchedSelected> switchedList) {
		this.mContext = context;
		this.mSwitchedList = switchedList;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view simply shows no rows.
		return mSwitchedList != null ? mSwitchedList.size() : 0;
	}
	
	public void setmPosition(int position) {
		mPosition = position;
		// The redraw makes visible rows rebind, so the previously marked row gets the plain
		// background back and the new one gets the marked drawable.
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return mSwitchedList != null ? mSwitchedList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row index, so it changes if the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every text and the background below must be set on each call, or a
		// reused row would keep the previous row's values.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_switched_selected, null);
		}
		ImageView imgView = (ImageView) convertView
				.findViewById(R.id.selected_chk);
		TextView switched_id    	   =   (TextView) convertView.findViewById(R.id.swiched_id);
		TextView switched_description        =   (TextView) convertView.findViewById(R.id.swiched_description_txt);
		TextView switched_starttime      =   (TextView) convertView.findViewById(R.id.swiched_starttime_txt);
		TextView switched_endtime        =   (TextView) convertView.findViewById(R.id.swiched_endtime_txt);
		TextView switched_worktime      =   (TextView) convertView.findViewById(R.id.swiched_worktime_txt);

		SwitchedSelected selected = mSwitchedList.get(position);
		// The tag holds the position as a string, for example "3" for the fourth row.
		imgView.setTag(position + "");
		switched_id.setText(selected.getmSwitchedId());
		switched_description.setText(selected.getmSwitchedDescription());
		switched_starttime.setText(selected.getmStartTime());
		switched_endtime.setText(selected.getmEndTime());
		switched_worktime.setText(selected.getmWorkTime());

		// Both branches set a background because a recycled row may still carry the marked
		// drawable from another position.
		if (position == mPosition) {
			imgView.setBackgroundResource(R.drawable.move_approval_flag_child);
		} else {
			imgView.setBackgroundResource(R.drawable.move_approval_flag_whilt);
		}

		return convertView;
	}
}

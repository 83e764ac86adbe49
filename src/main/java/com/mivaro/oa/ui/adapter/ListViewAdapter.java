/*
 * Shows news items as numbered titles with their publish time, taken from the "NewsTitle" and
 * "PubTime" entries. The row whose position equals the list size becomes a centred "more" entry
 * with the time hidden.
 */
package com.mivaro.oa.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.R;

import java.util.Map;

/**
 * 列表adapter
 * 
 */
public class ListViewAdapter extends Adapter<Map<String, String>> {

	public ListViewAdapter(Context mContext, int viewId) {
		super(mContext);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.layout_news_listview, null);
		}		
		// A position equal to mList.size() is one past the last item, so this row has no data
		// behind it.
		if (position == mList.size()) {
			((TextView) view.findViewById(R.id.news_list_text)).setText(mContext.getString(R.string.more));
			((TextView) view.findViewById(R.id.news_list_text)).setGravity(Gravity.CENTER);
			view.findViewById(R.id.news_list_time).setVisibility(View.GONE);
		} else {
			((TextView) view.findViewById(R.id.news_list_text)).setText((position + 1) + " . " + mList.get(position).get("NewsTitle"));
			// The time view is made visible again because a recycled "more" row had set it to
			// GONE.
			view.findViewById(R.id.news_list_time).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.news_list_time)).setText(mList.get(position).get("PubTime"));
		}
		return view;
	}
}

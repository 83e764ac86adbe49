/*
 * Lists draft strings in rows inflated from item_draft_three, reusing any recycled row view.
 * getCount and getItem treat a null list as empty, and getView fills each row's text from the list
 * and picks a fixed icon for the first three positions.
 */
package com.mivaro.oa.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.R;

import java.util.List;

public class DraftAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mDraftList;

	public DraftAdapter(Context context, List<String> draftList) {
		mContext = context;
		mDraftList = draftList;
	}
	
	@Override
	public int getCount() {
		return mDraftList != null ? mDraftList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDraftList != null ? mDraftList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_draft_three, null);
		}
		ImageView draftImage = (ImageView) view.findViewById(R.id.draft_img);
		TextView draftText = (TextView) view.findViewById(R.id.draft_text);
		
		if (mDraftList != null && mDraftList.size() > 0) {
			// Concatenating with the empty string turns a null entry into the text "null" instead
			// of passing null to setText.
			String draft = "" + mDraftList.get(pos);
			draftText.setText(draft);
		}
		// Only positions 0, 1 and 2 set an icon; later rows keep whatever background the inflated
		// or recycled view already had.
		if (pos == 0) {
			draftImage.setBackgroundResource(R.drawable.draft_leave_apply);
		} else if (pos == 1) {
			draftImage.setBackgroundResource(R.drawable.draft_swap_shift);
		} else if (pos == 2) {
			draftImage.setBackgroundResource(R.drawable.draft_out_apply);
		}
		return view;
	}
}

/*
 * Renders a list of title strings, optionally paired with a value list, in one of five row layouts
 * chosen by the type number given to the constructor. getCount and getItem follow the title list
 * only. getView inflates a new row for each position and, for types 2 and 3, reads the value at
 * the same index. MyExpandableListAdapter builds one with type 4 for each table row.
 */
package com.mivaro.oa.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.view.AlwaysMarqueeTextView;

import java.util.ArrayList;

public class MyApprovalListAdapter extends BaseAdapter {
	private ArrayList<String> title = new ArrayList<String>();
	private ArrayList<String> value = new ArrayList<String>();
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Layout type: 1 single text, 2 name and value, 3 numbered name with value, 4 picture and
	 * text, 5 attachment.
	 */
	private int adaptType;

	/**
	 * 布局类型： 1. 显示一个 2. 显示两个 3. 序号+姓名+代码 4. 图文 5. 附件
	 * 
	 */
	public MyApprovalListAdapter() {

	}

	public MyApprovalListAdapter(Context context,
			ArrayList<String> titles, int adaptkind) {
		this.adaptType = adaptkind;
		this.title = new ArrayList<String>();
		this.context = context;
		this.title = titles;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public MyApprovalListAdapter(Context context, int adaptkind) {
		this.context = context;
		this.adaptType = adaptkind;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public MyApprovalListAdapter(Context context,
			ArrayList<String> titles, ArrayList<String> values, int adaptkind) {
		this.context = context;
		this.title = titles;
		this.value = values;
		this.adaptType = adaptkind;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setTitles(ArrayList<String> titles) {
	}

	public void setValues(ArrayList<String> values) {
	}

	/**
	 * Only swaps the list references; the list redraws after notifyDataSetChanged, which is not
	 * called here.
	 */
	public void setData(ArrayList<String> titles, ArrayList<String> values) {
		this.title = titles;
		this.value = values;
	}

	@Override
	public int getCount() {
		return title.size();
	}

	@Override
	public Object getItem(int position) {
		return title.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		// Stays null when adaptType is outside 1 to 5.
		LinearLayout relLayout = null;

		if (adaptType == 2) {
			relLayout = (LinearLayout) layoutInflater.inflate(
					R.layout.layout_list_content_text, null);
			AlwaysMarqueeTextView nameTx = (AlwaysMarqueeTextView) relLayout
					.findViewById(R.id.list_text_name);
			AlwaysMarqueeTextView valueTx = (AlwaysMarqueeTextView) relLayout
					.findViewById(R.id.list_text_value);
			// The "" prefix turns null titles and values into the text "null".
			nameTx.setText("" + title.get(position));
			// For types 2 and 3 the value list must be at least as long as the title list, because
			// getCount counts titles only.
			valueTx.setText("" + value.get(position));

		} else if (adaptType == 1) {
			relLayout = (LinearLayout) layoutInflater.inflate(
					R.layout.layout_list_content_single_text, null);
			TextView name = (TextView) relLayout
					.findViewById(R.id.list_single_text_name);
			name.setText(title.get(position));
		} else if (adaptType == 3) {
			relLayout = (LinearLayout) layoutInflater.inflate(
					R.layout.layout_person_list, null);
			TextView nameTx = (TextView) relLayout
					.findViewById(R.id.person_text_name);
			TextView valueTx = (TextView) relLayout
					.findViewById(R.id.person_text_value);
			// Type 3 numbers rows from one, so position 0 with title "Alpha" shows "1.Alpha".
			nameTx.setText(new StringBuilder(String.valueOf(position + 1))
					.append(".").append(title.get(position)).toString());
			valueTx.setText(value.get(position));
		} else if (adaptType == 4) {
			relLayout = (LinearLayout) layoutInflater.inflate(
					R.layout.layout_list_content_pic_text, null);
			// Type 4 looks up the single-text id inside the picture-and-text layout.
			TextView name = (TextView) relLayout
					.findViewById(R.id.list_single_text_name);
			name.setText(title.get(position));
		} else if (adaptType == 5) {
			relLayout = (LinearLayout) layoutInflater.inflate(
					R.layout.layout_list_content_attachement, null);
			TextView name = (TextView) relLayout
					.findViewById(R.id.list_attache_text_name);
			name.setText(title.get(position));
		}
		return relLayout;
	}

}

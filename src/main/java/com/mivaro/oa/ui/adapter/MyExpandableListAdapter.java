/*
 * Shows process details as an expandable list. Groups are string keys, and the childs list holds,
 * at the same index, either a list of maps or a single value. The group key decides the layout:
 * "attachements" lists attachment names; the table-like keys expand into a nested ListView of
 * "label: value" rows built by MyApprovalListAdapter; any other key becomes a header line
 * "label:value" with no children. Labels come from DataDictionary.infoDataDictionary only after
 * setDictionaryType(1). setData or the four-argument constructor must supply both lists before the
 * list is shown.
 */
package com.mivaro.oa.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.DataDictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	/**
	 * Parallel to gruops: index i holds the children of group i, either an ArrayList for
	 * expandable groups or a plain value that appears in the header.
	 */
	private ArrayList<Object> childs;
	private ArrayList<String> gruops;
	private int dictionaryType;

	/**
	 * Wrap-content sizes used for the nested ListView.
	 */
	private LinearLayout.LayoutParams lpww = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

	public void setDictionaryType(int dictionaryType) {
		this.dictionaryType = dictionaryType;
	}

	public MyExpandableListAdapter(Context context) {
		this.mContext = context;
	}

	public MyExpandableListAdapter(Context context,
			List<String> gruops, List<Object> childs, String processID) {
		this.mContext = context;
		this.gruops = (ArrayList<String>) gruops;
		this.childs = (ArrayList<Object>) childs;
	}

	public void setData(List<String> gruops, List<Object> childs) {
		this.gruops = (ArrayList<String>) gruops;
		this.childs = (ArrayList<Object>) childs;
	}

	@Override
	public int getGroupCount() {
		return gruops.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int chidAmount = 0;
		try {
			// For a null or non-list entry, such as a String, the cast or call throws and is
			// caught, so the count stays 0 and the group cannot expand.
			chidAmount = ((ArrayList<?>) childs.get(groupPosition)).size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chidAmount;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return gruops.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object childInfo = null;
		try {
			// Uses the same guarded cast as getChildrenCount, so a non-list entry yields null.
			childInfo = ((ArrayList<?>) childs.get(groupPosition))
					.get(childPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return childInfo;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new group view is inflated on every call, and convertView is not reused.
		LinearLayout glayout = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.layout_expanderlistview_group, null);
		Log.i("MyExpandableListAdapter", "groupPosition--->" + groupPosition);
		ImageView iv = (ImageView) glayout
				.findViewById(R.id.explistview_group_image);
		TextView tv = (TextView) glayout
				.findViewById(R.id.explistview_group_text);
		// Attachment groups leave their text unset and get their own background; only the open or
		// closed arrow reflects expansion.
		if (gruops.get(groupPosition).equals("attachements")) {
			glayout.setBackgroundResource(R.drawable.move_approval_exlist_ex);
			if (isExpanded) {
				iv.setImageResource(R.drawable.move_approval_exlist_open);
			} else {
				iv.setImageResource(R.drawable.move_approval_exlist_closed);
			}
			Log.d("Lq","attach--Group=" + groupPosition);
		} else if (gruops.get(groupPosition).equals("processCommonTraceSteps")
				|| gruops.get(groupPosition).equals("table1")
				|| gruops.get(groupPosition).equals("table2")
				|| gruops.get(groupPosition).equals("table3")
				|| gruops.get(groupPosition).equals("table")
				|| gruops.get(groupPosition).equals("webActivityInstances")) {

			if (isExpanded) {
				iv.setImageResource(R.drawable.move_approval_exlist_open);
			} else {
				iv.setImageResource(R.drawable.move_approval_exlist_closed);
			}
			// With any dictionaryType other than 1, the header keeps the layout's default text.
			if (dictionaryType == 1) {
				tv.setText(DataDictionary.infoDataDictionary.get(gruops
						.get(groupPosition)));
			}
			Log.d("Lq","table--Group=" + groupPosition);
		} else {
			if (dictionaryType == 1) {
				// A null entry gives "label:", otherwise the value is appended, so label "Status"
				// with entry "Done" gives "Status:Done". A key missing from the dictionary prints
				// as "null".
				tv.setText(childs.get(groupPosition) == null ? new StringBuilder(
						String.valueOf(DataDictionary.infoDataDictionary
								.get(gruops.get(groupPosition)))).append(
						":").toString()
						: new StringBuilder(
								String.valueOf(DataDictionary.infoDataDictionary
										.get(gruops.get(groupPosition))))
								.append(":")
								.append(childs.get(groupPosition)).toString());
			}
			// Plain groups have no children, so the arrow background is cleared.
			iv.setBackgroundDrawable(null);
		}
		return glayout;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		LinearLayout linearLayout = null;
		// Attachment children are maps: "name" becomes the row text and "url" is written to the
		// log on click.
		if (gruops.get(groupPosition).equals("attachements")) {
			final ArrayList<HashMap<String, String>> childList = (ArrayList<HashMap<String, String>>) childs
					.get(groupPosition);

			LayoutInflater layoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			linearLayout = (LinearLayout) layoutInflater.inflate(
					R.layout.layout_list_content_attachement, null);
			TextView name = (TextView) linearLayout
					.findViewById(R.id.list_attache_text_name);
			name.setText(new StringBuilder("附件名: ").append(
					childList.get(childPosition).get("name")).toString());
			linearLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d("", "--------------"
							+ childList.get(childPosition).get("url"));
				}
			});
			linearLayout
					.setBackgroundResource(R.drawable.move_approval_attache_bk);
		} else {
			if (gruops.get(groupPosition).equals("processCommonTraceSteps")
					|| gruops.get(groupPosition).equals("table2")
					|| gruops.get(groupPosition).equals("table3")
					|| gruops.get(groupPosition).equals("table")
					|| gruops.get(groupPosition).equals("table1")
					|| gruops.get(groupPosition).equals("webActivityInstances")) {
				Log.d("Lq","om---explander-1--" + groupPosition);
				final ArrayList<HashMap<String, String>> childList = (ArrayList<HashMap<String, String>>) childs
						.get(groupPosition);
				// Each map entry of the child row becomes one "label: value" line, with null
				// values printed as empty; a key labelled "Amount" with value "12" gives "Amount:
				// 12". Lines follow HashMap iteration order. With dictionaryType other than 1,
				// data stays empty.
				ArrayList<String> data = new ArrayList<String>();
				Iterator<Map.Entry<String, String>> iter = childList.get(
						childPosition).entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					Object key = entry.getKey();
					Object val = entry.getValue();
					if (val == null) {
						val = "";
					}
					if (dictionaryType == 1) {
						data.add(new StringBuilder(
								String.valueOf(DataDictionary.infoDataDictionary
										.get(key.toString()))).append(": ")
								.append(val).toString());
					}
				}

				linearLayout = new LinearLayout(mContext);
				linearLayout.setOrientation(LinearLayout.VERTICAL);

				ListView lvCommonListView = new ListView(mContext);
				// Layout params must be set before setListViewHeightBasedOnChildren, which reads
				// getLayoutParams and would otherwise get null.
				lvCommonListView.setLayoutParams(new LinearLayout.LayoutParams(
						lpww.width, lpww.height));
				MyApprovalListAdapter adapte = new MyApprovalListAdapter(
						mContext, data, 4);
				lvCommonListView.setDividerHeight(0);
				lvCommonListView.setSelector(R.drawable.transparent);
				lvCommonListView.setAdapter(adapte);

				linearLayout.addView(lvCommonListView);
				if (childPosition % 2 == 0) {
					lvCommonListView
							.setBackgroundResource(R.drawable.move_approval_submit_bk);
				} else {
					lvCommonListView
							.setBackgroundResource(R.drawable.move_approval_submit_bk);
				}
				// Sizes the nested ListView to all its rows, so every line shows inside the child
				// row instead of scrolling.
				setListViewHeightBasedOnChildren(lvCommonListView);
			}

		}
		return linearLayout;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	
	/**
	 * Adds up each row's measured height, a divider between each pair of rows and the top padding,
	 * then sets the total as the ListView's height. For example, three 40-pixel rows with a
	 * 2-pixel divider and no padding give 120 + 2 × 2 = 124.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter there is nothing to measure, so the height is left unchanged.
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// Specs of 0 mean UNSPECIFIED, so each row reports its natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1))
				+ listView.getPaddingTop(); // listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

}

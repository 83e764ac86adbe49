package com.mivaro.oa.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.oa.bean.CollectItem;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Collection list with rename and multi-select delete. mDeleteList holds the selected positions; the
 * rows' check boxes show it.
 */
public class CollectListViewAdapter extends Adapter<CollectItem> {
	private static LogUtil log = LogUtil.getLog(CollectListViewAdapter.class);
	private ArrayList<Integer> mDeleteList = new ArrayList<Integer>();
	private int mPosition;
	private int type;
	public CollectListViewAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public int setList(ArrayList<CollectItem> list) {
		super.setList(list);
		Collections.sort(mList, new Comparator<CollectItem>() {
			@Override
			public int compare(CollectItem object1, CollectItem object2) {
				// Never returns 0, so equal ids break the comparator contract; the sort can then
				// throw or give an unstable order.
				return object1.getId() > object2.getId() ? 1 : -1;
			}

		});
		// mSize is left as set by super.setList, which may count an extra load-more row.
		return mList.size();
	}

	/**
	 * 设置指定项的收藏夹名称
	 * 
	 * @param itemName
	 * @param position
	 * @return 修改失败 则返回false 否则 返回true
	 */
	public boolean setItemName(String itemName, int position) {
		for (CollectItem item : mList) {
			// Fails if any item, including the one being renamed, already has this name. A null
			// stored name throws.
			if (item.getmCcollectName().equals(itemName)) {
				return false;
			}
		}

		CollectItem item = mList.get(position);
		item.setmCcollectName(itemName);
		mList.set(position, item);
		notifyDataSetChanged();

		return true;
	}
	/**
	 * 设置需要选中checkbox的item位置
	 * @param i 位置
	 */
	public void setmPosition(int i) {
		this.mPosition = i;
		// the long-pressed row starts selected
		if (i >= 0 && !mDeleteList.contains(i)) mDeleteList.add(i);
	}
	/**
	 * 设置操作类型，为1、2、3时显示选择框和重命名按钮，为2时全部选中
	 * @param t 操作类型
	 */
	public void setType(int t) {
		type = t;
		// Changing the mode drops earlier selections; "all" selects every row.
		mDeleteList.clear();
		for (int i = 0; t == 2 && i < mList.size(); i++) mDeleteList.add(i);
		notifyDataSetChanged();
	}
	public int getType() {
		return type;
	}
	public ArrayList<Integer> getmDeleteList() {
		return mDeleteList;
	}
	/**
	 * 执行删除操作
	 */
	public void delete() {
		log.outLog(mList.size()+"<---mDeleteList.size()-->"+mDeleteList.size());
		// Positions are removed from highest to lowest so earlier removals do not shift indices
		// still to be used.
		if(mDeleteList.size() <= mList.size()) {
			Collections.sort(mDeleteList,new Comparator<Integer>(){
				@Override
				public int compare(Integer object1, Integer object2) {
					return object1 > object2 ? 1 : -1;
				}
			});
			for(int i = mDeleteList.size() - 1; i >= 0; i--) {
				// Removal is by object, so with equal items the first equal element is the one
				// removed.
				mList.remove(mList.get(mDeleteList.get(i)));
			}
		}
		mDeleteList.clear();
		mSize = mList.size();
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_collect_list_item, null);

		TextView textView = (TextView) convertView
				.findViewById(R.id.collect_text);

		textView.setText(mList.get(position).getmCcollectName());

		if (type == 1 || type == 2 || type == 3) {

			View checkbox = convertView.findViewById(R.id.collect_delete_box);
			checkbox.setVisibility(View.VISIBLE);
			checkbox.setTag(position);
			((CheckBox)checkbox).setChecked(mDeleteList.contains(position));
			
			View rename = convertView
					.findViewById(R.id.collect_rename);
			rename.setVisibility(View.VISIBLE);
			rename.setTag(position);

		}

		return convertView;
	}

	

}

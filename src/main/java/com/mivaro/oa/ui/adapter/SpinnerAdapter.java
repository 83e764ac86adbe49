package com.mivaro.oa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 下拉框适配器，每项显示文字，并把对应的编码（地区编码或查询字段）设为该项视图的tag
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

	/** 与显示文字一一对应的编码 */
	private ArrayList<String> mAreaCodes = new ArrayList<String>();
	/** 文字颜色资源id，0为默认 */
	private int mColor;
	/** 文字大小（sp），0为默认 */
	private int mSize;

	public SpinnerAdapter(Context context, int resource) {
		super(context, resource);
	}

	public void addAreaCode(String areaCode) {
		mAreaCodes.add(areaCode);
	}

	public void setColor(int color) {
		mColor = color;
	}

	public void setSize(int size) {
		mSize = size;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return initView(position, super.getView(position, convertView, parent));
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return initView(position, super.getDropDownView(position, convertView, parent));
	}

	private View initView(int position, View view) {
		view.setTag(mAreaCodes.get(position));
		TextView text = (TextView) view;
		if (mColor != 0) {
			text.setTextColor(getContext().getResources().getColor(mColor));
		}
		if (mSize != 0) {
			text.setTextSize(mSize);
		}
		return view;
	}
}

/*
 * Feeds news pictures to a Gallery as an endless loop. getCount reports Integer.MAX_VALUE whenever
 * there is data, and getItem and getView wrap the position with a modulo so it cycles through the
 * items.
 */
package com.mivaro.oa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.view.NewsImageView;

import java.util.Map;

/** 新闻图片适配器 */
public class NewsImageAdapter extends Adapter<Map<String, String>> {

	public NewsImageAdapter(Context mContext) {
		super(mContext);
	}
	
	@Override
    public int getCount() {
		// 数据非空时返回极大值，使图片可循环滑动
		return mSize == 0 ? 0 : Integer.MAX_VALUE;
    }

	@Override
	public Object getItem(int position) {
		// Positions wrap around, so with 3 items position 7 maps to item 7 % 3 = 1.
		return mSize == 0 ? null : super.getItem(position % mSize);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new view is sized to 100 by 120 dip and given the item's "PicLink" URL; a recycled
			// view is returned unchanged.
			convertView = new NewsImageView(mContext);
			convertView.setLayoutParams(new Gallery.LayoutParams(MobileOAApplication
					.getInstance().convertDipOrPx(mContext, 100), MobileOAApplication
					.getInstance().convertDipOrPx(mContext, 120)));
			((NewsImageView) convertView).setScaleType(ImageView.ScaleType.FIT_CENTER);
			((NewsImageView) convertView).setImageurl(mList.get(position % mSize).get("PicLink"));
		}
		return convertView;
	}
}

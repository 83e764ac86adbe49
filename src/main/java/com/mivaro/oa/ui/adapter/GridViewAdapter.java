/*
 * Builds the home-screen icon grid from maps keyed by "id". setList fills the id-to-drawable and
 * id-to-label tables, sorts the list by id, records its size and calls update. update reloads the
 * news, notice and approval counts and asks the grid to redraw. getView maps each item's id to a
 * drawable and a label, and shows a count badge on the news, notice or approval cell when that
 * count is nonzero. setList must run before the grid draws, because getView reads the tables it
 * creates.
 */
package com.mivaro.oa.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * GridView控件的适配器，初始化GridView时，将加载主页面的ICON
 * 
 */
public class GridViewAdapter extends Adapter<HashMap<String, String>> {
	/**
	 * Maps each id to a drawable; getView also compares that drawable id to tell which cell it is
	 * drawing.
	 */
	private Map<String, Integer> mImageBG;
	private Map<String, Integer> mImageText;
	private int mId;
	/**
	 * 用来存在 新闻数量
	 */
	private int mNewsNum;

	/**
	 * 用来存在 公告的数量
	 */
	private int mNoticeNum;
	
	/**
	 * 用来存在 审批的数量
	 */
	private int mExamineNum;

	public GridViewAdapter(Context mContext) {
		super(mContext);
	}
	
	@Override
	public int setList(ArrayList<HashMap<String, String>> list) {
		initmIdMap();
		mList = list;
		// The sort works in place on the caller's list and uses string order, so "SN_MOP_001"
		// comes before "SN_MOP_002". Every item needs an "id" entry, or compareTo is called on
		// null.
		Collections.sort(mList, new Comparator<HashMap<String, String>>() {
			@Override
			public int compare(HashMap<String, String> object1,
					HashMap<String, String> object2) {
				return object1.get("id").compareTo(object2.get("id"));
			}
		});
		mSize = mList.size();
		update();
		return mSize;
	}

	/**
	 * 更新GridView Cell，每次新闻数和公告数有更新时，都将重新计算
	 */
	public void update() {
		// The counts are read with 0 as the second argument, and getView makes no badge visible
		// for a zero count.
		mNewsNum = MobileOAApplication.getInstance().readInt("newsNum", 0);
		mNoticeNum = MobileOAApplication.getInstance().readInt("noticeNum", 0);
		mExamineNum = MobileOAApplication.getInstance().readInt("toDoListNum", 0);
		notifyDataSetChanged();
	}

	/**
	 * 初始化图片ID
	 */
	private void initmIdMap() {
		mImageBG = new HashMap<String, Integer>();
		mImageBG.put("SN_MOP_001", R.drawable.button_bi);
		mImageBG.put("SN_MOP_002", R.drawable.button_examine);
		mImageBG.put("SN_MOP_003", R.drawable.button_draft);
		mImageBG.put("SN_MOP_004", R.drawable.button_news);
		mImageBG.put("SN_MOP_005", R.drawable.button_notice);
		mImageBG.put("SN_MOP_006", R.drawable.button_mail);
		mImageBG.put("SN_MOP_007", R.drawable.button_schedule);
		mImageBG.put("SN_MOP_008", R.drawable.button_search);
		
		mImageText = new HashMap<String, Integer>();
		mImageText.put("SN_MOP_001", R.string.bi);
		mImageText.put("SN_MOP_002", R.string.exami);
		mImageText.put("SN_MOP_003", R.string.draft);
		mImageText.put("SN_MOP_004", R.string.news);
		mImageText.put("SN_MOP_005", R.string.notice);
		mImageText.put("SN_MOP_006", R.string.mail);
		mImageText.put("SN_MOP_007", R.string.schedul);
		mImageText.put("SN_MOP_008", R.string.search);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The lookup result is unboxed into an int, so each item's id must be one of the eight
		// keys put in initmIdMap.
		mId = mImageBG.get(mList.get(position).get("id"));
		view = LayoutInflater.from(mContext).inflate(R.layout.view_gridviewlayout, null);
		view.findViewById(R.id.imageview).setBackgroundResource(mId);
		// The drawable id is reused as the cell layout's view id, so the cell can later be
		// identified through getId.
		view.findViewById(R.id.image_layout).setId(mId);
		((TextView)view.findViewById(R.id.image_text)).setText(mImageText.get(mList.get(position).get("id")));

		// Each call inflates a fresh view, so a badge is made visible only here, and only for the
		// matching cell when its count is nonzero.
		if (mId == R.drawable.button_news && mNewsNum != 0) {
			((TextView) view.findViewById(R.id.pomp_text)).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.pomp_text)).setText(String.valueOf(mNewsNum));
		} else if (mId == R.drawable.button_notice && mNoticeNum != 0) {
			((TextView) view.findViewById(R.id.pomp_text)).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.pomp_text)).setText(String.valueOf(mNoticeNum));
		} else if (mId == R.drawable.button_examine && mExamineNum != 0) {
			((TextView) view.findViewById(R.id.pomp_text)).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.pomp_text)).setText(String.valueOf(mExamineNum));
		}
		return view;
	}
}

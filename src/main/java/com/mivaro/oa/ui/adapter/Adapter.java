/*
 * Generic list adapter that keeps its rows in an ArrayList and can count one extra trailing row
 * for loading more pages. setList and setArray replace the data, and addList appends to it. Each
 * of them ends in addList, which recomputes mSize; getCount reports mSize. The extra row is
 * counted only when a total page count is set and the pages worked out from the loaded rows are
 * still fewer than it. setmTotalNum and setmPerNum are read only inside addList, so they must be
 * set before the data. Subclasses override getView, since the base returns convertView unchanged.
 */
package com.mivaro.oa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivaro.oa.ui.activity.NewsActivity;
import com.mivaro.oa.util.LogUtil;

import java.util.ArrayList;

public class Adapter<T> extends BaseAdapter {

	private static LogUtil log = LogUtil.getLog(NewsActivity.class);

	/**
	 * 上下文
	 */
    protected Context mContext;

    /**
	 * 数据对象列表
	 */
    protected ArrayList<T> mList;

    /**
	 * 数据量
	 */
    protected int mSize;
    
    /**
     * 每页显示数量
     */
    private int mPerNum;
    
    /**
     * 总页数
     */
    private int mTotalPageNum;


    /**
	 * @param context Context的上下文
	 */
    public Adapter(Context context) {
        this.mContext = context;
    }


    public int getCount() {
        return mSize;
    }


    /**
     *	@function 返回数据项 
     *  @return 有对应数据时返回该数据项；列表为空或为加载更多项时返回 mList.size()+1，
     *          界面在响应点击事件时需要据此判断，也可获取加载更多视图绑定的tag决定
     */
    public Object getItem(int position) {
    	// Positions past the data, the load-more row included, return an Integer equal to size + 1
    	// instead of an item. With 20 items, position 20 returns 21.
    	return mList.size() != 0 && position < mList.size() ? mList.get(position) : mList.size() + 1;
    }


    public long getItemId(int position) {
        return position;
    }


    /**
     * 参数为新的数据，将清除既有的数据，重新添加
     * 
     * @param list
     * @return 当前adapter中的总数量
     */
    public int setList(ArrayList<T> list) {
        // Dropping the reference makes addList start a new list, so the list given earlier is not
        // changed by this adapter.
        mList = null;
        return addList(list);
    }


    /**
     * 参数为要新添加的数据，追加到既有的数据列表后面
     * 
     * @param list
     * @return 当前adapter中的总数量
     */
    public int addList(ArrayList<T> list) {

        if (mList == null) {
            mList = new ArrayList<T>();
        }

        if (list != null) {
            mList.addAll(list);
        }
        log.outLog("addList--mTotalPageNum-->"+mTotalPageNum);
        if(mTotalPageNum>0)
        {
        	log.outLog("addList-->"+mList.size() / mPerNum+ mList.size() % mPerNum);
        }
        // Example: with mPerNum 10, mTotalPageNum 3 and 20 rows, 20/10 + 20%10 = 2 pages, fewer
        // than 3, so mSize is 21. At 30 rows it is 3 + 0 = 3, and mSize stays 30. mPerNum must be
        // non-zero whenever mTotalPageNum is positive.
        mSize = mTotalPageNum>0 && (mList.size()/mPerNum+mList.size()%mPerNum)<mTotalPageNum ? mList.size() +1:mList.size();
        
        notifyDataSetChanged();

        return mSize;
    }


    public ArrayList<T> getList() {
        return mList;
    }


    /**
     * 调用到setList系列方法
     * 
     * @param list
     */
    public void setArray(T[] list) {

        // Expects a non-null array; its elements are copied in order into a new list before
        // replacing the data.
        ArrayList<T> mlist = new ArrayList<T>(list.length);

        for (T t : list) {
            mlist.add(t);
        }

        setList(mlist);
    }


    /**
     * 设置列表项的视图对象，包括数据绑定和事件绑定，子类在设计中需要重写
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    /**
     * 总页数
     * @param mTotalNum
     */
    public void setmTotalNum(int mTotalNum) {
		this.mTotalPageNum = mTotalNum;
	}
    
    /**
     * 每页显示数量
     * @param mPerNum
     */
    public void setmPerNum(int mPerNum) {
		this.mPerNum = mPerNum;
	}

}

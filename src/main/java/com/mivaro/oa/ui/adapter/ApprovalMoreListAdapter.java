/*
 * List of strings whose last row can be a centered "加载更多..." entry. getCount adds that row while
 * fewer strings are held than the number given to setCountLine. getView draws it at position size.
 * getItem returns a bare View tagged with size + 1 for it, so click handling can tell it apart
 * from a string item. setlistDate swaps the list reference and issues no notifyDataSetChanged.
 */
package com.mivaro.oa.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.R;

import java.util.ArrayList;

public class ApprovalMoreListAdapter extends BaseAdapter {
	private ArrayList<String> titlelist =new ArrayList<String>();
	private Context context ;
	/**
	 * Stays 0 until setCountLine is called, and while it is 0 no load-more row is ever counted.
	 */
	private int lineCount;
	
	/**
	 * 构造函数
	 * @param contexts  应用程序上下文
	 */
	public ApprovalMoreListAdapter(Context contexts){
		this.context =contexts;
		
	}
	/**
	 * @param lineCounts   指定一行显示的数目
	 */
	public void setCountLine(int lineCounts){
		this.lineCount=lineCounts;
	}
	/**
	 * 获取列表项数目
	 */
	
	public int getCount() {
		/**
		 *如果列表项数目小于设置的每行的数据则加一项“加载更多” ，否则不加
		 * 
		 */
		return titlelist.size()<lineCount?titlelist.size()+1:titlelist.size();
	}

	/**
	 * 获取列表项数据
	 */
	public Object getItem(int position) {
		/**
		 *   如果点击项大于等于列表项数据的数量，说明点击的是“加载更多”选项
		 *   则将views的tag设置为titlelist.size()+1并！！！返回views不带数据！！！，
		 *   其tag为:titlelist.size()+1        !!!!
		 *   否者返回点击的对象数据titlelist.get(position)
		 */
		if(position>=titlelist.size())
		{
			// The View is created only to carry the tag; it is never attached to the list.
			View views=new View(context);
			views.setTag(titlelist.size()+1);
			return views;
		}else
		{
			return titlelist.get(position);
		}
		
	}
	/**
	 * 返回列表项id，即其位置
	 */
	public long getItemId(int position) {
		return position;
	}
	/**
	 * 构转每一项的显示界面
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater =(LayoutInflater)
	            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is never reused, so each row starts
		// from the layout's defaults.
		LinearLayout lineLayout =(LinearLayout)layoutInflater.inflate(R.layout.layout_list_content_single_text, null);
		TextView namView=(TextView)lineLayout.findViewById(R.id.list_single_text_name);
		
		//若当前项下标等于数据项的size时显示加载更多，并对其属性进行设置
		 
		if(position==titlelist.size())
		{
			namView.setText("加载更多...");
			namView.setGravity(Gravity.CENTER);
			// The row carries the same size + 1 tag that getItem gives its placeholder View.
			lineLayout.setTag(titlelist.size()+1);
		}else
			//若不是加载更多则显示原有内容
		{
			// Rows are numbered from 1, so position 0 shows "1. " followed by its string.
			namView.setText((position+1)+". "+titlelist.get(position));
		}
		return lineLayout;
	}
	/**
	 * 设置单项显示的数据titlelist
	 * @param titles  要添加的单项的数据
	 */
	public void setlistDate(ArrayList<String> titles)
	{
		// The given list is kept by reference, so later changes to it by its holder change what is
		// shown.
		titlelist=titles;
	}

	

}

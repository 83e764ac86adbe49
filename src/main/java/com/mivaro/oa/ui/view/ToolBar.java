/*
 * Manages two popups over a parent view: a small 40dp bubble at the bottom left and a full-width
 * 40dp bar at the bottom with shortcuts to the main, collect and settings screens. Tapping the
 * bubble opens the bar and hides the bubble. Tapping a bar item starts its screen, closes the bar,
 * shows the bubble again and makes the stored arrows view visible. Both popups are built once and
 * reused, and the last parent and item passed are kept for later clicks. dismiss closes whichever
 * popup is showing.
 */
package com.mivaro.oa.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.mivaro.oa.bean.CollectItem;
import com.mivaro.oa.ui.activity.CollectActivity;
import com.mivaro.oa.ui.activity.MainActivity;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.activity.SetActivity;

import java.io.Serializable;

/**
 * 悬浮窗口栏
 * 
 */

public class ToolBar {

	private Context mContext;

	/**
	 * The item passed to CollectActivity when the collect shortcut is tapped.
	 */
	private CollectItem mItem;

	private PopupWindow mPopupWindow;

	private PopupWindow arrowPop;

	private View view;
	
	private View arrows;
	
	/**
	 * Kept so the click listener can reopen either popup over the same view.
	 */
	private View parent;

	private View arrowview;
	

	public ToolBar(Context context) {
		this.mContext = context;
		
	}

	/**
	 * popWindow显示气泡
	 * @param parent
	 * @param item
	 */
	public void showPopArrow(View parent,CollectItem item) {
		this.mItem = item;
		this.parent=parent;
		initArrowPop();
		arrowPop.showAtLocation(parent, Gravity.BOTTOM| Gravity.LEFT, 0, 0);
		arrowPop.setAnimationStyle(R.style.PopupAnimation);
		arrowPop.update(); 
	}
	
	/**
	 * popWindow显示窗口
	 * @param parent
	 * @param item
	 */
	public void showPopupWindow(View parent,View view, CollectItem item) {
		this.mItem = item;
		this.arrows = view;
		this.parent=parent;
		initPopupWindow();
		mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.update();
	}
	
	/**
	 * 初始化弹窗
	 * 
	 */
	private void initPopupWindow() {
		// Built only once, so later calls reuse the same popup and its listeners are attached
		// once.
		if (view == null || mPopupWindow == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.view_popupwindow, null);
			mPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, dipTopx(40));
			mPopupWindow.setOutsideTouchable(true);
			view.findViewById(R.id.main_view).setOnClickListener(mClickListener);
			view.findViewById(R.id.collect_view).setOnClickListener(mClickListener);
			view.findViewById(R.id.set_view).setOnClickListener(mClickListener);
			view.findViewById(R.id.tool_arrows_back).setOnClickListener(mClickListener);
			view.findViewById(R.id.tool_main).setOnClickListener(mClickListener);
			view.findViewById(R.id.tool_collect).setOnClickListener(mClickListener);
			view.findViewById(R.id.tool_set).setOnClickListener(mClickListener);
			view.findViewById(R.id.tool_back).setOnClickListener(mClickListener);
		}
	}
	
	/**
	 * 初始化气泡
	 */
	private void initArrowPop() {
		if (arrowview == null || arrowPop == null) {
			arrowview = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_arrows, null);
			arrowPop = new PopupWindow(arrowview, dipTopx(40), dipTopx(40));
			arrowPop.setOutsideTouchable(true);
			arrowview.findViewById(R.id.pop_arrows_start).setOnClickListener(mClickListener);
		}
	}

	/**
	 * Converts dp to pixels, rounding to nearest: at density 1.5, 40dp gives 40*1.5+0.5=60.5,
	 * stored as 60.
	 */
	private int dipTopx(float dipValue){
		   float scale=mContext.getResources().getDisplayMetrics().density;
		   return (int) (dipValue*scale+0.5f);
	}
	
	private OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tool_main:
			case R.id.main_view:
				// On MainActivity no new screen starts, but the bar still closes below.
				if (!(mContext instanceof MainActivity)) {
					Intent intent = new Intent();
					intent.setClass(mContext, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
				}
				break;
			case R.id.tool_collect:
			case R.id.collect_view:
				Intent collectintent = new Intent();
				collectintent.setClass(mContext, CollectActivity.class);
				// Without an item, the extra is an empty string instead of an item.
				collectintent.putExtra("item",mItem == null ? "" : (Serializable) mItem);
				mContext.startActivity(collectintent);
				break;
			case R.id.tool_set:
			case R.id.set_view:
				Intent setintent = new Intent();
				setintent.setClass(mContext, SetActivity.class);
				mContext.startActivity(setintent);
				break;
			case R.id.pop_arrows_start:
				// Passes null as the arrows view, so after the bubble is tapped no arrows view is
				// shown when the bar closes.
				showPopupWindow(parent,null, mItem);
				if (arrowPop != null) {
					arrowPop.dismiss();
				}
			// Returns early so the shared tail below does not close the new bar and reshow the
			// bubble.
			return;
			default:
				break;
			}
			// Shared tail for every other id, including the back items: close the bar, then reshow
			// the bubble if it was ever created.
			mPopupWindow.dismiss();
			if (arrowPop != null) {
				showPopArrow(parent, mItem);
			}
			if (arrows != null) {
				arrows.setVisibility(View.VISIBLE);
			}
		}

	};

	/**
	 * Each popup is checked for null because either one may never have been created.
	 */
	public void dismiss(int type) {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		if (arrowPop != null && arrowPop.isShowing()) {
			arrowPop.dismiss();
		}
	}
}

package com.mivaro.oa.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 新闻图片滚动控件，每次滑动只移动一张图片
 */
public class GalleryFlow extends Gallery {

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 向左滑动(velocityX小于0)显示下一张，向右滑动显示上一张。定时器在非UI线程以空事件调用，
	 * 所以移动操作投递到UI线程执行；已到头无法移动时返回false
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		final int keyCode = velocityX < 0 ? KeyEvent.KEYCODE_DPAD_RIGHT
				: KeyEvent.KEYCODE_DPAD_LEFT;
		int position = getSelectedItemPosition() + (velocityX < 0 ? 1 : -1);
		if (position < 0 || position >= getCount()) {
			return false;
		}
		post(new Runnable() {
			@Override
			public void run() {
				onKeyDown(keyCode, null);
			}
		});
		return true;
	}
}

/*
 * Builds request parameters for the employee draft search. Only SERARCH_POSITION yields a map,
 * holding drafterId read from the stored "UserName" value, or "" if none is stored. Any other
 * message id returns null.
 */
package com.mivaro.oa.handle;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.mivaro.oa.ui.activity.MobileOAApplication;

import java.util.HashMap;
import java.util.Map;

public class DraftHandle extends Handle{
	/**
	 * 员工草稿信息查询
	 */
	public static final int SERARCH_POSITION=1;
	public View.OnFocusChangeListener mOnFocusChangeListener;
	public DraftHandle(Context mcontext, Handler uihandler) {
		super(mcontext, uihandler);
	};
	public Map<String, Object> initRequestParam(int msgId) {
		Map<String, Object> params = null;
		if (SERARCH_POSITION == msgId) {
			params = new HashMap<String, Object>();
			params.put("drafterId", MobileOAApplication.getInstance().readString("UserName", ""));
		}
		return params;
	}
}

/*
 * A progress dialog whose cancel is tied to a Handle: unless locked, canceling first cancels the
 * handle, then closes the dialog, then finishes the host activity if the handle's request reports
 * isFinish. progressCancel closes the dialog without touching the handle.
 */
package com.mivaro.oa.ui.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.mivaro.oa.handle.Handle;

public class Progress extends ProgressDialog {

	/**
	 * Constructors without a handle leave this null, so setHandle must be called before an
	 * unlocked cancel.
	 */
	private Handle handle;

	private Context context;

	/**
	 * While true, cancel does nothing and the dialog stays open.
	 */
	private boolean islock;

	public Progress(Context context, Handle handle) {
		super(context);
		this.handle = handle;
		this.context=context;
		
	}

	public Progress(Context context) {
		super(context);
		this.context=context;
	}

	public Progress(Context context, Handle handle, int theme) {
		super(context, theme);
		this.handle = handle;
		this.context=context;
	}

	public Progress(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	/**
	 * Calls the dialog's own cancel directly, skipping the handle and lock logic below.
	 */
	public void progressCancel() {
		super.cancel();
	}

	public void setHandle(Handle handle) {
		this.handle = handle;
	}

	public boolean isIslock() {
		return islock;
	}

	public void setIslock(boolean islock) {
		this.islock = islock;
	}

	@Override
	public void cancel() {
		if(!isIslock()){
		handle.cancel();
		super.cancel();
		// The cast requires the dialog to be built with an Activity as its context.
		if(handle.getRequest().isFinish()){
			((Activity)context).finish();
		}
		}
	}
}

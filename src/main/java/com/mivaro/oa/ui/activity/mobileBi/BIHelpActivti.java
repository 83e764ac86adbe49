/*
 * Shows the BI help layout and does nothing beyond displaying it.
 */
package com.mivaro.oa.ui.activity.mobileBi;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.oa.ui.activity.R;

public class BIHelpActivti extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bi_help);
		super.onCreate(savedInstanceState);
	}
}

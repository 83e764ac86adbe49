/*
 * Shows one person's record from string extras on the launching intent, filling labelled text
 * views with the name, phones, email, employee ID, sex, grade and department. Tapping a non-blank
 * mobile number opens PISearchPhone with the name and number, and tapping a non-blank email goes
 * through openApp to a compose screen of a given mail package, addressed to that email. The
 * ToolBar built in onCreate is used later by onClick to show the collect popup.
 */
package com.mivaro.oa.ui.activity.personInfoSearch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivaro.oa.bean.CollectItem;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.activity.TravelerActivity;
import com.mivaro.oa.ui.view.ToolBar;
import com.mivaro.oa.util.LogUtil;

import java.util.List;

public class PISearchDetial extends Activity {
	private static LogUtil log = LogUtil.getLog(PISearchDetial.class);
	private TextView nameText;
	private TextView phoneText;
	private TextView mailText;
	private TextView officephoneText;
	private TextView sexText;
	private TextView levleText;
	private TextView departText;
	private ToolBar mToolBar;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pi_search_detial);
		mToolBar = new ToolBar(this);
		nameText = (TextView) findViewById(R.id.pi_detial_name_value);
		phoneText = (TextView) findViewById(R.id.pi_detial_phone_value);
		mailText = (TextView) findViewById(R.id.pi_detial_mail_value);
		officephoneText = (TextView) findViewById(R.id.pi_detial_officephone_value);
		sexText = (TextView) findViewById(R.id.pi_detial_sex_value);
		levleText = (TextView) findViewById(R.id.pi_detial_grade_value);
		departText = (TextView) findViewById(R.id.pi_detial_department_value);
		Intent intent = getIntent();
		nameText.setText(intent.getStringExtra("Name"));
		phoneText.setText(intent.getStringExtra("MobilePhone"));
		mailText.setText(intent.getStringExtra("Email"));
		officephoneText.setText(intent.getStringExtra("Telephone"));
		TextView employIdText = (TextView) findViewById(R.id.pi_detial_employid_value);
		employIdText.setText(intent.getStringExtra("EmployId"));
		// Only the exact string "1" shows male; any other value, including a missing extra, shows
		// female.
		if ("1".equals(intent.getStringExtra("Sex"))) {
			sexText.setText("男");
		} else {
			sexText.setText("女");
		}
		levleText.setText(intent.getStringExtra("Level"));
		departText.setText(intent.getStringExtra("Department"));
		phoneText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Blank numbers are ignored, and the displayed text, not the intent extra, is what
				// gets passed on.
				if (phoneText.getText().toString().trim().length() > 0) {
					Intent intent = new Intent();
					intent.putExtra("name", nameText.getText().toString());
					intent.putExtra("phoneNumber", phoneText.getText().toString());
					intent.setClass(getApplicationContext(), PISearchPhone.class);
					startActivity(intent);
				}
			}
		});
		mailText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (mailText.getText().toString().trim().length() > 0) {
					openApp("com.lotus.sync.traveler", "com.lotus.sync.traveler.Compose");
				}
			}
		});
	}

	public void onClick(View v) {
		// Hides the clicked view and opens the toolbar popup at tool_arrows_start with a type-6
		// collect entry whose class name is the package name plus
		// ".personInfoSearch.PISearchHome".
		v.setVisibility(View.GONE);
		CollectItem mCollectTem=new CollectItem(6);
		mCollectTem.setmCcollectName("个人搜索首页");
		mCollectTem.setParam("--");
		mCollectTem.setmClassName(getPackageName()+".personInfoSearch.PISearchHome");
		mToolBar.showPopupWindow(findViewById(R.id.tool_arrows_start), v,mCollectTem);
	}

	// 打开邮箱应用
	private void openApp(String pkg, String cls) {
		// pi stays null when the package is not installed, and the launcher query below is then
		// not limited to any package.
		PackageInfo pi = null;
		try {
			pi = getPackageManager().getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {
			PackageManager pm = getPackageManager();
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			if (pi != null) {
				resolveIntent.setPackage(pi.packageName);
			}
			List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);
			// If the query finds nothing, next() throws NoSuchElementException, which the catch
			// below turns into opening TravelerActivity.
			ResolveInfo ri = apps.iterator().next();
			if (ri != null) {
				String packageName = ri.activityInfo.packageName;
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				String emailReciver = mailText.getText().toString().trim();
				Uri data = Uri.parse("mailto:" + emailReciver);
				intent.setData(data);
				log.outLog("mailto://" + emailReciver);
				intent.addCategory(android.content.Intent.CATEGORY_DEFAULT);
				// Pairs the package of the first resolved launcher activity with the cls argument;
				// if no such activity exists, startActivity throws and the catch handles it.
				ComponentName cn = new ComponentName(packageName, cls);
				intent.setComponent(cn);
				this.startActivity(intent);
			}
		} catch (Exception e) {
			// Every failure in the block above, including a component that cannot be started,
			// lands here and opens TravelerActivity instead.
			Intent intent = new Intent();
			intent.setClass(this, TravelerActivity.class);
			startActivity(intent);
		}
	}
}

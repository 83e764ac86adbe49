/*
 * Shows a splash layout while a background thread parses the ListNode.xml asset into three node
 * tables held in static fields of Handle. After a fixed two-second pause it opens LoginActivity
 * and finishes itself. A read or parse failure is only logged, so the login screen still opens and
 * the static tables keep whatever they held before.
 */
package com.mivaro.oa.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mivaro.oa.handle.Handle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LoadActivity extends Activity {

	private Handle handle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avtivity_load);
		handle = new Handle(this, null);
		// 开一个线程读取资源文件里的xml节点名称和属性
		Thread thread = new Thread() {
			public void run() {
				super.run();
				Map<String, Object> map = null;
				try {
					try {
						map = handle.readNative(getResources().getAssets().open("ListNode.xml"), "Node");
					} catch (IOException e) {
						Log.e("LoadActivtiy", e.toString());
					} catch (Exception e) {
						Log.e("LoadActivtiy", e.toString());
					}
					// A null map means reading failed, and the static tables are then left
					// untouched.
					if (null != map) {
						Handle.mTableNode = (HashMap) map.get("TableNode");
						Handle.mRowNode = (HashMap) map.get("RowNode");
						Handle.mMapNode = (HashMap) map.get("MapNode");
					}
					// The delay runs on the worker thread, so the UI is not blocked; an interrupt
					// during it skips the navigation entirely.
					Thread.sleep(2000);
					Intent intent = new Intent();
					intent.setClass(LoadActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MobileOAApplication.getInstance().unbindDrawables(findViewById(R.id.load_layout));
	}

}

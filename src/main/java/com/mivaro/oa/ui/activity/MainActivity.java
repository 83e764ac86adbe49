/*
 * Home screen of the mobile office client. On creation it either ends the process, when launched
 * with a true "finish" extra, or it shows a first-run guide, takes the grid menu data from the
 * launching intent and asks NewsHandle for headline news. Network replies come back to mhandler as
 * messages: what 4 fills the auto-scrolling news gallery and may start a heartbeat, what 1
 * refreshes the grid, and what 5 opens the news list. Grid taps go to onClick, which opens in-app
 * screens, sends an area lookup or launches another app through openApp.
 */
package com.mivaro.oa.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mivaro.oa.bean.CollectItem;
import com.mivaro.oa.handle.HeartBeatHandle;
import com.mivaro.oa.handle.NewsHandle;
import com.mivaro.oa.ui.activity.draftCenter.DraftCenterActivity;
import com.mivaro.oa.ui.activity.mobileBi.MobileBIActivity;
import com.mivaro.oa.ui.activity.moveApproval.ApprovalCenterHome;
import com.mivaro.oa.ui.activity.personInfoSearch.PISearchHome;
import com.mivaro.oa.ui.adapter.GridViewAdapter;
import com.mivaro.oa.ui.adapter.NewsImageAdapter;
import com.mivaro.oa.ui.view.GalleryFlow;
import com.mivaro.oa.ui.view.ScrollLayout;
import com.mivaro.oa.ui.view.ToolBar;
import com.mivaro.oa.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: MainActivity 
 * @Description: 程序主界面
 *
 */
public class MainActivity extends Activity {

	private static LogUtil log = LogUtil.getLog(MainActivity.class);
	
	/**
	 * Static, so the grid data outlives this instance; onResume builds the grid only once some
	 * launch has filled it.
	 */
	private static ArrayList<HashMap<String, String>> list;
	private GridView mGridView;
	/** 标识点击了哪个组件 */
	private int viewID;
	private Dialog dialog; 
	private GalleryFlow mGallery;
	/**
	 * Created only when the first news reply arrives and the intent asked for a heartbeat; it then
	 * gets the same handler as the news requests.
	 */
	private HeartBeatHandle mBeatHandle;
	private NewsHandle mHandle;
	private ToolBar mToolBar;
	/**
	 * Set by initGallery for the gallery auto-scroll, and cancelled in onDestroy so the task stops
	 * with the screen.
	 */
	private Timer timer;
	private TimerTask task;
	/** 主界面Handle，用于接收网络数据请求响应结果 */
	private Handler mhandler = new Handler() {

		public void handleMessage(Message msg) {
			// Messages with what -1 are ignored; any other what has its obj cast to a result map
			// before the branch for that code runs.
			@SuppressWarnings("unchecked")
			Map<String, Object> pamrams;
			if (msg.what != -1) {
				pamrams = (Map<String, Object>) msg.obj;
				if (msg.what == 1) {// 更新待办计数成功
					GridViewAdapter adapter = (GridViewAdapter) mGridView
							.getAdapter();
					if (adapter != null) {
						adapter.update();
						// The adapter updates its own data first, then the invalidation makes the
						// grid redraw every cell with the new counts.
						adapter.notifyDataSetInvalidated();
					}
				} else if (msg.what == 4) {
					initGallery(pamrams);
					// The heartbeat starts only when the launching intent carries a true
					// "HeartBeat" extra. A later reply reuses the existing handle.
					if (getIntent().getBooleanExtra("HeartBeat", false)) {
						if (mBeatHandle == null) {
							mBeatHandle = new HeartBeatHandle(
									MainActivity.this, mhandler);
						}
						mBeatHandle.sendRequeset(MobileOAApplication
								.getInstance().getmServerAddress()
								+ "heart/heartbeat.action",
								1,
								mBeatHandle.initParam(),
								"0003");
					}
				} else if (msg.what == 5) {
					// A missing "Name" or "Code" leaves an empty string. viewID is the value
					// onClick set before sending the lookup (0 or 2).
					String areaName = "";
					String areaCode = "";
					if (pamrams.get("Name") != null) {
						areaName = String.valueOf(pamrams.get("Name"));
					}
					if (pamrams.get("Code") != null) {
						areaCode = String.valueOf(pamrams.get("Code"));
					}
					startAcitvity(NewsActivity.class, viewID, areaName,
							areaCode);
				}
			}
			super.handleMessage(msg);
		}
	};

	/** 轮换新闻图片点击事件 */
	private AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Each gallery item is a string map; its "NewsLink" and "NewsTitle" values are handed
			// to the news detail page.
			@SuppressWarnings("unchecked")
			Map<String, String> item = (Map<String, String>) ((Adapter) parent
					.getAdapter()).getItem(position);
			Intent intent = new Intent();
			intent.putExtra("NewsLink",
					item.get("NewsLink"));
			intent.putExtra("NewsTitle",
					item.get("NewsTitle"));
			intent.setClass(MainActivity.this, NewsInsidePageActivity.class);
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		log.outLog("onCreate--finish is-->" + getIntent().getBooleanExtra("finish", false));
		mGridView = (GridView) findViewById(R.id.gridview);
		mGallery = (GalleryFlow) findViewById(R.id.news_gallery);
		// A true "finish" extra ends this screen and kills the process instead of building the UI.
		if(getIntent().getBooleanExtra("finish", false)) {
			MobileOAApplication.getInstance().setRun(false);
			if(mBeatHandle!=null) {
				mBeatHandle.clearNetActVec();
				mBeatHandle.clearNotice();
			}
			this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());	
		} else {
			// The flag is saved only when the start button is pressed while the dialog shows, so a
			// guide closed any other way appears again on the next launch.
			if(!MobileOAApplication.getInstance().readBoolean("dialog", false)) { //第一次安装需要弹出使用说明
				final View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_start, null);
				ScrollLayout scrollLayout = (ScrollLayout)view.findViewById(R.id.start_bg);
				scrollLayout.setParent(view);
				dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
				dialog.setContentView(view);
				dialog.findViewById(R.id.start_but).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
							MobileOAApplication.getInstance().saveBoolean("dialog", true);
						}
					}
				});
				dialog.show();
			}
			Bundle bundle = getIntent().getBundleExtra("bundle");
			if(bundle!=null){
				// With no bundle the static list keeps whatever an earlier launch stored.
				list = (ArrayList<HashMap<String, String>>) bundle.get("data");
			}
			mToolBar = new ToolBar(this);
			mHandle = new NewsHandle(MainActivity.this, mhandler);
			String url = MobileOAApplication.getInstance().getmServerAddress() + "NewsList!parse.action";
			// The reply arrives in mhandler as what 4, which builds the gallery.
			mHandle.sendRequeset(url, 4, mHandle.initRequestParam("1", "5"), "0005", Integer.valueOf(1));
		}
	}

	/**
	 * 初始化轮换新闻
	 */
	private void initGallery(Map<String, Object> pamrams) {
		NewsImageAdapter adapter = new NewsImageAdapter(MainActivity.this);
		ArrayList<Map<String, String>> data = (ArrayList<Map<String, String>>) pamrams
				.get("News");
		int size = data.size();
		// An empty news list leaves the gallery without an adapter and starts no timer.
		if (size > 0) {
			adapter.setList(data);
			mGallery.setAdapter(adapter);
			mGallery.setOnItemClickListener(mClickListener);
			// The gallery starts far from position 0 so it can be scrolled both ways. The start is
			// rounded down to a multiple of size: with size 5, 1073741823 - 3 = 1073741820.
			int centerPos = Integer.MAX_VALUE / 2;
			mGallery.setSelection(centerPos - centerPos % size);
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					// A fling with velocity -500 moves to the next image. If the gallery reports
					// that it did not fling, it tries +500 instead.
					boolean isFlinged = mGallery.onFling(null, null, -500F, 0F);
					if (!isFlinged) {
						mGallery.onFling(null, null, 500F, 0F);
					}
				}
			};
			// First scroll after 3 seconds, then one every 5 seconds.
			timer.schedule(task, 3000, 5000);
		}
	}

	/**
	 * 初始化GRIDVIEW
	 */
	private void initGridView() {
		GridViewAdapter listAdapter = new GridViewAdapter(MainActivity.this);
		listAdapter.setList(list);
		mGridView.setAdapter(listAdapter);
	}

	@Override
	protected void onResume() {
		// A new adapter is built on every resume, so the grid shows fresh data when the user comes
		// back from another screen.
		if (list != null) {
			initGridView();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	public void onClick(View v) {
		// Cases are matched against the id of the tapped view's parent, which for grid items is
		// compared with drawable resource ids.
		View group = (View) v.getParent();
		int id = group.getId();
		switch (id) {
		case R.drawable.button_draft: // 待办草稿
			// Draft, approval and BI screens receive whatever viewID was set last. It starts at 0.
			startAcitvity(DraftCenterActivity.class, viewID, "", "");
			break;
		case R.drawable.button_examine: // 待办审批
			startAcitvity(ApprovalCenterHome.class, viewID, "", "");
			break;
		case R.drawable.button_news: // 行政公告
			// Both news buttons send the same area lookup and differ only in viewID and the last
			// request argument. Opening the list waits for the what 5 reply.
			viewID = 0;
			String url = MobileOAApplication.getInstance().getmServerAddress() + "NewsList!areaInfo.action";
			mHandle.sendRequeset(url, 5, 
					mHandle.initRequestParam(MobileOAApplication.getInstance().readString("UserName", "10000001")), 
					"0005");
			break;
		case R.drawable.button_notice:// 内部新闻
			viewID = 2;
			url = MobileOAApplication.getInstance().getmServerAddress() + "NewsList!areaInfo.action";
			mHandle.sendRequeset(url, 5, 
					mHandle.initRequestParam(MobileOAApplication.getInstance().readString("UserName", "10000001")), 
					"0004");
			break;
		case R.drawable.button_mail:  // 邮件
			openApp("com.lotus.sync.traveler","com.lotus.sync.traveler.LotusMail");
			break;
		case R.drawable.button_schedule:// 行程
			openApp("com.lotus.sync.traveler","com.lotus.sync.traveler.calendar.LotusCalendar");
			break;
		case R.drawable.button_search:  // 人物查询
			startAcitvity(PISearchHome.class, 0, "", "");
			break;
		case R.drawable.button_bi: 		// BI报表
			startAcitvity(MobileBIActivity.class, viewID, "", "");
			break;
		case R.id.tool_arrows_start:    // 侧边工具条
			v.setVisibility(View.GONE);
			// Describes this home screen as an entry that the side toolbar popup can save. The
			// arrow view is hidden while the popup shows.
			CollectItem collectItem = new CollectItem(0);
			collectItem.setmCcollectName("移动办公首页");
			collectItem.setParam("1232");
			collectItem.setmClassName(getPackageName() + "."+ getLocalClassName());
			mToolBar.showPopupWindow(findViewById(R.id.main_layout), v, collectItem);
			break;
		}
	}

	/**
	 * 启动新的Activity
	 */
	private void startAcitvity(Class<?> cls, int viewID, String areaName, String areaCode) {
		Intent intent = new Intent();
		intent.putExtra("viewId", viewID);
		intent.putExtra("areaName", areaName);
		intent.putExtra("areaCode", areaCode);
		intent.setClass(MainActivity.this, cls);
		startActivity(intent);
	}

	/**
	 * Launches className in another app. When the package is not installed, pinfo stays null and
	 * the launcher query is not limited to one package. The component is then built from the first
	 * returned app's package, and any failure to start it ends in the catch.
	 */
	private void openApp(String packageNames,String className){
		PackageManager manager = getPackageManager();
		PackageInfo pinfo = null;
		try {
			pinfo = manager.getPackageInfo(packageNames, 0 );
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {
			PackageManager pManager = getPackageManager();
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			if (pinfo !=null) {
				mainIntent.setPackage(pinfo.packageName);
			}
			List<ResolveInfo> appList = pManager.queryIntentActivities(
					mainIntent, 0);
			// An empty result makes next() throw, which the catch below handles like any other
			// failure.
			ResolveInfo info = appList.iterator().next();
			if (info != null) {
				String packageName = info.activityInfo.packageName;

				Intent intentQA = new Intent(Intent.ACTION_MAIN);
				intentQA.addCategory(Intent.CATEGORY_LAUNCHER);

				ComponentName cn = new ComponentName(packageName, className);
				intentQA.setComponent(cn);
				MainActivity.this.startActivity(intentQA);
			}

		} catch (Exception e) {
			// Fallback for any failure: the in-app TravelerActivity opens instead.
			startAcitvity(TravelerActivity.class, 0, "", "");
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows a confirmation dialog instead of closing the screen. Confirming clears the
		// run flag and pending network actions, then asks the application to exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 退出程序
			new AlertDialog.Builder(MainActivity.this).setTitle("示例移动办公").setMessage("确定退出示例移动办公客户端吗？")
			.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int whichButton) {
					MobileOAApplication.getInstance().setRun(false);
					mHandle.clearNetActVec();
					MobileOAApplication.getInstance().exit(MainActivity.this);
				}
			}).setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int whichButton) {}
			}).show();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Reached only after the back key's dialog is shown. Other keys return the default
		// handling above.
		return false;
	}

}

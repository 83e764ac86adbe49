/*
 * Collects a user name and password, picks an internal or external server address depending on
 * whether Wi-Fi is enabled, and drives requests through LoginHandle whose replies arrive on
 * mhandler. A version check is always sent first, and its reply (message 1) either sends the login
 * request or offers an upgrade download, whose completion (message 3) asks to install. The login
 * reply (message 4) either stores the user name and key and opens MainActivity, or shows the
 * server's reason and offers a bind request. A -2 reply triggers one retry after initAddress,
 * tracked by ischange.
 */
package com.mivaro.oa.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mivaro.oa.handle.LoginHandle;
import com.mivaro.oa.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity {

	private static LogUtil log = LogUtil.getLog(LoginActivity.class); // 日志

	private EditText mUserNameEdit;

	private EditText mPassWordEdit;

	private String mUserName;

	private String mPassWord;

	private LoginHandle handle;

	/**
	 * Set on the first -2 reply so the initAddress retry runs once per activity instance; nothing
	 * in this class resets it.
	 */
	private boolean ischange;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		overridePendingTransition(R.anim.fade, R.anim.hold);
		// Counters and TransID are cleared every time the login screen is created, before any
		// request is sent.
		MobileOAApplication.getInstance().saveInt("newsNum", 0);
		MobileOAApplication.getInstance().saveInt("noticeNum", 0);
		MobileOAApplication.getInstance().saveInt("toDoListNum", 0);
		MobileOAApplication.getInstance().saveString("TransID", "");
		mPassWordEdit = (EditText) findViewById(R.id.editpassword);
		mUserNameEdit = (EditText) findViewById(R.id.editusername);
		// Pre-fills the name saved after the last successful login; an empty string is used when
		// none exists.
		mUserNameEdit.setText(MobileOAApplication.getInstance().readString("UserName", ""));
		// send() replaces this handle with a new one, but both report to the same mhandler.
		handle = new LoginHandle(LoginActivity.this, mhandler);
	}

	/**
	 * 初始化赋值信息
	 * 
	 * @param bindOrLogin 请求类型：Login 或 bind
	 * @return 请求参数
	 */
	private Map<String, Object> initListParm(String bindOrLogin) {
		Map<String, Object> paramMap = new HashMap<String, Object>();

		paramMap.put("ActionType", bindOrLogin);
		paramMap.put("user", mUserName);
		paramMap.put("pwd", mPassWord);
		paramMap.put("uuid", MobileOAApplication.getInstance().getIMEI());
		return paramMap;
	}

	private Handler mhandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// A -1 reply enters this branch but takes no further action; only -2 closes the
			// progress dialog and may retry.
			if (msg.what == -1 || msg.what == -2) {
				// login fail.
				if (msg.what == -2) {
					Log.i("LoginHandle", "initAddress  httpClientError-->" + ischange);
					// First failure: switch address and resend the version check once. A second
					// failure shows the busy message instead.
					if (!ischange) {
						MobileOAApplication.getInstance().initAddress();
						ischange = true;
						send();
						handle.forceCloseProgress();
					} else {
						handle.forceCloseProgress();
						Toast.makeText(LoginActivity.this, "服务器繁忙，请稍后再试", Toast.LENGTH_LONG)
								.show();
					}
				}
			} else {

				final HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
				if (msg.what == 1) {
					// Login goes ahead without a prompt when uflag is "0" or return is anything
					// but "0". For example, uflag "1" with return "0" shows the upgrade dialog
					// instead.
					if ("0".equals(data.get("uflag")) || !"0".equals(data.get("return"))) {
						handle.sendRequeset(MobileOAApplication.getInstance()
								.getmServerAddress() + "security/MobileLogin.action", 4,
								initListParm("Login"), "0002", 0, 0);
					} else {
						handle.forceCloseProgress();
						new AlertDialog.Builder(LoginActivity.this)
								.setTitle("版本升级")
								.setMessage(String.valueOf(data.get("vdesc")))
								.setPositiveButton("升级",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												// Request type 3 starts the download; message 3
												// below is handled as the finished download.
												handle.sendRequeset(
														(String) data.get("url"),
														3);// 表示下载安装
											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												// With uflag "1", declining the upgrade closes this
												// activity instead of logging in, which makes the
												// upgrade mandatory.
												if ("1".equals(data
														.get("uflag"))) {
													finish();
												} else {
													handle.sendRequeset(
															MobileOAApplication.getInstance().getmServerAddress()
																	+ "security/MobileLogin.action",
															4,
															initListParm("Login"),
															"0002", 0, 0);
												}
											}
										}).show();
					}
				} else if (msg.what == 3) {
					// 下载完成，安装
					new AlertDialog.Builder(LoginActivity.this)
							.setTitle("升级")
							.setMessage("版本下载成功，是否安装？")
							.setPositiveButton(getString(R.string.confirm),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											handle.instatllApk();
										}
									})
							.setNegativeButton(getString(R.string.cancle),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).show();
				} else if (msg.what == 4) {
					// parseInt throws NumberFormatException if return is missing or not numeric.
					final int resultcode = Integer.parseInt((String) data.get("return"));
					if (resultcode == 0) {
						// The saved name is what onCreate pre-fills next time.
						MobileOAApplication.getInstance().saveString("UserName", mUserName);
						Intent intent = new Intent();
						MobileOAApplication.getInstance().saveString("key",
								(String) data.get("key"));
						/**
						 * 心跳参数交给MainActivity接收。
						 */
						if (null != data.get("list")) {
							Bundle bundle = new Bundle();
							ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) data
									.get("list");
							bundle.putSerializable("data", list);
							intent.putExtra("bundle", bundle);
							intent.putExtra("HeartBeat", true);
						}
						intent.setClass(LoginActivity.this, MainActivity.class);
						startActivity(intent);
						finish();
					} else {
						// 登陆失败，提示原因；未绑定时确定进行绑定
						new AlertDialog.Builder(LoginActivity.this)
								.setTitle("登陆")
								.setMessage(String.valueOf(data.get("desc")))
								.setPositiveButton(
										getString(R.string.confirm),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												// -16 is the unbound case named in the log.
												// Confirming resends the same credentials with
												// ActionType bind, and that reply comes back as
												// message 4 again.
												if (resultcode == -16) {
													log.outLog("用户未绑定，确定进行绑定");
													// 需要进行绑定
													handle.sendRequeset(
															MobileOAApplication.getInstance()
																	.getmServerAddress()
																	+ "security/MobileLogin.action",
															4,
															initListParm("bind"),
															"0002", 0, 0);
												}

											}
										})
								.setNegativeButton(
										getString(R.string.cancle),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
											}
										}).show();

					}
				}
			}
		};
	};

	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.ok) {
			mPassWord = mPassWordEdit.getText().toString().trim();
			mUserName = mUserNameEdit.getText().toString().trim();

			// Values are trimmed first, so whitespace-only input counts as empty.
			if (mPassWord.length() == 0 || mUserName.length() == 0) {
				// 密码，用户名未输入
				Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_LONG).show();
				return;
			}

			// 用户登陆
			ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo net = conn.getActiveNetworkInfo();
			log.outLog("net != null && net.isConnected()---->" + (net != null && net.isConnected()));
			if ((net != null && net.isConnected())) {
				// 判断wifi 是否开启
				WifiManager wifiManager = (WifiManager) this
						.getSystemService(Context.WIFI_SERVICE);
				// Wi-Fi switched off is treated as mobile data, so the external server address is
				// used. With Wi-Fi on, the internal address is used.
				if (!wifiManager.isWifiEnabled()) {
					// 未开启wifi
					new AlertDialog.Builder(this)
							.setTitle(getResources().getString(R.string.app_name))
							.setMessage("您正在使用3G网络，将会消耗相应流量，建议优先使用当前可用的wifi网络")
							.setPositiveButton(R.string.exit_ok,
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
									int whichButton) {
											// Opening wireless settings also finishes this screen,
											// so the user has to start the app again.
											startActivity(new Intent(
													Settings.ACTION_WIRELESS_SETTINGS));
											finish();
										}
									})
							.setNegativeButton(R.string.exit_no,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
									MobileOAApplication.getInstance().setAdd("serverAddressExternal");
											send();
										}
									}).show();

				} else {
					// 已开启wifi
					MobileOAApplication.getInstance().setAdd("serverAddressInternal");
					send();
				}
			} else {
				new AlertDialog.Builder(this)
						.setTitle(getResources().getString(R.string.app_name))
						.setMessage("网络未连接")
						.setPositiveButton(R.string.exit_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										startActivity(new Intent(
												Settings.ACTION_WIRELESS_SETTINGS));
										finish();
									}
								}).show();
			}

		} else if (id == R.id.cancel) {
			finish();
		}
	}

	/**
	 * A new LoginHandle is made on every send, and every attempt starts with the version check
	 * (type 1). The login request itself is sent only from the message 1 reply, so the order is
	 * always check, then login.
	 */
	private void send() {
		handle = new LoginHandle(LoginActivity.this, mhandler);
		handle.sendRequeset(MobileOAApplication.getInstance().getmServerAddress()
				+ "security/checkVersion.action", 1, handle.initRequestParam(0), "0001", 0, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Drawables are unbound while the view tree still exists, before super.onDestroy.
		MobileOAApplication.getInstance().unbindDrawables(findViewById(R.id.login_layout));
		super.onDestroy();
	}

}

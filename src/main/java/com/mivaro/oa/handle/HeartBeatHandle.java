/*
 * Adapts Handle for periodic heartbeat polling. It sends with the heartbeat flag set and shows no
 * progress dialog. From the parsed reply it reads the to-do, news and notice counts, shows a
 * status-bar notification when any count is non-zero, and then hands off to the normal message
 * path.
 */
package com.mivaro.oa.handle;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.mivaro.oa.http.Response;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.NotificationDetailActicity;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class HeartBeatHandle extends Handle {
	private static LogUtil log = LogUtil.getLog(HeartBeatHandle.class);
	/**
	 * Taken from the application context, so it does not depend on the lifetime of the given
	 * context.
	 */
	private NotificationManager mNotiManager;

	public HeartBeatHandle(Context context, Handler handler) {
		super(context, handler);
		mNotiManager = (NotificationManager) context.getApplicationContext().getSystemService(
				Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Both progress overloads are emptied so that polling never shows a dialog.
	 */
	@Override
	protected void startprogress() {
	}

	/**
	 * Request body for a heartbeat; the caller passes it to sendRequeset.
	 */
	public Map<String, Object> initParam() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ActionType", "0");
		return map;
	}

	@Override
	protected void inintHandlerMessage(int msgId) {
		log.outLog("HeartBeatHandle--inintHandlerMessage");
		if (data != null) {
			// A missing count defaults to "0". The casts below rely on the SAX handler storing
			// plain text values.
			Object worknum = data.get("toDoListNum") == null ? "0" : data.get("toDoListNum");
			Object newnum = data.get("newsNum") == null ? "0" : data.get("newsNum");
			Object noticenum = data.get("noticeNum") == null ? "0" : data.get("noticeNum");
			showNotification((String) worknum, (String) newnum, (String) noticenum);
		}
		// The base class still posts data to the UI handler or reports an error code.
		super.inintHandlerMessage(msgId);
	}

	@Override
	protected void send() {
		// sendRequeset has just set the flag to false, so it is set again here. This lets the
		// error handler suppress toasts for heartbeat errors.
		request.setHeartBeat(true);
		super.send();
	}

	@Override
	public void httpClientCallBack(Response response) {
		log.outLog("HeartBeatHandle--httpClientCallBack");
		super.httpClientCallBack(response);
	}

	/**
	 * Removes both notification ids that showNotification uses.
	 */
	public void clearNotice() {
		if (mNotiManager != null) {
			mNotiManager.cancel(0);
			mNotiManager.cancel(1);
		}
	}

	private void showNotification(String worknum, String newnum, String noticenum) {
		// One non-zero count is enough to notify.
		if (!"0".equals(worknum) || !"0".equals(newnum) || !"0".equals(noticenum)) {

			Notification notification = new Notification();

			notification.icon = R.drawable.notification;

			// Sound is on by default; a saved custom URI replaces the default sound.
			if (MobileOAApplication.getInstance().readBoolean("sound", true)) {
				String uripath = MobileOAApplication.getInstance().readString("sounduri", null);
				if (uripath == null) {
					notification.defaults |= Notification.DEFAULT_SOUND;
				} else {
					notification.sound = Uri.parse(uripath);
				}
			}
			if (MobileOAApplication.getInstance().readBoolean("vibrate", true)) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}
			if (MobileOAApplication.getInstance().readBoolean("LED", true)) {
				notification.defaults |= Notification.DEFAULT_LIGHTS;
				notification.ledARGB = mcontext.getResources().getColor(R.color.led);
				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			}

			notification.tickerText = "您有一条新的消息";
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// 保存提醒数目
			if (!"0".equals(worknum)) {
				MobileOAApplication.getInstance().saveInt("toDoListNum", Integer.parseInt(worknum));
			}
			if (!"0".equals(newnum)) {
				MobileOAApplication.getInstance().saveInt("newsNum", Integer.parseInt(newnum));
			}
			if (!"0".equals(noticenum)) {
				MobileOAApplication.getInstance().saveInt("noticeNum", Integer.parseInt(noticenum));
			}
			Intent intent = new Intent(mcontext, NotificationDetailActicity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(mcontext, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(mcontext, mcontext.getString(R.string.app_name), "查看更新", contentIntent);

			// First posts id 0 with sound, vibration and lights. After blocking this thread for 2
			// s, it replaces that with a silent id 1 that uses the same intent, so only one entry
			// remains.
			mNotiManager.cancel(1);
			// 通知Notification的唯一ID
			mNotiManager.notify(0, notification);

			Notification notice = new Notification();

			notice.tickerText = "您有一条新的消息";
			notice.icon = R.drawable.notification;
			// Notification.FLAG_AUTO_CANCEL 该通知能被状态栏的清除按钮给清除掉
			notice.flags |= Notification.FLAG_AUTO_CANCEL;

			notice.sound = null;
			notice.setLatestEventInfo(mcontext, mcontext.getString(R.string.app_name), "查看更新", contentIntent);
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mNotiManager.cancel(0);
			mNotiManager.notify(1, notice);
		}
	}

	@Override
	protected void startprogress(String msg) {
	}

}

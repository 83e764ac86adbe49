/*
 * Sends one feedback-saving request through Handle.sendRequeset under each combination of the two
 * trailing flags, named sec and zip here. For each, it checks that the Handler receives what 1
 * with the success desc, and that the stub stored the content XML-escaped. It then sends empty
 * content through the shorter overload and expects what -1 and the server's message as a toast.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.oa.handle.Handle;
import com.mivaro.oa.ui.activity.MobileOAApplication;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnvelopeTest extends StubServerTest {
	@Test
	public void requestsAndRepliesTravelWithAndWithoutDesAndGzipAndAnErrorCodeIsShown() throws Exception {
		AppDriver app = new AppDriver().login("10000002", "654321");
		List<Message> replies = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The message is copied because the Looper recycles the original once
				// handleMessage returns.
				replies.add(Message.obtain(msg));
			}
		};
		String url = MobileOAApplication.getInstance().getmServerAddress() + "UserEvaluate!saveUserEvaluate.action";
		// The two nested loops cover the four flag pairs 0/0, 0/1, 1/0 and 1/1.
		for (int sec = 0; sec <= 1; sec++) {
			for (int zip = 0; zip <= 1; zip++) {
				Map<String, Object> body = new HashMap<>();
				// The "<&>" suffix must come back as &lt;&amp;&gt; in the server state, which
				// shows the text was escaped.
				body.put("content", "意见 sec" + sec + " zip" + zip + " <&>");
				new Handle(app.current, handler).sendRequeset(url, 1, body, "0010", sec, zip);
				app.until(() -> !replies.isEmpty());
				// Removing the reply empties the list, so the next until waits for a fresh one.
				Message reply = replies.remove(0);
				assertEquals(1, reply.what);
				assertEquals("提交反馈信息成功", ((Map<?, ?>) reply.obj).get("desc"));
			}
		}
		String state = AppDriver.serverState();
		for (String content : new String[] { "sec0 zip0", "sec0 zip1", "sec1 zip0", "sec1 zip1" })
			assertTrue(state, state.contains("意见 " + content + " &lt;&amp;&gt;"));

		// a reply whose return code is an error: the UI hears -1 and the server's message is shown
		Map<String, Object> empty = new HashMap<>();
		empty.put("content", "");
		new Handle(app.current, handler).sendRequeset(url, 1, empty, "0010");
		app.until(() -> !replies.isEmpty());
		assertEquals(-1, replies.get(0).what);
		assertEquals("无反馈内容", app.toast());
	}
}

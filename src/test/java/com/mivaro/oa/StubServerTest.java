package com.mivaro.oa;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test of the app against the stub OA server, which it starts unless one listens already. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {
	/**
	 * Static, so JUnit runs it once before the tests of each subclass.
	 */
	@BeforeClass
	public static void server() throws Exception {
		AppDriver.startServer();
	}
}

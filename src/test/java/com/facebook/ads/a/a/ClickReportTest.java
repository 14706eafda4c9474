/*
 * Checks that the SDK's link handler, given an fbad link whose native_click_report_url parameter
 * holds an address, sends one GET to that address and logs "Click logged" once. It also checks
 * that a link without that parameter sends nothing and logs nothing more. A local HTTP server
 * counts GETs by releasing semaphore permits, and ShadowLog supplies the log lines that are
 * counted.
 */
package com.facebook.ads.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ClickReportTest {

	/** A link handler of the SDK. */
	static class LinkHandler extends a {
		@Override
		public com.facebook.ads.a.b.a a() {
			return new com.facebook.ads.a.b.a();
		}

		@Override
		public void a(Map map) {
		}
	}

	/**
	 * ShadowLog keeps every line logged during the test, so this count is cumulative: it must
	 * still be 1 after the second link.
	 */
	private static int clickLogged() {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.msg.equals("Click logged"))
				count++;
		return count;
	}

	@Test
	public void aLinkWithAReportAddressSendsOneGetToIt() throws Exception {
		final Semaphore gets = new Semaphore(0);
		// Port 0 lets the system pick a free port, which is read back when the report address is
		// built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/report", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				if (exchange.getRequestMethod().equals("GET"))
					gets.release();
				// A length of -1 means the 204 reply has no body, so the sender gets its response
				// code at once.
				exchange.sendResponseHeaders(204, -1);
				exchange.close();
			}
		});
		server.start();
		try {
			Activity context = Robolectric.buildActivity(Activity.class).setup().get();
			String report = "http://127.0.0.1:" + server.getAddress().getPort() + "/report?id=1";
			new LinkHandler().a(context, Uri.parse("fbad://open?native_click_report_url=" + Uri.encode(report)));
			// The GET arrives on another thread, so the test waits up to 10 seconds for its permit
			// instead of checking at once.
			assertTrue(gets.tryAcquire(10, TimeUnit.SECONDS));
			assertEquals(1, clickLogged());

			new LinkHandler().a(context, Uri.parse("fbad://open?id=2"));
			assertEquals(1, clickLogged());
			// Gives a stray request from the second link 300 ms to arrive before checking that no
			// further permit was released.
			Thread.sleep(300);
			assertEquals(0, gets.availablePermits());
		} finally {
			// Runs even when an assertion fails, so the port is never left bound.
			server.stop(0);
		}
	}
}

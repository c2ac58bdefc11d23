/*
 * Runs CallActivity against an in-process HTTP server on a loopback port and checks what the
 * screen shows for each answer, along with the exact query it sends. The call helper first stores
 * the status and body the handler will reply with. It then starts the screen from a real dial
 * screen and waits through Launch.await, while the handler records the raw query of each request.
 */
package com.zentalio;

import static com.zentalio.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

/** The call screen against a small HTTP server on loopback that answers as it is told. */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

	private HttpServer server;
	private String url, query;
	private int status;
	private String body;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into url once the server has
		// started.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The query is kept raw, so the test sees the encoding exactly as it was sent.
			query = exchange.getRequestURI().getRawQuery();
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private CallActivity call(String name, String to, int status, String body) throws Exception {
		this.status = status;
		this.body = body;
		BackDialActivity from = Robolectric.setupActivity(BackDialActivity.class);
		CallActivity.startActivity(from, name, to, url, "1001", "p&w");
		return Launch.await(from);
	}

	@Test
	public void successShowsNameAndNumberAndCloses() throws Exception {
		CallActivity call = call("张三", "13800138000", 200, "{\"result\": 0}");
		assertEquals("张三", text(call, "tv_name"));
		assertEquals("13800138000", text(call, "tv_phone"));
		assertEquals("回拨成功!", text(call, "tv_desc"));
		assertTrue(call.isFinishing());
	}

	@Test
	public void errorCodeShowsItsMessageAndTheRequestCarriesTheAccount() throws Exception {
		CallActivity call = call("", "12", 200, "{\"result\": -3}");
		assertEquals("呼叫号码错误!", text(call, "tv_desc"));
		// -3 is an error code, so the screen stays open, unlike on success.
		assertFalse(call.isFinishing());
		assertEquals("uid=1001&pwd=p%26w&to=12", query);
	}

	@Test
	public void anyOtherOutcomeIsAFailedCallBack() throws Exception {
		// The cases are an unknown code 42, a body that is not JSON, and a 500 whose body would
		// otherwise mean success. Each must show the failure message.
		String[][] answers = {{"200", "{\"result\": 42}"}, {"200", "busy"}, {"500", "{\"result\": 0}"}};
		for (String[] answer : answers) {
			CallActivity call = call("", "138", Integer.parseInt(answer[0]), answer[1]);
			assertEquals(answer[1], "回拨失败，请重新拨打!", text(call, "tv_desc"));
		}
		// With the server stopped the connection is refused, and that must also give the failure
		// message.
		server.stop(0);
		assertEquals("回拨失败，请重新拨打!", text(call("", "138", 200, ""), "tv_desc"));
	}
}

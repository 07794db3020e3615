/*
 * Robolectric tests of the game's own helper classes: user settings surviving a new init, the HTTP
 * JSON helper's answer on failure, the connectivity check while offline, and the challenge task
 * clearing the stored contest name. Every test uses the Robolectric application context held in
 * one field. The network tests reach only loopback addresses, through a port freed before use or a
 * local HTTP server that is stopped in a finally block.
 */
package com.zenrenor.mycopter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;
import com.zenrenor.helicoptergame.Server.getChallenge;
import com.zenrenor.helicoptergame.manager.ResourcesManager;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Rules the jobs rest on, in the game's own classes written for it. */
@RunWith(RobolectricTestRunner.class)
public class OwnClassesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void userDataDefaultsAndValuesSurviveNewInit() {
		// Defaults are read from the singleton right after init, so this needs fresh application
		// state; the five counters are summed, so any nonzero one fails the single check.
		UserData u = UserData.getInstance();
		u.init(context);
		assertTrue(u.isMusicOn() && u.isSoundOn());
		assertEquals(1, u.getSelectedLevel());
		assertEquals(1, u.getMaxUnlockedLevel());
		assertEquals(0, u.getTotalCoin() + u.getMaxScore1() + u.getMaxScore2() + u.getFeets() + u.getGretaness());

		u.setMusicOn(false);
		u.setSoundOn(false);
		u.setSelectedLevel(2);
		u.setTotalCoin(120);
		u.setMaxScore1(33);
		u.setMaxScore2(44);
		u.setFeets(5);
		u.setGretaness(7);
		// A second init on the same context must not reset the values just set; joining the five
		// counters into one string, such as "120 33 44 5 7", checks them all in one assertion.
		u.init(context);
		assertFalse(u.isMusicOn() || u.isSoundOn());
		assertEquals(2, u.getSelectedLevel());
		assertEquals("120 33 44 5 7", u.getTotalCoin() + " " + u.getMaxScore1() + " " + u.getMaxScore2() + " " + u.getFeets() + " " + u.getGretaness());
	}

	@Test
	public void jsonParserAnswersSuccessZeroWhenUnreachableOrNotJson() throws Exception {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("challenge_name", "Weekend Cup"));
		int closedPort;
		// Binding to port 0 takes a free port, and closing the socket leaves that port with no
		// listener, so the request is refused at once rather than waiting on a timeout.
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		JSONObject json = new JSONParser().makeHttpRequest("http://127.0.0.1:" + closedPort + "/copter/getWinner.php", "POST", params);
		assertEquals(0, json.getInt("success"));

		// The second case reaches a live server whose 200 answer is HTML, so the helper must turn
		// a body that is not JSON into success 0 instead of throwing.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			byte[] body = "<html>Service Unavailable</html>".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		http.start();
		try {
			json = new JSONParser().makeHttpRequest("http://127.0.0.1:" + http.getAddress().getPort() + "/copter/getHOF.php", "POST", params);
			assertEquals(0, json.getInt("success"));
		} finally {
			// stop(0) shuts the server down without a grace period, so neither the port nor its
			// thread outlives the test.
			http.stop(0);
		}
	}

	@Test
	public void connectionDetectorOffline() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Two cases must both read as offline: no active network at all, and a Wi-Fi network that
		// is present but in the disconnected state.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(new ConnectionDetector(context).isConnectingToInternet());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(new ConnectionDetector(context).isConnectingToInternet());
	}

	@Test
	public void getChallengeClearsOnSuccessZero() throws Exception {
		// The name is set first so that the null check proves the task cleared it rather than
		// never setting it; the GameDriver built with null is stopped in finally even when the
		// wait or the assertion fails.
		GameDriver none = new GameDriver(null);
		try {
			ResourcesManager.getInstance().contest_name = "Last Week";
			// get with a 10-second limit waits for the task to finish and fails the test with a
			// timeout instead of letting it hang.
			new getChallenge().execute().get(10, TimeUnit.SECONDS);
			assertNull(ResourcesManager.getInstance().contest_name);
		} finally {
			none.stop();
		}
	}
}

/*
 * Drives RequestGate with FeedbackRequests tagged "test" against the local Backend. It checks
 * three paths: a server that refuses connections, a network that goes off and comes back, and the
 * same request submitted twice. Replies and errors arrive through one listener registered as
 * "test" in ListenerRegistry, which ignores other tags. Network state is faked with Robolectric's
 * ConnectivityManager shadow on both the test context and the gate's own context.
 */
package org.syrenia.sdk.wsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import me.belrirex.microblog.Harness;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.events.EventType;
import org.syrenia.sdk.networkmanagement.NetworkManager;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.misc.FeedbackRequest;

/** Retries by the event timer, offline parking and resend, duplicates in flight. */
@RunWith(RobolectricTestRunner.class)
public class RequestRetryTest {
	/**
	 * Plain lists that the callbacks append to and the waits read.
	 */
	final List<String> replies = new ArrayList<>(), errors = new ArrayList<>();
	Context context;
	RequestGate gate;
	Backend backend;

	@Before
	public void setUp() {
		backend = Harness.backend();
		context = RuntimeEnvironment.getApplication();
		// setUp puts every test online with wifi and the shared backend's URL, so nothing an
		// earlier test changed carries over.
		Harness.online();
		gate = RequestGate.getInstance(context, "q");
		setNetwork(true);
		ServerConfig.setBaseUrl(backend.url());
		// replaceListener keeps exactly one "test" listener across tests, so the lists filled are
		// this instance's.
		ListenerRegistry.getInstance().replaceListener("test", new ResponseListener() {
			public void onResponse(WsRequest request, String response) { if ("test".equals(request.getTag())) replies.add(response); }
			public void onError(WsRequest request) { if ("test".equals(request.getTag())) errors.add(String.valueOf(request.getLastError())); }
			public String getName() { return "test"; }
		});
	}

	FeedbackRequest feedback() {
		FeedbackRequest request = new FeedbackRequest(context);
		request.setTag("test");
		return request;
	}

	@Test
	public void aFailedRequestIsSentAgainAfterItsBackOff() {
		// A backend started on a free port and stopped at once gives a URL that nothing listens
		// on.
		Backend gone = Backend.start(0);
		gone.stop();
		ServerConfig.setBaseUrl(gone.url());
		long start = System.currentTimeMillis();
		gate.submit(feedback());
		// The first attempt fails with ERROR_SERVER_NOT_AVAILABLE. The live URL is then restored,
		// so only a later retry can produce the reply.
		Harness.await(() -> errors.size() == 1);
		assertEquals("ERROR_SERVER_NOT_AVAILABLE", errors.get(0));
		ServerConfig.setBaseUrl(backend.url());
		Harness.await(() -> replies.size() == 1);
		// At least 4000 ms between submit and reply shows that the resend waited out a back-off
		// instead of retrying at once.
		assertTrue(System.currentTimeMillis() - start >= 4000);
	}

	@Test
	public void aRequestParkedOfflineIsSentWhenTheNetworkReturns() throws InterruptedException {
		int before = backend.received("feedback").size();
		// NetworkManager is created before the broadcast so that it receives the change to
		// offline.
		NetworkManager.getInstance(context);
		setNetwork(false);
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		gate.submit(feedback());
		Harness.await(() -> errors.size() >= 1);
		assertEquals("ERROR_INTERNET_NOT_AVAILABLE", errors.get(0));
		// While offline, the request reports ERROR_INTERNET_NOT_AVAILABLE and nothing reaches the
		// backend.
		assertEquals(before, backend.received("feedback").size());
		// more timer ticks than a request has attempts: the parked request waits for the network
		for (int tick = 0; tick <= 10; tick++) {
			// Each EVENT_TIMER_RAISED post is one tick, and the 150 ms sleep gives the tick's
			// handling time to run.
			EventBus.getInstance().post(EventType.EVENT_TIMER_RAISED, Integer.valueOf(0));
			Thread.sleep(150);
		}
		// Still only one error, so the ticks neither resent nor failed the parked request.
		assertEquals(1, errors.size());
		setNetwork(true);
		// a network still listed but gone before its info is read
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).addNetwork(ShadowNetwork.newInstance(2), null);
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Harness.await(() -> replies.size() == 1);
		// Exactly one more feedback body arrives, so the parked request was sent once when the
		// network returned.
		assertEquals(before + 1, backend.received("feedback").size());
	}

	@Test
	public void aDuplicateInFlightIsDropped() throws InterruptedException {
		int before = backend.received("feedback").size();
		// Two equal requests are submitted back to back, and only one is expected to reach the
		// backend.
		gate.submit(feedback());
		gate.submit(feedback());
		Harness.await(() -> replies.size() == 1);
		// The sleep runs past the first reply, so a late second reply would still be counted.
		Thread.sleep(300);
		assertEquals(1, replies.size());
		assertEquals(before + 1, backend.received("feedback").size());
	}

	/**
	 * Removes every network and the active info from the ConnectivityManager of both contexts. For
	 * on, it adds a connected wifi NetworkInfo as network 1 and makes it active. mTypeName is set
	 * so that its type name reads WIFI.
	 */
	void setNetwork(boolean on) {
		for (Context c : new Context[] {context, gate.getContext()}) {
			ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
			shadowOf(cm).clearAllNetworks();
			shadowOf(cm).setActiveNetworkInfo(null);
			if (on) {
				NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
				ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
				shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
				shadowOf(cm).setActiveNetworkInfo(wifi);
			}
		}
	}
}

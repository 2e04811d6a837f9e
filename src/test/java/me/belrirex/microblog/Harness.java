/*
 * Gives the screen tests one shared backend and a signed-in user, reached through the app's own
 * SDK requests. backend() publishes the backend's url as the apiUrl and cdnUrl system properties,
 * and signIn calls it before starting the SDK so both are set by then. signIn then goes online,
 * starts the SDK, signs out and registers. Every wait goes through await, which drives the
 * Robolectric main looper so SDK callbacks posted there can run.
 */
package me.belrirex.microblog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import backend.Backend;
import java.util.function.BooleanSupplier;
import me.belrirex.microblog.core.services.ServiceStarter;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.syrenia.sdk.core.util.CommonUtils;
import org.syrenia.sdk.post.actions.AuthRequest;
import org.syrenia.sdk.post.actions.RegisterRequest;
import org.syrenia.sdk.post.request.NewShortPostRequest;
import org.syrenia.sdk.post.core.entity.UserEntity;
import org.syrenia.sdk.post.core.prefs.PrefsStore;
import org.syrenia.sdk.post.core.prefs.UserPreferences;
import org.syrenia.sdk.post.handler.ResultCallback;

/** Shared test helper: the backend stand-in (one per JVM) and waiting on the main looper. */
public class Harness {
	private static Backend backend;

	public static synchronized Backend backend() {
		// Started once per JVM. Later calls, from any test class, get the same backend and
		// everything it has recorded.
		if (backend == null) {
			backend = Backend.start(0);
			System.setProperty("microblog.apiUrl", backend.url());
			System.setProperty("microblog.cdnUrl", backend.url());
		}
		return backend;
	}

	/**
	 * Polls about every 20 ms for up to 30 s, idling the main looper before each check so queued
	 * callbacks run first. A timeout or an interrupt fails the test with an AssertionError.
	 */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 30 s");
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
		}
	}

	/**
	 * The host's network, as a device has it: one connected Wi-Fi network with its type name
	 * (the networks Robolectric starts with have none, which NetworkUtils reads). Per test.
	 */
	public static void online() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		// Clearing first leaves the host exactly this one network, whatever an earlier test set
		// up.
		Shadows.shadowOf(cm).clearAllNetworks();
		Shadows.shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
		Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
	}

	/**
	 * Drops this device's registration as "change number" does (UserPreferences.clearAll), also
	 * from the prefs RequestGate reads (a singleton that may hold an earlier test's prefs): with
	 * the flag set, the SDK sends no register or activation.
	 */
	public static void signOut(Context context) {
		UserPreferences.getInstance(context).clearAll();
		PrefsStore.getInstance(context).remove("pref_registered");
	}

	/**
	 * A signed-in user for a screen's test. Starts the stand-in and the SDK (ServiceStarter), then
	 * registers the phone (RegisterRequest) and activates it with the pin the stand-in's SMS sent
	 * (AuthRequest): the app's own path, which saves the user and pref_registered = 1 in
	 * UserPreferences as the app does, so Splash routes to Home. phone is as typed on the
	 * registration screen, e.g. "09121234567" (the username becomes "989121234567").
	 * Also puts the host online() and first signs out an earlier user. Returns the saved user; fails the test if the backend refuses.
	 */
	public static UserEntity signIn(String phone, String nickname) {
		String username = CommonUtils.normalizePhone(phone, "98");
		backend();
		online();
		Context context = RuntimeEnvironment.getApplication();
		ServiceStarter.configureAndStart(context);
		// Signing out after the SDK starts gives each call a fresh registration, even when an
		// earlier test in this JVM signed in.
		signOut(context);
		// One shared slot for both steps: onSuccess stores the user and onResult stores "error
		// <code>". Any failure therefore ends the wait and fails the instanceof check with the
		// code in its message.
		Object[] result = new Object[1];
		ResultCallback callback = new ResultCallback() {
			public void onSuccess(Context c, Object data) { result[0] = data; }
			public void onRefreshed(Context c, Object data) { }
			public void onResult(Context c, int code, Object data) { result[0] = "error " + code; }
		};
		RegisterRequest register = new RegisterRequest(context);
		register.setCallback(callback);
		register.setPhone(username);
		register.setNickname(nickname);
		register.sendRegister();
		await(() -> result[0] != null);
		register.unsubscribe();
		if (!(result[0] instanceof UserEntity)) throw new AssertionError("register: " + result[0]);
		UserEntity user = (UserEntity) result[0];
		// Cleared so the second await waits for the activation reply, not the register one still
		// in the slot.
		result[0] = null;
		// The pin comes from the backend's record for the normalized username. Integer.parseInt
		// throws if it is not all digits.
		user.setPinCode(Integer.parseInt(backend.lastPin(username)));
		AuthRequest auth = new AuthRequest(context);
		auth.setCallback(callback);
		auth.setUser(user);
		auth.sendActivation();
		await(() -> result[0] != null);
		auth.unsubscribe();
		if (!(result[0] instanceof UserEntity)) throw new AssertionError("activation: " + result[0]);
		return (UserEntity) result[0];
	}

	/** Posts as the signed-in user, through the SDK request the compose screen sends; returns the post id. */
	public static String post(String text) {
		// Unlike signIn, this does not throw on failure: an error comes back as the id "error
		// <code>". A success payload that is not a String fails the cast inside the callback.
		String[] id = new String[1];
		NewShortPostRequest request = new NewShortPostRequest(RuntimeEnvironment.getApplication());
		request.setCallback(new ResultCallback() {
			public void onSuccess(Context c, Object data) { id[0] = (String) data; }
			public void onRefreshed(Context c, Object data) { }
			public void onResult(Context c, int code, Object data) { id[0] = "error " + code; }
		});
		request.setContent(text);
		request.setGenre("text");
		request.send();
		await(() -> id[0] != null);
		return id[0];
	}
}

/*
 * Checks the app's background side under Robolectric. It covers MainService start-up and its
 * repeating alarm, the alarm receiver restarting the service, battery and boot broadcasts, the
 * pause and resume path of NetworkManager, and exception reporting. Tests that need the backend
 * share the one from Harness. They therefore compare against counts taken before acting, or search
 * for a marker text, rather than assume an empty log. Singletons such as EventBus and
 * NetworkManager also outlive each test.
 */
package me.belrirex.microblog.core.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import me.belrirex.microblog.Harness;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.syrenia.sdk.events.Event;
import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.events.EventType;
import org.syrenia.sdk.networkmanagement.NetworkManager;
import org.syrenia.sdk.post.core.callbacks.PostManager;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.handler.impl.FeedbackHandler;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * True if any body the backend recorded for endpoint has key equal to value. optString gives
     * "" for a missing key, so a missing key matches only an empty value.
     */
    private static boolean got(Backend backend, String endpoint, String key, String value) {
        for (JSONObject body : backend.received(endpoint))
            if (value.equals(body.optString(key))) return true;
        return false;
    }

    @Test
    public void serviceStartsTheSdkOnItsThreadAndSchedulesTheAlarm() {
        Harness.backend();
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create().startCommand(0, 0);
        assertTrue(MainService.isRunning());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm[] alarm = {null};
        // The alarm may be set after startCommand returns, so the test polls rather than checking
        // right after create.
        Harness.await(() -> (alarm[0] = alarms.getNextScheduledAlarm()) != null);
        assertEquals(AppConfig.alarmInterval, alarm[0].getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm[0].operation).getSavedIntent().getComponent().getClassName());
        // With the service already running, a second start request must not start another service.
        ServiceStarter.configureAndStart(app);
        assertNull(shadowOf(app).getNextStartedService());
        service.destroy();
        assertFalse(MainService.isRunning());
    }

    @Test
    public void alarmTickRestartsTheServiceAndRunsTheCheckAndSync() {
        Backend backend = Harness.backend();
        Harness.signIn("09121110901", "alarm");
        // Clearing the flag by hand makes the receiver treat the service as stopped, so the tick
        // must restart it.
        MainService.running = false;
        // Counts are taken before the tick because the shared backend keeps requests from earlier
        // tests.
        int days = backend.received("imageday").size(), feeds = backend.received("cafe").size();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        Harness.await(() -> backend.received("imageday").size() > days && backend.received("cafe").size() > feeds);
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void batteryLevelAtOrUnderTheLowMarkPostsLowAboveItOk() {
        List<Event> events = new ArrayList<>();
        EventBus.getInstance().addListener(new EventListener() {
            public void setName(String name) { }
            public String getName() { return "BackgroundTest"; }
            // Timer events are left out because they can fire at any moment and would make the
            // list unstable.
            public void onEvent(Event e, Object arg) { if (e != EventType.EVENT_TIMER_RAISED) events.add(e); }
            public void onEventUpdate(Event e, Object arg) { }
        });
        MainService.running = false;
        ServiceStarter.startMainService(app);
        for (Intent battery : new Intent[] {new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 15),
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 16), new Intent(Intent.ACTION_BATTERY_CHANGED)}) {
            app.sendBroadcast(battery);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Removed by name so the listener does not collect events in later tests that share the
        // EventBus singleton.
        EventBus.getInstance().removeListener("BackgroundTest");
        assertEquals(Arrays.asList(EventType.EVENT_LOW_BATTERY, EventType.EVENT_LOW_BATTERY,
                EventType.EVENT_BATTERY_OK, EventType.EVENT_BATTERY_OK), events);
    }

    @Test
    public void bootAndUserPresentAreLogged() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ServiceReceiver"))
            logged.add(item.msg);
        // Only these two messages may appear under the tag, and in this order.
        assertEquals(Arrays.asList("intent.getAction() " + Intent.ACTION_BOOT_COMPLETED,
                "intent.getAction() " + Intent.ACTION_USER_PRESENT), logged);
    }

    @Test
    public void requestMadeOfflineIsSentWhenTheNetworkComesBack() throws InterruptedException {
        Backend backend = Harness.backend();
        Harness.signIn("09121110905", "network");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current networks and their infos are saved so the same state can be restored later.
        Network[] networks = connectivity.getAllNetworks();
        NetworkInfo[] infos = new NetworkInfo[networks.length];
        for (int i = 0; i < networks.length; i++)
            infos[i] = connectivity.getNetworkInfo(networks[i]);
        // The system's connectivity broadcast, handed to the SDK's receiver (registered on the
        // application that first started the SDK in this JVM).
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        shadowOf(connectivity).clearAllNetworks();
        // onReceive notifies only on a change, so this call pauses the listeners only because the
        // manager still holds the connected state from before.
        NetworkManager.getInstance(app).onReceive(app, change);
        // Counts onResult calls, which is how the offline failure shows up.
        int[] failures = {0};
        FeedbackHandler feedback = new FeedbackHandler(app);
        feedback.setCallback(new ResultCallback() {
            public void onSuccess(Context c, Object data) { }
            public void onRefreshed(Context c, Object data) { }
            public void onResult(Context c, int code, Object data) { failures[0]++; }
        });
        feedback.setMessage("written offline");
        feedback.send();
        Harness.await(() -> failures[0] > 0);
        Thread.sleep(200); // the worker parks the request just after its listeners hear the error
        // Checked by text so earlier feedback on the shared backend does not count.
        assertFalse(got(backend, "feedback", "text", "written offline"));
        for (int i = 0; i < networks.length; i++)
            shadowOf(connectivity).addNetwork(networks[i], infos[i]);
        // The state differs again, so listeners get resume and the parked request is sent without
        // a new call from the test.
        NetworkManager.getInstance(app).onReceive(app, change);
        Harness.await(() -> got(backend, "feedback", "text", "written offline"));
    }

    @Test
    public void clientErrorReachesTheExceptionEndpoint() {
        Backend backend = Harness.backend();
        Harness.signIn("09121110906", "crash");
        // The text is the marker searched for in the bodies the exception endpoint received.
        PostManager.getInstance(app).reportException("upload failed", "ref-6");
        Harness.await(() -> got(backend, "exception", "text", "upload failed"));
    }
}

/*
 * Walks the app screen by screen. Each activity intent is resolved, built and set up, any
 * permission request it made is granted, and the app then gets time to start the next activity,
 * which becomes the next round. Services started along the way are created and started as they
 * appear. The run ends when no activity is started within six settle rounds after a screen, or
 * within five after an intent no activity answers.
 */
package me.belrirex.microblog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start command (README "Start"): the stand-in backend and the app under Robolectric as the
 * host. It launches the manifest's launcher activity, answers permission requests with Allow,
 * starts each activity and service the app starts, and for each screen prints its visible texts
 * and saves a picture under target/screens/. It gives the app no other input.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        System.out.println("[start] backend stand-in at " + Harness.backend().url());
        Harness.online();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> shown = null;
        // screen counts only shown activities, so intents that resolve to nothing take no number.
        for (int screen = 1; next != null; ) {
            ActivityInfo target = next.resolveActivityInfo(app.getPackageManager(), 0);
            System.out.println("[start] started: " + next + (target == null ? " (no activity for it)" : ""));
            // An intent that no activity in the package answers is logged and skipped, and the run
            // waits for another.
            if (target == null) {
                next = waitForNext();
                continue;
            }
            // setup() takes the new activity through create, start, resume and visible before the
            // previous one is paused.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(target.name).asSubclass(Activity.class), next).setup();
            if (shown != null) {
                shown.pause().stop();
                // Only an activity that called finish is destroyed; any other stays stopped, as in
                // a back stack.
                if (shown.get().isFinishing()) shown.destroy();
            }
            shown = controller;
            Activity activity = controller.get();
            // Only the last request is answered, and every permission in it is granted.
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null) {
                System.out.println("[start] allow " + Arrays.toString(asked.requestedPermissions));
                // Removing the permission-dialog intent keeps settle from taking it as the next
                // screen.
                Intent dialog = shadowOf(app).peekNextStartedActivity();
                if (dialog != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction()))
                    shadowOf(app).getNextStartedActivity(); // the system's permission dialog, answered here
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                int[] allowed = new int[asked.requestedPermissions.length];
                Arrays.fill(allowed, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, allowed);
            }
            // The app runs before the picture is taken, so the screen shows what loaded in that
            // time. An activity started meanwhile becomes the next round.
            next = settle();
            show(screen++, activity);
            if (next == null) next = waitForNext();
        }
        System.out.println("[start] no further screen was started");
    }

    /** Lets the app run (clock and network) for about a second; returns an activity it started. */
    private Intent settle() throws Exception {
        // Each round starts pending services, then advances the main looper clock 50 ms and sleeps
        // 50 ms of real time so background threads and the backend can answer. Ten rounds give 500
        // ms of each.
        for (int i = 0; i < 10; i++) {
            startServices();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) return started;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return null;
    }

    private Intent waitForNext() throws Exception {
        for (int i = 0; i < 5; i++) {
            Intent started = settle();
            if (started != null) return started;
        }
        return null;
    }

    private void startServices() throws Exception {
        // Drains every pending service intent. Each service gets create and one onStartCommand
        // with flags 0 and startId 1.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            System.out.println("[start] service " + service.getComponent().getShortClassName());
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
    }

    private void show(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("[start] screen " + screen + ": " + name);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Width and height are at least 1 because Bitmap.createBitmap rejects zero sizes, which a
        // view not yet laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the second screen of class Foo is saved as target/screens/2-Foo.png,
        // relative to the working directory.
        File file = new File("target/screens/" + screen + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   picture: " + file.getPath());
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, which is printed with a "(hint) " prefix. A
            // view with neither prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0)
                System.out.println("[start]   " + (text.getText().length() > 0 ? "" : "(hint) ") + shown);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}

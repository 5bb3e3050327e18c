/*
 * Drives the app end to end in a Robolectric sandbox against a local BackendServer. It points
 * Retrofit2Source at that server, builds MainActivity, then polls the shadow application for
 * started services and activities. Each started service is created and given one start command.
 * Each started activity with a component replaces the current screen, and the old screen's visible
 * texts are printed first. The loop counter doubles as a quiet timer that resets whenever a new
 * screen appears.
 */
package net.solmerio.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import net.solmerio.hotel.network.Retrofit2Source;
import net.solmerio.hotel.utils.MacUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Starts the app as its host would: the backend stand-in on 127.0.0.1, then MainActivity, then each
 * service and activity that the app starts in turn. Prints each screen reached with its texts, and
 * stops when nothing new has started for 10 seconds. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Each step idles the main looper for 50 ms and sleeps 50 ms of real time, so 200 steps give
     * 200 × 50 ms = 10 s of wall time without a new screen.
     */
    private static final int QUIET_STEPS = 200;

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(BackendServer.FOLDER, 0);
        // Set before MainActivity is built, since Retrofit2Source reads this property on every
        // createByGson call.
        System.setProperty(Retrofit2Source.KEY_BASE_URL, backend.getBaseUrl());
        System.out.println("Backend stand-in at " + backend.getBaseUrl() + "; this box's MAC: " + MacUtils.getMacAddressByFile());
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int quiet = 0; quiet < QUIET_STEPS; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            TimeUnit.MILLISECONDS.sleep(50);
            Intent service = host.getNextStartedService();
            if (service != null) {
                // Uses flags 0 and start id 1; the service is never stopped or destroyed here.
                Robolectric.buildService(classOf(service).asSubclass(Service.class), service).create().startCommand(0, 1);
            }
            Intent next = host.getNextStartedActivity();
            // An intent without a component cannot be mapped to a class by classOf, so it is
            // skipped and does not reset the quiet count.
            if (next != null && next.getComponent() != null) {
                print(screen);
                screen = Robolectric.buildActivity(classOf(next).asSubclass(Activity.class), next).setup().get();
                quiet = 0;
            }
        }
        print(screen);
        backend.stop();
    }

    private static Class<?> classOf(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName());
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Returning here skips the whole subtree, so children of a hidden group are not printed
        // even if they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

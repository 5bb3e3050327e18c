package net.solmerio.hotel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.solmerio.hotel.network.Retrofit2Source;
import net.solmerio.hotel.utils.MacUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each test against the backend stand-in on this machine, with the app's saved settings and
 * event bus cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(BackendServer.FOLDER, 0);
        System.setProperty(Retrofit2Source.KEY_BASE_URL, backend.getBaseUrl());
        SPUtils.getInstance().clear();
        // Statics that outlive a test in this sandbox: the event bus, FileProvider's paths of the
        // last test's folders, and a click's debounce whose reset died with the last main looper.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(FileProvider.class, "sCache", new HashMap<>());
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty(Retrofit2Source.KEY_BASE_URL);
    }

    /** Adds this machine's MAC to the stand-in's boxes, as the README says. */
    protected void registerBox() {
        JsonObject box = new JsonObject();
        box.addProperty("clientname", "Test Hotel");
        backend.getData().getAsJsonObject("boxes").add(MacUtils.getMacAddressByFile(), box);
    }

    /**
     * Opens a screen while the stand-in is down and leaves it, then starts the stand-in again at its
     * address, with this box registered, and returns to the screen.
     */
    protected <T extends Activity> T returnAfterLeavingWhileBackendIsDown(Supplier<ActivityController<T>> screen) throws IOException {
        String address = backend.getBaseUrl();
        backend.stop();
        ActivityController<T> controller = screen.get().setup().pause().stop();
        backend = new BackendServer(BackendServer.FOLDER, URI.create(address).getPort());
        registerBox();
        return controller.restart().resume().get();
    }

    /** Installs a package with a launcher activity on the host. */
    protected static void installApp(String packageName) {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(packageManager).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        shadowOf(packageManager).addResolveInfoForIntent(main, launcher);
    }

    /** The text of the last toast shown, after the main looper has run. */
    protected static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs the main looper, in 50 ms steps of real and app time, until the condition holds (30 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            TimeUnit.MILLISECONDS.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for the next activity that the app starts. */
    protected static Intent nextStartedActivity() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}

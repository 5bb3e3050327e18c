/*
 * Drives MainActivity, the launch screen, against the backend test data and checks where it routes
 * the box. A newer app version code sends it to the update screen, and an unregistered box goes to
 * the error screen. A successful load goes to the welcome screen, and so does a failed load when a
 * data version was saved earlier. A failed load with nothing saved shows a message, a settings
 * button and a refresh button that replaces the activity.
 */
package net.solmerio.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;

import net.solmerio.hotel.download.DownLoadService;
import net.solmerio.hotel.err.ErrActivity;
import net.solmerio.hotel.index.IndexActivity;
import net.solmerio.hotel.up.UpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends BackendTestCase {

    @Test
    public void registeredBoxSavesDataAndGoesToTheWelcomeScreen() throws Exception {
        registerBox();
        // setup() runs create, start and resume, and no waitFor follows. The service start, the
        // next activity and the saved values are expected to be recorded by the time it returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(DownLoadService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(IndexActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("Test Hotel", IndexActivity.clientName);
        // The data version from the registered box's response is stored under KEY_DATA_VERSION,
        // and the test data is expected to give 1.
        assertEquals(1, SPUtils.getInstance().getInt("KEY_DATA_VERSION"));
    }

    @Test
    public void newerVersionGoesToUpdateBeforeRegistration() throws Exception {
        // Setting appversioncode to 2 in the served update block is expected to count as newer
        // than the app under test. Routing then goes to UpActivity even though registerBox() was
        // never called.
        backend.getData().getAsJsonObject("updata").addProperty("appversioncode", 2);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(UpActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unregisteredBoxGoesToErrActivity() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(ErrActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failureWithSavedVersionGoesToTheWelcomeScreen() throws Exception {
        // A saved data version of 3 combined with a stopped backend makes the request fail. The
        // saved version is what sends the launch to IndexActivity rather than to the failure
        // screen.
        SPUtils.getInstance().put("KEY_DATA_VERSION", 3);
        backend.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(IndexActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failureWithoutSavedVersionOffersSettingsAndRefresh() throws Exception {
        backend.stop();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The refresh button becoming visible marks the failure screen as shown, so the message
        // can be checked after it.
        waitFor(() -> activity.f5.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.main_err_msg), activity.msg.getText().toString());

        activity.set.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());

        // Idling the main looper before and after the refresh click lets the posted work from each
        // click run. Afterwards the controller no longer returns the original activity, which
        // shows that refresh replaced it.
        shadowOf(Looper.getMainLooper()).idle();
        activity.f5.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(activity, controller.get());
    }
}

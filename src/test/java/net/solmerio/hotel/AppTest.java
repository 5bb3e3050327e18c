/*
 * Checks App start-up: the device model picks the box type, the stored volume is applied, and the
 * clock is set from the backend.
 */
package net.solmerio.hotel;

import static org.junit.Assert.assertEquals;

import android.media.AudioManager;
import android.os.SystemClock;

import com.blankj.utilcode.util.SPUtils;

import java.time.Instant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

public class AppTest extends BackendTestCase {

    @Test
    public void startSetsTypeVolumeAndClockByModel() throws Exception {
        ShadowBuild.setModel("GT-TV919");
        SPUtils.getInstance().put("KEY_VOLUME", 50);
        App app = (App) RuntimeEnvironment.getApplication();
        // Called again by hand so that start-up sees the model and setting that were set after the
        // sandbox created the app.
        app.onCreate();

        assertEquals(App.type_BoxAndTV_V9, App.getType());
        AudioManager audio = app.getSystemService(AudioManager.class);
        // The stored 50 must give half the maximum by integer division; for example, a maximum of
        // 15 gives index 7.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The host's clock takes the time of the backend's Date header.
        waitFor(() -> Math.abs(SystemClock.uptimeMillis() - Instant.now().toEpochMilli()) < 60_000);
    }

    @Test
    public void unknownModelIsOtherType() {
        ShadowBuild.setModel("TV-1000");
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(App.type_un, App.getType());
    }
}

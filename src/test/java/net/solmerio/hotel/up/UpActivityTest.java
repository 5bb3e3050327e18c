/*
 * Checks the update screen against the local backend. The offer in the backend data is parsed into
 * UpData and handed to UpActivity.start. The activity is then built from the intent that start
 * issued. The test expects the screen to show the offer's version and text, and then to ask the
 * system installer for the downloaded APK.
 */
package net.solmerio.hotel.up;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import net.solmerio.hotel.BackendTestCase;
import net.solmerio.hotel.MainBean;
import net.solmerio.hotel.R;
import net.solmerio.hotel.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UpActivityTest extends BackendTestCase {

    @Test
    public void showsTheVersionThenDownloadsChecksAndInstallsIt() throws Exception {
        // The server swaps "{base}" only in the answers it sends, not in getData, so the test does
        // the same swap to see the offer as the app would.
        String offer = backend.getData().get("updata").toString().replace("{base}", backend.getBaseUrl());
        MainBean.UpData upData = JsonUtils.jsonStringToBean(offer, MainBean.UpData.class);
        UpActivity.start(upData);
        UpActivity activity = Robolectric.buildActivity(UpActivity.class, nextStartedActivity()).setup().get();
        assertEquals(upData.getAppversionname(), ((TextView) activity.findViewById(R.id.tv_up_version)).getText().toString());
        assertEquals(upData.getContent(), ((TextView) activity.findViewById(R.id.tv_up_content)).getText().toString());

        // The silent install needs a system app; the system installer is asked next.
        Intent install = nextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK's name is the offer's MD5 followed by "_app.apk".
        assertEquals("/cache_path/app/" + upData.getMd5() + "_app.apk", install.getData().getPath());
    }
}

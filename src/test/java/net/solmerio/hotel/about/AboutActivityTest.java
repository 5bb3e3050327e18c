/*
 * Checks that AboutActivity, opened through its static start helper with the URL of an image on
 * the backend, loads that image into iv_about as a non-empty bitmap.
 */
package net.solmerio.hotel.about;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;

import net.solmerio.hotel.BackendTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AboutActivityTest extends BackendTestCase {

    @Test
    public void showsThePicture() throws Exception {
        AboutActivity.start(backend.getBaseUrl() + "/files/about.png");
        // start() only records an intent on the application. That recorded intent is passed to
        // buildActivity so the activity is built with whatever start() put into it.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> activity.iv_about.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) activity.iv_about.getDrawable()).getBitmap().getWidth() > 0);
    }
}

/*
 * Checks that Utils.startApp opens, for each menu item type, the activity that type stands for.
 * Each item is parsed from JSON into an AppBean and started on the application. The opened
 * activity is read from Robolectric's record of started activities.
 */
package net.solmerio.hotel.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import net.solmerio.hotel.BackendTestCase;
import net.solmerio.hotel.about.AboutActivity;
import net.solmerio.hotel.apps.AppsActivity;
import net.solmerio.hotel.home.AppBean;
import net.solmerio.hotel.live.LiveActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UtilsTest extends BackendTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call takes the next started activity off the record, so each assert must follow its own
     * open call. If nothing was started, the result is null and getComponent throws.
     */
    private Intent open(String item) {
        Utils.startApp(app, JsonUtils.jsonStringToBean(item, AppBean.class));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void menuItemOpensWhatItStandsFor() {
        // Types 1 to 5 map as follows: 1 goes to LiveActivity; 2, 3 and 4 go to AppsActivity; 5
        // goes to AboutActivity, with an appfile URL given.
        assertEquals(LiveActivity.class.getName(), open("{\"type\":1,\"id\":1}").getComponent().getClassName());
        assertEquals(AppsActivity.class.getName(), open("{\"type\":2,\"id\":1}").getComponent().getClassName());
        assertEquals(AppsActivity.class.getName(), open("{\"type\":3}").getComponent().getClassName());
        assertEquals(AppsActivity.class.getName(), open("{\"type\":4}").getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), open("{\"type\":5,\"appfile\":\"http://picture\"}").getComponent().getClassName());
    }

    @Test
    public void installedAppIsLaunched() {
        // Type 0 launches an app by the item's packagename, so the same package is installed first
        // through the base test case.
        installApp("com.example.player");
        assertEquals("com.example.player", open("{\"type\":0,\"packagename\":\"com.example.player\"}").getComponent().getPackageName());
    }
}

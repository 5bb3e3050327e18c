/*
 * Exercises AppsActivity through Utils.startApp, given an AppBean parsed from JSON, where type 2
 * with an id opens an app group and type 4 opens pick mode. It checks that a group lists its apps
 * and that a click opens the download dialog. It checks that picking saves the chosen package
 * under KEY_SAVE and finishes, and that back clears the saved package. It also checks that a group
 * request cut off while the backend is down is fetched again on return.
 */
package net.solmerio.hotel.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import net.solmerio.hotel.BackendTestCase;
import net.solmerio.hotel.R;
import net.solmerio.hotel.download.DownloadDialog;
import net.solmerio.hotel.home.AppBean;
import net.solmerio.hotel.utils.AppLanguageUtils;
import net.solmerio.hotel.utils.JsonUtils;
import net.solmerio.hotel.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AppsActivityTest extends BackendTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the entry the way the app does, then builds the activity from the intent that
     * startApp recorded, so the JSON fields reach the activity.
     */
    private AppsActivity open(String item) {
        Utils.startApp(app, JsonUtils.jsonStringToBean(item, AppBean.class));
        return Robolectric.buildActivity(AppsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void groupShowsItsAppsAndAClickOpensOne() throws Exception {
        registerBox();
        // Chinese is selected so the item name is compared against the Chinese label in the test
        // data.
        AppLanguageUtils.setAppLanguage("zh");
        AppsActivity activity = open("{\"type\":2,\"id\":1}");
        waitFor(() -> activity.vg_apps.getChildCount() > 0);
        assertEquals(1, activity.vg_apps.getAdapter().getItemCount());
        assertEquals("播放器", ((TextView) activity.vg_apps.getChildAt(0).findViewById(R.id.item_tv_name)).getText().toString());

        activity.vg_apps.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
    }

    @Test
    public void pickModeSavesTheChosenAppAndBackClearsIt() throws Exception {
        // Pick mode runs without registerBox(). The first listed app must be this app itself,
        // since its package name is the value that ends up in KEY_SAVE.
        AppsActivity picking = open("{\"type\":4}");
        waitFor(() -> picking.vg_apps.getChildCount() > 0);
        picking.vg_apps.getChildAt(0).performClick();
        assertEquals(app.getPackageName(), SPUtils.getInstance().getString("KEY_SAVE"));
        assertTrue(picking.isFinishing());

        AppsActivity leaving = open("{\"type\":4}");
        leaving.onBackPressed();
        // After back, KEY_SAVE holds an empty string rather than being absent, because the null
        // default is not what comes back.
        assertEquals("", SPUtils.getInstance().getString("KEY_SAVE", null));
    }

    @Test
    public void aGroupCutOffByLeavingIsFetchedAgainOnReturn() throws Exception {
        Utils.startApp(app, JsonUtils.jsonStringToBean("{\"type\":2,\"id\":1}", AppBean.class));
        AppsActivity activity = returnAfterLeavingWhileBackendIsDown(() -> Robolectric.buildActivity(AppsActivity.class, shadowOf(app).getNextStartedActivity()));
        waitFor(() -> activity.vg_apps.getChildCount() > 0);
    }
}

/*
 * Tests HomeActivity with a registered box, data version 1 and the static channel list cleared
 * before each test. It checks the marquee, the banner and app rows, and the English label of the
 * first app, all from the backend data. It also checks that a channel of the live group plays and
 * that clicking the main frame opens LiveActivity showing three channels. Further tests cover a
 * channel group cached under the same data version and a type 1 home video that is downloaded once
 * and reused by a later instance.
 */
package net.solmerio.hotel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import androidx.leanback.widget.VerticalGridView;

import net.solmerio.hotel.App;
import net.solmerio.hotel.BackendTestCase;
import net.solmerio.hotel.R;
import net.solmerio.hotel.download.DownLoadService;
import net.solmerio.hotel.live.LiveActivity;
import net.solmerio.hotel.utils.AppLanguageUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

public class HomeActivityTest extends BackendTestCase {

    @Before
    public void setUpBox() {
        registerBox();
        // Both values are static and outlive a test. dataVersion is what cached versions are
        // compared with, and mList is cleared so an earlier test's channels are not reused.
        App.dataVersion = 1;
        HomeActivity.mList = null;
    }

    @Test
    public void showsHomeDataPlaysFirstChannelAndOpensLiveTv() throws Exception {
        AppLanguageUtils.setAppLanguage("en");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        JsonObject home = backend.getData().getAsJsonObject("home");
        waitFor(() -> activity.marqueeView.getText().length() > 0);
        assertEquals(home.get("subtitle").getAsString(), activity.marqueeView.getText().toString());
        // The test data holds 2 banners and 6 apps, and the first app's English name is Live TV.
        assertEquals(2, activity.hg_banner.getAdapter().getItemCount());
        assertEquals(6, activity.hg_apps.getAdapter().getItemCount());
        waitFor(() -> activity.hg_apps.getChildCount() > 0);
        assertEquals("Live TV", ((TextView) activity.hg_apps.getChildAt(0).findViewById(R.id.item_tv_name)).getText().toString());

        waitFor(() -> shadowOf(activity.videoView).getVideoURIString() != null);
        assertEquals(backend.getBaseUrl() + "/files/index.mp4", shadowOf(activity.videoView).getVideoURIString());
        // mList holds the three channels loaded for playback, and the live screen opened below is
        // also expected to list three.
        assertEquals(3, HomeActivity.mList.size());

        activity.fl_home_main.performClick();
        ActivityController<LiveActivity> live = Robolectric.buildActivity(LiveActivity.class, nextStartedActivity()).setup();
        VerticalGridView channels = live.get().findViewById(R.id.vg_live);
        waitFor(() -> channels.getAdapter().getItemCount() == 3);
        live.destroy();
    }

    @Test
    public void channelGroupComesFromTheCacheOfTheSameVersion() throws Exception {
        // The cache is used because KEY_HOME_LIVE_DATA_VERSION equals the App.dataVersion of 1 set
        // in setup. The cached URL, not a backend one, is therefore what plays.
        SPUtils.getInstance().put("KEY_HOME_LIVE_DATA", "[{\"channelurl\":\"http://cached/1\"}]");
        SPUtils.getInstance().put("KEY_HOME_LIVE_DATA_VERSION", 1);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shadowOf(activity.videoView).getVideoURIString() != null);
        assertEquals("http://cached/1", shadowOf(activity.videoView).getVideoURIString());
    }

    @Test
    public void homeVideoIsDownloadedThenReusedWhileItsMd5IsUnchanged() throws Exception {
        // With type 1 the home video is played from a downloaded file under download/ rather than
        // from its URL, so the service has to exist.
        backend.getData().getAsJsonObject("home").addProperty("type", 1);
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class).create();
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shadowOf(first.videoView).getVideoURIString() != null);
        assertTrue(shadowOf(first.videoView).getVideoURIString().endsWith("/download/home.mp4"));
        // The service is destroyed before the second instance starts, so an identical path shows
        // that the saved file was reused instead of downloaded again.
        service.destroy();

        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shadowOf(second.videoView).getVideoURIString() != null);
        assertEquals(shadowOf(first.videoView).getVideoURIString(), shadowOf(second.videoView).getVideoURIString());
    }
}

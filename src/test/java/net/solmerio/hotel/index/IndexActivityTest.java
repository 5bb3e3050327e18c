/*
 * Tests IndexActivity, the welcome screen, after resetting before each test: registered box, data
 * version 1, running flag cleared, fixed client name, no boot video file. It checks the English
 * and Chinese welcome lines and playback of the downloaded index video. It checks that the boot
 * video is pushed to the data folder, with its MD5 saved only when the push succeeds. It checks
 * that choosing a language leads to HomeActivity. Other tests cover caches keyed by data version
 * and video MD5, a saved app started once, and a request retried after leaving while the backend
 * is down.
 */
package net.solmerio.hotel.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import net.solmerio.hotel.App;
import net.solmerio.hotel.BackendTestCase;
import net.solmerio.hotel.download.DownLoadService;
import net.solmerio.hotel.home.HomeActivity;
import net.solmerio.hotel.utils.AppLanguageUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class IndexActivityTest extends BackendTestCase {
    /**
     * This is the boot video target under the device data folder, deleted in setup so every test
     * starts without it.
     */
    private final File bootVideo = new File(Environment.getDataDirectory(), "local/bootvideo");

    @Before
    public void setUpBox() {
        registerBox();
        App.dataVersion = 1;
        // These statics keep their values across tests, so each one is reset here.
        App.isRuning = false;
        IndexActivity.clientName = "Test Hotel";
        FileUtils.delete(bootVideo);
    }

    @Test
    public void showsInfoPlaysDownloadedVideoPushesBootAnimationAndChoosesLanguage() throws Exception {
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class).create();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        waitFor(() -> activity.en_info.getText().length() > 0);
        // Each line is a fixed greeting around the client name followed by the index text. The
        // cached test shows it: eninfo "Cached" gives "Welcome to Test Hotel  Cached".
        assertEquals("Welcome to Test Hotel  Enjoy your stay!", activity.en_info.getText().toString());
        assertEquals("欢迎入住Test Hotel  祝您入住愉快！", activity.ch_info.getText().toString());

        waitFor(() -> shadowOf(activity.videoView).getVideoPath() != null);
        assertTrue(shadowOf(activity.videoView).getVideoPath().endsWith("/download/index.mp4"));
        String bootMd5 = backend.getData().getAsJsonObject("index").getAsJsonObject("cartoon").get("videomd5").getAsString();
        // Once the saved boot MD5 matches the served one, the pushed file is in place and its
        // digest can be compared.
        waitFor(() -> bootMd5.equals(SPUtils.getInstance().getString("KEY_BOOT_MD5")));
        assertEquals(bootMd5, FileUtils.getFileMD5ToString(bootVideo));

        // Focus alone, without a click, switches the visible line to English and hides the Chinese
        // one.
        activity.tv_index_en.requestFocus();
        assertEquals(View.VISIBLE, activity.en_info.getVisibility());
        assertEquals(View.GONE, activity.ch_info.getVisibility());

        // Clicking Chinese sets both the app's language and the application's locale, then starts
        // HomeActivity and finishes this screen.
        activity.tv_index_ch.performClick();
        assertEquals("zh", AppLanguageUtils.getCurrentLanguage());
        assertEquals("zh", activity.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        service.destroy();
    }

    @Test
    public void cachedIndexIsUsedOnlyForTheSameVersion() throws Exception {
        // The cached version equals App.dataVersion (1), so the cached eninfo is shown immediately
        // with no waitFor.
        SPUtils.getInstance().put("KEY_INDEX_DATA", "{\"eninfo\":\"Cached\"}");
        SPUtils.getInstance().put("KEY_INDEX_DATA_VERSION", 1);
        IndexActivity cached = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals("Welcome to Test Hotel  Cached", cached.en_info.getText().toString());

        // With dataVersion at 2 the cached version 1 no longer matches, so the text is fetched
        // from the backend.
        App.dataVersion = 2;
        IndexActivity fetched = Robolectric.buildActivity(IndexActivity.class).setup().get();
        waitFor(() -> fetched.en_info.getText().length() > 0);
        assertEquals("Welcome to Test Hotel  Enjoy your stay!", fetched.en_info.getText().toString());
    }

    @Test
    public void videoIsReusedOnlyWhileItsMd5IsUnchanged() throws Exception {
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.mp4");
        // The saved path exists and its stored MD5 equals the served videomd5, so that file is
        // played as-is without a download.
        FileUtils.createOrExistsFile(saved);
        SPUtils.getInstance().put("KEY_INDEX_VIDEO_PATH", saved.getAbsolutePath());
        SPUtils.getInstance().put("KEY_INDEX_VIDEO_MD5", backend.getData().getAsJsonObject("index").get("videomd5").getAsString());
        IndexActivity same = Robolectric.buildActivity(IndexActivity.class).setup().get();
        waitFor(() -> shadowOf(same.videoView).getVideoPath() != null);
        assertEquals(saved.getAbsolutePath(), shadowOf(same.videoView).getVideoPath());

        // Once the stored MD5 differs, the saved file is ignored and the video is downloaded
        // again, which needs the service.
        SPUtils.getInstance().put("KEY_INDEX_VIDEO_MD5", "0123");
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class).create();
        IndexActivity changed = Robolectric.buildActivity(IndexActivity.class).setup().get();
        waitFor(() -> shadowOf(changed.videoView).getVideoPath() != null);
        assertTrue(shadowOf(changed.videoView).getVideoPath().endsWith("/download/index.mp4"));
        service.destroy();
    }

    @Test
    public void bootMd5IsNotSavedWhenThePushFails() throws Exception {
        // A folder that cannot be replaced stands where the boot video goes.
        FileUtils.createOrExistsFile(new File(bootVideo, "busy"));
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class).create();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        waitFor(() -> shadowOf(activity.videoView).getVideoPath() != null);
        // The video still plays, so a failed push does not block startup. KEY_BOOT_MD5 reads as
        // empty because nothing was stored.
        assertFalse(bootVideo.isFile());
        assertEquals("", SPUtils.getInstance().getString("KEY_BOOT_MD5"));
        service.destroy();
    }

    @Test
    public void savedAppStartsOnceAndSkipGoesStraightHome() throws Exception {
        // KEY_SAVE names an installed package and KEY_SKIP is true. The first start goes home and
        // finishes, and the saved package is started after that.
        installApp("com.example.player");
        SPUtils.getInstance().put("KEY_SAVE", "com.example.player");
        SPUtils.getInstance().put("KEY_SKIP", true);

        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("com.example.player", nextStartedActivity().getComponent().getPackageName());

        // A second start in the same process still goes home but does not launch the saved app.
        // The 1.5 second sleep gives a delayed launch time to appear before the assertion that
        // none did.
        Robolectric.buildActivity(IndexActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        TimeUnit.MILLISECONDS.sleep(1500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRequestCutOffByLeavingIsMadeAgainOnReturn() throws Exception {
        // The helper builds the activity through the supplier, and text appearing afterwards shows
        // that the request was made again.
        IndexActivity activity = returnAfterLeavingWhileBackendIsDown(() -> Robolectric.buildActivity(IndexActivity.class));
        waitFor(() -> activity.en_info.getText().length() > 0);
    }
}

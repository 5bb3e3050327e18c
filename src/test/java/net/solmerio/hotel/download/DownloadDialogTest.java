/*
 * Opens DownloadDialog by handing the first app of group 1 in the backend data to Utils.startApp,
 * with {base} replaced by the backend address. On success the dialog downloads the package,
 * reaches progress 100 and sends an installer intent with the package-archive MIME type. It then
 * closes, leaving the cache app folder without write access for others. A wrong md5, a missing
 * file, or a failed install under a changed device model each close the dialog with the matching
 * failure toast.
 */
package net.solmerio.hotel.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

import net.solmerio.hotel.App;
import net.solmerio.hotel.BackendTestCase;
import net.solmerio.hotel.R;
import net.solmerio.hotel.home.AppBean;
import net.solmerio.hotel.utils.JsonUtils;
import net.solmerio.hotel.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

public class DownloadDialogTest extends BackendTestCase {
    private Activity activity;
    private JsonObject player;

    @Before
    public void setUpPlayer() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The failure tests change fields on this object before calling open().
        player = backend.getData().getAsJsonObject("appgroups").getAsJsonArray("1").get(0).getAsJsonObject();
    }

    private DownloadDialog open() {
        // The JSON is serialized on each call, so fields changed on player beforehand take effect.
        // The replace call turns the {base} placeholder into the running backend's address.
        Utils.startApp(activity, JsonUtils.jsonStringToBean(player.toString().replace("{base}", backend.getBaseUrl()), AppBean.class));
        return (DownloadDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void appIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        DownloadDialog dialog = open();
        assertEquals(activity.getString(R.string.title_down_title), shadowOf(dialog).getTitle().toString());
        assertEquals("application/vnd.android.package-archive", nextStartedActivity().getType());
        waitFor(() -> !dialog.isShowing());
        assertEquals(100, dialog.getProgress());
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "app");
        // The folder the package was saved in must not grant write permission to others.
        assertFalse(Files.getPosixFilePermissions(folder.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
    }

    @Test
    public void md5MismatchIsADownloadFailure() throws Exception {
        // A four-character value cannot equal a real MD5 digest, so verification fails after the
        // download itself completes, and the progress still reaches 100.
        player.addProperty("md5", "0123");
        DownloadDialog dialog = open();
        waitFor(() -> !dialog.isShowing());
        assertEquals(100, dialog.getProgress());
        assertEquals(activity.getString(R.string.msg_download_failure), latestToast());
    }

    @Test
    public void failedDownloadIsToastedAndCloses() throws Exception {
        // The appfile now points at missing.apk, which this test expects to fail while
        // downloading.
        player.addProperty("appfile", "{base}/files/missing.apk");
        DownloadDialog dialog = open();
        waitFor(() -> !dialog.isShowing());
        assertEquals(activity.getString(R.string.msg_download_failure), latestToast());
    }

    @Test
    public void failedSilentInstallOnType0IsToastedAndCloses() throws Exception {
        // The model is set before the application's onCreate runs again, so the app restarts under
        // that model. The download reaches 100, but the install-failure toast is expected.
        ShadowBuild.setModel("MSD6A658WQ");
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        DownloadDialog dialog = open();
        waitFor(() -> !dialog.isShowing());
        assertEquals(activity.getString(R.string.msg_install_failure), latestToast());
        assertEquals(100, dialog.getProgress());
    }
}

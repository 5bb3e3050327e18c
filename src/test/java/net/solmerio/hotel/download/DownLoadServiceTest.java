/*
 * Tests DownLoadService through EventBus: the test posts Task and ClearTask events and subscribes
 * to the DownLoad events the service posts when a file finishes. A task with a plain name is saved
 * under download/ in the cache folder with its MD5 checked and its Aria task record kept. A later
 * ClearTask removes that record. A name that climbs out of the folder is refused, leaving no file,
 * no task record and no event.
 */
package net.solmerio.hotel.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.arialyy.aria.core.Aria;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import net.solmerio.hotel.BackendTestCase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class DownLoadServiceTest extends BackendTestCase {
    /**
     * A copy-on-write list is used because onDownLoad may add from another thread while waitFor
     * reads the list on the test thread.
     */
    private final List<DownLoad> finished = new CopyOnWriteArrayList<>();
    private ServiceController<DownLoadService> service;
    private String url;
    private String md5;

    @Subscribe
    public void onDownLoad(DownLoad downLoad) {
        finished.add(downLoad);
    }

    @Before
    public void startService() {
        service = Robolectric.buildService(DownLoadService.class).create();
        // Registering on the default bus is what lets onDownLoad receive the service's completion
        // events.
        EventBus.getDefault().register(this);
        url = backend.getBaseUrl() + "/files/index.mp4";
        md5 = backend.getData().getAsJsonObject("index").get("videomd5").getAsString();
    }

    @After
    public void stopService() {
        service.destroy();
    }

    @Test
    public void taskIsDownloadedIntoTheDownloadFolderAndClearTaskDropsItsRecord() throws Exception {
        EventBus.getDefault().post(new Task(url, "index.mp4", md5));
        waitFor(() -> !finished.isEmpty());
        DownLoad downLoad = finished.get(0);
        assertEquals(new File(service.get().getCacheDir(), "download/index.mp4"), downLoad.getFile());
        assertEquals(md5, downLoad.getMd5());
        assertEquals(md5, FileUtils.getFileMD5ToString(downLoad.getFile()));
        // A successful download carries code 0, and the event keeps the original URL and the
        // expected MD5.
        assertEquals(0, downLoad.getCode());
        assertEquals(url, downLoad.getUrl());
        assertTrue(Aria.download(this).taskExists(url));

        EventBus.getDefault().post(new ClearTask(url));
        waitFor(() -> !Aria.download(this).taskExists(url));
    }

    @Test
    public void nameThatLeavesTheDownloadFolderIsRefused() throws Exception {
        EventBus.getDefault().post(new Task(url, "../escaped.mp4", md5));
        // No event is expected, so there is nothing to wait for. One second gives any download
        // time to start before the checks confirm that none did.
        TimeUnit.SECONDS.sleep(1);
        assertFalse(Aria.download(this).taskExists(url));
        assertFalse(new File(service.get().getCacheDir(), "escaped.mp4").exists());
        assertTrue(finished.isEmpty());
    }
}

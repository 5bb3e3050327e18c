/*
 * Android service that downloads files requested over the default EventBus into the app cache's
 * download folder using Aria. On creation it registers with both Aria and EventBus. Task events
 * start a download, ClearTask events drop a task's record, and Aria callbacks arriving through the
 * listener proxy log each stage. When a download completes it posts a DownLoad event with the
 * file, its MD5 and the URL. onDestroy unregisters from both.
 */
package net.solmerio.hotel.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.IOException;

import net.solmerio.hotel.App;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownLoadService extends Service {

    private static final String TAG = "DownLoadService";

    /**
     * Folder path ending in a slash; empty until onCreate sets it, and task names are appended to
     * it directly.
     */
    private String path = "";

    public DownLoadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        path = App.getInstance().getCacheDir() + "/download/";
        Aria.download(this).register();
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on an EventBus background thread, so the checks and the Aria calls here stay off the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void getTask(Task task) {
        LogUtils.d("接收到任务" + task.getUrl());
        String filePath = path + task.getName();
        // Rejects names that resolve outside the folder, e.g. the name "../x" gives
        // cache/download/../x, which resolves to cache/x and fails the prefix test.
        if (!isInsideFolder(new File(filePath), new File(path))) {
            LogUtils.d("文件名无效" + task.getName());
            return;
        }
        // Any existing record for this URL is removed before the task is loaded again, reset and
        // started.
        if (Aria.download(this).taskExists(task.getUrl())) {
            Aria.download(this).load(task.getUrl()).removeRecord();
        }
        Aria.download(this).load(task.getUrl()).setFilePath(filePath, true).resetState().start();
    }

    /**
     * Canonical paths resolve "..", "." and symlinks before comparing. The separator appended to
     * the folder keeps a sibling such as download2 from matching download. An I/O error while
     * resolving counts as outside.
     */
    private static boolean isInsideFolder(File file, File folder) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void clearTask(ClearTask clearTask){
        LogUtils.d("接收到取消任务" + clearTask.getUrl());
        // An unknown URL is ignored; a known one only loses its record.
        if (Aria.download(this).taskExists(clearTask.getUrl())) {
            Aria.download(this).load(clearTask.getUrl()).removeRecord();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both so the destroyed service receives no further events or download
        // callbacks.
        Aria.download(this).unRegister();
        EventBus.getDefault().unregister(this);
    }

    public void onNoSupportBreakPoint(DownloadTask task) {
        LogUtils.d(task.getDownloadEntity().getFileName() + "该下载链接不支持断点");
    }

    public void onTaskStart(DownloadTask task) {
        LogUtils.d(task.getDownloadEntity().getFileName() + "，开始下载");
    }

    public void onTaskStop(DownloadTask task) {
        LogUtils.d(task.getDownloadEntity().getFileName() + "，停止下载");
    }

    /**
     * 任务取消的回调
     *
     * @param task 下载任务实体
     */
    public void onTaskCancel(DownloadTask task) {
        LogUtils.d(task.getDownloadEntity().getFileName() + "，取消下载");
    }

    public void onTaskFail(DownloadTask task) {
        LogUtils.d(task.getDownloadEntity().getFileName() + "，下载失败");
    }

    /**
     * The MD5 is computed on the callback's thread before posting. The URL comes from the task
     * key, and code is always 0 on this path.
     */
    public void onTaskComplete(DownloadTask task) {
        LogUtils.d(task.getDownloadEntity().getFileName() + "，下载完成");

        File file = FileUtils.getFileByPath(task.getDownloadPath());
        String md5 = FileUtils.getFileMD5ToString(file);

        DownLoad downLoad = new DownLoad();
        downLoad.setFile(file);
        downLoad.setMd5(md5);
        downLoad.setCode(0);
        downLoad.setUrl(task.getKey());
        EventBus.getDefault().post(downLoad);

    }

    public void onTaskRunning(DownloadTask task) {
        // Called on each progress update; logs the converted size so far and the percent at error
        // level.
        String len = task.getConvertCurrentProgress();
        int percent = task.getPercent();
        Log.e(TAG, task.getDownloadEntity().getFileName() + "- - 文件大小" + len + " - - - 文件进度" + percent);
    }
}

/*
 * Downloads one URL with a single OkHttp GET on the thread that calls run, writing from the first
 * byte to the file. Start, progress at most once a second, and then either completion or failure
 * are posted to the main looper for every proxy registered when each post runs. An unknown length
 * gives a percent of 0.
 */
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;
import com.blankj.utilcode.util.ConvertUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Part of the Aria stand-in (see com.arialyy.aria.core.Aria): a download over HTTP, reported to every
 * registered proxy on the main thread.
 */
public class DownloadTask {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final long RUNNING_INTERVAL_MS = 1000;

    private final String url;
    private final File file;
    private volatile long currentProgress;
    private volatile long fileSize;

    DownloadTask(String url, String filePath) {
        this.url = url;
        this.file = new File(filePath);
    }

    public String getKey() {
        return url;
    }

    public String getDownloadPath() {
        return file.getPath();
    }

    public AbsNormalEntity getDownloadEntity() {
        return new AbsNormalEntity(file.getName());
    }

    public int getPercent() {
        return fileSize > 0 ? (int) (currentProgress * 100 / fileSize) : 0;
    }

    public String getConvertCurrentProgress() {
        return ConvertUtils.byte2FitMemorySize(currentProgress);
    }

    void run() {
        dispatch(proxy -> proxy.onTaskStart(this));
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            fileSize = response.body().contentLength();
            File folder = file.getParentFile();
            if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
            long reported = System.currentTimeMillis();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    currentProgress += read;
                    if (System.currentTimeMillis() - reported >= RUNNING_INTERVAL_MS) {
                        reported = System.currentTimeMillis();
                        dispatch(proxy -> proxy.onTaskRunning(this));
                    }
                }
            }
            dispatch(proxy -> proxy.onTaskComplete(this));
        } catch (Exception e) {
            dispatch(proxy -> proxy.onTaskFail(this, e));
        }
    }

    private static void dispatch(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AbsSchedulerListener<DownloadTask, AbsNormalEntity> proxy : DownloadReceiver.proxies()) {
                callback.call(proxy);
            }
        });
    }

    private interface Callback {
        void call(AbsSchedulerListener<DownloadTask, AbsNormalEntity> proxy);
    }
}

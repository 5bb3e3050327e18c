package com.arialyy.aria.core.download;

/**
 * Part of the Aria stand-in (see com.arialyy.aria.core.Aria): one url's download, to be set up and
 * started.
 */
public class DownloadTarget {
    private final String url;
    private String filePath;

    DownloadTarget(String url) {
        this.url = url;
    }

    /**
     * An existing file at the path is always replaced, so forcing changes nothing here.
     */
    public DownloadTarget setFilePath(String filePath, boolean force) {
        this.filePath = filePath;
        return this;
    }

    /**
     * Each start downloads from the first byte, so there is no earlier state to reset.
     */
    public DownloadTarget resetState() {
        return this;
    }

    public void start() {
        DownloadTask task = new DownloadTask(url, filePath);
        DownloadReceiver.RECORDS.put(url, task);
        new Thread(task::run, "download " + url).start();
    }

    public void removeRecord() {
        DownloadReceiver.RECORDS.remove(url);
    }
}

package net.solmerio.hotel.download;

/**
 * Asks DownLoadService to drop the record of the download of url.
 */
public class ClearTask {
    private final String url;

    public ClearTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

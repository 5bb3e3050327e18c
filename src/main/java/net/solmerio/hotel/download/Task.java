package net.solmerio.hotel.download;

/**
 * A download asked of DownLoadService: the file at url, saved as name in its download folder.
 */
public class Task {
    private final String url;
    private final String name;
    private final String md5;

    public Task(String url, String name, String md5) {
        this.url = url;
        this.name = name;
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getMd5() {
        return md5;
    }
}

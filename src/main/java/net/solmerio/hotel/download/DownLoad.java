package net.solmerio.hotel.download;

import java.io.File;

/**
 * A finished download: the file, its md5, code 0 for success, and the url it came from.
 */
public class DownLoad {
    private File file;
    private String md5;
    private int code;
    private String url;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

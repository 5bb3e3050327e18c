package net.solmerio.hotel.home;

/**
 * An item of the app menu or of an app group. Its type says what it opens; any other type (0) is a
 * third-party app: packagename, launched, or downloaded from appfile and checked against md5.
 */
public class AppBean {
    /** Live TV with the channel group id. */
    public static final int TYPE_LIVE = 1;
    /** The app group id. */
    public static final int TYPE_APPS = 2;
    /** The installed apps. */
    public static final int TYPE_ALL_APPS = 3;
    /** The installed apps, to pick the one started with the launcher. */
    public static final int TYPE_SAVE_APP = 4;
    /** The picture at appfile. */
    public static final int TYPE_PICTURE = 5;

    private int id;
    private int type;
    private String namech;
    private String nameen;
    private String iconimage;
    private String appfile;
    private String packagename;
    private String md5;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getNamech() {
        return namech;
    }

    public String getNameen() {
        return nameen;
    }

    public String getIconimage() {
        return iconimage;
    }

    public String getAppfile() {
        return appfile;
    }

    public void setAppfile(String appfile) {
        this.appfile = appfile;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}

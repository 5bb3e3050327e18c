/*
 * Holds the home screen configuration that HomePresenter receives from the server, caches as JSON
 * and replays. type selects between a downloaded video and a live channel group. The remaining
 * fields feed the banner, logo, subtitle marquee and app menu. Instances are written by
 * JsonUtils.toJson and read by Gson-based parsing, so renaming a field changes the JSON key it
 * maps to.
 */
package net.solmerio.hotel.home;

import java.util.List;

public class HomeBean {
    /**
     * Compared with the md5 of the last downloaded video, and a null or empty value never matches,
     * so the video is downloaded again.
     */
    private String homemd5;
    private int channelgroup_id;
    private List<AppBean> appmenu;
    /**
     * Passed whole, as a single String, to the view's initBanner.
     */
    private String homeimages;
    private String homevideofile;
    private String logoimage;
    private String subtitle;
    /**
     * A value of 1 makes the presenter play homevideofile. Any other value plays the first live
     * channel of channelgroup_id.
     */
    private int type;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLogoimage() {
        return this.logoimage;
    }

    public void setLogoimage(String logoimage) {
        this.logoimage = logoimage;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getHomeimages() {
        return this.homeimages;
    }

    public void setHomeimages(String homeimages) {
        this.homeimages = homeimages;
    }

    public String getHomevideofile() {
        return this.homevideofile;
    }

    public void setHomevideofile(String homevideofile) {
        this.homevideofile = homevideofile;
    }

    public String getHomemd5() {
        return this.homemd5;
    }

    public void setHomemd5(String homemd5) {
        this.homemd5 = homemd5;
    }

    public int getChannelgroup_id() {
        return this.channelgroup_id;
    }

    public void setChannelgroup_id(int channelgroup_id) {
        this.channelgroup_id = channelgroup_id;
    }

    public List<AppBean> getAppmenu() {
        return this.appmenu;
    }

    public void setAppmenu(List<AppBean> appmenu) {
        this.appmenu = appmenu;
    }
}

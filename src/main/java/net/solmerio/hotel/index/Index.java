/*
 * Holds the start-screen data: a background video address and its MD5, a logo image address,
 * Chinese and English info texts, and an optional nested Cartoon. Instances are parsed from JSON,
 * both from the network reply and from the cached copy. isOk decides whether a reply is accepted
 * at all.
 */
package net.solmerio.hotel.index;

import com.blankj.utilcode.util.StringUtils;

public class Index {

    private String videomd5;
    private String videofile;
    private String logoimage;
    private String chinfo;
    private String eninfo;
    private Cartoon cartoon;


    public String getVideomd5() {
        return videomd5;
    }

    public void setVideomd5(String videomd5) {
        this.videomd5 = videomd5;
    }

    public String getVideofile() {
        return videofile;
    }

    public void setVideofile(String videofile) {
        this.videofile = videofile;
    }

    public String getLogoimage() {
        return logoimage;
    }

    public void setLogoimage(String logoimage) {
        this.logoimage = logoimage;
    }

    public String getChinfo() {
        return chinfo;
    }

    public void setChinfo(String chinfo) {
        this.chinfo = chinfo;
    }

    public String getEninfo() {
        return eninfo;
    }

    public void setEninfo(String eninfo) {
        this.eninfo = eninfo;
    }

    public Cartoon getCartoon() {
        return cartoon;
    }

    public void setCartoon(Cartoon cartoon) {
        this.cartoon = cartoon;
    }

    /**
     * Describes a second video with its own address and MD5. The presenter downloads it as
     * boot.mp4 only when its MD5 is non-empty and differs from the one stored after the last push.
     */
    public static class Cartoon {

        private String name;
        private String videofile;
        private String videomd5;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVideofile() {
            return videofile;
        }

        public void setVideofile(String videofile) {
            this.videofile = videofile;
        }

        public String getVideomd5() {
            return videomd5;
        }

        public void setVideomd5(String videomd5) {
            this.videomd5 = videomd5;
        }
    }

    /**
     * True only when both the video MD5 and the video address are non-null and non-empty. The
     * logo, the info texts and the cartoon are not checked, so a reply missing them still passes.
     */
    public boolean isOk() {
        return !StringUtils.isEmpty(videomd5) && !StringUtils.isEmpty(videofile);
    }
}

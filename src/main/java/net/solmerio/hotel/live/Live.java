package net.solmerio.hotel.live;

/**
 * A channel of a channel group. sort is its 1-based place in the list, set when the list is shown.
 */
public class Live {
    private String channelname;
    private String channelurl;
    private String subtitle;
    private int sort;

    public String getChannelname() {
        return channelname;
    }

    public String getChannelurl() {
        return channelurl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}

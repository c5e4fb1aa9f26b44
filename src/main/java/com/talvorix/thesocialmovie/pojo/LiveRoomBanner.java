/*
 * Pairs a flag with a list of banner entries.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomBanner {
    /**
     * Starts false, not null.
     */
    private Boolean flag=false;
    /**
     * Starts as an empty list; setSpeciallist replaces the reference rather than copying the
     * elements.
     */
    private List<LiveRoomBannerSpeciallist> speciallist=new ArrayList<LiveRoomBannerSpeciallist>();
    public Boolean getFlag() {
        return flag;
    }
    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
    public List<LiveRoomBannerSpeciallist> getSpeciallist() {
        return speciallist;
    }
    public void setSpeciallist(List<LiveRoomBannerSpeciallist> speciallist) {
        this.speciallist = speciallist;
    }
}

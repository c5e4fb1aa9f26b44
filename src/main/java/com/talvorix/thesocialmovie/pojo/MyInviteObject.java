/*
 * Holds one page of invite entries with a status flag and a more-data flag, set and read without
 * checks.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class MyInviteObject {
    private boolean flag;
    /**
     * Starts as an empty list so getMyinvites isn't null before setMyinvites runs; the setter
     * keeps the caller's reference.
     */
    private List<MyInviteList> myinvites=new ArrayList<MyInviteList>();
    private boolean loadmore;

    public boolean isFlag() {
        return flag;
    }

    public List<MyInviteList> getMyinvites() {
        return myinvites;
    }

    public boolean isLoadmore() {
        return loadmore;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMyinvites(List<MyInviteList> myinvites) {
        this.myinvites = myinvites;
    }

    public void setLoadmore(boolean loadmore) {
        this.loadmore = loadmore;
    }
}

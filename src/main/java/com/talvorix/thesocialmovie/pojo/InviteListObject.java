/*
 * Holds one page of invite entries together with a status flag and a more-data flag, all set and
 * read through plain accessors that apply no checks.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class InviteListObject {
    private boolean flag;
    /**
     * Starts as an empty list, so getData is not null before setData runs; setData keeps the
     * caller's list reference rather than copying it.
     */
    private List<InviteList> data=new ArrayList<InviteList>();
    private boolean loadmore;

    public boolean isFlag() {
        return flag;
    }

    public List<InviteList> getData() {
        return data;
    }

    public boolean isLoadmore() {
        return loadmore;
    }

    public void setData(List<InviteList> data) {
        this.data = data;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setLoadmore(boolean loadmore) {
        this.loadmore = loadmore;
    }
}

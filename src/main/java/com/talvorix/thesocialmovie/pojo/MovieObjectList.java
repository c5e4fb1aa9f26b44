/*
 * Holds one page of film entries with a status flag and a more-data flag behind plain accessors.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class MovieObjectList {
    private boolean flag;
    /**
     * Starts as an empty list, and setData keeps the caller's list reference.
     */
    private List<MovieObject> data=new ArrayList<MovieObject>();
    private boolean loadmore;

    public boolean isFlag() {
        return flag;
    }

    public List<MovieObject> getData() {
        return data;
    }

    public boolean isLoadmore() {
        return loadmore;
    }

    public void setData(List<MovieObject> data) {
        this.data = data;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setLoadmore(boolean loadmore) {
        this.loadmore = loadmore;
    }
}

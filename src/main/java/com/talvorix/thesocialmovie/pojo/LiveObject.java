/*
 * Groups a list of rooms with a single RoomInfo, a message string and two flags.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class LiveObject {
    private String msg;
    /**
     * Both Boolean flags start false rather than null, so reads are non-null until a setter passes
     * null.
     */
    private Boolean flag=false;
    /**
     * Starts empty, so getRoomlist can be iterated before setRoomlist runs.
     */
    private List<LiveRoomList> roomlist=new ArrayList<LiveRoomList>();
    /**
     * Unlike the list, roominfo has no initializer and stays null until setRoominfo is called.
     */
    private RoomInfo roominfo;
    private Boolean loadmore=false;
    public String getMsg() {
        return msg;
    }
    public Boolean getFlag() {
        return flag;
    }

    public List<LiveRoomList> getRoomlist() {
        return roomlist;
    }

    public RoomInfo getRoominfo() {
        return roominfo;
    }
    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
    public void setRoomlist(List<LiveRoomList> roomlist) {
        this.roomlist = roomlist;
    }
    public void setRoominfo(RoomInfo roominfo) {
        this.roominfo = roominfo;
    }

    public Boolean getLoadmore() {
        return loadmore;
    }

    public void setLoadmore(Boolean loadmore) {
        this.loadmore = loadmore;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

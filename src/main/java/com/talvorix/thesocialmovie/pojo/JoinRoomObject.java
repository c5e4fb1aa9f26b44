/*
 * Holds a flag, a message, a URL string and two long ids, read and written through plain
 * accessors.
 */
package com.talvorix.thesocialmovie.pojo;

public class JoinRoomObject {
    /**
     * A Boolean wrapper set to false, so getFlag starts non-null; setFlag(null) is accepted, and
     * unboxing that null later throws NullPointerException.
     */
    private Boolean flag=false;
    private long groupid;
    private long id;
    private String msg;
    private String playurl;

    public Boolean getFlag() {
        return flag;
    }

    public long getGroupid() {
        return groupid;
    }

    public long getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setGroupid(long groupid) {
        this.groupid = groupid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }
}

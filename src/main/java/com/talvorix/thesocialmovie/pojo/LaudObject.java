/*
 * Holds one user's entry: full and thumbnail picture strings, a user name and a remark name, an
 * int user id and type code, and a long time stamp.
 */
package com.talvorix.thesocialmovie.pojo;

public class LaudObject {
    private String HEADPIC;
    private String HEADPICTHUMB;
    /**
     * A long, so a 64-bit time value fits without overflow; no unit is fixed here and the setter
     * applies no check.
     */
    private long LAUDTIME;
    /**
     * Kept apart from USERNAME; nothing here picks one over the other, so choosing which to show
     * is left to callers.
     */
    private String REMARKNAME;
    private int UID;
    private String USERNAME;
    /**
     * An int code with no range check; it reads 0 until set.
     */
    private int USERTYPE;

    public String getHEADPIC() {
        return HEADPIC;
    }

    public String getHEADPICTHUMB() {
        return HEADPICTHUMB;
    }

    public long getLAUDTIME() {
        return LAUDTIME;
    }

    public String getREMARKNAME() {
        return REMARKNAME;
    }

    public int getUID() {
        return UID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public int getUSERTYPE() {
        return USERTYPE;
    }

    public void setHEADPIC(String HEADPIC) {
        this.HEADPIC = HEADPIC;
    }

    public void setHEADPICTHUMB(String HEADPICTHUMB) {
        this.HEADPICTHUMB = HEADPICTHUMB;
    }

    public void setLAUDTIME(long LAUDTIME) {
        this.LAUDTIME = LAUDTIME;
    }

    public void setREMARKNAME(String REMARKNAME) {
        this.REMARKNAME = REMARKNAME;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public void setUSERTYPE(int USERTYPE) {
        this.USERTYPE = USERTYPE;
    }
}

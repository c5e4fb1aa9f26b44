/*
 * Holds one invite entry: an id, a title, a place, a time, gender, pay and status codes, a
 * discussion marker and an expiry flag.
 */
package com.talvorix.thesocialmovie.pojo;

public class MyInviteList {
    /**
     * A Boolean with no initializer, so it reads null until set; unboxing that null, as in if
     * (getEXPIRE()), throws NullPointerException.
     */
    private Boolean EXPIRE;
    /**
     * An int rather than a boolean, so any int value is accepted; it reads 0 when unset.
     */
    private int HASDISCUSS;
    private int IID;
    /**
     * INVITEGENDER, INVITEPAYTYPE and STATUS are int codes with no range check, each 0 when unset.
     */
    private int INVITEGENDER;
    private int INVITEPAYTYPE;
    private String INVITEPLACE;
    /**
     * A long time stamp whose unit isn't fixed here.
     */
    private long INVITETIME;
    private String INVITETITLE;
    private int STATUS;

    public Boolean getEXPIRE() {
        return EXPIRE;
    }

    public int getHASDISCUSS() {
        return HASDISCUSS;
    }

    public int getIID() {
        return IID;
    }

    public int getINVITEGENDER() {
        return INVITEGENDER;
    }

    public int getINVITEPAYTYPE() {
        return INVITEPAYTYPE;
    }

    public String getINVITEPLACE() {
        return INVITEPLACE;
    }

    public long getINVITETIME() {
        return INVITETIME;
    }

    public String getINVITETITLE() {
        return INVITETITLE;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public void setEXPIRE(Boolean EXPIRE) {
        this.EXPIRE = EXPIRE;
    }

    public void setHASDISCUSS(int HASDISCUSS) {
        this.HASDISCUSS = HASDISCUSS;
    }

    public void setIID(int IID) {
        this.IID = IID;
    }

    public void setINVITEGENDER(int INVITEGENDER) {
        this.INVITEGENDER = INVITEGENDER;
    }

    public void setINVITEPAYTYPE(int INVITEPAYTYPE) {
        this.INVITEPAYTYPE = INVITEPAYTYPE;
    }

    public void setINVITEPLACE(String INVITEPLACE) {
        this.INVITEPLACE = INVITEPLACE;
    }

    public void setINVITETIME(long INVITETIME) {
        this.INVITETIME = INVITETIME;
    }

    public void setINVITETITLE(String INVITETITLE) {
        this.INVITETITLE = INVITETITLE;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }
}

/*
 * Pairs an int invite id with a long invite time; both start at zero and their setters store
 * values unchecked.
 */
package com.talvorix.thesocialmovie.pojo;

public class Invitecheck {
    private int IID;
    private long INVITETIME;

    public int getIID() {
        return IID;
    }

    public long getINVITETIME() {
        return INVITETIME;
    }

    public void setIID(int IID) {
        this.IID = IID;
    }

    public void setINVITETIME(long INVITETIME) {
        this.INVITETIME = INVITETIME;
    }
}

/*
 * Bundles a flag, an int count and one Invitecheck record behind plain accessors.
 */
package com.talvorix.thesocialmovie.pojo;

public class InvitecheckObject {
    private int surpluscount;
    private boolean flag;
    /**
     * Created eagerly, so getInvitecheck returns an Invitecheck with zero fields until
     * setInvitecheck replaces it, possibly with null.
     */
    private Invitecheck invitecheck=new Invitecheck();

    public Invitecheck getInvitecheck() {
        return invitecheck;
    }

    public int getSurpluscount() {
        return surpluscount;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setInvitecheck(Invitecheck invitecheck) {
        this.invitecheck = invitecheck;
    }

    public void setSurpluscount(int surpluscount) {
        this.surpluscount = surpluscount;
    }
}

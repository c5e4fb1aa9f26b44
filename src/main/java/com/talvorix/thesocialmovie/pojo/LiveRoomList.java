/*
 * Describes one room: long ids, name and description strings, capacity, owner, show time, int
 * status and type codes, a user count, a member list and encrypted and full flags. Each value is
 * stored as given; no method ties one field to another.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomList {
    /**
     * ID and GROUPID are long ids while ROOMNUM is a String, so a room number may hold text that
     * isn't numeric.
     */
    private long ID;
    private long GROUPID;
    private String NAME;
    private String DES;
    /**
     * An int capacity that nothing here compares with USERCOUNT or the size of USERLIST.
     */
    private int MAXNUM;
    /**
     * An int rather than a long like ID, so owner ids above 2147483647 can't be held.
     */
    private int OWNER;
    private String HPHOTO;
    private long SHOWTIME;
    private int WPWID;
    private String ROOMNAME;
    private String ROOMPIC;
    /**
     * STATUS, TYPE and CHATTYPE are int codes that read 0 when unset, with no range check.
     */
    private int STATUS;
    private int TYPE;
    private int CHATTYPE;
    /**
     * Stored apart from USERLIST, so setUSERLIST leaves it unchanged; a list of 3 members with
     * USERCOUNT 10 is accepted.
     */
    private int USERCOUNT;
    private String ROOMNUM;
    /**
     * ISENCRYPTED and ISFULL are Boolean wrappers started at false; ISFULL is not derived from
     * MAXNUM.
     */
    private Boolean ISENCRYPTED=false;
    private Boolean ISFULL=false;
    /**
     * Starts empty so members can be read before setUSERLIST; the setter keeps the caller's
     * reference.
     */
    private List<GroupMember> USERLIST=new ArrayList<GroupMember>();

    public long getID() {
        return ID;
    }
    public long getGROUPID() {
        return GROUPID;
    }

    public String getNAME() {
        return NAME;
    }

    public String getDES() {
        return DES;
    }

    public int getMAXNUM() {
        return MAXNUM;
    }

    public int getOWNER() {
        return OWNER;
    }
    public String getHPHOTO() {
        return HPHOTO;
    }

    public long getSHOWTIME() {
        return SHOWTIME;
    }

    public int getWPWID() {
        return WPWID;
    }

    public String getROOMNAME() {
        return ROOMNAME;
    }

    public String getROOMPIC() {
        return ROOMPIC;
    }

    public void setID(long ID) {
        this.ID = ID;
    }
    public void setGROUPID(long GROUPID) {
        this.GROUPID = GROUPID;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setDES(String DES) {
        this.DES = DES;
    }

    public void setMAXNUM(int MAXNUM) {
        this.MAXNUM = MAXNUM;
    }

    public void setOWNER(int OWNER) {
        this.OWNER = OWNER;
    }
    public void setHPHOTO(String HPHOTO) {
        this.HPHOTO = HPHOTO;
    }

    public void setSHOWTIME(long SHOWTIME) {
        this.SHOWTIME = SHOWTIME;
    }

    public void setWPWID(int WPWID) {
        this.WPWID = WPWID;
    }

    public void setROOMNAME(String ROOMNAME) {
        this.ROOMNAME = ROOMNAME;
    }

    public void setROOMPIC(String ROOMPIC) {
        this.ROOMPIC = ROOMPIC;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    public int getUSERCOUNT() {
        return USERCOUNT;
    }

    public void setUSERCOUNT(int USERCOUNT) {
        this.USERCOUNT = USERCOUNT;
    }

    public List<GroupMember> getUSERLIST() {
        return USERLIST;
    }

    public void setUSERLIST(List<GroupMember> USERLIST) {
        this.USERLIST = USERLIST;
    }

    public Boolean getISENCRYPTED() {
        return ISENCRYPTED;
    }

    public void setISENCRYPTED(Boolean ISENCRYPTED) {
        this.ISENCRYPTED = ISENCRYPTED;
    }
    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public int getCHATTYPE() {
        return CHATTYPE;
    }

    public void setCHATTYPE(int CHATTYPE) {
        this.CHATTYPE = CHATTYPE;
    }

    public String getROOMNUM() {
        return ROOMNUM;
    }

    public void setROOMNUM(String ROOMNUM) {
        this.ROOMNUM = ROOMNUM;
    }

    public Boolean getISFULL() {
        return ISFULL;
    }

    public void setISFULL(Boolean ISFULL) {
        this.ISFULL = ISFULL;
    }

}

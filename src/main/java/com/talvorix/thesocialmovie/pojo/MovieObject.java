/*
 * Holds one film entry with string ids, an int data id, a name, two image strings, a message, an
 * added-time string and an int position.
 */
package com.talvorix.thesocialmovie.pojo;

public class MovieObject{

    /**
     * Kept as a String; no parsing or format check happens here.
     */
    private String ADDTIME;
    /**
     * DATAID is an int while FILMID and ID are Strings, so comparing them needs a conversion.
     */
    private int DATAID;
    private String FILMID;
    private String HPHOTO;
    private String ID;
    private String MSG;
    private String NAME;
    private String SPHOTO;
    /**
     * The only lower-case field; an int that defaults to 0, so an unset entry reads as position 0.
     */
    private int position;

    public String getADDTIME() {
        return ADDTIME;
    }

    public int getDATAID() {
        return DATAID;
    }

    public String getFILMID() {
        return FILMID;
    }

    public String getHPHOTO() {
        return HPHOTO;
    }

    public String getID() {
        return ID;
    }

    public String getMSG() {
        return MSG;
    }

    public String getNAME() {
        return NAME;
    }

    public int getPosition() {
        return position;
    }

    public String getSPHOTO() {
        return SPHOTO;
    }

    public void setADDTIME(String ADDTIME) {
        this.ADDTIME = ADDTIME;
    }

    public void setDATAID(int DATAID) {
        this.DATAID = DATAID;
    }

    public void setFILMID(String FILMID) {
        this.FILMID = FILMID;
    }

    public void setHPHOTO(String HPHOTO) {
        this.HPHOTO = HPHOTO;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSPHOTO(String SPHOTO) {
        this.SPHOTO = SPHOTO;
    }
}

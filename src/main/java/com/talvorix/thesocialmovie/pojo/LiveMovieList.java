/*
 * Holds one film listing: text for description, director, name, category and date, two image
 * strings, and two int codes. Every field is set and read through unchecked accessors.
 */
package com.talvorix.thesocialmovie.pojo;

public class LiveMovieList {
    private String DES;
    private String DIRECTOR;
    /**
     * HPHOTO and SPHOTO are separate image strings, each null until its own setter runs.
     */
    private String HPHOTO;
    /**
     * An int code that reads 0 when unset; no constants here limit its range.
     */
    private int MOVIETYPE;
    private String MP;
    private String NAME;
    /**
     * Kept as a String; nothing here parses it, so any format or an empty value passes through
     * unchanged.
     */
    private String SHOWDATE;
    private String SORT;
    private String SPHOTO;
    /**
     * An int id that defaults to 0, so an unset entry can't be told from one set to 0.
     */
    private int WPWID;

    public String getDES() {
        return DES;
    }

    public String getDIRECTOR() {
        return DIRECTOR;
    }

    public String getHPHOTO() {
        return HPHOTO;
    }

    public int getMOVIETYPE() {
        return MOVIETYPE;
    }

    public String getMP() {
        return MP;
    }

    public String getNAME() {
        return NAME;
    }

    public String getSHOWDATE() {
        return SHOWDATE;
    }

    public String getSORT() {
        return SORT;
    }

    public String getSPHOTO() {
        return SPHOTO;
    }

    public int getWPWID() {
        return WPWID;
    }

    public void setDES(String DES) {
        this.DES = DES;
    }

    public void setDIRECTOR(String DIRECTOR) {
        this.DIRECTOR = DIRECTOR;
    }

    public void setHPHOTO(String HPHOTO) {
        this.HPHOTO = HPHOTO;
    }

    public void setMOVIETYPE(int MOVIETYPE) {
        this.MOVIETYPE = MOVIETYPE;
    }

    public void setMP(String MP) {
        this.MP = MP;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setSHOWDATE(String SHOWDATE) {
        this.SHOWDATE = SHOWDATE;
    }

    public void setSORT(String SORT) {
        this.SORT = SORT;
    }

    public void setSPHOTO(String SPHOTO) {
        this.SPHOTO = SPHOTO;
    }

    public void setWPWID(int WPWID) {
        this.WPWID = WPWID;
    }
}

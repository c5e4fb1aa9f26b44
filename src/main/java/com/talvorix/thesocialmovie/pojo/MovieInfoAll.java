/*
 * Holds a film's descriptive strings: area, description, director, duration, two images, two
 * names, a notice, a date and a category, each passed through an unchecked setter.
 */
package com.talvorix.thesocialmovie.pojo;

public class MovieInfoAll {

    private String AREA;
    private String DES;
    private String DIRECTOR;
    /**
     * Kept as a String, so no numeric unit or range is enforced.
     */
    private String DURATION;
    /**
     * HPHOTO alone starts as an empty string while every other String field starts null, so a null
     * check on HPHOTO only catches an explicit setHPHOTO(null).
     */
    private String HPHOTO = "";
    private String MP;
    private String NAME;
    private String NOTICE;// 提示
    /**
     * Kept as an unparsed String.
     */
    private String SHOWDATE;
    private String SORT;
    private String SPHOTO;
    /**
     * A field separate from NAME and told apart only by case; getName and getNAME return different
     * values, and setting one leaves the other unchanged.
     */
    private String name;

    public String getAREA() {
        return AREA;
    }

    public String getDES() {
        return DES;
    }

    public String getDIRECTOR() {
        return DIRECTOR;
    }

    public String getDURATION() {
        return DURATION;
    }

    public String getHPHOTO() {
        return HPHOTO;
    }

    public String getMP() {
        return MP;
    }

    public String getNAME() {
        return NAME;
    }

    public String getNOTICE() {
        return NOTICE;
    }

    public String getName() {
        return name;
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

    public void setAREA(String AREA) {
        this.AREA = AREA;
    }

    public void setDES(String DES) {
        this.DES = DES;
    }

    public void setDIRECTOR(String DIRECTOR) {
        this.DIRECTOR = DIRECTOR;
    }

    public void setDURATION(String DURATION) {
        this.DURATION = DURATION;
    }

    public void setHPHOTO(String HPHOTO) {
        this.HPHOTO = HPHOTO;
    }

    public void setMP(String MP) {
        this.MP = MP;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setNOTICE(String NOTICE) {
        this.NOTICE = NOTICE;
    }

    public void setName(String name) {
        this.name = name;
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
}

/*
 * Plain bean for one user entry whose uppercase field names match the keys in its javadoc sample.
 * It is created empty and filled one field at a time through setters. Nothing here validates or
 * converts values, so each getter returns exactly what was last set, or the Java default (null or
 * 0) if nothing was set.
 */
package com.talvorix.thesocialmovie.pojo;

/**
 * "HEADPICTHUMB": "string", "DES": "string", "AGE": 0, "SEX": "男", "ID": 0,
 * "BIRTHDAY": "string", "LASTCOORD": "string", "HEADPIC": "string",
 * "USERNAME": "string", "LASTLOGINTIME": 0, "USERNUM": 0
 */
public class BackList {
    private int AGE;
    /**
     * Kept as the raw string; no date parsing or age calculation happens here, so AGE and BIRTHDAY
     * are never checked against each other.
     */
    private String BIRTHDAY;
    private String DES;
    private String HEADPIC;
    private String HEADPICTHUMB;
    private int ID;
    private String LASTCOORD;
    /**
     * The only long field, unlike the int AGE, ID and USERNUM, so values past the int range still
     * fit.
     */
    private long LASTLOGINTIME;
    /**
     * Stored as text exactly as given, as in the sample value in the javadoc.
     */
    private String SEX;
    private String USERNAME;
    private int USERNUM;
    
    public BackList() {
        super();
    }
    
    public int getAGE() {
        return AGE;
    }
    
    public String getBIRTHDAY() {
        return BIRTHDAY;
    }
    
    public String getDES() {
        return DES;
    }
    
    public String getHEADPIC() {
        return HEADPIC;
    }
    
    public String getHEADPICTHUMB() {
        return HEADPICTHUMB;
    }
    
    public int getID() {
        return ID;
    }
    
    public String getLASTCOORD() {
        return LASTCOORD;
    }
    
    public long getLASTLOGINTIME() {
        return LASTLOGINTIME;
    }
    
    public String getSEX() {
        return SEX;
    }
    
    public String getUSERNAME() {
        return USERNAME;
    }
    
    public int getUSERNUM() {
        return USERNUM;
    }
    
    public void setAGE(int AGE) {
        this.AGE = AGE;
    }
    
    public void setBIRTHDAY(String BIRTHDAY) {
        this.BIRTHDAY = BIRTHDAY;
    }
    
    public void setDES(String DES) {
        this.DES = DES;
    }
    
    public void setHEADPIC(String HEADPIC) {
        this.HEADPIC = HEADPIC;
    }
    
    public void setHEADPICTHUMB(String HEADPICTHUMB) {
        this.HEADPICTHUMB = HEADPICTHUMB;
    }
    
    public void setID(int ID) {
        this.ID = ID;
    }
    
    public void setLASTCOORD(String LASTCOORD) {
        this.LASTCOORD = LASTCOORD;
    }
    
    public void setLASTLOGINTIME(long LASTLOGINTIME) {
        this.LASTLOGINTIME = LASTLOGINTIME;
    }
    
    public void setSEX(String SEX) {
        this.SEX = SEX;
    }
    
    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }
    
    public void setUSERNUM(int USERNUM) {
        this.USERNUM = USERNUM;
    }
    
}

/*
 * Holds one entry as long ADDTIME, FILMID and ID plus text fields DIRECTOR, MP, NAME, SHOWDATE,
 * SORT and SPHOTO, each read and written directly. MyWantedList keeps these in its data list.
 */
package com.talvorix.thesocialmovie.pojo;

public class MyWanted {
	private long ADDTIME;
	private String DIRECTOR;
	/**
	 * FILMID and ID are long here, whereas ProgramObject and ReviewMovieObject hold FILMID as int,
	 * so a value above Integer.MAX_VALUE would not fit there.
	 */
	private long FILMID;
	private long ID;
	private String MP;
	private String NAME;
	private String SHOWDATE;
	private String SORT;
	private String SPHOTO;
	
	public long getADDTIME() {
		return ADDTIME;
	}
	public String getDIRECTOR() {
		return DIRECTOR;
	}
	public long getFILMID() {
		return FILMID;
	}
	public long getID() {
		return ID;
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
	public void setADDTIME(long addtime) {
		this.ADDTIME = addtime;
	}
	public void setDIRECTOR(String director) {
		this.DIRECTOR = director;
	}
	public void setFILMID(long filmid) {
		this.FILMID = filmid;
	}
	public void setID(long id) {
		this.ID = id;
	}
	public void setMP(String mp) {
		this.MP = mp;
	}
	public void setNAME(String name) {
		this.NAME = name;
	}
	public void setSHOWDATE(String showdate) {
		this.SHOWDATE = showdate;
	}
	public void setSORT(String sort) {
		this.SORT = sort;
	}
	public void setSPHOTO(String sphoto) {
		this.SPHOTO = sphoto;
	}
	
}

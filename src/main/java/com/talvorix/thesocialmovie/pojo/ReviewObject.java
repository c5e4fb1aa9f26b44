/*
 * Holds one entry with long ADDTIME, int ID and USERID, a MSG string and a nested MovieInfoAll
 * film, all behind plain accessors.
 */
package com.talvorix.thesocialmovie.pojo;

public class ReviewObject {

private long ADDTIME;
private int ID;
/**
 * Created eagerly, so getFilm is non-null until setFilm stores another value.
 */
private MovieInfoAll film = new MovieInfoAll();
private String MSG;
private int USERID;
public long getADDTIME() {
	return ADDTIME;
}
public MovieInfoAll getFilm() {
	return film;
}
public int getID() {
	return ID;
}
public String getMSG() {
	return MSG;
}
public int getUSERID() {
	return USERID;
}
public void setADDTIME(long aDDTIME) {
	ADDTIME = aDDTIME;
}
public void setFilm(MovieInfoAll film) {
	this.film = film;
}
public void setID(int iD) {
	ID = iD;
}
public void setMSG(String mSG) {
	MSG = mSG;
}
public void setUSERID(int uSERID) {
	USERID = uSERID;
}


}

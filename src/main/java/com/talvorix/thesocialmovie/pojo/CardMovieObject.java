/*
 * Plain bean for one movie card: its NAME, SPHOTO and int WPWID, plus the CardUserObject list
 * LIKEUSERS.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class CardMovieObject
{
   private String NAME;
   private String SPHOTO;
   private int WPWID;
   /**
    * Starts as an empty list, so callers can iterate it without a null check until setLIKEUSERS
    * stores another list.
    */
   private List<CardUserObject> LIKEUSERS=new ArrayList<CardUserObject>();
public List<CardUserObject> getLIKEUSERS()
{
	return LIKEUSERS;
}
public String getNAME()
{
	return NAME;
}
public String getSPHOTO()
{
	return SPHOTO;
}
public int getWPWID()
{
	return WPWID;
}
public void setLIKEUSERS(List<CardUserObject> lIKEUSERS)
{
	LIKEUSERS = lIKEUSERS;
}
public void setNAME(String nAME)
{
	NAME = nAME;
}
public void setSPHOTO(String sPHOTO)
{
	SPHOTO = sPHOTO;
}
public void setWPWID(int wPWID)
{
	WPWID = wPWID;
}
}

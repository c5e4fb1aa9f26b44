/*
 * Plain bean for one city entry: WPWID, NAME and TITLE strings plus an int isTitle that reads 0
 * until set. WPWID is a string here but an int in CardMovieObject.
 */
package com.talvorix.thesocialmovie.pojo;

public class  City
{
  private String WPWID;
  private String NAME;
  private String TITLE;
  private int isTitle;
public int getIsTitle()
{
	return isTitle;
}
public String getNAME()
{
	return NAME;
}
public String getTITLE()
{
	return TITLE;
}
public String getWPWID()
{
	return WPWID;
}
public void setIsTitle(int isTitle)
{
	this.isTitle = isTitle;
}
public void setNAME(String nAME)
{
	NAME = nAME;
}
public void setTITLE(String tITLE)
{
	TITLE = tITLE;
}
public void setWPWID(String wPWID)
{
	WPWID = wPWID;
}
}

/*
 * Plain bean for one user shown on a card: profile strings, an int UID and three string tag lists.
 * The tag lists start empty and the other fields start as null or 0. Every setter stores the value
 * it is given as is.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class CardUserObject
{
  /**
   * All three tag lists start empty, so the getTAGS_ getters return a usable list until a setter
   * replaces it, possibly with null.
   */
  private List<String> TAGS_FILMTYPE=new ArrayList<String>();
  private List<String> TAGS_ACTORS=new ArrayList<String>();
  private List<String> TAGS_MOVIE=new ArrayList<String>();
  private String DES;
  private String USERNAME;
  private String HEADPICTHUMB;
  private String SEX;
  private String BIRTHDAY;
  private String HEADPIC;
  private String LASTCOORD;
  /**
   * UID is the only numeric field; it reads 0 until setUID is called.
   */
  private int UID;
	public String getBIRTHDAY()
	{
		return BIRTHDAY;
	}
	public String getDES()
	{
		return DES;
	}
	public String getHEADPIC()
	{
		return HEADPIC;
	}
	public String getHEADPICTHUMB()
	{
		return HEADPICTHUMB;
	}
	public String getLASTCOORD()
	{
		return LASTCOORD;
	}
	public String getSEX()
	{
		return SEX;
	}
	public List<String> getTAGS_ACTORS()
	{
		return TAGS_ACTORS;
	}
	public List<String> getTAGS_FILMTYPE()
	{
		return TAGS_FILMTYPE;
	}
	public List<String> getTAGS_MOVIE()
	{
		return TAGS_MOVIE;
	}
	
	public int getUID()
	{
		return UID;
	}
	public String getUSERNAME()
	{
		return USERNAME;
	}
	public void setBIRTHDAY(String bIRTHDAY)
	{
		BIRTHDAY = bIRTHDAY;
	}
	public void setDES(String dES)
	{
		DES = dES;
	}
	public void setHEADPIC(String hEADPIC)
	{
		HEADPIC = hEADPIC;
	}
	public void setHEADPICTHUMB(String hEADPICTHUMB)
	{
		HEADPICTHUMB = hEADPICTHUMB;
	}
	public void setLASTCOORD(String lASTCOORD)
	{
		LASTCOORD = lASTCOORD;
	}
	public void setSEX(String sEX)
	{
		SEX = sEX;
	}
	/**
	 * Stores the caller's list itself, so later changes to that list show through getTAGS_ACTORS.
	 */
	public void setTAGS_ACTORS(List<String> tAGS_ACTORS)
	{
		TAGS_ACTORS = tAGS_ACTORS;
	}
	public void setTAGS_FILMTYPE(List<String> tAGS_FILMTYPE)
	{
		TAGS_FILMTYPE = tAGS_FILMTYPE;
	}
	public void setTAGS_MOVIE(List<String> tAGS_MOVIE)
	{
		TAGS_MOVIE = tAGS_MOVIE;
	}
	
	public void setUID(int uID)
	{
		UID = uID;
	}
	public void setUSERNAME(String uSERNAME)
	{
		USERNAME = uSERNAME;
	}
}

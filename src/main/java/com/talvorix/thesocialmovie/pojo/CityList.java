/*
 * Groups City entries under one title string; data is an ArrayList that starts empty, and setData
 * stores the list it is given.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;

public class CityList
{
     private String title;
     private ArrayList<City> data = new ArrayList<City>();
	public ArrayList<City> getData()
	{
		return data;
	}
	public String getTitle()
	{
		return title;
	}
	public void setData(ArrayList<City> data)
	{
		this.data = data;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}
}

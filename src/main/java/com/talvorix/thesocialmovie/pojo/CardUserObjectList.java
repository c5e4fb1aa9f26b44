/*
 * Wraps a list of CardUserObject with a flag; the list starts empty, and setData stores the given
 * list itself.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class CardUserObjectList
{
   private List<CardUserObject> data=new ArrayList<CardUserObject>();
   private boolean flag;
public List<CardUserObject> getData()
{
	return data;
}
public boolean isFlag()
{
	return flag;
}
public void setData(List<CardUserObject> data)
{
	this.data = data;
}
public void setFlag(boolean flag)
{
	this.flag = flag;
}
  
}

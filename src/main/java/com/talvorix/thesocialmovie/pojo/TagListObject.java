/*
 * Holds three lists of tag strings (actors, movie, film type). The lists start empty, and each
 * setter replaces a whole list reference.
 */
package com.talvorix.thesocialmovie.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签
 * 
 *
 */
public class TagListObject implements Serializable
{
	/**
	 * The ArrayList defaults serialize with the object, but a List a setter stores must itself be
	 * serializable for serialization to succeed.
	 */
	private static final long serialVersionUID = 1L;
	private List<String> tags_actors = new ArrayList<String>();
	private List<String> tags_movie = new ArrayList<String>();
	private List<String> tags_filmtype = new ArrayList<String>();
	public List<String> getTags_actors()
	{
		return tags_actors;
	}
	public List<String> getTags_filmtype()
	{
		return tags_filmtype;
	}
	public List<String> getTags_movie()
	{
		return tags_movie;
	}
	public void setTags_actors(List<String> tags_actors)
	{
		this.tags_actors = tags_actors;
	}
	public void setTags_filmtype(List<String> tags_filmtype)
	{
		this.tags_filmtype = tags_filmtype;
	}
	public void setTags_movie(List<String> tags_movie)
	{
		this.tags_movie = tags_movie;
	}
	
	 

}

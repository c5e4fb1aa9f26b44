/*
 * Response wrapper for one user's details: the UserObject, album photos, visits, three string tag
 * lists, a msg and a flag. Every object and list field starts non-null, so the getters return
 * empty values rather than null until a setter replaces them.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class FriendsDetailstList {

	/**
	 * user starts as a fresh empty UserObject, not null, so callers can read it before setUser
	 * runs.
	 */
	private UserObject user = new UserObject();
	private List<AlbumObject> photos = new ArrayList<AlbumObject>();
	private List<VisitObject> visits = new ArrayList<VisitObject>();
	private boolean flag;
	private List<String> tags_actors = new ArrayList<String>();
	private List<String> tags_movie = new ArrayList<String>();
	private List<String> tags_filmtype = new ArrayList<String>();
	private String msg;

	public FriendsDetailstList() {
		super();
	}

	public String getMsg() {
		return msg;
	}

	public List<AlbumObject> getPhotos() {
		return photos;
	}

	public List<String> getTags_actors() {
		return tags_actors;
	}

	public List<String> getTags_filmtype() {
		return tags_filmtype;
	}

	public List<String> getTags_movie() {
		return tags_movie;
	}

	public UserObject getUser() {
		return user;
	}

	public List<VisitObject> getVisits() {
		return visits;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPhotos(List<AlbumObject> photos) {
		this.photos = photos;
	}

	public void setTags_actors(List<String> tags_actors) {
		this.tags_actors = tags_actors;
	}

	public void setTags_filmtype(List<String> tags_filmtype) {
		this.tags_filmtype = tags_filmtype;
	}

	public void setTags_movie(List<String> tags_movie) {
		this.tags_movie = tags_movie;
	}

	/**
	 * Stores the given reference, so passing null makes getUser return null afterwards.
	 */
	public void setUser(UserObject user) {
		this.user = user;
	}

	public void setVisits(List<VisitObject> visits) {
		this.visits = visits;
	}
}

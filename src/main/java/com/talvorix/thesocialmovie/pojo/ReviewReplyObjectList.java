/*
 * Groups a reply-thread payload: a list of LaudObject entries, two lists of ReviewReplyObject, two
 * single ReviewMovieObject values, two counts and two boolean markers. The three lists start
 * empty, so their getters return a non-null list until a setter stores null.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class ReviewReplyObjectList {
	private List<LaudObject> laudusers = new ArrayList<LaudObject>();
	private List<ReviewReplyObject> replys = new ArrayList<ReviewReplyObject>();
	/**
	 * Shares its type with reply below; only which field holds the object tells the two apart.
	 */
	private ReviewMovieObject comment;
	private ReviewMovieObject reply;//单个回复
	private List<ReviewReplyObject> toreplyList = new ArrayList<ReviewReplyObject>();
	/**
	 * replyscount and toreplyscount are set directly and never recomputed from replys.size() or
	 * toreplyList.size(), so the counts and the lists can disagree.
	 */
	private int replyscount;
	private boolean flag;
	private boolean loadmore;
	private int toreplyscount;
	public ReviewMovieObject getComment() {
		return comment;
	}
	public List<LaudObject> getLaudusers() {
		return laudusers;
	}
	public ReviewMovieObject getReply() {
		return reply;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through it change this object.
	 */
	public List<ReviewReplyObject> getReplys() {
		return replys;
	}
	public int getReplyscount() {
		return replyscount;
	}
	
	public List<ReviewReplyObject> getToreplyList() {
		return toreplyList;
	}
	public int getToreplyscount() {
		return toreplyscount;
	}
	public boolean isFlag() {
		return flag;
	}
	public boolean isLoadmore() {
		return loadmore;
	}
	public void setComment(ReviewMovieObject comment) {
		this.comment = comment;
	}
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setLaudusers(List<LaudObject> laudusers) {
		this.laudusers = laudusers;
	}
	public void setLoadmore(boolean loadmore) {
		this.loadmore = loadmore;
	}
	public void setReply(ReviewMovieObject reply) {
		this.reply = reply;
	}
	public void setReplys(List<ReviewReplyObject> replys) {
		this.replys = replys;
	}
	public void setReplyscount(int replyscount) {
		this.replyscount = replyscount;
	}
	
	public void setToreplyList(List<ReviewReplyObject> toreplyList) {
		this.toreplyList = toreplyList;
	}
	public void setToreplyscount(int toreplyscount) {
		this.toreplyscount = toreplyscount;
	}
	
}

/*
 * Bundles one TopicObject with a reply list, a laudusers list, a flag and a loadmore flag. Every
 * non-boolean field starts filled, so getTopic().getPHOTO() on a new instance returns an empty
 * list rather than throwing.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailObjectList {
	
	private boolean flag;
	
	private TopicObject topic;	//话题
	private List<TopicReviewObject> replylist;
	private boolean loadmore;
	private List<LaudObject> laudusers;
	
	/**
	 * The topic starts as a blank TopicObject whose int and long fields read 0 and whose String
	 * fields read null until its setters run.
	 */
	public TopicDetailObjectList() {
		super();
		topic = new TopicObject();
		replylist = new ArrayList<TopicReviewObject>();
		laudusers = new ArrayList<LaudObject>();
	}

	public List<LaudObject> getLaudusers() {
		return laudusers;
	}

	public List<TopicReviewObject> getReplylist() {
		return replylist;
	}

	public TopicObject getTopic() {
		return topic;
	}

	public boolean isFlag() {
		return flag;
	}

	public boolean isLoadmore() {
		return loadmore;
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

	public void setReplylist(List<TopicReviewObject> replylist) {
		this.replylist = replylist;
	}

	public void setTopic(TopicObject topic) {
		this.topic = topic;
	}
	
}

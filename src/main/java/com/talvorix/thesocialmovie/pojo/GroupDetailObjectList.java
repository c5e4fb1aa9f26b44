/*
 * Pairs one group's details with a list of its TopicObject entries, plus loadmore and flag
 * booleans that start false.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailObjectList {
	private boolean loadmore;
	private boolean flag;
	/**
	 * Has no initial value, so getGroup returns null until setGroup runs, unlike topics.
	 */
	private GroupDetailObject group;
	/**
	 * Starts empty so callers can iterate before any setter runs; setTopics swaps in the caller's
	 * list reference.
	 */
	private List<TopicObject> topics = new ArrayList<TopicObject>();

	public GroupDetailObject getGroup() {
		return group;
	}

	public List<TopicObject> getTopics() {
		return topics;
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

	public void setGroup(GroupDetailObject group) {
		this.group = group;
	}

	public void setLoadmore(boolean loadmore) {
		this.loadmore = loadmore;
	}

	public void setTopics(List<TopicObject> topics) {
		this.topics = topics;
	}

}

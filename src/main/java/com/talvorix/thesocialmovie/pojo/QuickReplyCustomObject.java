/*
 * Wraps a single list of QuickReplyObject items.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyCustomObject {

	/**
	 * Starts empty, so getList_custom is non-null until set; the setter keeps the given list
	 * reference.
	 */
	private List<QuickReplyObject> list_custom = new ArrayList<QuickReplyObject>();

	public List<QuickReplyObject> getList_custom() {
		return list_custom;
	}

	public void setList_custom(List<QuickReplyObject> list_custom) {
		this.list_custom = list_custom;
	}
	
	
}

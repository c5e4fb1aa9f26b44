/*
 * Serializable so that the ArrayList of chosen tags fits in an Intent extra; the fixed
 * serialVersionUID keeps that form's version stable.
 */
package com.talvorix.thesocialmovie.pojo;

import java.io.Serializable;

/**
 * 选中的标签，装在 ArrayList 里作为 "tag" extra 返回
 */
public class TagObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tagname;
	public String getTagname() {
		return tagname;
	}
	public void setTagname(String tagname) {
		this.tagname = tagname;
	}
}

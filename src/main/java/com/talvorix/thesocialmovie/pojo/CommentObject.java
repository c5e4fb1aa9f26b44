/*
 * Holds one comment's CONTENT string, which is null until set.
 */
package com.talvorix.thesocialmovie.pojo;

public class CommentObject {

	private String CONTENT;

	public CommentObject() {
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

}

/*
 * Despite its name, it holds a single CommentObject, mycomment, plus a flag; mycomment starts
 * null, so callers must check it before use.
 */
package com.talvorix.thesocialmovie.pojo;

public class CommentObjectList {

	private CommentObject mycomment;
	private boolean flag;

	public CommentObjectList() {
	}

	public CommentObject getMycomment() {
		return mycomment;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setMycomment(CommentObject mycomment) {
		this.mycomment = mycomment;
	}
}

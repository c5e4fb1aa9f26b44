/*
 * Groups one SquareHtml activity with a list of SquareComment replies and flag and loadmore
 * markers.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class SquareListObject {
	private boolean flag;
	/**
	 * activity and replys are both created at construction, so their getters return non-null
	 * values until a setter stores null; the getters hand back the stored objects themselves.
	 */
	private SquareHtml activity = new SquareHtml();
	private List<SquareComment> replys = new ArrayList<SquareComment>();
	private boolean loadmore;

	public SquareHtml getActivity() {
		return activity;
	}

	public List<SquareComment> getReplys() {
		return replys;
	}

	public boolean isFlag() {
		return flag;
	}

	public boolean isLoadmore() {
		return loadmore;
	}

	public void setActivity(SquareHtml activity) {
		this.activity = activity;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setLoadmore(boolean loadmore) {
		this.loadmore = loadmore;
	}

	public void setReplys(List<SquareComment> replys) {
		this.replys = replys;
	}

}

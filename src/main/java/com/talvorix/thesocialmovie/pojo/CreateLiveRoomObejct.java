/*
 * Response wrapper with a LiveMovieList list, a flag, loadmore and msg. Unlike BackListObject,
 * data starts null, and flag and loadmore are boxed Boolean, so they can be null too; unboxing a
 * null one throws NullPointerException.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.List;

public class CreateLiveRoomObejct {

	private List<LiveMovieList> data;
	private Boolean flag;
	private Boolean loadmore;
	private String msg;

	public CreateLiveRoomObejct() {
		super();
	}

	public List<LiveMovieList> getData() {
		return data;
	}

	public Boolean getFlag() {
		return flag;
	}

	public Boolean getLoadmore() {
		return loadmore;
	}

	public String getMsg() {
		return msg;
	}

	public void setData(List<LiveMovieList> data) {
		this.data = data;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

	public void setLoadmore(Boolean loadmore) {
		this.loadmore = loadmore;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}

/*
 * Wraps a list of SubjectObject entries with a flag, a message string and an isjoin marker.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class SubjectObjectList {
	private boolean flag;
	private List<SubjectObject> specialfilmlist = new ArrayList<SubjectObject>();
	private String msg;
	private boolean isjoin;

	public String getMsg() {
		return msg;
	}

	public List<SubjectObject> getSpecialfilmlist() {
		return specialfilmlist;
	}

	public boolean isFlag() {
		return flag;
	}

	/**
	 * Under JavaBeans naming, this getter reads as property join while setIsjoin writes property
	 * isjoin, so tools that pair getters with setters by name see two properties.
	 */
	public boolean isjoin() {
		return isjoin;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setIsjoin(boolean isjoin) {
		this.isjoin = isjoin;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSpecialfilmlist(List<SubjectObject> specialfilmlist) {
		this.specialfilmlist = specialfilmlist;
	}

}

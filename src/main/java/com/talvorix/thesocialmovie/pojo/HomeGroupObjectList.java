/*
 * Holds a list of recommended groups together with one flag boolean that starts false.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class HomeGroupObjectList {
	private boolean flag;
	/**
	 * Spelled recommandedgroups in the field, getter and setter alike; it starts empty, and the
	 * setter replaces the reference.
	 */
	private List<HomeGroupObject> recommandedgroups = new ArrayList<HomeGroupObject>();

	public List<HomeGroupObject> getRecommandedgroups() {
		return recommandedgroups;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setRecommandedgroups(List<HomeGroupObject> recommandedgroups) {
		this.recommandedgroups = recommandedgroups;
	}

}

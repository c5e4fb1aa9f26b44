/*
 * Holds a list of VisitObject records and a loadmore flag. The constructor starts visits as an
 * empty list, and setVisits replaces that reference, so passing null there makes getVisits return
 * null.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class VisitObjectList {

	private boolean loadmore;
	private List<VisitObject> visits;

	public VisitObjectList() {
		super();
		visits = new ArrayList<VisitObject>();
	}

	public List<VisitObject> getVisits() {
		return visits;
	}

	public boolean isLoadmore() {
		return loadmore;
	}

	public void setLoadmore(boolean loadmore) {
		this.loadmore = loadmore;
	}

	public void setVisits(List<VisitObject> visits) {
		this.visits = visits;
	}

}

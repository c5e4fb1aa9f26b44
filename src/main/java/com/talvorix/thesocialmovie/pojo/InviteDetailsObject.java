/*
 * Bundles one invite's details with a list of its replies, plus loadmore and flag booleans that
 * start false.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class InviteDetailsObject {
	private boolean flag;
	private boolean loadmore;
	/**
	 * Both invite and replys start as fresh empty objects, so getInvite and getReplys are non-null
	 * until a setter is given null; an untouched InviteDetails reads 0 for its ints and null for
	 * its Strings.
	 */
	private InviteDetails invite = new InviteDetails();
	private List<InviteDetailComment> replys = new ArrayList<InviteDetailComment>();

	public InviteDetails getInvite() {
		return invite;
	}

	public List<InviteDetailComment> getReplys() {
		return replys;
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

	public void setInvite(InviteDetails invite) {
		this.invite = invite;
	}

	public void setLoadmore(boolean loadmore) {
		this.loadmore = loadmore;
	}

	public void setReplys(List<InviteDetailComment> replys) {
		this.replys = replys;
	}

}

/*
 * Receives the room program list reply for ProgramFragment. On success it parses the JSON, passes
 * any non-zero film status to LivingHallActivity, and replaces the fragment's programs with the
 * returned ones. onFinish stops the fragment's refresh spinner after success and failure alike,
 * and a failed request leaves the list untouched.
 */
package com.talvorix.thesocialmovie.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.activity.LivingHallActivity;
import com.talvorix.thesocialmovie.adapter.ProgramAdapter;
import com.talvorix.thesocialmovie.pojo.ProgramObject;
import com.talvorix.thesocialmovie.pojo.ProgramObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class ProgramListHandler extends AsyncHttpResponseHandler {
	final ProgramFragment fragment;

	ProgramListHandler(ProgramFragment programfragment) {
		super();
		fragment = programfragment;
	}

	@Override
	public void onFailure(int i, Header[] aheader, byte[] abyte0,
			Throwable throwable) {
	}

	@Override
	public void onFinish() {
		fragment.refreshLayout.setRefreshing(false);
	}

	@Override
	public void onSuccess(int i, Header[] aheader, byte[] abyte0) {
		String s = new String(abyte0);
		ProgramObjectList programobjectlist = (ProgramObjectList) JsonUtils
				.fromJson(s, com.talvorix.thesocialmovie.pojo.ProgramObjectList.class);
		// A reply that fails to parse or carries a false flag changes nothing.
		if (programobjectlist != null && programobjectlist.isFlag()) {
			int status = programobjectlist.getFilmstatus();
			// A status of zero is not forwarded, so the activity keeps its previous film status.
			if (status != 0) {
				((LivingHallActivity) fragment.getActivity())
						.setFilmStatus(status);
				((LivingHallActivity) fragment.getActivity()).updateFilmStatus();
			}
			List<ProgramObject> temp = programobjectlist.getRoomfilmlist();
			// The list is cleared before the emptiness check, so an empty reply empties it. For
			// example, 5 shown rows and an empty roomfilmlist leave 0 rows once the existing
			// adapter is notified below.
			fragment.programs.clear();
			if ((temp != null) && (temp.size() != 0)) {
				fragment.programs.addAll(temp);
				if (fragment.adapter == null) {
					fragment.adapter = new ProgramAdapter(
							fragment.getActivity(), fragment.programs,
							fragment);
					fragment.listView.setAdapter(fragment.adapter);
				}
			}
			// the adapter is only created once the list has items
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}
}

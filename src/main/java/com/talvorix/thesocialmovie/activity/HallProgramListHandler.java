package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.ProgramObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

/**
 * Fills the hall's own program list from the movie list reply. A null parse or a false flag
 * leaves the list as it was; failures show nothing (ProgramFragment reports them).
 */
class HallProgramListHandler extends AsyncHttpResponseHandler {
	final LivingHallActivity activity;

	HallProgramListHandler(LivingHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] content, Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] content) {
		ProgramObjectList result = JsonUtils.fromJson(new String(content), ProgramObjectList.class);
		if (result != null && result.isFlag() && result.getRoomfilmlist() != null) {
			this.activity.setFilmStatus(result.getFilmstatus());
			this.activity.showPrograms(result.getRoomfilmlist());
		}
	}
}

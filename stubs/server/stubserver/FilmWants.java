package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's server: who wants to see which film (state.data(FilmWants.class)),
 * as records ID, USERID, FILMID, CPTYPE, ADDTIME in ms, the first wanted first. FilmArea's paths
 * write and read it.
 */
public class FilmWants {
	public final List<JSONObject> list = new ArrayList<>();
	private int nextId = 1;

	/** A new record: the user wants the film from now. */
	public JSONObject add(int uid, int filmId, int cptype) {
		JSONObject want = new JSONObject(true);
		want.put("ID", nextId++);
		want.put("USERID", uid);
		want.put("FILMID", filmId);
		want.put("CPTYPE", cptype);
		want.put("ADDTIME", System.currentTimeMillis());
		list.add(want);
		return want;
	}

	public JSONObject find(int uid, int filmId) {
		for (JSONObject want : list) {
			if (want.getIntValue("USERID") == uid && want.getIntValue("FILMID") == filmId) {
				return want;
			}
		}
		return null;
	}

	/** The film's want records (or the user's, with filmId 0 and that uid), the latest first. */
	public List<JSONObject> of(int filmId, int uid) {
		List<JSONObject> wants = new ArrayList<>();
		for (JSONObject want : list) {
			if ((filmId != 0 && want.getIntValue("FILMID") == filmId) || (filmId == 0 && want.getIntValue("USERID") == uid)) {
				wants.add(0, want);
			}
		}
		return wants;
	}
}

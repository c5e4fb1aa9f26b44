package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: who opened whose page. By visited user id, one
 * record per visitor ("visitor": the id, "time" in milliseconds, "isnew": not yet listed to the
 * visited user), the latest first (state.data(Visits.class)).
 */
public class Visits {
	private final Map<Integer, List<JSONObject>> byUser = new HashMap<>();

	/** The visits of the user's page, the latest first (the live list). */
	public synchronized List<JSONObject> of(int uid) {
		return byUser.computeIfAbsent(uid, id -> new ArrayList<>());
	}

	/** Keeps the visitor's look at the user's page, now, as the user's latest visit. */
	public synchronized void add(int uid, int visitor) {
		List<JSONObject> visits = of(uid);
		visits.removeIf(visit -> visit.getIntValue("visitor") == visitor);
		JSONObject visit = new JSONObject(true);
		visit.put("visitor", visitor);
		visit.put("time", System.currentTimeMillis());
		visit.put("isnew", true);
		visits.add(0, visit);
	}
}

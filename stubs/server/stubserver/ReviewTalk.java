package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: what is said about the film reviews
 * (state.data(ReviewTalk.class)): who lauded each review (uid to time, in the order given), its
 * replies (FRID, ARTID, FROMUSERID, TOUSERID, RID, CONTENT, ADDTIME), by review ID, and the
 * reports sent about reviews (uid, touid, commentid, des). ReviewArea's paths write and read it.
 */
public class ReviewTalk {
	final Map<Integer, LinkedHashMap<Integer, Long>> lauds = new HashMap<>();
	final Map<Integer, List<JSONObject>> replies = new HashMap<>();
	public final List<JSONObject> reports = new ArrayList<>();
	int nextReply = 1;

	public LinkedHashMap<Integer, Long> lauds(int cid) {
		return lauds.computeIfAbsent(cid, id -> new LinkedHashMap<>());
	}

	public List<JSONObject> replies(int cid) {
		return replies.computeIfAbsent(cid, id -> new ArrayList<>());
	}
}

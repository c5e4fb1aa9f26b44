package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's server: who is whose friend, the remark names users give
 * their friends, black lists and the third-party friends users sent (state.data(Friends.class)).
 * A friendship goes both ways; each side keeps its own remark name. Not locked itself: the server
 * holds the state's lock around each route (tests: synchronized (state)).
 */
public class Friends {
	/** Each user's friends, in the order they became friends, with the remark name given ("" none). */
	public final Map<Integer, LinkedHashMap<Integer, String>> friends = new HashMap<>();
	/** Each user's black list, in the order users were added. */
	public final Map<Integer, List<Integer>> blackLists = new HashMap<>();
	/** The third-party IDs (phone numbers, Weibo IDs ...) a user sent, by "uid:type". */
	public final Map<String, Set<String>> thirdParty = new HashMap<>();
	/** Who holds a third-party ID, by "type:id" (the uthirdpartyid a user sent with them). */
	public final Map<String, Integer> owners = new HashMap<>();

	/** The user's friends with their remark names (a live map, empty when none). */
	public LinkedHashMap<Integer, String> of(int uid) {
		return friends.computeIfAbsent(uid, k -> new LinkedHashMap<>());
	}

	public boolean areFriends(int uid, int fid) {
		return of(uid).containsKey(fid);
	}

	/** Makes the two users friends (no remark names); a friendship already there is kept. */
	public void befriend(int uid, int fid) {
		of(uid).putIfAbsent(fid, "");
		of(fid).putIfAbsent(uid, "");
	}

	public void unfriend(int uid, int fid) {
		of(uid).remove(fid);
		of(fid).remove(uid);
	}

	/** The user's black list (a live list, empty when none). */
	public List<Integer> blackList(int uid) {
		return blackLists.computeIfAbsent(uid, k -> new ArrayList<>());
	}

	/** The third-party IDs of this type the user sent (a live set). */
	public Set<String> thirdParty(int uid, String type) {
		return thirdParty.computeIfAbsent(uid + ":" + type, k -> new LinkedHashSet<>());
	}
}

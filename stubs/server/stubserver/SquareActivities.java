package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's server: what the square keeps. The activities (seeded on
 * first use: 1 joined directly, 2 joined by applying with an address, 3 ended), who joined each,
 * the comments on them and the replies to those, lauds, the users' postal addresses, the
 * applications and the reports sent. Not locked itself: the server holds the state's lock around
 * each route (tests: synchronized (state)).
 */
public class SquareActivities {
	static final long DAY = 24L * 60 * 60 * 1000;

	/** aid, name, description, days since it began, days left, join type, needs a picture. */
	static final Object[][] SEED = {
		{ 1, "晒出你的观影票根", "晒出最近一张电影票根,说说你的观影感受,就有机会赢取周边礼品。", 5, 30, 0, 0 },
		{ 2, "经典重映免费看", "填写邮寄地址报名,抽取十位影迷送出重映场次电影票。", 3, 10, 1, 0 },
		{ 3, "我的年度十佳", "写下你的年度十佳电影。", 40, 0, 0, 0 },
	};

	/** The activities by AID, as SquareHtml reads them (ISJOIN, JOINCOUNT, SURPLUSDAY are worked out). */
	public final Map<Integer, JSONObject> activities = new HashMap<>();
	/** Who joined each activity. */
	public final Map<Integer, Set<Integer>> joined = new HashMap<>();
	/** The comments on activities, in the order posted: ARID, AID, UID, CONTENT, ADDTIME. */
	public final List<JSONObject> comments = new ArrayList<>();
	/** Who lauded each comment. */
	public final Map<Integer, Set<Integer>> lauds = new HashMap<>();
	/** The replies to comments, in the order posted, as ReviewReplyObject reads them, with ARID. */
	public final List<JSONObject> replies = new ArrayList<>();
	/** Each user's postal address and phone: address, phonenum. */
	public final Map<Integer, JSONObject> addresses = new HashMap<>();
	/** The applications sent: aid, uid, phonenum, address, photo. */
	public final List<JSONObject> applications = new ArrayList<>();
	/** The reports of comments: uid, replyid, touid, des. */
	public final List<JSONObject> reports = new ArrayList<>();
	int nextArid = 1;
	int nextArtid = 1;

	/** The state's square, seeded on first use. */
	public static SquareActivities of(State state) {
		SquareActivities square = state.data(SquareActivities.class);
		if (square.activities.isEmpty()) {
			for (Object[] seed : SEED) {
				square.addActivity(state, (Integer) seed[0], (String) seed[1], (String) seed[2], (Integer) seed[3],
						(Integer) seed[4], (Integer) seed[5], (Integer) seed[6]);
			}
		}
		return square;
	}

	/**
	 * An activity that began daysSince days ago and ends in daysLeft days (0: it has ended);
	 * joinType 1 is joined by applying with an address, needPic 1 asks for a picture too.
	 */
	public JSONObject addActivity(State state, int aid, String name, String description, int daysSince, int daysLeft,
			int joinType, int needPic) {
		long now = System.currentTimeMillis();
		JSONObject activity = new JSONObject(true);
		activity.put("AID", aid);
		activity.put("ACTIVITYNAME", name);
		activity.put("ACTIVITYDES", description);
		activity.put("ACTIVITYCOVER", state.placeholder("activity" + aid, 360, 180, 0xFF9900 - (aid % 7) * 0x2200));
		activity.put("BEGINTIME", String.valueOf(now - daysSince * DAY));
		activity.put("ENDTIME", String.valueOf(now + daysLeft * DAY));
		activity.put("JOINTYPE", joinType);
		activity.put("NEEDPIC", needPic);
		activities.put(aid, activity);
		return activity;
	}

	/** A comment by the user on the activity, posted now (for tests); returns its ARID. */
	public int addComment(int aid, int uid, String content) {
		JSONObject comment = new JSONObject(true);
		comment.put("ARID", nextArid++);
		comment.put("AID", aid);
		comment.put("UID", uid);
		comment.put("CONTENT", content);
		comment.put("ADDTIME", System.currentTimeMillis());
		comments.add(comment);
		return comment.getIntValue("ARID");
	}
}

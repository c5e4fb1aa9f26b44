package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's server: what the interest group paths keep besides the
 * topics (those are in {@link GroupTopics}): the groups, seeded on first use, the replies and
 * lauds of each topic, and the reports sent. Not locked itself: the server holds the state's
 * lock around each route (tests: synchronized (state)).
 */
public class InterestGroups {
	/** id, name, description, colour of its picture. */
	static final Object[][] SEED = {
		{ 1, "科幻迷", "星辰大海与人工智能,聊聊你心中的科幻片", 0x3366CC },
		{ 2, "港片情怀", "那些年我们一起看过的港片", 0xCC3333 },
		{ 3, "动画放映室", "从宫崎骏到皮克斯", 0x33AA66 },
	};

	/** The groups by ID, as HomeGroupObject and GroupDetailObject read them (tests may set MANAGERUID). */
	public final Map<Integer, JSONObject> groups = new HashMap<>();
	/** The replies of each topic, in the order posted, as TopicReviewObject reads them. */
	public final Map<Integer, List<JSONObject>> replies = new HashMap<>();
	/** Who lauded each topic, in the order lauded. */
	public final Map<Integer, Set<Integer>> lauds = new HashMap<>();
	/** The reports sent: uid, topicid, touid, des. */
	public final List<JSONObject> reports = new ArrayList<>();
	int nextReplyId = 1;
	int nextPhotoId = 1;

	/** The state's groups, seeded on first use. */
	public static InterestGroups of(State state) {
		InterestGroups data = state.data(InterestGroups.class);
		if (data.groups.isEmpty()) {
			for (Object[] seed : SEED) {
				int id = (Integer) seed[0];
				JSONObject group = new JSONObject(true);
				group.put("ID", id);
				group.put("GROUPNAME", seed[1]);
				group.put("DESCRIPTION", seed[2]);
				group.put("PHOTOTHUMBURL", state.placeholder("group" + id, 120, 120, (Integer) seed[3]));
				group.put("MANAGERUID", 0);
				group.put("USERTYPE", 0);
				data.groups.put(id, group);
			}
		}
		return data;
	}

	/** A topic by the user in the group, posted now, with its photos (PhotoObject records). */
	public JSONObject addTopic(State state, JSONObject user, int groupId, String content, List<JSONObject> photos) {
		JSONObject group = of(state).groups.get(groupId);
		JSONObject topic = state.data(GroupTopics.class).add(user, group.getString("GROUPNAME"), content);
		topic.put("GROUPID", groupId);
		topic.put("USERTYPE", user.getIntValue("USERTYPE"));
		topic.put("REMARKNAME", "");
		topic.put("ONTOP", 0);
		topic.put("PHOTO", photos);
		topic.put("PHOTOTHUMBURL", photos.isEmpty() ? group.getString("PHOTOTHUMBURL") : photos.get(0).getString("THUMBURL"));
		return topic;
	}

	/** A reply by from in the topic, to the topic (to null) or to one who replied; REPLYCOUNT follows. */
	public JSONObject addReply(JSONObject topic, JSONObject from, JSONObject to, String content) {
		JSONObject reply = new JSONObject(true);
		reply.put("ID", nextReplyId++);
		reply.put("ADDTIME", System.currentTimeMillis());
		reply.put("FROMUSERID", from.getIntValue("ID"));
		reply.put("FROMUSERTYPE", from.getIntValue("USERTYPE"));
		reply.put("FROMUSERNAME", from.getString("USERNAME"));
		reply.put("HEADPICTHUMB", from.getString("HEADPICTHUMB"));
		reply.put("TOUSERID", to == null ? 0 : to.getIntValue("ID"));
		reply.put("TOUSERTYPE", to == null ? 0 : to.getIntValue("USERTYPE"));
		reply.put("TOUSERNAME", to == null ? "" : to.getString("USERNAME"));
		reply.put("CONTENT", content);
		reply.put("REMARKNAME", "");
		replies.computeIfAbsent(topic.getIntValue("ID"), k -> new ArrayList<>()).add(reply);
		topic.put("REPLYCOUNT", topic.getIntValue("REPLYCOUNT") + 1);
		return reply;
	}
}

package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's server: the topics users posted in the interest groups,
 * kept as TopicObject parses them (ID, USERID, USERNAME, HEADPIC, GROUPNAME, CONTENT, ADDTIME in
 * milliseconds, LAUDCOUNT, REPLYCOUNT), in the order posted. The paths that write or list topics
 * share this list (state.data(GroupTopics.class)).
 */
public class GroupTopics {
	public final List<JSONObject> list = new ArrayList<>();
	private int nextId = 1;

	/** A new topic by the user in the named group, posted now; returns it. */
	public synchronized JSONObject add(JSONObject user, String groupName, String content) {
		JSONObject topic = new JSONObject(true);
		topic.put("ID", nextId++);
		topic.put("USERID", user.getIntValue("ID"));
		topic.put("USERNAME", user.getString("USERNAME"));
		topic.put("HEADPIC", user.getString("HEADPIC"));
		topic.put("GROUPNAME", groupName);
		topic.put("CONTENT", content);
		topic.put("ADDTIME", System.currentTimeMillis());
		topic.put("LAUDCOUNT", 0);
		topic.put("REPLYCOUNT", 0);
		list.add(topic);
		return topic;
	}

	/** The user's topics, the newest first. */
	synchronized List<JSONObject> byUser(int uid) {
		List<JSONObject> topics = new ArrayList<>();
		for (JSONObject topic : list) {
			if (topic.getIntValue("USERID") == uid) {
				topics.add(0, topic);
			}
		}
		return topics;
	}
}

package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in for the app's server: the interest groups. The groups, replies, lauds and
 * reports live in {@link InterestGroups}; the topics in {@link GroupTopics} (shared with the
 * profile's "my topics"), each also holding GROUPID, USERTYPE, ONTOP and PHOTO. Answers are
 * shaped as HomeGroupObjectList (flag, recommandedgroups: ID, GROUPNAME, PHOTOTHUMBURL, DES),
 * GroupDetailObjectList (flag, group: ID, GROUPNAME, DESCRIPTION, PHOTOTHUMBURL, MANAGERUID,
 * USERTYPE; topics: TopicObject; loadmore), TopicDetailObjectList (flag, topic, replylist:
 * TopicReviewObject, laudusers: LaudObject, loadmore), ReviewReplyObjectList (flag, laudusers,
 * loadmore) and RegistObject (flag, msg, rewardjifen) parse them. A topic's content and a reply
 * come wrapped in encodeURIComponent; topic photos come as files photo0, photo1 ...
 */
class GroupArea implements Area {
	@Override
	public void register(Router router, State state) {
		router.add("/mt/interest/group/home", request -> home(state));
		router.add("/mt/interest/group/detail", request -> detail(state, request, true));
		router.add("/mt/interest/group/topics", request -> detail(state, request, false));
		router.add("/mt/interest/group/topic/add", request -> addTopic(state, request));
		router.add("/mt/interest/group/topic/detail", request -> topicDetail(state, request, true));
		router.add("/mt/interest/group/topic/reply/list", request -> topicDetail(state, request, false));
		router.add("/mt/interest/group/topic/reply/add", request -> addReply(state, request));
		router.add("/mt/interest/group/topic/delete", request -> delete(state, request));
		router.add("/mt/interest/group/topic/ontop", request -> onTop(state, request));
		router.add("/mt/interest/group/laud/add", request -> laud(state, request));
		router.add("/mt/interest/group/laud/users", request -> laudUsers(state, request));
		router.add("/mt/contentreport/grouptopic/add", request -> report(state, request));
	}

	private static Object home(State state) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject group : InterestGroups.of(state).groups.values()) {
			JSONObject item = new JSONObject(true);
			item.put("ID", group.getIntValue("ID"));
			item.put("GROUPNAME", group.getString("GROUPNAME"));
			item.put("PHOTOTHUMBURL", group.getString("PHOTOTHUMBURL"));
			item.put("DES", group.getString("DESCRIPTION"));
			list.add(item);
		}
		list.sort((a, b) -> a.getIntValue("ID") - b.getIntValue("ID"));
		JSONObject answer = Json.ok();
		answer.put("recommandedgroups", list);
		return answer;
	}

	/** The topic as TopicObject reads it for the viewer: ISLAUD is whether uid lauded it. */
	private static JSONObject shown(InterestGroups groups, JSONObject topic, int uid) {
		JSONObject item = new JSONObject(true);
		item.putAll(topic);
		Set<Integer> lauds = groups.lauds.get(topic.getIntValue("ID"));
		item.put("ISLAUD", lauds != null && lauds.contains(uid) ? 1 : 0);
		return item;
	}

	/** A page (start, rows) of the group's topics: pinned first, then the newest first. */
	private static Object detail(State state, Request request, boolean withGroup) {
		InterestGroups groups = InterestGroups.of(state);
		JSONObject group = groups.groups.get(request.intParam("groupid", 0));
		if (group == null) {
			return Json.fail("小组不存在");
		}
		int uid = request.intParam("uid", 0);
		List<JSONObject> topics = new ArrayList<>();
		for (JSONObject topic : state.data(GroupTopics.class).list) {
			if (topic.getIntValue("GROUPID") == group.getIntValue("ID")) {
				topics.add(0, topic);
			}
		}
		topics.sort((a, b) -> b.getIntValue("ONTOP") - a.getIntValue("ONTOP"));
		int start = Math.min(topics.size(), Math.max(0, request.intParam("start", 0)));
		int end = Math.min(topics.size(), start + Math.max(1, request.intParam("rows", 20)));
		List<JSONObject> page = new ArrayList<>();
		for (JSONObject topic : topics.subList(start, end)) {
			page.add(shown(groups, topic, uid));
		}
		JSONObject answer = Json.ok();
		if (withGroup) {
			answer.put("group", group);
		}
		answer.put("topics", page);
		answer.put("loadmore", end < topics.size());
		return answer;
	}

	static JSONObject topic(State state, int id) {
		for (JSONObject topic : state.data(GroupTopics.class).list) {
			if (topic.getIntValue("ID") == id) {
				return topic;
			}
		}
		return null;
	}

	private static Object addTopic(State state, Request request) {
		InterestGroups groups = InterestGroups.of(state);
		JSONObject user = state.user(request.intParam("uid", 0));
		if (user == null) {
			return Json.fail("用户不存在");
		}
		JSONObject group = groups.groups.get(request.intParam("groupid", 0));
		if (group == null) {
			return Json.fail("小组不存在");
		}
		List<JSONObject> photos = new ArrayList<>();
		for (int i = 0; request.file("photo" + i) != null; i++) {
			String url = state.putFile(request.file("photo" + i));
			JSONObject photo = new JSONObject(true);
			photo.put("ID", groups.nextPhotoId++);
			photo.put("URL", url);
			photo.put("THUMBURL", url);
			photo.put("DES", "");
			photo.put("USERID", user.getIntValue("ID"));
			photos.add(photo);
		}
		String content = request.text("content").trim();
		if (content.isEmpty() && photos.isEmpty()) {
			return Json.fail("话题内容不能为空");
		}
		groups.addTopic(state, user, group.getIntValue("ID"), content, photos);
		int reward = state.reward("topic");
		state.addPoints(user, reward);
		JSONObject answer = Json.ok();
		answer.put("rewardjifen", reward);
		return answer;
	}

	/** The topic with its laud users and a page of its replies (oldest first); or just the page. */
	private static Object topicDetail(State state, Request request, boolean withTopic) {
		InterestGroups groups = InterestGroups.of(state);
		JSONObject topic = topic(state, request.intParam("topicid", 0));
		if (topic == null) {
			return Json.fail("话题不存在或已被删除");
		}
		int id = topic.getIntValue("ID");
		List<JSONObject> replies = groups.replies.getOrDefault(id, new ArrayList<>());
		int start = Math.min(replies.size(), Math.max(0, request.intParam("start", 0)));
		int end = Math.min(replies.size(), start + Math.max(1, request.intParam("rows", 20)));
		JSONObject answer = Json.ok();
		if (withTopic) {
			answer.put("topic", shown(groups, topic, request.intParam("uid", 0)));
			List<JSONObject> lauders = new ArrayList<>();
			for (int uid : groups.lauds.getOrDefault(id, new LinkedHashSet<>())) {
				JSONObject user = state.user(uid);
				if (user != null) {
					lauders.add(0, lauder(user));
				}
			}
			answer.put("laudusers", lauders);
		}
		answer.put("replylist", new ArrayList<>(replies.subList(start, end)));
		answer.put("loadmore", end < replies.size());
		return answer;
	}

	private static JSONObject lauder(JSONObject user) {
		JSONObject item = new JSONObject(true);
		item.put("UID", user.getIntValue("ID"));
		item.put("USERNAME", user.getString("USERNAME"));
		item.put("REMARKNAME", "");
		item.put("USERTYPE", user.getIntValue("USERTYPE"));
		item.put("HEADPIC", user.getString("HEADPIC"));
		item.put("HEADPICTHUMB", user.getString("HEADPICTHUMB"));
		item.put("LAUDTIME", System.currentTimeMillis());
		return item;
	}

	/** A reply to the topic (touserid 0) or to one who replied in it. */
	private static Object addReply(State state, Request request) {
		InterestGroups groups = InterestGroups.of(state);
		JSONObject user = state.user(request.intParam("uid", 0));
		JSONObject topic = topic(state, request.intParam("topicid", 0));
		if (user == null || topic == null) {
			return Json.fail(user == null ? "用户不存在" : "话题不存在或已被删除");
		}
		String content = request.text("content").trim();
		if (content.isEmpty()) {
			return Json.fail("评论内容不能为空");
		}
		groups.addReply(topic, user, state.user(request.intParam("touserid", 0)), content);
		return Json.ok();
	}

	/**
	 * flag 1 deletes the topic (its author or the group's manager); flag 2 deletes its reply
	 * replyid (the reply's author or the topic's).
	 */
	private static Object delete(State state, Request request) {
		InterestGroups groups = InterestGroups.of(state);
		int uid = request.intParam("uid", 0);
		JSONObject topic = topic(state, request.intParam("topicid", 0));
		if (topic == null) {
			return Json.fail("话题不存在或已被删除");
		}
		int id = topic.getIntValue("ID");
		boolean author = topic.getIntValue("USERID") == uid;
		if ("2".equals(request.param("flag", "1"))) {
			List<JSONObject> replies = groups.replies.getOrDefault(id, new ArrayList<>());
			for (JSONObject reply : replies) {
				if (reply.getString("ID").equals(request.param("replyid", ""))) {
					if (!author && reply.getIntValue("FROMUSERID") != uid) {
						return Json.fail("只能删除自己的评论");
					}
					replies.remove(reply);
					topic.put("REPLYCOUNT", Math.max(0, topic.getIntValue("REPLYCOUNT") - 1));
					return Json.ok();
				}
			}
			return Json.fail("评论不存在或已被删除");
		}
		JSONObject group = groups.groups.get(topic.getIntValue("GROUPID"));
		if (!author && (group == null || group.getIntValue("MANAGERUID") != uid)) {
			return Json.fail("只能删除自己的话题");
		}
		state.data(GroupTopics.class).list.remove(topic);
		groups.replies.remove(id);
		groups.lauds.remove(id);
		return Json.ok();
	}

	/** The group's manager pins (flag 1) or unpins (flag -1) a topic. */
	private static Object onTop(State state, Request request) {
		JSONObject group = InterestGroups.of(state).groups.get(request.intParam("groupid", 0));
		JSONObject topic = topic(state, request.intParam("topicid", 0));
		if (group == null || topic == null || topic.getIntValue("GROUPID") != group.getIntValue("ID")) {
			return Json.fail("话题不存在或已被删除");
		}
		if (group.getIntValue("MANAGERUID") != request.intParam("uid", 0)) {
			return Json.fail("只有组长才能置顶话题");
		}
		topic.put("ONTOP", "1".equals(request.param("flag", "1")) ? 1 : 0);
		return Json.ok();
	}

	/** flag 1 lauds the topic, -1 takes the laud back; LAUDCOUNT follows. */
	private static Object laud(State state, Request request) {
		InterestGroups groups = InterestGroups.of(state);
		int uid = request.intParam("uid", 0);
		JSONObject topic = topic(state, request.intParam("topicid", 0));
		if (state.user(uid) == null || topic == null) {
			return Json.fail(topic == null ? "话题不存在或已被删除" : "用户不存在");
		}
		Set<Integer> lauds = groups.lauds.computeIfAbsent(topic.getIntValue("ID"), k -> new LinkedHashSet<>());
		boolean changed = "-1".equals(request.param("flag", "1")) ? lauds.remove(uid) : lauds.add(uid);
		if (changed) {
			topic.put("LAUDCOUNT", lauds.size());
		}
		return Json.ok();
	}

	/** A page (tid, start, rows) of who lauded a topic, the latest first. */
	private static Object laudUsers(State state, Request request) {
		List<JSONObject> all = new ArrayList<>();
		for (int uid : InterestGroups.of(state).lauds.getOrDefault(request.intParam("tid", 0), new LinkedHashSet<>())) {
			JSONObject user = state.user(uid);
			if (user != null) {
				all.add(0, lauder(user));
			}
		}
		int start = Math.min(all.size(), Math.max(0, request.intParam("start", 0)));
		int end = Math.min(all.size(), start + Math.max(1, request.intParam("rows", 20)));
		JSONObject answer = Json.ok();
		answer.put("laudusers", new ArrayList<>(all.subList(start, end)));
		answer.put("loadmore", end < all.size());
		return answer;
	}

	private static Object report(State state, Request request) {
		if (state.user(request.intParam("uid", 0)) == null) {
			return Json.fail("用户不存在");
		}
		if (topic(state, request.intParam("topicid", 0)) == null) {
			return Json.fail("话题不存在或已被删除");
		}
		String des = request.text("des").trim();
		if (des.isEmpty()) {
			return Json.fail("请填写举报原因");
		}
		JSONObject report = new JSONObject(true);
		report.put("uid", request.intParam("uid", 0));
		report.put("topicid", request.intParam("topicid", 0));
		report.put("touid", request.intParam("touid", 0));
		report.put("des", des);
		InterestGroups.of(state).reports.add(report);
		return Json.ok();
	}
}

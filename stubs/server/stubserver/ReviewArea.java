package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: film reviews. The reviews are the shared
 * FilmComments list (a review written here also carries FILMID); who lauded a review and its
 * replies are kept in ReviewTalk. A review answers as ReviewMovieObject (CONTENTID, UID, CONTENT,
 * CONTENTTIME in ms, FILMID, FILMNAME, HPHOTO, the author's USERNAME, SEX, BIRTHDAY, HEADPIC,
 * HEADPICTHUMB, LAUDCOUNT, REPLYCOUNT and ISLAUD for the asking uid), the newest first.
 * Paths: /mt/film/comment/commentsforhomepage (uid, start, rows: all reviews, as
 * ReviewMovieObjectList); /mt/film/comment/add (filmid, uid, msg wrapped in encodeURIComponent;
 * an empty text or an unknown film is refused; answers commentid and rewardjifen, the points of
 * state.reward("comment")); /mt/film/comment/edit (cid, uid, msg: only the author's own);
 * /mt/film/comment/get (filmid, uid: the user's latest review of the film as "mycomment");
 * /mt/film/comment/show (uid, cid: the review, its first 15 replies, replyscount, laudusers);
 * /mt/film/comment/delete (uid, cid: only the author's own, its lauds and replies go with it);
 * /mt/film/comment/laud/add (uid, cid, flag 1 lauds, -1 takes it back); /mt/film/comment/laud/users
 * (cid, start, rows: the latest first, as laudusers); /mt/film/comment/reply/list (cid, start,
 * rows, the first reply first); /mt/film/comment/reply/add (cid, content wrapped, fromuserid,
 * touserid, rid: 0 for the review itself); /mt/film/comment/reply/delete (uid, replyid: the
 * reply's author or the review's); /mt/contentreport/filmcomment/add (uid, des, touid, commentid:
 * kept in ReviewTalk.reports, an empty reason is refused).
 */
class ReviewArea implements Area {
	@Override
	public void register(Router router, State state) {
		router.add("/mt/film/comment/commentsforhomepage", request -> homepage(state, request));
		router.add("/mt/film/comment/add", request -> add(state, request));
		router.add("/mt/film/comment/edit", request -> edit(state, request));
		router.add("/mt/film/comment/get", request -> mine(state, request));
		router.add("/mt/film/comment/show", request -> show(state, request));
		router.add("/mt/film/comment/delete", request -> delete(state, request));
		router.add("/mt/film/comment/laud/add", request -> laud(state, request));
		router.add("/mt/film/comment/laud/users", request -> laudUsers(state, request));
		router.add("/mt/film/comment/reply/list", request -> replyList(state, request));
		router.add("/mt/film/comment/reply/add", request -> replyAdd(state, request));
		router.add("/mt/film/comment/reply/delete", request -> replyDelete(state, request));
		router.add("/mt/contentreport/filmcomment/add", request -> report(state, request));
	}

	/** The review with this ID, or null. */
	static JSONObject review(State state, int cid) {
		for (JSONObject review : state.data(FilmComments.class).list) {
			if (review.getIntValue("ID") == cid) {
				return review;
			}
		}
		return null;
	}

	/** The reviews (of the film, or all with filmId 0), the newest first. */
	static List<JSONObject> reviews(State state, int filmId) {
		List<JSONObject> reviews = new ArrayList<>();
		for (JSONObject review : state.data(FilmComments.class).list) {
			if (filmId == 0 || review.getIntValue("FILMID") == filmId) {
				reviews.add(0, review);
			}
		}
		return reviews;
	}

	/** The review as ReviewMovieObject parses it, seen by viewer. */
	static JSONObject item(State state, JSONObject review, int viewer) {
		ReviewTalk talk = state.data(ReviewTalk.class);
		int cid = review.getIntValue("ID");
		JSONObject author = state.user(review.getIntValue("USERID"));
		JSONObject film = FilmArea.film(state, review.getIntValue("FILMID"));
		JSONObject item = new JSONObject(true);
		item.put("CONTENTID", cid);
		item.put("UID", review.getIntValue("USERID"));
		item.put("CONTENT", review.getString("MSG"));
		item.put("CONTENTTIME", review.getLongValue("ADDTIME"));
		item.put("ADDTIME", review.getLongValue("ADDTIME"));
		item.put("FILMID", review.getIntValue("FILMID"));
		item.put("FILMNAME", review.getJSONObject("film").getString("NAME"));
		item.put("HPHOTO", film == null ? "" : film.getString("HPHOTO"));
		item.put("USERTYPE", 0);
		item.put("USERNAME", author.getString("USERNAME"));
		item.put("REMARKNAME", "");
		item.put("SEX", author.getString("SEX"));
		item.put("BIRTHDAY", author.getString("BIRTHDAY"));
		item.put("HEADPIC", author.getString("HEADPIC"));
		item.put("HEADPICTHUMB", author.getString("HEADPICTHUMB"));
		item.put("LASTCOORD", author.getString("LASTCOORD"));
		item.put("LAUDCOUNT", talk.lauds(cid).size());
		item.put("ISLAUD", talk.lauds(cid).containsKey(viewer) ? 1 : 0);
		item.put("REPLYCOUNT", talk.replies(cid).size());
		return item;
	}

	/** Items from start, at most rows, with loadmore set when more follow. */
	private static JSONObject page(State state, List<JSONObject> reviews, Request request, int viewer) {
		int start = Math.min(reviews.size(), Math.max(0, request.intParam("start", 0)));
		int end = Math.min(reviews.size(), start + Math.max(1, request.intParam("rows", 20)));
		JSONArray data = new JSONArray();
		for (JSONObject review : reviews.subList(start, end)) {
			data.add(item(state, review, viewer));
		}
		JSONObject answer = Json.ok();
		answer.put("data", data);
		answer.put("loadmore", end < reviews.size());
		return answer;
	}

	private static Object homepage(State state, Request request) {
		return page(state, reviews(state, 0), request, request.intParam("uid", 0));
	}

	private static Object add(State state, Request request) {
		JSONObject user = state.user(request.intParam("uid", 0));
		JSONObject film = FilmArea.film(state, request.intParam("filmid", 0));
		String msg = request.text("msg").trim();
		if (user == null) {
			return Json.fail("用户不存在");
		}
		if (film == null) {
			return Json.fail("影片不存在");
		}
		if (msg.isEmpty()) {
			return Json.fail("影评内容不能为空");
		}
		JSONObject review = state.data(FilmComments.class).add(user.getIntValue("ID"), film.getString("NAME"), msg);
		review.put("FILMID", film.getIntValue("WPWID"));
		int reward = state.reward("comment");
		state.addPoints(user, reward);
		JSONObject answer = Json.ok();
		answer.put("commentid", review.getIntValue("ID"));
		answer.put("rewardjifen", reward);
		return answer;
	}

	private static Object edit(State state, Request request) {
		JSONObject review = review(state, request.intParam("cid", 0));
		String msg = request.text("msg").trim();
		if (review == null) {
			return Json.fail("影评不存在");
		}
		if (review.getIntValue("USERID") != request.intParam("uid", 0)) {
			return Json.fail("只能修改自己的影评");
		}
		if (msg.isEmpty()) {
			return Json.fail("影评内容不能为空");
		}
		review.put("MSG", msg);
		return Json.ok();
	}

	private static Object mine(State state, Request request) {
		int uid = request.intParam("uid", 0);
		JSONObject answer = Json.ok();
		for (JSONObject review : reviews(state, request.intParam("filmid", 0))) {
			if (review.getIntValue("USERID") == uid) {
				JSONObject mine = new JSONObject(true);
				mine.put("CONTENT", review.getString("MSG"));
				answer.put("mycomment", mine);
				break;
			}
		}
		return answer;
	}

	private static Object show(State state, Request request) {
		int uid = request.intParam("uid", 0);
		JSONObject review = review(state, request.intParam("cid", 0));
		if (review == null) {
			return Json.fail("影评不存在");
		}
		ReviewTalk talk = state.data(ReviewTalk.class);
		int cid = review.getIntValue("ID");
		List<JSONObject> replies = talk.replies(cid);
		JSONObject answer = Json.ok();
		answer.put("comment", item(state, review, uid));
		answer.put("replys", replyItems(state, replies, 0, Math.min(15, replies.size())));
		answer.put("replyscount", replies.size());
		answer.put("laudusers", laudItems(state, cid, 0, Integer.MAX_VALUE));
		answer.put("loadmore", replies.size() > 15);
		return answer;
	}

	private static Object delete(State state, Request request) {
		JSONObject review = review(state, request.intParam("cid", 0));
		if (review == null) {
			return Json.fail("影评不存在");
		}
		if (review.getIntValue("USERID") != request.intParam("uid", 0)) {
			return Json.fail("只能删除自己的影评");
		}
		ReviewTalk talk = state.data(ReviewTalk.class);
		state.data(FilmComments.class).list.remove(review);
		talk.lauds.remove(review.getIntValue("ID"));
		talk.replies.remove(review.getIntValue("ID"));
		return Json.ok();
	}

	private static Object laud(State state, Request request) {
		int uid = request.intParam("uid", 0);
		JSONObject review = review(state, request.intParam("cid", 0));
		if (state.user(uid) == null || review == null) {
			return Json.fail("影评不存在");
		}
		LinkedHashMap<Integer, Long> lauds = state.data(ReviewTalk.class).lauds(review.getIntValue("ID"));
		if (request.intParam("flag", 1) == -1) {
			lauds.remove(uid);
		} else if (!lauds.containsKey(uid)) {
			lauds.put(uid, System.currentTimeMillis());
		}
		return Json.ok();
	}

	/** Who lauded the review, the latest first, from start (at most rows), as LaudObject. */
	private static JSONArray laudItems(State state, int cid, int start, int rows) {
		List<Map.Entry<Integer, Long>> lauds = new ArrayList<>(state.data(ReviewTalk.class).lauds(cid).entrySet());
		JSONArray items = new JSONArray();
		for (int i = lauds.size() - 1 - start; i >= 0 && items.size() < rows; i--) {
			JSONObject user = state.user(lauds.get(i).getKey());
			JSONObject item = new JSONObject(true);
			item.put("UID", user.getIntValue("ID"));
			item.put("USERNAME", user.getString("USERNAME"));
			item.put("REMARKNAME", "");
			item.put("USERTYPE", 0);
			item.put("HEADPIC", user.getString("HEADPIC"));
			item.put("HEADPICTHUMB", user.getString("HEADPICTHUMB"));
			item.put("LAUDTIME", lauds.get(i).getValue());
			items.add(item);
		}
		return items;
	}

	private static Object laudUsers(State state, Request request) {
		JSONObject review = review(state, request.intParam("cid", 0));
		if (review == null) {
			return Json.fail("影评不存在");
		}
		int cid = review.getIntValue("ID");
		int start = Math.max(0, request.intParam("start", 0));
		int rows = Math.max(1, request.intParam("rows", 20));
		JSONObject answer = Json.ok();
		answer.put("laudusers", laudItems(state, cid, start, rows));
		answer.put("loadmore", state.data(ReviewTalk.class).lauds(cid).size() > start + rows);
		return answer;
	}

	/** Replies from start to end as ReviewReplyObject. */
	private static JSONArray replyItems(State state, List<JSONObject> replies, int start, int end) {
		JSONArray items = new JSONArray();
		for (JSONObject reply : replies.subList(start, end)) {
			JSONObject from = state.user(reply.getIntValue("FROMUSERID"));
			JSONObject to = state.user(reply.getIntValue("TOUSERID"));
			JSONObject item = new JSONObject(true);
			item.put("FRID", reply.getIntValue("FRID"));
			item.put("ARTID", reply.getIntValue("ARTID"));
			item.put("UID", from.getIntValue("ID"));
			item.put("FROMUSERID", from.getIntValue("ID"));
			item.put("FROMUSERNAME", from.getString("USERNAME"));
			item.put("FROMUSERHTPIC", from.getString("HEADPICTHUMB"));
			item.put("FROMUSERTYPE", 0);
			item.put("TOUSERID", to == null ? 0 : to.getIntValue("ID"));
			item.put("TOUSERNAME", to == null ? "" : to.getString("USERNAME"));
			item.put("TOUSERTYPE", 0);
			item.put("CONTENT", reply.getString("CONTENT"));
			item.put("CONTENTTIME", reply.getLongValue("ADDTIME"));
			item.put("ADDTIME", reply.getLongValue("ADDTIME"));
			items.add(item);
		}
		return items;
	}

	private static Object replyList(State state, Request request) {
		JSONObject review = review(state, request.intParam("cid", 0));
		if (review == null) {
			return Json.fail("影评不存在");
		}
		List<JSONObject> replies = state.data(ReviewTalk.class).replies(review.getIntValue("ID"));
		int start = Math.min(replies.size(), Math.max(0, request.intParam("start", 0)));
		int end = Math.min(replies.size(), start + Math.max(1, request.intParam("rows", 15)));
		JSONObject answer = Json.ok();
		answer.put("replys", replyItems(state, replies, start, end));
		answer.put("loadmore", end < replies.size());
		return answer;
	}

	private static Object replyAdd(State state, Request request) {
		JSONObject review = review(state, request.intParam("cid", 0));
		JSONObject from = state.user(request.intParam("fromuserid", 0));
		String content = request.text("content").trim();
		if (review == null) {
			return Json.fail("影评不存在");
		}
		if (from == null) {
			return Json.fail("用户不存在");
		}
		if (content.isEmpty()) {
			return Json.fail("评论内容不能为空");
		}
		ReviewTalk talk = state.data(ReviewTalk.class);
		JSONObject reply = new JSONObject(true);
		reply.put("FRID", talk.nextReply++);
		reply.put("ARTID", review.getIntValue("ID"));
		reply.put("FROMUSERID", from.getIntValue("ID"));
		reply.put("TOUSERID", request.intParam("touserid", 0));
		reply.put("RID", request.intParam("rid", 0));
		reply.put("CONTENT", content);
		reply.put("ADDTIME", System.currentTimeMillis());
		talk.replies(review.getIntValue("ID")).add(reply);
		return Json.ok();
	}

	private static Object replyDelete(State state, Request request) {
		int uid = request.intParam("uid", 0);
		int replyId = request.intParam("replyid", 0);
		for (List<JSONObject> replies : state.data(ReviewTalk.class).replies.values()) {
			for (JSONObject reply : replies) {
				if (reply.getIntValue("FRID") == replyId) {
					JSONObject review = review(state, reply.getIntValue("ARTID"));
					if (reply.getIntValue("FROMUSERID") != uid && (review == null || review.getIntValue("USERID") != uid)) {
						return Json.fail("只能删除自己的评论");
					}
					replies.remove(reply);
					return Json.ok();
				}
			}
		}
		return Json.fail("评论不存在");
	}

	private static Object report(State state, Request request) {
		if (state.user(request.intParam("uid", 0)) == null) {
			return Json.fail("用户不存在");
		}
		if (review(state, request.intParam("commentid", 0)) == null) {
			return Json.fail("影评不存在");
		}
		String des = request.text("des").trim();
		if (des.isEmpty()) {
			return Json.fail("请填写举报理由");
		}
		JSONObject report = new JSONObject(true);
		report.put("uid", request.intParam("uid", 0));
		report.put("touid", request.intParam("touid", 0));
		report.put("commentid", request.intParam("commentid", 0));
		report.put("des", des);
		state.data(ReviewTalk.class).reports.add(report);
		return Json.ok();
	}
}

package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's server: the film reviews users wrote, kept as ReviewObject
 * parses them (ID, USERID, MSG, ADDTIME in milliseconds, film: {NAME}), in the order written. The
 * paths that write or list reviews share this list (state.data(FilmComments.class)).
 */
public class FilmComments {
	public final List<JSONObject> list = new ArrayList<>();
	private int nextId = 1;

	/** A new review of the named film by the user, written now; returns it. */
	public synchronized JSONObject add(int uid, String filmName, String msg) {
		JSONObject film = new JSONObject(true);
		film.put("NAME", filmName);
		JSONObject review = new JSONObject(true);
		review.put("ID", nextId++);
		review.put("USERID", uid);
		review.put("MSG", msg);
		review.put("ADDTIME", System.currentTimeMillis());
		review.put("film", film);
		list.add(review);
		return review;
	}

	/** The user's reviews, the newest first. */
	synchronized List<JSONObject> byUser(int uid) {
		List<JSONObject> reviews = new ArrayList<>();
		for (JSONObject review : list) {
			if (review.getIntValue("USERID") == uid) {
				reviews.add(0, review);
			}
		}
		return reviews;
	}
}

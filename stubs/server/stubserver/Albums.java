package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: the users' photo albums, each photo kept as
 * AlbumObject parses it (id, thumburl, url: the uploaded file served back), a user's photos in the
 * order they were added, at most MAX_PHOTOS (state.data(Albums.class)).
 */
public class Albums {
	public static final int MAX_PHOTOS = 8;
	private final Map<Integer, List<JSONObject>> byUser = new HashMap<>();
	private int nextId = 1;

	/** The user's photos, the first added first (the live list). */
	public synchronized List<JSONObject> of(int uid) {
		return byUser.computeIfAbsent(uid, id -> new ArrayList<>());
	}

	/** Keeps the picture as the user's newest photo; returns it. */
	public synchronized JSONObject add(State state, int uid, byte[] picture) {
		String url = state.putFile(picture);
		JSONObject photo = new JSONObject(true);
		photo.put("id", nextId++);
		photo.put("thumburl", url);
		photo.put("url", url);
		of(uid).add(photo);
		return photo;
	}
}

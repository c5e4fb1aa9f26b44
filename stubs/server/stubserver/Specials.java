package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's server: the films of the specials (state.data(Specials.class)):
 * by special ID its entries as SubjectObject parses them (ID of the entry, WPWID, NAME, DES, SPHOTO,
 * HPHOTO), and by entry ID who voted for it. Made on the first call: special 1 (the banner
 * 诺兰专题) holds the films of 克里斯托弗·诺兰, special 3 (a vote) the first five films.
 */
public class Specials {
	public final Map<Long, List<JSONObject>> films = new LinkedHashMap<>();
	public final Map<Long, Set<Integer>> votes = new LinkedHashMap<>();
	private long nextId = 1;
	private boolean seeded;

	void seed(State state) {
		if (seeded) {
			return;
		}
		seeded = true;
		LiveRooms rooms = state.data(LiveRooms.class);
		rooms.seed(state);
		for (JSONObject film : rooms.films) {
			if ("克里斯托弗·诺兰".equals(film.getString("DIRECTOR"))) {
				add(1L, film);
			}
		}
		for (JSONObject film : rooms.films.subList(0, 5)) {
			add(3L, film);
		}
	}

	private void add(long specialId, JSONObject film) {
		JSONObject entry = new JSONObject(true);
		entry.put("ID", nextId++);
		for (String key : new String[] { "WPWID", "NAME", "DES", "SPHOTO", "HPHOTO" }) {
			entry.put(key, film.get(key));
		}
		films.computeIfAbsent(specialId, id -> new ArrayList<>()).add(entry);
		votes.put(entry.getLongValue("ID"), new LinkedHashSet<>());
	}
}

package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's server: the live rooms (state.data(LiveRooms.class)), shared
 * by the areas of the room list and of the living room and hall. A room is a record keyed like the
 * app's RoomInfo and LiveRoomList (ID, GROUPID, ROOMNUM, NAME, DES, HPHOTO, WPWID, MAXNUM, OWNER,
 * TYPE 1 a user's room or 2 the official hall, CHATTYPE, SHOWTIME in ms, PASSWORD, PLAYURL,
 * M3U8PLAYURL, ROOMNAME, ROOMPIC ...); an area may keep more keys in it (they are answered too).
 * STATUS, REMAINTIME, FILMSTATUS, USERCOUNT, ISFULL, ISENCRYPTED and USERLIST are worked out when
 * answered (roomInfo, roomItem). Each user is in at most one room; the owner of a room is in it.
 * The films that rooms can show, and the banners above the list, are kept here too. Not locked
 * itself: the server holds the state's lock around each route (tests: synchronized (state)).
 */
public class LiveRooms {
	/** Rooms by ID, oldest first. */
	public final Map<Long, JSONObject> rooms = new LinkedHashMap<>();
	/** Member user IDs by room ID, in the order they joined. */
	public final Map<Long, Set<Integer>> members = new LinkedHashMap<>();
	/** Films that can be shown in a room, keyed like LiveMovieList (WPWID, NAME, SPHOTO ...). */
	public final List<JSONObject> films = new ArrayList<>();
	/** Banners above the room list, keyed like LiveRoomBannerSpeciallist. */
	public final List<JSONObject> banners = new ArrayList<>();
	private long nextId = 1;
	private long nextGroup = 190001;
	private int nextNum = 1001;
	private boolean seeded;

	/** The films, the banners and the official hall, made on the first call. */
	void seed(State state) {
		if (seeded) {
			return;
		}
		seeded = true;
		String[][] films = {
				{ "海上钢琴师", "朱塞佩·托纳多雷", "蒂姆·罗斯", "剧情", "一个在船上出生、一生未曾下船的钢琴天才的故事。" },
				{ "天堂电影院", "朱塞佩·托纳多雷", "菲利普·诺瓦雷", "剧情", "小镇少年与放映师的友谊，和他对电影的爱。" },
				{ "千与千寻", "宫崎骏", "柊瑠美", "动画", "少女千寻误入神灵世界，为救父母在汤屋打工。" },
				{ "星际穿越", "克里斯托弗·诺兰", "马修·麦康纳", "科幻", "一队探险者穿过虫洞，为人类寻找新的家园。" },
				{ "霸王别姬", "陈凯歌", "张国荣", "剧情", "两位京剧伶人半个世纪的悲欢离合。" },
				{ "放牛班的春天", "克里斯托夫·巴拉蒂", "热拉尔·朱尼奥", "音乐", "一位音乐老师用合唱改变了一群问题少年。" },
				{ "龙猫", "宫崎骏", "日高法子", "动画", "姐妹俩在乡下遇见森林的守护者龙猫。" },
				{ "楚门的世界", "彼得·威尔", "金·凯瑞", "剧情", "楚门发现自己的人生是一场直播的真人秀。" },
				{ "盗梦空间", "克里斯托弗·诺兰", "莱昂纳多·迪卡普里奥", "科幻", "一群人潜入他人梦境，植入一个想法。" },
				{ "疯狂动物城", "拜伦·霍华德", "金妮弗·古德温", "动画", "兔子警官与狐狸搭档，揭开动物城的阴谋。" },
				{ "大话西游", "刘镇伟", "周星驰", "喜剧", "至尊宝穿越五百年，找回他的紫霞仙子。" },
				{ "阿甘正传", "罗伯特·泽米吉斯", "汤姆·汉克斯", "剧情", "一个智商不高的人跑过了美国的几十年。" } };
		for (int i = 0; i < films.length; i++) {
			JSONObject film = new JSONObject(true);
			int wpwid = 5001 + i;
			String poster = state.placeholder("film" + wpwid, 120, 168, 0x305080 + i * 0x0a0a00);
			film.put("WPWID", wpwid);
			film.put("NAME", films[i][0]);
			film.put("DIRECTOR", films[i][1]);
			film.put("MP", films[i][2]);
			film.put("SORT", films[i][3]);
			film.put("DES", films[i][4]);
			film.put("MOVIETYPE", 1 + i % 3);
			film.put("SHOWDATE", "2015-0" + (1 + i % 9) + "-01");
			film.put("SPHOTO", poster);
			film.put("HPHOTO", poster);
			this.films.add(film);
		}
		JSONObject special = new JSONObject(true);
		special.put("ID", 1);
		special.put("SPECIALNAME", "诺兰专题");
		special.put("SPECIALTYPE", 1);
		special.put("DES", "克里斯托弗·诺兰的电影");
		special.put("SPECIALPIC", state.placeholder("banner1", 326, 200, 0xc04040));
		special.put("SPECIALINFOPIC", state.placeholder("banner1info", 326, 200, 0xa03030));
		banners.add(special);
		JSONObject web = new JSONObject(true);
		web.put("ID", 2);
		web.put("SPECIALNAME", "海上钢琴师");
		web.put("SPECIALTYPE", 3);
		web.put("VALUE", state.baseUrl + "/files/banner2.html");
		web.put("DATAID", "5001");
		web.put("FILMNAME", "海上钢琴师");
		web.put("POSTER", this.films.get(0).getString("SPHOTO"));
		web.put("SPECIALPIC", state.placeholder("banner2", 326, 200, 0x4060c0));
		banners.add(web);
		state.putFile("banner2.html", "<html><body>海上钢琴师</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
		JSONObject hall = newRoom(state, 0, this.films.get(0), "欢迎来到官方大房，一起看电影", 0, "", System.currentTimeMillis());
		hall.put("TYPE", 2);
		hall.put("CHATTYPE", 2);
		hall.put("ROOMNAME", "官方大房");
		hall.put("ROOMPIC", state.placeholder("hall", 326, 200, 0x8040a0));
	}

	/** The film with this WPWID, or null. */
	public JSONObject film(int wpwid) {
		for (JSONObject film : films) {
			if (film.getIntValue("WPWID") == wpwid) {
				return film;
			}
		}
		return null;
	}

	/**
	 * A new room of type 1 shown from showTime (ms), with the owner (0: none) as its first member;
	 * an empty password leaves it open, maxNum 0 leaves it without a limit.
	 */
	public JSONObject newRoom(State state, int owner, JSONObject film, String des, int maxNum, String password, long showTime) {
		JSONObject room = new JSONObject(true);
		long id = nextId++;
		room.put("ID", id);
		room.put("GROUPID", nextGroup++);
		room.put("ROOMNUM", String.valueOf(nextNum++));
		room.put("TYPE", 1);
		room.put("CHATTYPE", 1);
		room.put("OWNER", owner);
		room.put("WPWID", film.getIntValue("WPWID"));
		room.put("NAME", film.getString("NAME"));
		room.put("HPHOTO", film.getString("HPHOTO"));
		room.put("DES", des);
		room.put("MAXNUM", maxNum);
		room.put("PASSWORD", password);
		room.put("SHOWTIME", showTime);
		room.put("CREATETIME", System.currentTimeMillis());
		room.put("PLAYURL", state.baseUrl + "/files/live" + id + ".mp4");
		room.put("M3U8PLAYURL", state.baseUrl + "/files/live" + id + ".m3u8");
		rooms.put(id, room);
		members.put(id, new LinkedHashSet<>());
		if (owner > 0) {
			members.get(id).add(owner);
		}
		return room;
	}

	public JSONObject room(long id) {
		return rooms.get(id);
	}

	public JSONObject roomByNum(String num) {
		for (JSONObject room : rooms.values()) {
			if (room.getString("ROOMNUM").equals(num)) {
				return room;
			}
		}
		return null;
	}

	/** The room the user is in (or owns), or null. */
	public JSONObject roomOf(int uid) {
		for (Map.Entry<Long, Set<Integer>> entry : members.entrySet()) {
			if (entry.getValue().contains(uid)) {
				return rooms.get(entry.getKey());
			}
		}
		return null;
	}

	public Set<Integer> members(long roomId) {
		Set<Integer> set = members.get(roomId);
		return set == null ? new LinkedHashSet<>() : set;
	}

	public static boolean isFull(JSONObject room, int count) {
		int max = room.getIntValue("MAXNUM");
		return room.getIntValue("TYPE") == 1 && max > 0 && count >= max;
	}

	public void join(long roomId, int uid) {
		members(roomId).add(uid);
	}

	public void leave(long roomId, int uid) {
		members(roomId).remove(uid);
	}

	/** Dissolves the room: it and its members are gone. */
	public void close(long roomId) {
		rooms.remove(roomId);
		members.remove(roomId);
	}

	/** The room as a list item (LiveRoomList): without its password. */
	public JSONObject roomItem(State state, JSONObject room) {
		JSONObject item = roomInfo(state, room);
		item.remove("PASSWORD");
		return item;
	}

	/** The room as RoomInfo parses it, with its state of now and its members. */
	public JSONObject roomInfo(State state, JSONObject room) {
		JSONObject info = new JSONObject(true);
		info.putAll(room);
		long now = System.currentTimeMillis();
		long showTime = room.getLongValue("SHOWTIME");
		boolean started = now >= showTime;
		info.put("STATUS", started ? 2 : 1);
		info.put("FILMSTATUS", started ? 1 : 2);
		info.put("REMAINTIME", started ? 0 : (int) ((showTime - now + 999) / 1000));
		info.put("BROADCASTTIME", started ? (int) ((now - showTime) / 60000) : 0);
		Set<Integer> ids = members(room.getLongValue("ID"));
		info.put("USERCOUNT", ids.size());
		info.put("ISFULL", isFull(room, ids.size()));
		info.put("ISENCRYPTED", !room.getString("PASSWORD").isEmpty());
		JSONArray list = new JSONArray();
		for (int uid : ids) {
			JSONObject user = state.user(uid);
			if (user == null) {
				continue;
			}
			JSONObject member = new JSONObject(true);
			member.put("USERID", uid);
			member.put("USERNAME", user.getString("USERNAME"));
			member.put("USERTYPE", 0);
			member.put("DES", user.getString("DES"));
			member.put("LASTCOORD", user.getString("LASTCOORD"));
			member.put("HEADPIC", user.getString("HEADPIC"));
			member.put("HEADPICTHUMB", user.getString("HEADPICTHUMB"));
			member.put("BIRTHDAY", user.getString("BIRTHDAY"));
			member.put("SEX", user.getString("SEX"));
			member.put("ISFRIEND", 0);
			member.put("ISOWNER", uid == room.getIntValue("OWNER") ? 1 : 0);
			list.add(member);
		}
		info.put("USERLIST", list);
		return info;
	}
}

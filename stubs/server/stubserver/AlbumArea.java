package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: the users' photo albums. Each photo is kept as
 * AlbumObject parses it (id, thumburl, url; the uploaded file served back by URL), a user's
 * photos in the order they were added, at most MAX_PHOTOS. /mt/album/viewbyuserid (uid, moreid:
 * -1 or the last id already shown, rows) answers them both as "data" (AlbumObjectList) and as
 * "photos" (FriendsDetailstList, which the edit screen parses); /mt/album/photo/add (uid,
 * androidPhotoCount, the pictures as photo0, photo1 ...) adds them; /mt/album/photo/delete (uid,
 * photoid) removes one of the user's own.
 */
class AlbumArea implements Area {
	static final int MAX_PHOTOS = 8;

	/** The albums by user id. */
	static class Albums {
		final Map<Integer, List<JSONObject>> byUser = new HashMap<>();
		int nextId = 1;
	}

	@Override
	public void register(Router router, State state) {
		router.add("/mt/album/viewbyuserid", request -> view(state, request));
		router.add("/mt/album/photo/add", request -> add(state, request));
		router.add("/mt/album/photo/delete", request -> delete(state, request));
	}

	/** The user's photos, the first added first (the live list). */
	static List<JSONObject> photos(State state, int uid) {
		return state.data(Albums.class).byUser.computeIfAbsent(uid, id -> new ArrayList<>());
	}

	private static Object view(State state, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		int moreId = request.intParam("moreid", -1);
		int rows = Math.max(1, request.intParam("rows", MAX_PHOTOS));
		JSONArray page = new JSONArray();
		JSONArray copies = new JSONArray();
		boolean after = moreId == -1;
		for (JSONObject photo : photos(state, uid)) {
			if (after && page.size() < rows) {
				page.add(photo);
				copies.add(photo.clone());
			}
			after |= photo.getIntValue("id") == moreId;
		}
		JSONObject answer = Json.ok();
		answer.put("data", page);
		answer.put("photos", copies);
		return answer;
	}

	private static Object add(State state, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		List<byte[]> pictures = new ArrayList<>();
		int count = request.intParam("androidPhotoCount", 0);
		for (int i = 0; i < count; i++) {
			byte[] picture = request.file("photo" + i);
			if (picture != null && picture.length > 0) {
				pictures.add(picture);
			}
		}
		if (pictures.isEmpty()) {
			return Json.fail("没有收到照片");
		}
		List<JSONObject> photos = photos(state, uid);
		if (photos.size() + pictures.size() > MAX_PHOTOS) {
			return Json.fail("相册最多" + MAX_PHOTOS + "张照片");
		}
		Albums albums = state.data(Albums.class);
		for (byte[] picture : pictures) {
			String url = state.putFile(picture);
			JSONObject photo = new JSONObject(true);
			photo.put("id", albums.nextId++);
			photo.put("thumburl", url);
			photo.put("url", url);
			photos.add(photo);
		}
		return Json.ok();
	}

	private static Object delete(State state, Request request) {
		int photoId = request.intParam("photoid", 0);
		if (!photos(state, request.intParam("uid", 0)).removeIf(photo -> photo.getIntValue("id") == photoId)) {
			return Json.fail("照片不存在");
		}
		return Json.ok();
	}
}

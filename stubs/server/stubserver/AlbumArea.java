package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's server: the users' photo albums, kept in {@link Albums}.
 * /mt/album/viewbyuserid (uid, moreid: -1 or the last id already shown, rows) answers them both
 * as "data" (AlbumObjectList) and as "photos" (FriendsDetailstList, which the edit screen
 * parses); /mt/album/photo/add (uid, androidPhotoCount, the pictures as photo0, photo1 ...) adds
 * them, refused past Albums.MAX_PHOTOS; /mt/album/photo/delete (uid, photoid) removes one of the
 * user's own.
 */
class AlbumArea implements Area {
	@Override
	public void register(Router router, State state) {
		router.add("/mt/album/viewbyuserid", request -> view(state, request));
		router.add("/mt/album/photo/add", request -> add(state, request));
		router.add("/mt/album/photo/delete", request -> delete(state, request));
	}

	private static Object view(State state, Request request) {
		int uid = request.intParam("uid", 0);
		if (state.user(uid) == null) {
			return Json.fail("用户不存在");
		}
		int moreId = request.intParam("moreid", -1);
		int rows = Math.max(1, request.intParam("rows", Albums.MAX_PHOTOS));
		JSONArray page = new JSONArray();
		JSONArray copies = new JSONArray();
		boolean after = moreId == -1;
		for (JSONObject photo : state.data(Albums.class).of(uid)) {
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
		Albums albums = state.data(Albums.class);
		if (albums.of(uid).size() + pictures.size() > Albums.MAX_PHOTOS) {
			return Json.fail("相册最多" + Albums.MAX_PHOTOS + "张照片");
		}
		for (byte[] picture : pictures) {
			albums.add(state, uid, picture);
		}
		return Json.ok();
	}

	private static Object delete(State state, Request request) {
		int photoId = request.intParam("photoid", 0);
		if (!state.data(Albums.class).of(request.intParam("uid", 0)).removeIf(photo -> photo.getIntValue("id") == photoId)) {
			return Json.fail("照片不存在");
		}
		return Json.ok();
	}
}

package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

/**
 * Part of the stand-in for the app's server: interest tags. /mt/user/tag/newlist answers the tags
 * to choose from as TagListObject parses them (tags_actors, tags_movie, tags_filmtype: lists of
 * names); /mt/user/tag/addtag keeps the user's choice (uid, tags: that same JSON) as the user's
 * "tob".
 */
class TagArea implements Area {
	@Override
	public void register(Router router, State state) {
		router.add("/mt/user/tag/newlist", request -> {
			JSONObject answer = Json.ok();
			answer.put("tags_actors", Arrays.asList("周星驰", "梁朝伟", "巩俐", "张曼玉", "刘德华", "周润发", "章子怡", "汤姆·汉克斯"));
			answer.put("tags_movie", Arrays.asList("霸王别姬", "大话西游", "阿甘正传", "肖申克的救赎", "千与千寻", "盗梦空间", "泰坦尼克号", "花样年华"));
			answer.put("tags_filmtype", Arrays.asList("剧情", "喜剧", "爱情", "动作", "科幻", "悬疑", "动画", "纪录片"));
			return answer;
		});
		router.add("/mt/user/tag/addtag", request -> {
			JSONObject user = state.user(request.intParam("uid", 0));
			if (user == null) {
				return Json.fail("用户不存在");
			}
			JSONObject tags = parseTags(request.text("tags"));
			if (tags == null) {
				return Json.fail("标签格式不正确");
			}
			user.put("tob", tags);
			return Json.ok();
		});
	}

	/** The tags JSON the app sends (a TagListObject), or null when missing or malformed. */
	static JSONObject parseTags(String text) {
		if (text == null || text.isEmpty()) {
			return null;
		}
		try {
			Object tags = JSON.parse(text);
			return tags instanceof JSONObject ? (JSONObject) tags : null;
		} catch (JSONException e) {
			return null;
		}
	}
}

/*
 * Serves a fixed city table held in static arrays, so every server shares the same list; only
 * updatelbs writes anything, and only into the user record. The list groups CITIES by their third
 * column, letters A to Z, skips letters with no city, and keeps table order within a letter.
 * citybyname matches the exact name after dropping one trailing 市, and answers flag false with
 * empty data when nothing matches.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in for the app's server: cities and the user's place. /mt/city/lists answers
 * CityObjectList ({"flag","hotcitys":[City],"citys":[{"title":letter,"data":[City]}]}, a City
 * being {"WPWID":id,"NAME":name}); /mt/city/citybyname answers CityObjectListBaidu
 * ({"flag","data":[{"DATAID":id}]}); /mt/user/updatelbs keeps where the user is.
 */
class CityArea implements Area {
	/** id, name, first letter of the pinyin. Id 1 is the app's default city. */
	static final String[][] CITIES = {
		{ "1", "北京", "B" }, { "2", "上海", "S" }, { "3", "广州", "G" }, { "4", "深圳", "S" },
		{ "5", "杭州", "H" }, { "6", "成都", "C" }, { "7", "武汉", "W" }, { "8", "南京", "N" },
		{ "9", "天津", "T" }, { "10", "重庆", "C" }, { "11", "西安", "X" }, { "12", "长沙", "C" },
		{ "13", "苏州", "S" }, { "14", "厦门", "X" }, { "15", "青岛", "Q" }, { "16", "大连", "D" },
		{ "17", "沈阳", "S" }, { "18", "哈尔滨", "H" }, { "19", "郑州", "Z" }, { "20", "济南", "J" },
		{ "21", "合肥", "H" }, { "22", "福州", "F" }, { "23", "昆明", "K" }, { "24", "南宁", "N" },
		{ "25", "贵阳", "G" }, { "26", "石家庄", "S" }, { "27", "太原", "T" }, { "28", "兰州", "L" },
		{ "29", "乌鲁木齐", "W" }, { "30", "拉萨", "L" }, { "31", "呼和浩特", "H" }, { "32", "银川", "Y" },
		{ "33", "西宁", "X" }, { "34", "海口", "H" }, { "35", "南昌", "N" }, { "36", "长春", "C" },
		{ "37", "宁波", "N" }, { "38", "无锡", "W" }, { "39", "三亚", "S" }, { "40", "珠海", "Z" },
		{ "41", "澳门", "A" }, { "42", "佛山", "F" }, { "43", "温州", "W" }, { "44", "扬州", "Y" },
	};
	static final String[] HOT = { "1", "2", "3", "4", "5", "6" };

	@Override
	public void register(Router router, State state) {
		router.add("/mt/city/lists", request -> {
			JSONArray hot = new JSONArray();
			for (String id : HOT) {
				hot.add(city(byId(id)));
			}
			JSONArray byLetter = new JSONArray();
			for (char letter = 'A'; letter <= 'Z'; letter++) {
				JSONArray data = new JSONArray();
				for (String[] city : CITIES) {
					if (city[2].charAt(0) == letter) {
						data.add(city(city));
					}
				}
				if (!data.isEmpty()) {
					JSONObject group = new JSONObject(true);
					group.put("title", String.valueOf(letter));
					group.put("data", data);
					byLetter.add(group);
				}
			}
			JSONObject answer = Json.ok();
			answer.put("hotcitys", hot);
			answer.put("citys", byLetter);
			return answer;
		});
		router.add("/mt/city/citybyname", request -> {
			// A located name may carry the suffix 市 (e.g. 北京市).
			String name = request.text("cityname").trim();
			name = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
			for (String[] city : CITIES) {
				if (city[1].equals(name)) {
					JSONObject id = new JSONObject(true);
					id.put("DATAID", city[0]);
					JSONArray data = new JSONArray();
					data.add(id);
					JSONObject answer = Json.ok();
					answer.put("data", data);
					return answer;
				}
			}
			JSONObject answer = Json.fail("暂未开通该城市");
			answer.put("data", new JSONArray());
			return answer;
		});
		router.add("/mt/user/updatelbs", request -> {
			JSONObject user = state.user(request.intParam("uid", 0));
			if (user == null) {
				return Json.fail("用户不存在");
			}
			user.put("LONGITUD", request.param("longitud", ""));
			user.put("LATITUDE", request.param("latitude", ""));
			user.put("CITYID", request.param("cityid", user.getString("CITYID")));
			user.put("LASTAREA", request.text("lastarea"));
			user.put("LASTCOORD", request.param("lastcoord", ""));
			return Json.ok();
		});
	}

	static String[] byId(String id) {
		for (String[] city : CITIES) {
			if (city[0].equals(id)) {
				return city;
			}
		}
		return null;
	}

	private static JSONObject city(String[] city) {
		JSONObject json = new JSONObject(true);
		json.put("WPWID", city[0]);
		json.put("NAME", city[1]);
		return json;
	}
}

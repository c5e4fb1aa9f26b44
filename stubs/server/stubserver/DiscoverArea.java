package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's server: the banners of the discover page,
 * /mt/findbanner/list, as BannerObjectList parses them (flag, banners: BANNERPIC, BANNERTYPE,
 * ACTIVITYNAME, DATAID, ACTIVITYTYPE). BANNERTYPE 1 opens a web page (DATAID is its URL, a page
 * this server serves), 2 a square activity (DATAID its AID), 3 a group (DATAID its ID); the
 * pictures are served here too. Tests may replace the list (state.data(DiscoverArea.Banners.class)).
 */
class DiscoverArea implements Area {
	/** The banners shown, in order. */
	static class Banners {
		final List<JSONObject> list = new ArrayList<>();
	}

	@Override
	public void register(Router router, State state) {
		router.add("/mt/findbanner/list", request -> {
			JSONObject answer = Json.ok();
			answer.put("banners", banners(state).list);
			return answer;
		});
	}

	static Banners banners(State state) {
		Banners banners = state.data(Banners.class);
		if (banners.list.isEmpty()) {
			String page = state.putFile("about.html",
					"<html><head><title>影迷社区</title></head><body>和影迷一起看电影</body></html>"
							.getBytes(StandardCharsets.UTF_8));
			banners.list.add(banner(state.placeholder("banner1", 540, 225, 0x3366CC), 1, "影迷社区", page, "0"));
			banners.list.add(banner(state.placeholder("banner2", 540, 225, 0xFF9900), 2, "晒出你的观影票根", "1", "1"));
			banners.list.add(banner(state.placeholder("banner3", 540, 225, 0x33AA66), 3, "科幻迷", "1", "0"));
		}
		return banners;
	}

	static JSONObject banner(String pic, int type, String name, String dataId, String activityType) {
		JSONObject banner = new JSONObject(true);
		banner.put("BANNERPIC", pic);
		banner.put("BANNERTYPE", type);
		banner.put("ACTIVITYNAME", name);
		banner.put("DATAID", dataId);
		banner.put("ACTIVITYTYPE", activityType);
		return banner;
	}
}

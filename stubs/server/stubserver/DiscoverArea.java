package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in for the app's server: the banners of the discover page,
 * /mt/findbanner/list, as BannerObjectList parses them (flag, banners: BANNERPIC, BANNERTYPE,
 * ACTIVITYNAME, DATAID, ACTIVITYTYPE). BANNERTYPE 1 opens a web page (DATAID is its URL, a page
 * this server serves), 2 a square activity (DATAID its AID), 3 a group (DATAID its ID); the
 * pictures are served here too. The list lives in {@link DiscoverBanners}.
 */
class DiscoverArea implements Area {
	@Override
	public void register(Router router, State state) {
		router.add("/mt/findbanner/list", request -> {
			JSONObject answer = Json.ok();
			answer.put("banners", DiscoverBanners.of(state).list);
			return answer;
		});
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

package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's server: the banners the discover page shows, seeded once (a
 * web page this server serves, square activity 1, group 1); tests may change or empty the list.
 */
public class DiscoverBanners {
	/** The banners, in order, as BannerObject reads them. */
	public final List<JSONObject> list = new ArrayList<>();
	private boolean seeded;

	/** The state's banners, seeded on first use. */
	public static DiscoverBanners of(State state) {
		DiscoverBanners banners = state.data(DiscoverBanners.class);
		if (!banners.seeded) {
			banners.seeded = true;
			String page = state.putFile("about.html",
					"<html><head><title>影迷社区</title></head><body>和影迷一起看电影</body></html>"
							.getBytes(StandardCharsets.UTF_8));
			banners.list.add(DiscoverArea.banner(state.placeholder("banner1", 540, 225, 0x3366CC), 1, "影迷社区", page, "0"));
			banners.list.add(DiscoverArea.banner(state.placeholder("banner2", 540, 225, 0xFF9900), 2, "晒出你的观影票根", "1", "1"));
			banners.list.add(DiscoverArea.banner(state.placeholder("banner3", 540, 225, 0x33AA66), 3, "科幻迷", "1", "0"));
		}
		return banners;
	}
}

// Stand-in for the danmaku library's (DanmakuFlameMaster) Danmakus: a list of danmaku items, in
// the order they were added.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.List;

public class Danmakus implements IDanmakus {

	private final List<BaseDanmaku> items = new ArrayList<BaseDanmaku>();

	@Override
	public void add(BaseDanmaku item) {
		items.add(item);
	}

	@Override
	public List<BaseDanmaku> items() {
		return items;
	}
}

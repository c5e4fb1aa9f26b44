// Stand-in for the danmaku library's (DanmakuFlameMaster) list of danmaku items, under the name
// the app calls (g): the items in the order they were added.
package master.flame.danmaku.b.b.a;

import master.flame.danmaku.b.b.BaseDanmaku;
import master.flame.danmaku.b.b.k;

import java.util.ArrayList;
import java.util.List;

public class g implements k {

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

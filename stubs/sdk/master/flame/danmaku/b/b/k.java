// Stand-in for the danmaku library's (DanmakuFlameMaster) collection of danmaku items, under the
// name the app calls (k).
package master.flame.danmaku.b.b;

import java.util.List;

public interface k {
	void add(BaseDanmaku item);

	List<BaseDanmaku> items();
}

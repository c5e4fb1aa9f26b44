// Stand-in for the danmaku library's (DanmakuFlameMaster) IDanmakus: a collection of danmaku
// items.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
	void add(BaseDanmaku item);

	List<BaseDanmaku> items();
}

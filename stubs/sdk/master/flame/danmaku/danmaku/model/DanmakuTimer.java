// Stand-in for the danmaku library's (DanmakuFlameMaster) DanmakuTimer: the time of the danmaku
// view's clock, in milliseconds since it started.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
	public final long time;

	public DanmakuTimer(long time) {
		this.time = time;
	}
}

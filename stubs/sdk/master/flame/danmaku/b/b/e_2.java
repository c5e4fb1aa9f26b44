// Stand-in for the danmaku library's (DanmakuFlameMaster) timer, under the name the app calls
// (e_2): the time of the danmaku view's clock, in milliseconds since it started.
package master.flame.danmaku.b.b;

public class e_2 {
	public final long time;

	public e_2(long time) {
		this.time = time;
	}
}

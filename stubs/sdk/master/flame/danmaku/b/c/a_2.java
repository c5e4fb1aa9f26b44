// Stand-in for the danmaku library's (DanmakuFlameMaster) parser base, under the name the app
// calls (a_2): b() makes the items a danmaku view starts with; getDanmakus() asks for them once.
package master.flame.danmaku.b.c;

import master.flame.danmaku.b.b.k;

public abstract class a_2 {

	private k danmakus;

	protected abstract k b();

	public k getDanmakus() {
		if (danmakus == null) {
			danmakus = b();
		}
		return danmakus;
	}
}

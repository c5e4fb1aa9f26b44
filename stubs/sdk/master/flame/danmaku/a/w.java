// Stand-in for the danmaku library's (DanmakuFlameMaster) view callback, under the name the app
// calls (w): a() once the view is prepared, a(timer) as the view's clock advances.
package master.flame.danmaku.a;

import master.flame.danmaku.b.b.e_2;

public interface w {
	void a();

	void a(e_2 timer);
}

// Stand-in for the danmaku library's (DanmakuFlameMaster) DrawHandler, here only for its view
// callback DrawHandler.Callback: prepared() once the view is prepared, updateTimer(timer) as the
// view's clock advances.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

	public interface Callback {
		void prepared();

		void updateTimer(DanmakuTimer timer);
	}
}

// Stand-in for the danmaku library's (DanmakuFlameMaster) BaseDanmakuParser: parse() makes the
// items a danmaku view starts with; getDanmakus() asks for them once.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {

	private IDanmakus danmakus;

	protected abstract IDanmakus parse();

	public IDanmakus getDanmakus() {
		if (danmakus == null) {
			danmakus = parse();
		}
		return danmakus;
	}
}

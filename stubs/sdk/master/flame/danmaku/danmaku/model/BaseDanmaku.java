// Stand-in for the danmaku library's (DanmakuFlameMaster) danmaku item: a text that crosses the
// danmaku view from right to left, in textColor on a backgroundColor board (0: none).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
	public final CharSequence text;
	public int textColor = 0xFFFFFFFF;
	public int backgroundColor;
	/** Text size in pixels; 0 for the view's default. */
	public float textSize;
	/** When it enters, on the view's clock; set by the view when it is added. */
	public long time;

	public BaseDanmaku(CharSequence text) {
		this.text = text;
	}
}

// Stand-in for the danmaku library's (DanmakuFlameMaster) DanmakuView: a view that keeps every
// danmaku item it is given and shows each one crossing from right to left for DURATION ms, on
// rows from the top. prepare(parser) takes the parser's items and then calls the callback's
// prepared() on the main thread; start() starts the view's clock (the app starts it from that
// callback).
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.List;

public class DanmakuView extends View {

	public static final long DURATION = 6000;

	private final List<BaseDanmaku> items = new ArrayList<BaseDanmaku>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint boardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private DrawHandler.Callback callback;
	private long startedAt = -1;

	public DanmakuView(Context context) {
		super(context);
	}

	public DanmakuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCallback(DrawHandler.Callback callback) {
		this.callback = callback;
	}

	public void prepare(BaseDanmakuParser parser) {
		for (BaseDanmaku item : parser.getDanmakus().items()) {
			addDanmaku(item);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.prepared();
				}
			}
		});
	}

	/** Starts the clock; items added before enter now. */
	public void start() {
		if (startedAt < 0) {
			startedAt = SystemClock.uptimeMillis();
		}
		invalidate();
	}

	/** Stops the view: its items go and it draws nothing more. */
	public void release() {
		items.clear();
		startedAt = -1;
		invalidate();
	}

	private long clock() {
		return startedAt < 0 ? 0 : SystemClock.uptimeMillis() - startedAt;
	}

	public void addDanmaku(BaseDanmaku item) {
		item.time = clock();
		items.add(item);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (startedAt < 0) {
			return;
		}
		long now = clock();
		if (callback != null) {
			callback.updateTimer(new DanmakuTimer(now));
		}
		float defaultSize = 16 * getResources().getDisplayMetrics().scaledDensity;
		float pad = 4 * getResources().getDisplayMetrics().density;
		int rows = Math.max(1, (int) (getHeight() / (defaultSize + 3 * pad)));
		boolean moving = false;
		for (int i = 0; i < items.size(); i++) {
			BaseDanmaku item = items.get(i);
			long age = now - item.time;
			if (age < 0 || age > DURATION) {
				continue;
			}
			moving = true;
			textPaint.setTextSize(item.textSize > 0 ? item.textSize : defaultSize);
			textPaint.setColor(item.textColor);
			String text = String.valueOf(item.text);
			float width = textPaint.measureText(text) + 2 * pad;
			float x = getWidth() - (getWidth() + width) * age / DURATION;
			float top = (i % rows) * (defaultSize + 3 * pad);
			float bottom = top + textPaint.getTextSize() + 2 * pad;
			if (item.backgroundColor != 0) {
				boardPaint.setColor(item.backgroundColor);
				canvas.drawRoundRect(new RectF(x, top, x + width, bottom), pad, pad, boardPaint);
			}
			canvas.drawText(text, x + pad, bottom - pad - textPaint.descent(), textPaint);
		}
		if (moving) {
			postInvalidateOnAnimation();
		}
	}
}

package com.talvorix.thesocialmovie.view.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talvorix.thesocialmovie.R;

/**
 * Surface showing a moving wave of vertical bars for a recorded voice, redrawn about 20 times a
 * second while the surface exists. The surface is cleared before each frame, so a transparent
 * pixel format lets the layout behind show between the bars.
 */
public class VoiceWaveform extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private static final int BARS = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean surfaceReady;
    private float phase;

    public VoiceWaveform(Context context) {
        this(context, null);
    }

    public VoiceWaveform(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.voice_waveform));
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        post(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        removeCallbacks(this);
    }

    /** Draws one frame and schedules the next. */
    @Override
    public void run() {
        if (!surfaceReady) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            float step = (float) canvas.getWidth() / BARS;
            float middle = canvas.getHeight() / 2f;
            for (int i = 0; i < BARS; i++) {
                float half = middle * (0.2f + 0.8f * Math.abs((float) Math.sin(phase + i * 0.5f)));
                canvas.drawRect(i * step + step / 4, middle - half, (i + 1) * step - step / 4, middle + half, paint);
            }
            getHolder().unlockCanvasAndPost(canvas);
        }
        phase += 0.3f;
        postDelayed(this, 50);
    }
}

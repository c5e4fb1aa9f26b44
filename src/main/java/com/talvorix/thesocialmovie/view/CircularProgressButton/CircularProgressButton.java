/*
 * Draws a button whose look is chosen by setProgress. The constructor captures the idle text,
 * background and text colours so that a later setProgress(0) can restore them. setProgress swaps
 * text and background and asks for a redraw; onDraw then adds the ring only for values strictly
 * between 0 and 100. The shared paint gets its stroke once and has its colour switched on each
 * draw.
 */
package com.talvorix.thesocialmovie.view.CircularProgressButton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.talvorix.thesocialmovie.R;

/**
 * Button with three looks chosen by setProgress: 0 is idle (its own text and background), 100 is
 * complete (complete text on a blue background) and anything between shows a blue arc of that
 * share of a circle with no text.
 */
public class CircularProgressButton extends Button {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private CharSequence idleText;
    private Drawable idleBackground;
    private ColorStateList idleTextColors;
    /**
     * Last value passed to setProgress, stored unclamped; onDraw reads it.
     */
    private int progress;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An empty layout text falls back to the cpb_idle_text resource, which is then shown.
        idleText = TextUtils.isEmpty(getText()) ? getResources().getString(R.string.cpb_idle_text) : getText();
        setText(idleText);
        idleBackground = getBackground();
        idleTextColors = getTextColors();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.cpb_stroke_width));
        paint.setColor(getResources().getColor(R.color.cpb_blue));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Zero and negatives count as idle, 100 and above as complete.
        if (progress <= 0) {
            setText(idleText);
            setTextColor(idleTextColors);
            setBackgroundDrawable(idleBackground);
        } else if (progress >= 100) {
            setText(R.string.cpb_complete_text);
            setTextColor(getResources().getColor(R.color.cpb_white));
            setBackgroundColor(getResources().getColor(R.color.cpb_blue));
        } else {
            setText("");
            setBackgroundDrawable(idleBackground);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0 && progress < 100) {
            // Shrinks the square by one stroke width per side so the stroke stays inside the view:
            // a 200x80 view with stroke 4 gives size 72 and the box (64, 4, 136, 76).
            float size = Math.min(getWidth(), getHeight()) - paint.getStrokeWidth() * 2;
            arc.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
            paint.setColor(getResources().getColor(R.color.cpb_grey));
            canvas.drawOval(arc, paint);
            paint.setColor(getResources().getColor(R.color.cpb_blue));
            // The grey full circle is the track; the blue arc starts at the top (-90 degrees) and
            // sweeps clockwise, so progress 25 gives 90 degrees.
            canvas.drawArc(arc, -90, 360f * progress / 100, false, paint);
        }
    }
}

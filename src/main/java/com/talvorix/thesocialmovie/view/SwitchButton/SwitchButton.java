package com.talvorix.thesocialmovie.view.SwitchButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.talvorix.thesocialmovie.R;

/**
 * On/off toggle drawn as a rounded track with a round thumb: the thumb sits right on a coloured
 * track when checked, left on a grey one when not. A tap toggles it; setChecked and taps both
 * report to the OnCheckedChangeListener. A disabled switch is drawn faded and ignores taps.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = getHeight() / 10f;
        rect.set(pad, pad, getWidth() - pad, getHeight() - pad);
        float radius = rect.height() / 2;
        paint.setColor(getResources().getColor(isChecked() ? R.color.switch_button_on : R.color.switch_button_off));
        if (!isEnabled()) {
            paint.setAlpha(110);
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
        float cx = isChecked() ? rect.right - radius : rect.left + radius;
        paint.setColor(getResources().getColor(R.color.switch_button_thumb));
        if (!isEnabled()) {
            paint.setAlpha(180);
        }
        canvas.drawCircle(cx, rect.centerY(), radius - pad / 2, paint);
    }
}

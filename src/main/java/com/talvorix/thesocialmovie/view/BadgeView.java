package com.talvorix.thesocialmovie.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small text badge pinned to the top right corner of a target view. The target is wrapped in a
 * FrameLayout that takes its place in the parent, and the badge lies over it, hidden until show.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        int padding = (int) (5 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            FrameLayout container = new FrameLayout(context);
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(container, index, params);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
    }

    /** Shows the badge, running this animation on it. */
    public void show(Animation animation) {
        setVisibility(View.VISIBLE);
        if (animation != null) {
            startAnimation(animation);
        }
    }

    public void hide() {
        clearAnimation();
        setVisibility(View.GONE);
    }
}

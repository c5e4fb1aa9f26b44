/*
 * A RelativeLayout base for full-screen popup views. Both constructors build MATCH_PARENT layout
 * params and then call the onCreate hook, in which subclasses call setContentView to inflate a
 * layout and add it as a child that fills this view.
 */
package com.talvorix.thesocialmovie.view.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public class BaseView extends RelativeLayout {

    private LayoutParams params;

    public BaseView(Context context) {
        super(context);
        params = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // params is assigned before this call, so a setContentView made from an overriding
        // onCreate already has its params.
        onCreate(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        params = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        onCreate(context);
    }

    public void onCreate(Context context) {

    }

    public void setContentView(int layoutId) {
        // The null parent means the layout root's own params are not applied, so the MATCH_PARENT
        // params are set on the view explicitly.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null);

        view.setLayoutParams(params);
        addView(view);
    }
}

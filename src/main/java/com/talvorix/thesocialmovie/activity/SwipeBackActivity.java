/*
 * Activity base that adds a swipe-back gesture through SwipeBackActivityHelper. The helper is
 * created and initialised in onCreate and completed in onPostCreate; view lookup, gesture toggling
 * and swipe-to-finish all go through the helper's SwipeBackLayout.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.view.View;

import com.talvorix.thesocialmovie.view.SwipeBackLayout.SwipeBackLayout;
import com.talvorix.thesocialmovie.view.SwipeBackLayout.app.SwipeBackActivityBase;
import com.talvorix.thesocialmovie.view.SwipeBackLayout.app.SwipeBackActivityHelper;

public class SwipeBackActivity extends BaseActivity2 implements SwipeBackActivityBase {

    /**
     * Null until onCreate runs, so every method that uses it requires onCreate to have run first.
     */
    private SwipeBackActivityHelper helper;

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // An id missing from the content view is looked up in the helper's views instead, so
        // callers get null only when neither has it.
        if (v == null) v = helper.findViewById(id);

        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return helper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // Passing false turns off the edge-drag gesture while leaving the layout in place.
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class is set up before the helper is created, because the helper is built from
        // this activity.
        super.onCreate(savedInstanceState);
        helper = new SwipeBackActivityHelper(this);
        helper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        helper.onPostCreate();
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }

}

/*
 * Base activity that adds swipe-to-go-back by delegating to SwipeBackActivityHelper. The helper is
 * created in onCreate and called again in onPostCreate, and the SwipeBackActivityBase methods
 * forward to its SwipeBackLayout.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.view.View;

import com.talvorix.thesocialmovie.view.SwipeBackLayout.SwipeBackLayout;
import com.talvorix.thesocialmovie.view.SwipeBackLayout.app.SwipeBackActivityBase;
import com.talvorix.thesocialmovie.view.SwipeBackLayout.app.SwipeBackActivityHelper;

public class SwipeBackBaseActivity extends BaseActivity implements SwipeBackActivityBase {
    private SwipeBackActivityHelper swipeHelper;


    @Override
    public View findViewById(int id) {
        // When the activity's own hierarchy lacks the id, the helper is searched, so its views can
        // also be found by id.
        View v = super.findViewById(id);
        if (v == null) {
            return swipeHelper.findViewById(id);
        }
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The other methods all dereference swipeHelper, so none of them may run before this
        // assignment.
        swipeHelper = new SwipeBackActivityHelper(this);
        swipeHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeHelper.onPostCreate();
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }
}

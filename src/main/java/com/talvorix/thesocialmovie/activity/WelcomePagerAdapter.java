/*
 * Pages through WelcomeActivity.guideViews, using each view itself as the page object, so the
 * views are added and removed directly in the container.
 */
package com.talvorix.thesocialmovie.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class WelcomePagerAdapter extends PagerAdapter{
    final WelcomeActivity activity;

    WelcomePagerAdapter(WelcomeActivity activity){
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return activity.guideViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.guideViews.get(position));
        // Creating any page makes guideEnterButton visible, the first page included.
        activity.guideEnterButton.setVisibility(View.VISIBLE);
        return activity.guideViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.guideViews.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // The default returns POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild
        // existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}

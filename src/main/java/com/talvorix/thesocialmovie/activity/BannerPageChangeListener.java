/*
 * Reacts to banner page selection by updating the chat fragment's page index, showing the banner
 * page and keeping the pager off its first and last positions.
 */
package com.talvorix.thesocialmovie.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.talvorix.thesocialmovie.R;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final LivingActivity activity;

    BannerPageChangeListener(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int i) {
        // The fragment index is one less than the pager position, so pager page 1 maps to fragment
        // page 0.
        activity.chatFragment.setPageIndex(i - 1);
        activity.showBannerPage(i);
        // Landing on either end moves the pager one page inward and paints that indicator white.
        // With 5 indicators, selecting 4 moves to 3 and selecting 0 moves to 1.
        if (i == activity.getIndicators().size() - 1 || i == 0) {
            if (i == 0) {
                activity.bannerPager.setCurrentItem(i + 1);
                ((ImageView) activity.getIndicators().get(1)).
                        setBackgroundResource(R.drawable.bga_banner_page_indicator_white);
            } else {
                activity.bannerPager.setCurrentItem(i - 1);
                ((ImageView) activity.getIndicators().get(i - 1)).
                        setBackgroundResource(R.drawable.bga_banner_page_indicator_white);

            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}

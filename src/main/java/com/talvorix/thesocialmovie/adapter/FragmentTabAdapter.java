/*
 * Pager adapter that serves fragments and their tab titles from two parallel lists. addFragment
 * appends to both lists at once, so index i of each list always belongs to the same page. getCount
 * uses the fragment list alone, and instantiateItem only delegates to FragmentPagerAdapter.
 */
package com.talvorix.thesocialmovie.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Pages appear in the order this method is called.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	return super.instantiateItem(container, position);
    }
}

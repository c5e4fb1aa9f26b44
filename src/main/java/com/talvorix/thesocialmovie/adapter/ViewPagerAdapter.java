/*
 * Pages through a fixed list of prepared Views, using each View itself as the page's key object.
 * instantiateItem adds the view at a position to the container and returns it, and destroyItem
 * removes that same view. This is why isViewFromObject only needs an identity check.
 */
package com.talvorix.thesocialmovie.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	/**
	 * 判断view和object是否一致
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 获取元素数量
	 */
	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * 从container中删除position位置的View
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

    @Override
    public int getItemPosition(Object object) {
        // Defers to PagerAdapter, whose default reports every page as POSITION_UNCHANGED, so
        // notifyDataSetChanged does not rebuild existing pages.
        return super.getItemPosition(object);
    }

    /**
	 * 从container中生成position位置的View，忽略IllegalStateException
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		try {
			// addView throws IllegalStateException when the view already has a parent. A page
			// whose view is still attached is therefore returned without being added again.
			container.addView(views.get(position));
		} catch (IllegalStateException e) {
		}
		return views.get(position);
	}
}

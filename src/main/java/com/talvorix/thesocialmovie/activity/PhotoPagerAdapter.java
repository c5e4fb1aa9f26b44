/*
 * Backs each pager page with a new PhotoView that loads the photo URL at that position and fills
 * the container. The page count is read live from activity.photos, so any change to that list
 * needs notifyDataSetChanged. Each page is identified by its own view: instantiateItem returns it,
 * isViewFromObject compares by identity, and destroyItem removes it.
 */
package com.talvorix.thesocialmovie.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.talvorix.thesocialmovie.view.PhotoView.PhotoView;

class PhotoPagerAdapter extends PagerAdapter {
	final GroupPhotoActivity activity;
	PhotoPagerAdapter(GroupPhotoActivity owner) {
		activity = owner;
		
	}
	 public View createPhotoView(
             ViewGroup container, final int position) {
         final PhotoView photoView = new PhotoView(container.getContext());
         
         photoView.setImageUri(activity.photos.get(position).getURL());//这里加载图片组图
         // The adapter has to add the page to the container itself before returning it, because
         // the pager does not add it.
         container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         return photoView;
     }
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return activity.photos.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPhotoView(container, position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}

/*
 * ViewPager adapter that shows one PhotoView per entry of PhotoActivity.albums, loaded from that
 * entry's URL. Pages are built in instantiateItem and removed in destroyItem. The count is read
 * live from the list, so changes to it need notifyDataSetChanged or a new adapter.
 */
package com.talvorix.thesocialmovie.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.talvorix.thesocialmovie.pojo.AlbumObject;
import com.talvorix.thesocialmovie.view.PhotoView.PhotoView;

class PhotoPagerAdapter2 extends PagerAdapter {
    final PhotoActivity activity;

    PhotoPagerAdapter2(PhotoActivity activity) {
        this.activity = activity;
    }

    public View createPhotoView(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setImageUri(((AlbumObject) activity.albums.get(position)).getUrl());
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return activity.albums.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPhotoView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough
        // here.
        return view == object;
    }
}

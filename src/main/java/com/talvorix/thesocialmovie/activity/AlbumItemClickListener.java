/*
 * Handles a tap on an album in the album picker panel. It makes that album current, refills the
 * photo grid with its photos, then hides the panel with a slide animation. The stored albumIndex
 * is what PhotoItemClickListener later uses to find which album a grid tap refers to.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.talvorix.thesocialmovie.R;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoAlbumActivity activity;

    AlbumItemClickListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        activity.albumSwitch.setText(activity.albums.get(position).getName());
        activity.albumIndex = position;
        // Clearing before adding keeps the grid from mixing the old album's photos with the new
        // one's.
        activity.photoItems.clear();
        activity.photoItems
                .addAll(activity.albums.get(position).getBitList());
        activity.photoAdapter.notifyDataSetChanged();
        activity.albumPanel.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(
                activity.getApplicationContext(), R.anim.in_down_to_up);
        activity.albumPanel.startAnimation(animation);
        activity.panelVisible = false;
    }
}

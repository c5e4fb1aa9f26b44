/*
 * Handles taps in PhotoAlbumActivity's photo grid for the current album. Grid position 0 is
 * treated apart from the other cells: a tap there may call initToolbar. A tap on any other cell
 * toggles that photo's selection and keeps selectedPaths and selectedIds in step. The send button
 * shows the number selected.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoAlbumActivity activity;

    PhotoItemClickListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Path and ID come from the album's list, while the selected flag is checked on
        // photoItems, so both lists must share the same order.
        String path = activity.albums.get(activity.albumIndex)
                .getBitList().get(position).getPath();
        int photoID = activity.albums.get(activity.albumIndex)
                .getBitList().get(position).getPhotoID();
        if (position != 0) {
            if (activity.photoItems.get(position).isSelect()) {
                activity.albums.get(activity.albumIndex)
                        .getBitList().get(position).setSelect(false);
                // Removing at the same index from both lists keeps each path paired with its ID.
                for (int i = 0; i < activity.selectedPaths.size(); i++) {
                    if (activity.selectedPaths.get(i) == path) {
                        activity.selectedPaths.remove(i);
                        activity.selectedIds.remove(i);
                    }
                }
                activity.sendButton.setText("确定("
                        + activity.selectedPaths.size() + ")");
            } else {
                // New selections are capped at maxPhotos minus photoCount. For example, with
                // maxPhotos 8 and photoCount 5, three photos can be picked, and a fourth tap shows
                // the limit toast.
                if (activity.selectedPaths.size() < activity.maxPhotos
                        - activity.photoCount) {
                    activity.albums.get(activity.albumIndex)
                            .getBitList().get(position).setSelect(true);
                    activity.selectedIds.add(photoID);
                    activity.selectedPaths.add(path);
                    activity.sendButton.setText("确定("
                            + activity.selectedPaths.size() + ")");
                } else {
                    Toast.makeText(
                            activity,
                            "最多只能上传"
                                    + (activity.maxPhotos - activity.photoCount)
                                    + "张图片", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } else {
            // This check uses a fixed 8 instead of maxPhotos, so position 0 calls initToolbar only
            // while fewer than 8 minus photoCount photos are selected.
            if (activity.selectedPaths.size() < 8 - activity.photoCount) {
                if (position == 0) {
                    activity.initToolbar();
                }
            }
        }
        activity.photoAdapter.notifyDataSetChanged();
    }
}

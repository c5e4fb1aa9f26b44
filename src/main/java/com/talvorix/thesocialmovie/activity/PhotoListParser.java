/*
 * Parses an album reply for UserInfoActivity off the callback thread. The body is read as a
 * FriendsDetailstList. Only when it parses, its flag is true and it holds at least one photo are
 * the photos reversed and copied into albumPhotos. The copy is posted to the activity's handler,
 * and message 6 is queued after it, which refreshes the photo adapter.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.AlbumObject;
import com.talvorix.thesocialmovie.pojo.FriendsDetailstList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.Collections;
import java.util.List;

class PhotoListParser implements Runnable {
    final PhotoListResponseHandler parent;
    final byte[] body;

    PhotoListParser(PhotoListResponseHandler photoListResponseHandler, byte[] bytes) {
        parent=photoListResponseHandler;
        body=bytes;
    }

    @Override
    public void run() {
        String response = new String(body);
        FriendsDetailstList friendsList = JsonUtils.fromJson(response, FriendsDetailstList.class);
        if (friendsList != null) {
            if (friendsList.isFlag()) {
                final List<AlbumObject> photos = friendsList.getPhotos();

                if (photos != null && photos.size() != 0) {
                    // Reversal puts the reply's last photo first; for example, A, B, C become C,
                    // B, A.
                    Collections.reverse(photos);
                    parent.activity.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            parent.activity.albumPhotos.clear();
                            parent.activity.albumPhotos.addAll(photos);
                        }
                    });

                    //Refresh the view
                    parent.activity.handler.sendEmptyMessage(6);
                }
            }
        }
    }

}

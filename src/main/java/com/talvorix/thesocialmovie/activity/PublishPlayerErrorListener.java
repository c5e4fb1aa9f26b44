/*
 * Releases the activity's media player on any playback error and returns false. Under
 * MediaPlayer's contract, false marks the error as unhandled, so the completion listener is called
 * next.
 */
package com.talvorix.thesocialmovie.activity;

import android.media.MediaPlayer;

class PublishPlayerErrorListener implements MediaPlayer.OnErrorListener {
    final PublishActivity activity;



    PublishPlayerErrorListener(PublishActivity activity) {
        
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.player.release();
        return false;
    }
}

/*
 * Completion callback for the publish screen's media player; it keeps the activity but takes no
 * action when playback ends.
 */
package com.talvorix.thesocialmovie.activity;

import android.media.MediaPlayer;

class PublishPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final PublishActivity activity;



    PublishPlayerCompletionListener(PublishActivity activity) {
        
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }
}

/*
 * Runs the welcome screen's transitions on this handler's thread, chosen by message code. Code 0
 * shows the launch-screen image, 1 enters the app, 2 plays the splash video with a skip button,
 * and 3 switches to the guide pages. SplashDelayRunnable sends codes 0 to 2.
 */
package com.talvorix.thesocialmovie.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvorix.thesocialmovie.R;

class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what){
            case 0:// show the open-screen image
                activity.openScreenImage.setImageURI(Uri.parse(activity.openScreenPhoto));
                activity.splashImage.setVisibility(View.GONE);
                // Taps on the launch-screen image go to the activity itself.
                activity.openScreenImage.setOnClickListener(activity);
                activity.startBackgroundTask();
                break;
            case 1:// go straight into the app
                activity.enterApp();
                break;
            case 2:
                activity.resumeVideo = true;
                activity.splashImage.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/"+R.drawable.splash_replace_image));
                activity.splashImage.setVisibility(View.VISIBLE);
                activity.skipVideoButton.setVisibility(View.VISIBLE);
                activity.videoView.setVisibility(View.VISIBLE);
                activity.videoView.start();
                break;
            case 3:
                // resumeVideo is true while the video case is active and false once the guide
                // takes over.
                activity.resumeVideo = false;
                activity.rootLayout.setVisibility(View.GONE);
                activity.enterButton.setVisibility(View.VISIBLE);
                activity.enterButton.setOnClickListener(activity);
                activity.initGuidePages();
                break;
        }
    }

}

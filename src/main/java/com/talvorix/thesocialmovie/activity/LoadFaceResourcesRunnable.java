/*
 * Loads the file text for three face-related singletons in turn on whichever thread runs this.
 * Each is passed the application context rather than the activity itself.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.face.ChatFaceUtil;
import com.talvorix.thesocialmovie.utils.face.FaceConversionUtil;
import com.talvorix.thesocialmovie.utils.face.LiveGifUtil;

class LoadFaceResourcesRunnable implements Runnable {
	final MainActivity activity;
    LoadFaceResourcesRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        FaceConversionUtil.getInstace().getFileText(activity.getApplication());
        ChatFaceUtil.getInstace().getFileText(activity.getApplication());
        LiveGifUtil.getInstace().getFileText(activity.getApplication());
    }
}

/*
 * Reacts to RecordButton events for PublishActivity. Start and stop switch the button's background
 * between the recording and idle drawables. A finished recording stores the audio path and length
 * on the activity, hides the record button and shows the waveform area.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.view.RecordButton;

class VoiceRecordListener implements RecordButton.OnFinishedRecordListener {
    final PublishActivity activity;

    VoiceRecordListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinishedRecord(String audioPath, int length) {
        // This path is the file that the publish exit listeners delete when the user leaves.
        activity.voicePath = audioPath;
        activity.voiceDuration = length;
        activity.recordButton.setVisibility(View.GONE);
        activity.waveformContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        activity.recordButton.setBackgroundResource(R.drawable.btn_voice_recording_select);
    }

    @Override
    public void onStop() {
        activity.recordButton.setBackgroundResource(R.drawable.btn_voice_recording);
    }
}

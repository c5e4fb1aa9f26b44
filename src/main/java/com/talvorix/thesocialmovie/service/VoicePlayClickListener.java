/*
 * Plays a chat voice message when its icon is tapped, and tracks the one current playback in the
 * static isPlaying and currentPlayListener. onClick stops any playback in progress, then plays the
 * local file, shows a waiting toast, or starts a FetchMessageTask after a failed download.
 * playVoice picks speaker or earpiece, starts the icon animation and marks received messages read
 * and listened. stopVoice undoes this and is called by a new tap or by
 * VoicePlayCompletionListener. ChatActivity.pendingTitle holds the playing message id while sound
 * plays.
 */
package com.talvorix.thesocialmovie.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.ChatActivity;
import com.talvorix.thesocialmovie.adapter.ChatMessageAdapter;

import java.io.File;

/**
 * 点击播放语音图标监听器
 * voice click listener
 *
 */
public class VoicePlayClickListener implements View.OnClickListener {

    EMMessage message;
    VoiceMessageBody voiceBody;

    ImageView voiceImage;
    ImageView unreadView;

    ChatMessageAdapter adapter;
    Activity activity;
    private EMMessage.ChatType chatType;

    public static boolean isPlaying = false;
    /**
     * The listener that last started playback, possibly for another row; onClick calls stopVoice
     * on it before playing anything new.
     */
    public static VoicePlayClickListener currentPlayListener = null;
    private AnimationDrawable animation = null;
    MediaPlayer mediaPlayer = null;

    public VoicePlayClickListener(EMMessage message, ImageView v, ImageView iv_read_status, BaseAdapter adapter,
            Activity activity) {
        this.message = message;
        voiceBody = (VoiceMessageBody) message.getBody();
        this.unreadView = iv_read_status;
        this.adapter = (ChatMessageAdapter) adapter;
        this.voiceImage = v;
        this.activity = activity;
        this.chatType = message.getChatType();
    }

    /**
     * Picks the incoming or outgoing animation-list by direction and starts the AnimationDrawable
     * it yields; stopVoice stops it and restores the static icon.
     */
    private void startAnimation() {
        //播放动画
        if (message.direct == EMMessage.Direct.RECEIVE) {
            voiceImage.setImageResource(R.anim.voice_from_icon);
        } else {
            voiceImage.setImageResource(R.anim.voice_to_icon);
        }
         animation = (AnimationDrawable)voiceImage.getDrawable();
        animation.start();
    }
    
    /**
     * Releases and nulls the player first so stopVoice skips stopping it; because drop is false,
     * the message also goes to removeMessage.
     */
    public void release() {
    	if (mediaPlayer != null) {
    		mediaPlayer.release();
    		mediaPlayer = null;
    	}
        stopVoice(false);
    }

    /**
     * A missing file means a silent return. pendingTitle is set to this message id so onClick can
     * spot a second tap on the same message; the catch block clears it if preparing or starting
     * fails.
     */
    public void playVoice(String filePath) {
        //播放语音
        if (!(new File(filePath).exists()))
            return;
        ((ChatActivity)activity).pendingTitle = message.getMsgId();
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        // With the speaker option, playback uses normal mode and the ring stream. Otherwise the
        // speakerphone is turned off and the in-call mode and voice-call stream route sound to the
        // earpiece.
        if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            audioManager.setSpeakerphoneOn(false);//关闭扬声器
            // 把声音设定成Earpiece（听筒）出来，设定为正在通话中
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new VoicePlayCompletionListener(this));
            isPlaying = true;
            currentPlayListener = this;
            mediaPlayer.start();
            startAnimation();
            if (message.direct == EMMessage.Direct.RECEIVE) {

                // isAcked is set before the receipt call so repeated plays send one receipt, and
                // is reverted on an exception so a later play retries. Chat rooms skip the receipt
                // but still stay marked acked.
                if (!message.isAcked) {
                    message.isAcked = true;
                    try {
                        // 聊天室不回复已读回执
                        if (chatType != EMMessage.ChatType.ChatRoom) {
                            EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                        }
                    } catch (Exception e) {
                        message.isAcked = false;
                    }
                }
                // The unread dot is hidden and the listened state recorded only while the dot is
                // visible.
                if (!message.isListened() && unreadView != null && unreadView.getVisibility() == View.VISIBLE) {
                    // 隐藏自己未播放这条语音消息的标志
                    unreadView.setVisibility(View.INVISIBLE);
                    EMChatManager.getInstance().setMessageListened(message);
                }

            }

        } catch (Exception e) {
            // A failure discards the player and returns the audio mode to normal, undoing the
            // in-call mode.
            mediaPlayer.release();
            mediaPlayer = null;
            audioManager.setMode(AudioManager.MODE_NORMAL);
            ((ChatActivity)activity).pendingTitle = null;
            Toast.makeText(activity, "无法播放语音", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * drop is true when a new tap interrupts playback. drop is false on completion or release, and
     * then the message is also handed to ChatActivity.removeMessage. Either way the animation
     * stops, the icon resets, the shared flag clears and the list redraws.
     */
    public void stopVoice(boolean drop) {
        if(animation != null){
            animation.stop();
        }
        if (message.direct == EMMessage.Direct.RECEIVE) {
            voiceImage.setImageResource(R.drawable.voice_from_default_mt);
        } else {
            voiceImage.setImageResource(R.drawable.voice_to_default_mt);
        }
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        isPlaying = false;
        ((ChatActivity)activity).pendingTitle = null;
        if (!drop)
        	((ChatActivity)activity).removeMessage(message);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (isPlaying){
            // Tapping the message already playing only stops it; tapping any other message stops
            // the current playback and falls through to play this one.
            if (((ChatActivity)activity).pendingTitle!=null && ((ChatActivity)activity).pendingTitle.equals(message.getMsgId())){
                currentPlayListener.stopVoice(true);
                return;
            }
            currentPlayListener.stopVoice(true);
        }

        if (message.direct == EMMessage.Direct.SEND) {
            //发送的语音文件
            playVoice(voiceBody.getLocalUrl());
        } else {
            // A received voice message plays only after a successful download whose local path is
            // an existing file; otherwise nothing happens.
            if (message.status == EMMessage.Status.SUCCESS) {
                File file = new File(voiceBody.getLocalUrl());
                if (file.exists() && file.isFile())
                    playVoice(voiceBody.getLocalUrl());

            } else if (message.status == EMMessage.Status.INPROGRESS) {
                Toast.makeText(activity, "正在下载语音，请稍后点击...", Toast.LENGTH_SHORT).show();
            } else if (message.status == EMMessage.Status.FAIL) {
                Toast.makeText(activity, "正在下载语音，请稍后点击...", Toast.LENGTH_SHORT).show();
                // FAIL shows the same waiting toast and fetches the message again;
                // FetchMessageTask redraws the list once done.
                new FetchMessageTask(this).execute();

            }
        }
    }
}

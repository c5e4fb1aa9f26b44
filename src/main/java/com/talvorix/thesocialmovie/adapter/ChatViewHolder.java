/*
 * Holds the child views of one chat message row so a recycled row can be rebound without
 * findViewById. The fields are package-private, letting adapter classes in this package fill and
 * read them directly, and the holder keeps a fixed reference to the ChatMessageAdapter that made
 * it.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.RoundAngleImageView;
import com.talvorix.thesocialmovie.view.SweetAlert.ProgressWheel;

	/**
	 * 聊天消息列表项的ViewHolder
	 * 
	 * 
	 */
public final class ChatViewHolder {
	RelativeLayout contentLayout;
	SimpleDraweeView avatarImage;
	int position;
	TextView lengthText;
	TextView statusText;
	TextView senderNameText;
    TextView timeText;
	ImageView readIcon;
	ProgressWheel progressWheel;
	ImageView errorIcon;
	ImageView sendStatusIcon;

	RelativeLayout textLayout;

	RelativeLayout videoLayout;

	ImageView cursorIcon;
	ImageView micIcon;
	ImageView playIcon;

	RelativeLayout imageLayout;

	RoundAngleImageView pictureImage;

	SimpleDraweeView thumbnailImage;

	TextView titleText;

	SimpleDraweeView coverImage;

	TextView dateText;
	TextView tagText;

	TextView nameText;
	TextView priceText;

	TextView descriptionText;
	SimpleDraweeView cardImage;

	TextView distanceText;
	TextView locationText;

	// The views ChatMessageAdapter binds, by row type.
	int viewType;
	SimpleDraweeView avatar;
	RelativeLayout timeTipLayout;
	TextView timestampText;
	ImageView statusIcon;
	TextView receivedText;
	TextView sentText;
	SimpleDraweeView receivedPicture;
	RoundAngleImageView sentPicture;
	ImageView receivedLocationImage;
	ImageView sentLocationImage;
	RelativeLayout voiceLayout;
	ImageView receivedVoiceIcon;
	ImageView sentVoiceIcon;
	ImageView unreadVoiceDot;
	TextView receivedVoiceLength;
	TextView sentVoiceLength;
	TextView receivedExpression;
	TextView sentExpression;
	TextView autoReplyText;
	RelativeLayout receivedShareLayout;
	RelativeLayout sentShareLayout;
	SimpleDraweeView receivedSharePoster;
	SimpleDraweeView sentSharePoster;
	TextView receivedShareTime;
	TextView sentShareTime;

	/**
	 * Owning adapter, set once in the constructor and never reassigned.
	 */
	final ChatMessageAdapter adapter;
	public ChatViewHolder(ChatMessageAdapter temp) {
		this.adapter = temp;
		// -1 marks a holder bound to no message yet, since real positions start at 0.
		this.position = -1;
	}


}

/*
 * Holds the view references of one invite row. They are found once when getView inflates the row
 * and are stored as its tag, so recycled rows skip the view lookups. The fields are
 * package-private and assigned directly by InviteAdapter2.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.SweetAlert.ProgressWheel;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class InviteViewHolder2
{
	/**
	 * The owning adapter is stored at construction; this class itself never reads it.
	 */
	final InviteAdapter2 adapter;
	SimpleDraweeView avatar;
	NameViewWithEmoji userNameView;
	NameViewWithEmoji titleView;

	TextViewWithEmoji descriptionView;
	ImageView genderBadge;
	ImageView joinIcon;
	ImageView browseIcon;
	ImageView playIcon;
	SimpleDraweeView bannerImage;

	TextView discussIcon;
	TextView browseCountView;
	TextView joinCountView;
	TextView dateView;
	TextView placeView;
	TextView genderText;
	TextView payTypeView;
	TextView ageView;
	TextView areaView;
	TextView durationView;
	TextView integralView;

	ProgressWheel voiceLoading;
	RelativeLayout inviteLayout;
	RelativeLayout bannerLayout;
	RelativeLayout voiceLayout;
	RelativeLayout footerLayout;
	RelativeLayout contentLayout;
	RelativeLayout genderBackground;
	RelativeLayout descriptionLayout;

	FrameLayout topLayout;
	public InviteViewHolder2(InviteAdapter2 inviteAdapter)
	{
		adapter = inviteAdapter;
	}
}

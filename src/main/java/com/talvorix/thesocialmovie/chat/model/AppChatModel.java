package com.talvorix.thesocialmovie.chat.model;

import android.content.Context;

/**
 * The app's chat settings. Friends live on the app's own server and friend requests arrive as
 * FRIENDREQUEST command messages answered in the app, so the SDK's roster is not used and
 * invitations are not accepted on their own; the SDK's debug output is turned off.
 */
public class AppChatModel extends DefaultChatModel {

	public AppChatModel(Context context) {
		super(context);
	}

	@Override
	public boolean getAcceptInvitationAlways() {
		return false;
	}

	@Override
	public boolean getUseRoster() {
		return false;
	}

	@Override
	public boolean shouldDisableDebugMode() {
		return true;
	}
}

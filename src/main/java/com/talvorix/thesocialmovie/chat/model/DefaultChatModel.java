package com.talvorix.thesocialmovie.chat.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.chat.EMChatManager;

/**
 * ChatModel kept in the preferences file "chat_model". By default invitations are accepted
 * automatically, the SDK's roster is used, read receipts are sent and delivery receipts are not;
 * the three reminders start on.
 */
public class DefaultChatModel extends ChatModel {
	private static final String PREFS = "chat_model";
	private static final String KEY_USER_NAME = "user_name";
	private static final String KEY_PROCESS_NAME = "process_name";
	private static final String KEY_SPEAKER = "speaker_on";
	private static final String KEY_PUSH = "push_enabled";
	private static final String KEY_PERSONAL_PUSH = "personal_push_enabled";
	private static final String KEY_GROUP_PUSH = "group_push_enabled";

	protected Context context;
	private SharedPreferences preferences;

	public DefaultChatModel(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	@Override
	public boolean saveUserName(String userName) {
		return preferences.edit().putString(KEY_USER_NAME, userName).commit();
	}

	@Override
	public boolean saveProcessName(String processName) {
		return preferences.edit().putString(KEY_PROCESS_NAME, processName).commit();
	}

	/**
	 * The app's main process, named after the package.
	 */
	@Override
	public String getAppProcessName() {
		return context.getPackageName();
	}

	@Override
	public boolean isSandboxMode() {
		return false;
	}

	@Override
	public boolean shouldDisableDebugMode() {
		return false;
	}

	@Override
	public boolean getAcceptInvitationAlways() {
		return true;
	}

	@Override
	public boolean getUseRoster() {
		return true;
	}

	@Override
	public boolean getRequireAck() {
		return true;
	}

	@Override
	public boolean getRequireDeliveryAck() {
		return false;
	}

	/**
	 * Saved, and applied at once to the SDK's options, which voice playback reads.
	 */
	@Override
	public void setSpeakerOn(boolean on) {
		preferences.edit().putBoolean(KEY_SPEAKER, on).commit();
		EMChatManager.getInstance().getChatOptions().setUseSpeaker(on);
	}

	@Override
	public void setPushEnabled(boolean enabled) {
		preferences.edit().putBoolean(KEY_PUSH, enabled).commit();
	}

	@Override
	public boolean isPushEnabled() {
		return preferences.getBoolean(KEY_PUSH, true);
	}

	@Override
	public void setPersonalPushEnabled(boolean enabled) {
		preferences.edit().putBoolean(KEY_PERSONAL_PUSH, enabled).commit();
	}

	@Override
	public boolean isPersonalPushEnabled() {
		return preferences.getBoolean(KEY_PERSONAL_PUSH, true);
	}

	@Override
	public void setGroupPushEnabled(boolean enabled) {
		preferences.edit().putBoolean(KEY_GROUP_PUSH, enabled).commit();
	}

	@Override
	public boolean isGroupPushEnabled() {
		return preferences.getBoolean(KEY_GROUP_PUSH, true);
	}
}

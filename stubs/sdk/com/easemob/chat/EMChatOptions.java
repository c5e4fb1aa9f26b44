// Stand-in for the chat SDK (in-memory replacement used under Robolectric): the settings the app
// gives the chat client. They are kept; only the speaker setting is read back.
package com.easemob.chat;

public class EMChatOptions {

	private boolean acceptInvitationAlways;
	private boolean useRoster;
	private boolean requireAck;
	private boolean requireDeliveryAck;
	private int numberOfMessagesLoaded;
	private boolean useSpeaker = true;

	EMChatOptions() {
	}

	public void setAcceptInvitationAlways(boolean value) {
		acceptInvitationAlways = value;
	}

	public void setUseRoster(boolean value) {
		useRoster = value;
	}

	public void setRequireAck(boolean value) {
		requireAck = value;
	}

	public void setRequireDeliveryAck(boolean value) {
		requireDeliveryAck = value;
	}

	public void setNumberOfMessagesLoaded(int value) {
		numberOfMessagesLoaded = value;
	}

	public boolean getUseSpeaker() {
		return useSpeaker;
	}

	public void setUseSpeaker(boolean value) {
		useSpeaker = value;
	}
}

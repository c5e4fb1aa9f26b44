/*
 * Maps each EMNotifierEvent.Event ordinal to a switch case number: new message 1, offline message
 * 2 and command message 3, while every other event stays 0.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.EMNotifierEvent;

class MessageEventSwitchMap {

	static final int $SwitchMap$com$easemob$EMNotifierEvent$Event[] = new int[EMNotifierEvent.Event.values().length];

	static {
		// Each assignment catches NoSuchFieldError on its own, so a constant missing from the chat
		// library at runtime leaves only its own slot at 0.
		try {
			$SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventNewMessage.ordinal()] = 1;
		} catch (NoSuchFieldError nosuchfielderror) {
		}
		try {
			$SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventOfflineMessage.ordinal()] = 2;
		} catch (NoSuchFieldError nosuchfielderror1) {
		}
		try {
			$SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventNewCMDMessage.ordinal()] = 3;
		} catch (NoSuchFieldError nosuchfielderror2) {
		}
	}
}

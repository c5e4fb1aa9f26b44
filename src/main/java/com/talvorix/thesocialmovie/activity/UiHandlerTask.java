package com.talvorix.thesocialmovie.activity;

/**
 * A piece of work for LiveSearchActivity's uiHandler, sent as the message's obj; its type is also
 * the message's what (ENTER_ROOM_1 makes the handler join the selected room without a password).
 */
class UiHandlerTask {
	static final int ENTER_ROOM_1 = 1;

	private int type;

	void setType(int type) {
		this.type = type;
	}
}

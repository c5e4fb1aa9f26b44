/*
 * Confirm handler for a live-room invitation: it closes the dialog and has the live fragment join
 * the room described by the chat message's attributes.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.chat.EMMessage;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class JoinLiveRoomListener implements OnSweetClickListener {
	final MainActivity activity;
	final EMMessage message;
	JoinLiveRoomListener(MainActivity activity, EMMessage message) {
		this.activity = activity;
		this.message = message;
	}
	@Override
	public void onClick(SweetAlertDialog dialog) {
		dialog.dismiss();
		// Missing string attributes fall back to empty and OWNER to 0; the recipient from getTo()
		// is parsed as a long, so a non-numeric value throws NumberFormatException.
		activity.liveFragment.joinRoomAndStart(message.getStringAttribute("ROOMID",""),
				message.getStringAttribute("VIDEOURL",""),
				message.getStringAttribute("GROUPNAME",""),
				Long.parseLong(message.getTo()),
				message.getIntAttribute("OWNER",0));
	}
}

/*
 * Turns the hall input's send action or an Enter key press into HallChatFragment.sendText,
 * skipping calls that come too fast. It returns true for those keys even when the send was
 * skipped, and false so any other action takes its default path.
 */
package com.talvorix.thesocialmovie.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.talvorix.thesocialmovie.utils.Utils;

class HallEditorListener implements OnEditorActionListener{

	final HallChatFragment hallChat;
	
	HallEditorListener(HallChatFragment ht){
		hallChat = ht;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			if (!Utils.isFastDoubleClick()) {
				hallChat.sendText();
			}
			return true;
		}
		return false;
	}

}

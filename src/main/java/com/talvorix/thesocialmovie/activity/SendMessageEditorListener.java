/*
 * Editor action listener for the chat input. It sends on the IME send action or an Enter key,
 * ignores fast repeated triggers, and rejects empty trimmed text with a toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.Utils;

class SendMessageEditorListener implements OnEditorActionListener {
	final LivingHallActivity activity;

	SendMessageEditorListener(LivingHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textview, int actionId,
			KeyEvent keyevent) {
		if (actionId == EditorInfo.IME_ACTION_SEND
				|| (keyevent != null && keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			// Returning true on a fast repeat still consumes the event, so the editor does not act
			// on it either.
			if (Utils.isFastDoubleClick())
				return true;
			String message = this.activity.messageInput.getText().toString().trim();
			if (message == null || "".equals(message)) {
				Toast.makeText(	this.activity, "说点儿什么吧！",
						Toast.LENGTH_SHORT).show();
			} else if (this.activity.isNewType()) {
				// send text message
				this.activity.sendTextMessage(message);
				this.activity.messageInput.setText("");
				this.activity.clearInput();
			}
			return true;
		}
		// Any other action returns false, leaving it to the editor's default handling.
		return false;
	}
}

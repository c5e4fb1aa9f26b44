/*
 * Handles the send action of the chat input. The trimmed text is shown locally as the user's own
 * message, sent, and then the input is cleared. Empty text shows a toast prompting the user to say
 * something.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.Utils;

class ChatSendListener implements TextView.OnEditorActionListener {
    final LivingActivity activity;

    ChatSendListener(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME actions can arrive with a null event, so the event is null-checked before its key
        // code is read.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // A rapid repeat is swallowed but still returns true, so the editor does not process
            // that key either.
            if (Utils.isFastDoubleClick()) {
                return true;
            }
            String msg = activity.chatInput.getText().toString().trim();
            if (msg != null && !"".equals(msg)) {
                activity.showChatMessage(true, msg);
                activity.sendChatMessage(msg);
                activity.chatInput.setText("");
                activity.clearChatInput();
            } else {
                Toast.makeText(activity, "说点儿什么吧！", Toast.LENGTH_SHORT).show();
            }

            return true;
        }
        return false;
    }

}

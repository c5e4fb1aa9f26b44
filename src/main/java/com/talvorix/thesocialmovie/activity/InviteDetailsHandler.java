/*
 * Message dispatcher for InviteDetailsActivity: each message's what code selects one activity
 * action, from Sina account sync and account binding to finishing the screen or refreshing the
 * audioText seconds label from static counters; unlisted codes are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;

class InviteDetailsHandler extends Handler {
    final InviteDetailsActivity activity;

    InviteDetailsHandler(InviteDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                activity.syncSinaUser();
                break;
            case 1:
                activity.finish();
                break;
            case 5:
                activity.bindSinaFromPrefs();
                break;
            case 7:
                // Reads weibo_id, weibo_name and weibo_type from the message's data Bundle, so the
                // sender has to fill all three keys.
                activity.bindAccount(message.getData().getString("weibo_id"), message.getData().getString("weibo_name"),
                        message.getData().getInt("weibo_type"));
                break;
            case 13:
                // Appends "S" to the saved count, e.g. a count of 12 is shown as "12S"; case 14
                // copies currentCount into savedCount first.
                activity.audioText.setText(InviteDetailsActivity.savedCount + "S");
                break;
            case 14:
                // Reset the counter before showing it
                InviteDetailsActivity.savedCount = InviteDetailsActivity.currentCount;
                activity.audioText.setText(InviteDetailsActivity.savedCount + "S");
                break;
            default:
                break;
        }
    }
}

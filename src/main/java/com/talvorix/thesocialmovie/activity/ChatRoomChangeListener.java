/*
 * Reacts only to chat-room events for the activity's own room, matched against the string form of
 * groupId. Destruction of that room, or the current user being kicked from it, schedules a task on
 * the UI thread. Joins and exits are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.EMChatManager;

class ChatRoomChangeListener implements EMChatRoomChangeListener {
    final LivingActivity activity;

    ChatRoomChangeListener(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
        if (roomId.equals(String.valueOf(activity.groupId))) {
            // The task shows a dialog and releases the activity's resources, so it is posted to
            // the UI thread instead of running inside the callback.
            activity.runOnUiThread(new RoomDestroyedTask(this));
        }
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {

    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant) {
        if (roomId.equals(String.valueOf(activity.groupId))) {
            // Only a kick of the logged-in user ends the session; kicks of other participants pass
            // through with no effect.
            if (EMChatManager.getInstance().getCurrentUser().equals(participant)) {
                activity.runOnUiThread(new KickedFromRoomTask(this));

            }
        }
    }
}

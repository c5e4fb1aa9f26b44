/*
 * Group listener that acts only on events for the activity's own group, matched by the string form
 * of groupId. User removal posts UserRemovedTask and group destruction posts GroupDestroyedTask,
 * both on the UI thread.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.chat.GroupReomveListener;

class GroupRemoveListener extends GroupReomveListener {
    final LivingActivity activity;

    GroupRemoveListener(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        if (groupId.equals(String.valueOf(activity.groupId))) {
            activity.runOnUiThread(new UserRemovedTask(this));

        }
    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {
        if (groupId.equals(String.valueOf(activity.groupId))) {
            activity.runOnUiThread(new GroupDestroyedTask(this));
        }
    }
}

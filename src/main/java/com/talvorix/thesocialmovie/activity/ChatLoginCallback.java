/*
 * Runs after a successful chat login for MainActivity. It redoes the chat session through
 * MainApplication, loads groups and conversations, sets the stored username as the chat nickname,
 * and copies the server blacklist to local storage. Errors and progress reports are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import java.util.List;

class ChatLoginCallback implements EMCallBack {
	final MainActivity activity;
    ChatLoginCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        MainApplication.getInstance().chatLogout("mt" + activity.userId);
        MainApplication.getInstance().chatLogin("CHAT_PASSWORD_PLACEHOLDER");

        // Groups and conversations are loaded into the chat managers only after login succeeds,
        // before the nickname and blacklist calls.
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();

        EMChatManager.getInstance().updateCurrentUserNick(UserStateUtil.getInstace(activity).getUserInfo().getUSERNAME());
        try {
            // The blacklist fetch can throw EaseMobException; a failure is only printed, and an
            // empty list is not saved.
            List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
            if (blackList.size() > 0)
                EMContactManager.getInstance().saveBlackList(blackList);
        } catch (EaseMobException easemobexception) {
            easemobexception.printStackTrace();
        }
    }
}

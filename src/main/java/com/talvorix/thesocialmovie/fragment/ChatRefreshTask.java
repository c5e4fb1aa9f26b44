package com.talvorix.thesocialmovie.fragment;

class ChatRefreshTask implements Runnable{

    final FragmentChat chat;

    ChatRefreshTask(FragmentChat fragmentChat) {

        this.chat = fragmentChat;
    }

    @Override
    public void run() {
        // The list is refilled in place rather than replaced. Message 1 then updates the views
        // through the handler.
        chat.conversations.clear();
        chat.conversations.addAll(chat.loadConversations());
        chat.handler.sendEmptyMessage(1);
    }
}

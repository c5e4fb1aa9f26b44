package com.talvorix.thesocialmovie.fragment;

class ChatRefreshTask implements Runnable{

    final FragmentChat chat;

    ChatRefreshTask(FragmentChat fragmentChat) {

        this.chat = fragmentChat;
    }

    @Override
    public void run() {
        // The conversations are read here; message 1 refills the list in place on the UI thread
        // and updates the views.
        chat.handler.obtainMessage(1, chat.loadConversations()).sendToTarget();
    }
}

/*
 * Orders EMConversation objects by the time of their last message, newest first. The arguments are
 * swapped before comparing, so a later time sorts earlier. Equal times return 0. The raw compare
 * casts both Objects to EMConversation.
 */
package com.talvorix.thesocialmovie.fragment;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

class ConversationComparator implements Comparator {
    final FragmentChat chat;

    ConversationComparator(FragmentChat chat) {

        this.chat = chat;
    }

    public int compareConversations(EMConversation one, EMConversation two) {
        EMMessage message1 = two.getLastMessage();
        EMMessage message2 = one.getLastMessage();
        if (message1.getMsgTime() == message2.getMsgTime()) {
            return 0;
        }
        return message1.getMsgTime() > message2.getMsgTime() ? 1 : -1;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareConversations((EMConversation)lhs, (EMConversation)rhs);
    }
}

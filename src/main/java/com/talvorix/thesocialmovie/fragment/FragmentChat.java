/*
 * Shows the user's one-to-one chat conversations from EMChatManager as a vertical RecyclerView
 * list and keeps that list in step with the rest of the app. onCreateView wires the views, builds
 * the adapter over the shared conversations list, starts a background refresh and registers a
 * receiver for "del_msg" broadcasts. A tap opens ChatActivity for that conversation. A long press
 * stores the row position, which deleteConversation2 later reads. The list is refreshed on a new
 * thread whenever the fragment is shown again or resumed while visible.
 */
package com.talvorix.thesocialmovie.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.ChatListAdapter;
import com.talvorix.thesocialmovie.activity.ChatActivity;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.view.RecylerView.DividerItemDecoration;
import com.talvorix.thesocialmovie.view.RecylerView.MyItemClickListener;
import com.talvorix.thesocialmovie.view.RecylerView.MyItemLongClickListener;
import com.umeng.analytics.MobclickAgent;

import d.a.a.a.m;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * 聊天列表界面
 */
public class FragmentChat extends Fragment implements MyItemClickListener,MyItemLongClickListener{

    /**
     * Mirrors the latest onHiddenChanged value so that onResume can skip refreshing while the
     * fragment is hidden.
     */
    private boolean hidden;
    /**
     * Set by onItemLongClick and read by deleteConversation2, so a long click must come before any
     * delete.
     */
    private int longClickPosition;
    /**
     * Handed to the adapter in setupList and changed in place by DeleteMessageBroadCast.
     */
    List<EMConversation> conversations = new ArrayList<EMConversation>();
    private DeleteMessageBroadCast deleteReceiver;

    RecyclerView recyclerView;
    ImageView emptyImage;
    ChatListAdapter adapter;
    Handler handler = new ChatMessageHandler(this);

    /**
     * 初始化View
     */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        emptyImage = (ImageView) view.findViewById(R.id.empty_image);
        // Long presses on the list then raise onCreateContextMenu, which inflates the chat_item
        // menu.
        registerForContextMenu(recyclerView);//注册长按事件上下文菜单
    }

    /**
     * 对会话列表排序
     */
    private void sortConversations(List<EMConversation> conversationList) {
        Collections.sort(conversationList, new ConversationComparator(this));
    }

    /**
     * 点击item“打开聊天界面”
     */
    private void openChat(int itemPosition) {
        // 进入聊天页面
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // Each extra is read on every tap, with no bounds check, so the position must be within
        // the current conversations list.
        intent.putExtra("id",
                Utils.getMessageID(conversations.get(itemPosition).getUserName()));
        // The avatar and name come from the last message's attributes and fall back to "" when an
        // attribute is absent.
        intent.putExtra(
                "pic",
                conversations.get(itemPosition).getLastMessage()
                        .getStringAttribute("toUserHead", ""));
        intent.putExtra(
                "name",
                conversations.get(itemPosition).getLastMessage()
                        .getStringAttribute("toUserName", ""));

        // Request code 0 identifies this launch when the chat screen returns a result.
        startActivityForResult(intent, 0);
    }


    /**
     * 加入RecyclerView事件监听
     */
    private void setupList() {
        adapter = new ChatListAdapter(getActivity(),conversations,this);
        adapter.setItemClickListener(this);
        adapter.setItemLongClickListener(this);

        recyclerView.setAdapter(adapter);

        // Rows animate in and out over 300 ms each when they are added or removed.
        recyclerView.setItemAnimator(new m());
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.getItemAnimator().setRemoveDuration(300);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL));
        // Loads the first data as soon as the adapter is attached.
        refreshConversations();

    }

    /**
     * 注册删除消息广播
     */
    private void registerDeleteReceiver() {
        // Drops any earlier receiver first, so that running onCreateView again leaves only one
        // instance registered.
        if (deleteReceiver != null) {
            getActivity().unregisterReceiver(deleteReceiver);
        }
         deleteReceiver = new DeleteMessageBroadCast(this);

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("del_msg");
        getActivity().registerReceiver(deleteReceiver, intentFilter2);

    }

    /**
     * 获取所有非群组的聊天对话并排序
     */
     final List<EMConversation> loadConversations() {
        // 获取所有会话
        Hashtable<String, EMConversation> conversations = EMChatManager
                .getInstance().getAllConversations();
        // 过滤掉messages size为0的conversation及群组会话
        List<EMConversation> list = new ArrayList<EMConversation>();
        // Conversations with no messages and group conversations are skipped. An empty store gives
        // an empty, sorted list.
        for (EMConversation conversation : conversations.values()) {
            if (conversation.getAllMessages().size() != 0 && !conversation.isGroup()) {
                list.add(conversation);
            }
        }
        // 排序
        sortConversations(list);
        return list;
    }

    /**
     * 刷新页面
     */
    public void refreshConversations() {
        // Each call starts a separate thread, so refreshes from onCreateView, onResume and
        // onHiddenChanged can run at the same time.
        new Thread(new ChatRefreshTask(this)).start();
    }

    /**
     * 跳转到用户详情页
     */
    public void showUserInfo(int itemPosition) {
        int userType = 0;
        // The "usertype" attribute may be stored as an int or as a string. A ClassCastException
        // falls back to parsing the string form, and any other failure leaves 0.
        try {
            userType = conversations.get(itemPosition).getLastMessage()
                    .getIntAttribute("usertype", 0);
        } catch (ClassCastException e) {
            userType = Integer.parseInt(conversations.get(itemPosition)
                    .getLastMessage().getStringAttribute("usertype", "0"));
        } catch (Exception e) {
            userType = 0;
        }

        // For a received last message the other party is the sender, otherwise the recipient. For
        // example, a message received from user A opens A's details.
        if (conversations.get(itemPosition).getLastMessage().direct ==
                        EMMessage.Direct.RECEIVE) {
            Utils.goToUserInfoActivity(getActivity(),
                    userType,
                    Utils.getMessageID(conversations.get(itemPosition).getLastMessage().getFrom()));
        } else {
            Utils.goToUserInfoActivity(
                    getActivity(),
                    userType,
                    Utils.getMessageID(conversations.get(itemPosition).getLastMessage().getTo()));
        }
    }

    /**
     * 删除会话
     */
    public void deleteConversation2() {
        // Deletes the conversation from the chat store first and then drops the row at the stored
        // long-click position from the adapter.
        EMChatManager.getInstance().deleteConversation(
                conversations.get(longClickPosition).getUserName());
        adapter.removeItem(longClickPosition);
        // Posts message code 2 to the fragment's handler, then asks MainActivity to recompute its
        // badge counts.
        handler.sendEmptyMessage(2);
        ((MainActivity) getActivity()).refreshBadges();
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        getActivity().getMenuInflater().inflate(R.menu.chat_item, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_chat, container, false);

        initViews(view);
        setupList();
        registerDeleteReceiver();

        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in onCreateView.
        getActivity().unregisterReceiver(deleteReceiver);
        DBUtil.getInstace(getActivity()).close();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Refreshes only when the fragment becomes visible again.
        if (!hidden) {
            refreshConversations();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Rapid repeat taps are ignored, so only one ChatActivity is started.
        if (!Utils.isFastDoubleClick()) {
            openChat(position);
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {
        longClickPosition = position;
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("FragmentChat");
        super.onPause();
    }

    @Override
    public void onResume() {
        // Skips the refresh when the fragment is hidden or MainActivity has flagged a conflict.
        if (!hidden && !((MainActivity) getActivity()).conflictOccurred) {
            refreshConversations();
        }

        MobclickAgent.onPageStart("FragmentChat");
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // At most one flag is saved. A conflict takes priority over a removed account.
        if (((MainActivity) getActivity()).conflictOccurred) {
            outState.putBoolean("isConflict", true);
        } else if (((MainActivity) getActivity()).isAccountRemoved()) {
            outState.putBoolean("account_removed", true);
        }

    }

    public static class DeleteMessageBroadCast extends BroadcastReceiver {
        final FragmentChat chatFragment;

        public DeleteMessageBroadCast(FragmentChat chatFragment) {
            this.chatFragment = chatFragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without "del_msg_ok" set to true is ignored, as is one whose "userid" is
            // null or empty.
            Boolean del_ok = intent.getBooleanExtra("del_msg_ok", false);
            if (!del_ok)
                return;
            String usersid = intent.getExtras().getString("userid");
            if (usersid == null || usersid.equals("")) {
                return;
            }
            for (int i = 0; i < chatFragment.conversations.size(); i++) {
                // A conversation is matched by the ID derived from its user name.
                if (Utils
                        .getMessageID(
                                chatFragment.conversations.get(i)
                                        .getUserName()).equals(usersid)) {
                    // The adapter is told the whole data set changed after each removal.
                    chatFragment.conversations.remove(i);
                    chatFragment.adapter.notifyDataSetChanged();
                }
            }
        }

    }

}

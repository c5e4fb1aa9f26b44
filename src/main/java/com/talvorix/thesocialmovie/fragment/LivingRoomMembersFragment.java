/*
 * Shows a living room's members in a ListView with swipe-to-refresh. A header holds the room
 * description and one action button that closes the room for the owner or leaves it for everyone
 * else. Member data and ownership come from LivingActivity: refresh asks the activity to reload,
 * and updateMembers copies its list into this fragment. The button's dialog uses
 * ConfirmExitClickListener, which calls back into closeRoom or leaveRoom. Those post to the server
 * and hand the reply to RegistResultHandler or RegistCallback.
 */
package com.talvorix.thesocialmovie.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.ManageMemberAdapter;
import com.talvorix.thesocialmovie.activity.LivingActivity;
import com.talvorix.thesocialmovie.pojo.GroupMember;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class LivingRoomMembersFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private TextView descriptionView;
    private Button actionButton;

    private ManageMemberAdapter adapter = null;
    /**
     * Refilled in place by updateMembers and handed to ManageMemberAdapter when the adapter is
     * created.
     */
    private List<GroupMember> members = new ArrayList<>();

    private void initViews(View container) {

        this.swipeRefreshLayout = (SwipeRefreshLayout) container.findViewById(R.id.member_container);
        this.swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.purple), getResources().getColor(R.color.yellow), getResources().getColor(R.color.green), getResources().getColor(R.color.blue));
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.listView = (ListView) container.findViewById(R.id.list_group_members);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.header_living_room_members, null);
        this.descriptionView = (TextView) header.findViewById(R.id.member_fragment_text_description);
        this.actionButton = (Button) header.findViewById(R.id.btn_member_fragment_exit);

        this.listView.addHeaderView(header);
        registerForContextMenu(this.listView);
        // Must run after actionButton is found, because it sets the button's background.
        updateActionButton();

        // The description is read from the activity once, here; later changes go through
        // setDescription.
        setDescription(((LivingActivity) getActivity()).getRoomDescription());
    }

    private void initListeners() {
        // The button is wired for owners and members alike; the dialog and its confirm action
        // decide between closing and leaving.
        this.actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_member_fragment_exit:
                showCloseOrLeaveDialog();
                break;
            default:
        }
    }

    /**
     * The question asks about closing or leaving, depending on isOwner when the dialog opens.
     * ConfirmExitClickListener checks ownership again when the user confirms.
     */
    private void showCloseOrLeaveDialog() {
        String message = isOwner() ? "您确定要解散该房间吗？" : "您确定要退出该房间吗？";
        new SweetAlertDialog(getActivity(), 3)
                .setTitleText("提示")
                .setContentText(message)
                .setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true)
                .setCancelClickListener(new CancelDismissDialogListener(this))
                .setConfirmClickListener(new ConfirmExitClickListener(this))
                .show();
    }

    /**
     * Package-private so ConfirmExitClickListener can call it. It posts the user id and room id to
     * the close endpoint and passes the reply to RegistResultHandler.
     */
    final void closeRoom() {
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(UserStateUtil.getInstace(getActivity()).getUserInfo().getID()));
        params.put("roomid", ((LivingActivity) getActivity()).getRoomId());

        SingletonHttpClient.getInstance(getActivity()).post("http://203.0.113.10:8080/mt/newshowroom/close", params, new RegistResultHandler(this));
    }

    public void showMemberInfo(int position) {
        Utils.goToUserInfoActivity(getActivity(), members.get(position).getUSERTYPE(), String.valueOf(members.get(position).getUSERID()));
    }

    /**
     * Null or empty text shows a fixed placeholder. The call does nothing until initViews has
     * found the view.
     */
    public void setDescription(String text) {
        if (this.descriptionView != null)
            if (text == null || "".equals(text))
                this.descriptionView.setText("暂无说明");
            else this.descriptionView.setText(text);
    }

    /**
     * Not cached: every call asks LivingActivity, so the button background, dialog text and
     * confirm action each see the current value.
     */
    public boolean isOwner() {
        return ((LivingActivity) getActivity()).isOwner();
    }

    /**
     * Copies the activity's members into the list, swallowing any exception (which leaves the list
     * cleared). It then notifies the adapter, or creates and attaches one on first use, and stops
     * the swipe spinner.
     */
    public void updateMembers() {
        members.clear();
        try {
            members.addAll(((LivingActivity) getActivity()).getMembers());
        } catch (Exception e) {
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
        else {
            adapter = new ManageMemberAdapter(getActivity(), members, this);
            listView.setAdapter(adapter);
        }

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Passes the member's id as text, and the member's name, to the activity's openPrivateChat.
     */
    public void openPrivateChat(int position) {
        ((LivingActivity) getActivity()).openPrivateChat(String.valueOf(members.get(position).getUSERID()), members.get(position).getUSERNAME());
    }

    /**
     * Same parameters as closeRoom, but posted to the leave endpoint, with the reply going to
     * RegistCallback.
     */
    public void leaveRoom() {
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(UserStateUtil.getInstace(getActivity()).getUserInfo().getID()));
        params.put("roomid", ((LivingActivity) getActivity()).getRoomId());

        SingletonHttpClient.getInstance(getActivity()).post("http://203.0.113.10:8080/mt/newshowroom/leave", params, new RegistCallback(this));
    }

    public void mentionMember(int position) {
        ((LivingActivity) getActivity()).mentionMember(members.get(position).getUSERNAME());
    }

    /**
     * Only the background changes between owner and member; the click handler stays the same.
     */
    public void updateActionButton() {
        if (isOwner())
            actionButton.setBackgroundResource(R.drawable.btn_close_room_bg);
        else
            actionButton.setBackgroundResource(R.drawable.btn_leave_room_bg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.living_member_fragment, container, false);
        initViews(view);
        initListeners();
        updateMembers();
        return view;
    }

    @Override
    public void onRefresh() {
        ((LivingActivity) getActivity()).refreshMembers();
    }

    @Override
    public void onDestroy() {
        adapter.clearMembers();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The page start here pairs with the page end in onPause under "FragmentMembers".
        com.umeng.analytics.MobclickAgent.onPageStart("FragmentMembers");
        super.onResume();
    }

    @Override
    public void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd("FragmentMembers");
        super.onPause();
    }

}

/*
 * Lists a living hall's members in an XListView with swipe-to-refresh and pull-to-load-more. A
 * header above the list holds the room description and a leave button. Member data lives in
 * LivingHallActivity: refresh and load-more ask the activity to load, and updateMembers or
 * updateMembersAndScroll copy the activity's list into this fragment's members list. Non-owners
 * can leave through a confirm dialog that posts to the server. The owner can open a member's
 * profile, or pick a member for the activity's removeMember, through a two-button dialog. The
 * dialog listeners are separate classes that call back into this fragment and read its members
 * list.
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
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.GroupMemberAdapter;
import com.talvorix.thesocialmovie.activity.LivingHallActivity;
import com.talvorix.thesocialmovie.pojo.GroupMember;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class LivingHallMembersFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, XListView.IXListViewListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private XListView listView;
    private TextView descriptionView;
    private Button exitButton;

    /**
     * Created on the first updateMembers call and reused afterwards.
     */
    private GroupMemberAdapter adapter = null;
    /**
     * Package-visible so ViewMemberInfoClickListener can read a member by position. It is always
     * refilled in place from the activity.
     */
    List<GroupMember> members = new ArrayList<>();

    private void initViews(View container) {
        this.swipeRefreshLayout = (SwipeRefreshLayout) container.findViewById(R.id.swipe_refresh_container);
        this.swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.purple), getResources().getColor(R.color.yellow), getResources().getColor(R.color.green), getResources().getColor(R.color.blue));
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.listView = (XListView) container.findViewById(R.id.list_group_members);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header holds the description and the leave button. It is added to the list itself,
        // so it scrolls with the members.
        View header = inflater.inflate(R.layout.header_living_room_members, null);
        this.descriptionView = (TextView) header.findViewById(R.id.member_fragment_text_description);
        this.exitButton = (Button) header.findViewById(R.id.btn_member_fragment_exit);

        this.listView.addHeaderView(header);
        registerForContextMenu(this.listView);

        // The description is read from the activity once, here; later changes must go through
        // setDescription.
        setDescription(((LivingHallActivity) getActivity()).getRoomDescription());
    }

    private void initListeners() {
        this.listView.setXListViewListener(this);
        // Owners get no leave button in this fragment; only non-owners can leave from here.
        if (!((LivingHallActivity) getActivity()).isOwner())
            this.exitButton.setOnClickListener(this);
        else this.exitButton.setVisibility(View.GONE);
    }

    /**
     * The cancel button only dismisses the dialog. The confirm button reaches exitRoom through
     * LeaveRoomConfirmListener.
     */
    private void showExitDialog() {
        new SweetAlertDialog(getActivity(), 3)
                .setTitleText("提示")
                .setContentText("您确定要退出该房间吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true)
                .setCancelClickListener(new CancelDismissClickListener(this))
                .setConfirmClickListener(new LeaveRoomConfirmListener(this))
                .show();
    }

    /**
     * Posts the user id and room id to the leave endpoint. LeaveRoomResponseHandler handles the
     * reply asynchronously and closes the activity only when the server's flag is true.
     */
    public void exitRoom(){
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(UserStateUtil.getInstace(getActivity()).getUserInfo().getID()));
        params.put("roomid", ((LivingHallActivity) getActivity()).getRoomId());

        SingletonHttpClient.getInstance(getActivity()).post("http://203.0.113.10:8080/mt/newshowroom/leave", params, new LeaveRoomResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_member_fragment_exit:
                showExitDialog();
                break;
            default:
        }
    }

    /**
     * Does nothing when Utils.isFastDoubleClick returns true. A non-owner always opens the tapped
     * member's profile. The owner also opens the profile when the tapped member has ISOWNER == 1.
     * For any other member the owner gets a dialog: its cancel button opens the profile, and its
     * confirm button goes through RemoveMemberClickListener. Both listeners capture position now
     * and read the member at that index only when pressed.
     */
    public void onMemberClick(int position) {
        if (!Utils.isFastDoubleClick()) {
            if (!((LivingHallActivity) getActivity()).isOwner())
                Utils.goToUserInfoActivity(getActivity(), members.get(position).getUSERTYPE(), String.valueOf(members.get(position).getUSERID()));
            else {
                if (members.get(position).getISOWNER() == 1) {//点击房主
                    Utils.goToUserInfoActivity(getActivity(), members.get(position).getUSERTYPE(), String.valueOf(members.get(position).getUSERID()));
                } else {//点击非房主
                    new SweetAlertDialog(getActivity(), 3)
                            .setTitleText(members.get(position).getUSERNAME())
                            .setContentText("请选择操作")
                            .setCancelText("查看资料")
                            .setConfirmText("移出房间")
                            .showCancelButton(true)
                            .setCancelClickListener(new ViewMemberInfoClickListener(this, position))
                            .setConfirmClickListener(new RemoveMemberClickListener(this, position))
                            .show();
                }
            }
        }
    }

    /**
     * Null or empty text shows a fixed placeholder. Before initViews has run, descriptionView is
     * null and the call does nothing.
     */
    public void setDescription(String text) {
        if (this.descriptionView != null)
            if (text == null || "".equals(text))
                this.descriptionView.setText("暂无说明");
            else this.descriptionView.setText(text);
    }

    /**
     * Copies the activity's members into the list, then either notifies the existing adapter or
     * creates and attaches one. It stops the swipe spinner and sets load-more: with canRefresh
     * false the list is marked noMore and pull-to-load is switched off.
     */
    public void updateMembers(boolean canRefresh) {
        members.clear();
        // Any exception while reading the activity's members is swallowed, and the list stays
        // cleared.
        try {
            members.addAll(((LivingHallActivity) getActivity()).getMembers());
        } catch (Exception e) {
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
        else {
            adapter = new GroupMemberAdapter(getActivity(), members, this);
            listView.setAdapter(adapter);
        }

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        if (canRefresh) listView.setPullLoadEnable(true);
        else {
            listView.noMore();
            listView.setPullLoadEnable(false);
        }
    }

    /**
     * Same refresh as updateMembers, but it never creates an adapter; with none yet, only the data
     * list changes. Afterwards it smooth-scrolls the list by two positions.
     */
    public void updateMembersAndScroll(boolean canRefresh) {
        members.clear();
        try {
            members.addAll(((LivingHallActivity) getActivity()).getMembers());
        } catch (Exception e) {
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
        listView.smoothScrollByOffset(2);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        if (canRefresh) listView.setPullLoadEnable(true);
        else {
            listView.noMore();
            listView.setPullLoadEnable(false);
        }
    }

    /**
     * Passes the tapped member's name to the activity's mentionMember.
     */
    public void mentionMember(int position) {
        ((LivingHallActivity) getActivity()).mentionMember(members.get(position).getUSERNAME());
    }

    /**
     * Hands the member's id as text, and the member's name, to LivingHallActivity.removeMember.
     * The owner's confirm button in onMemberClick reaches this through RemoveMemberClickListener.
     */
    public void openPrivateChat(int position) {
        ((LivingHallActivity) getActivity()).removeMember(String.valueOf(members.get(position).getUSERID()), members.get(position).getUSERNAME());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_member_fragment, container, false);
        initViews(view);
        initListeners();
        updateMembers(true);
        return view;
    }

    @Override
    public void onRefresh() {
        ((LivingHallActivity) getActivity()).loadMembers(0, false);
    }

    @Override
    public void onLoadMore() {
        ((LivingHallActivity) getActivity()).loadMembers(members.size(), true);
    }

    @Override
    public void onDestroy() {
        adapter.clearMembers();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The page start here pairs with the page end in onPause under "FragmentHallMembers".
        com.umeng.analytics.MobclickAgent.onPageStart("FragmentHallMembers");
        super.onResume();
    }

    @Override
    public void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd("FragmentHallMembers");
        super.onPause();
    }

}

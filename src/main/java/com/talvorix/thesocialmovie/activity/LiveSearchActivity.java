/*
 * Looks up a live room by the number the user types, shows the result in a list and decides how to
 * join it. A search tap posts the number through searchRoomByNum, and LiveSearchLoadHandler
 * handles the reply. A list tap reaches enterRoom through LiveSearchItemClickListener. enterRoom
 * chooses a path from currentRoom, the chosen room's full and encrypted flags, and the Wi-Fi
 * state. That path can be a confirm dialog, the password panel, a leave request, a message to
 * uiHandler, or a direct chat-room join. rooms, currentRoom and selectedIndex are package-visible,
 * so the separate handler and listener classes that are given this activity can read and change
 * them.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.util.NetUtils;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.LiveRoomSimpleAdapter;
import com.talvorix.thesocialmovie.pojo.LiveObject;
import com.talvorix.thesocialmovie.pojo.LiveRoomList;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过房间号加入房间的页面
 */
public class LiveSearchActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Pull-to-refresh and pull-to-load are both switched off for this list in initListeners, so it
     * only shows search results.
     */
    private XListView roomListView;
    LiveRoomSimpleAdapter roomAdapter;
    private RelativeLayout closeLayout;
    public RelativeLayout loadingContainer;
    /**
     * Created lazily by showLoading the first time it runs, and null until then; hideLoading
     * relies on that.
     */
    public LoadingView loadingView;
    private InputMethodManager inputMethodManager;
    private ImageView searchButton;
    private EditText roomNumInput;
    private RelativeLayout searchLayout;
    private ImageView backButton;
    private TextView backText;
    RelativeLayout passwordLayout;
    EditText passwordInput;
    private ImageView passwordClose;
    private TextView hintText;
    ImageView backIcon;
    private ImageView joinButton;

    /**
     * Only looks up views. It must run after setContentView and before initAdapter and
     * initListeners, which dereference these fields.
     */
    private void initViews() {
        loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
        roomListView = (XListView) findViewById(R.id.search_list);
        backIcon = (ImageView) findViewById(R.id.back_icon);
        searchButton = (ImageView) findViewById(R.id.search_button);
        backButton = (ImageView) findViewById(R.id.back_button);
        backText = (TextView) findViewById(R.id.back_text);
        hintText = (TextView) findViewById(R.id.hint_text);
        roomNumInput = (EditText) findViewById(R.id.room_num_input);
        closeLayout = (RelativeLayout) findViewById(R.id.close_layout);
        searchLayout = (RelativeLayout) findViewById(R.id.room_search_button);

        passwordLayout = (RelativeLayout) findViewById(R.id.live_tab_password_container);
        passwordInput = (EditText) findViewById(R.id.live_tab_password_input);
        passwordClose = (ImageView) findViewById(R.id.live_tab_password_cancel);
        joinButton = (ImageView) findViewById(R.id.main_live_tab_join_room);

    }

    private void initAdapter() {
        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The adapter is given the rooms field, which its field initializer has already set by the
        // time onCreate runs.
        roomAdapter = new LiveRoomSimpleAdapter(LiveSearchActivity.this, rooms);
        roomListView.setAdapter(roomAdapter);
    }

    /**
     * The three close controls, the two search controls, and the password panel's cancel and join
     * buttons all route to this activity's onClick.
     */
    private void initListeners() {
        roomListView.setPullLoadEnable(false);
        roomListView.setPullRefreshEnable(false);
        roomListView.setOnItemClickListener(new LiveSearchItemClickListener(this));
        searchLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        backText.setOnClickListener(this);

        passwordLayout.setOnClickListener(this);
        passwordClose.setOnClickListener(this);
        joinButton.setOnClickListener(this);
    }


    /**
     * Starts as an empty LiveObject rather than null. enterRoom therefore passes its null check,
     * and the roominfo ID test alone decides whether the user is already in a room.
     */
    LiveObject currentRoom = new LiveObject();
    List<LiveRoomList> rooms = new ArrayList<>();
    /**
     * -1 means no room chosen yet; joinRoom and enterRoom set it to the tapped position.
     */
    int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_page_layout);
        initViews();
        initAdapter();
        initListeners();
    }

    /**
     * Built with this activity when the instance is constructed. The confirm button of enterRoom's
     * join dialog posts ENTER_ROOM_1 tasks to it.
     */
    Handler uiHandler = new LiveSearchHandler(this);


    /**
     * 检查密码
     * @param position
     * @param password
     */
    final void joinRoom(int position, String password) {
        // Recorded before the request, so code that later reads selectedIndex sees the room being
        // joined; position must be a valid index into rooms.
        selectedIndex = position;
        RequestParams params = new RequestParams();
        // Requires a logged-in user, because getUserInfo() is dereferenced directly.
        params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
        params.put("roomid", rooms.get(position).getID());
        // A null or empty password leaves the parameter out, which is how unencrypted rooms are
        // joined.
        if (password != null && !password.equals("")) {
            params.put("password", password);
        }
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/newshowroom/join", params, new JoinRoomHandler2(this, position));
    }

    /**
     * 离开房间
     */
    final void leaveRoom() {
        // Requires currentRoom.getRoominfo() to be non-null; enterRoom only calls this after
        // seeing a positive room ID.
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
        params.put("roomid", currentRoom.getRoominfo().getID());
        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/newshowroom/leave", params, new LiveSearchEncryptCheckHandler(this));
    }

    /**
     * 隐藏输入法
     */
    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(
                passwordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The loading view is added to the container once, so repeated calls do not stack views; state
     * 1 is the visible loading state.
     */
    public void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        if (loadingView == null) {
            loadingView = new LoadingView(this);
            loadingContainer.addView(loadingView);
        }
        loadingView.showState(1, null);
    }

    /**
     * Example: the user is in room ID 5 and taps room ID 7 that they do not own and that is not
     * full; a dialog then offers to leave room 5. Tapping room 5 again rejoins its chat group
     * directly.
     */
    public void enterRoom(final int position) {
        selectedIndex = position;
        if (currentRoom != null) {
            // A positive roominfo ID is the test for "already in a room"; the initial empty
            // LiveObject falls into the else branch.
            if (currentRoom.getRoominfo() != null && currentRoom.getRoominfo().getID() > 0) {
                if (rooms.get(position).getID() != currentRoom.getRoominfo().getID()) {
                    // 判断是否是自己开的房间 如果是自己开的房间 则不允许加入
                    if (currentRoom.getRoominfo().getOWNER() != UserStateUtil.getInstace(this).getUserInfo().getID()) {
                        // selectedIndex equals position here, because it was set at the top of the
                        // method.
                        if (!rooms.get(selectedIndex).getISFULL()) {
                            passwordLayout.setVisibility(View.GONE);

                            String title = "提示";
                            String subTitle = "你当前已经加入房间" + currentRoom.getRoominfo().getROOMNUM() + "，是否退出当前房间？";

                            // Off Wi-Fi the title turns into a warning and a note is appended to
                            // the text.
                            if(!NetUtils.isWifiConnection(this)){
                                title = "警告";
                                subTitle+="(非WiFi环境)";
                            }

                            // For room TYPE 2 both the title and the text are replaced, which also
                            // drops the Wi-Fi note.
                            if (currentRoom.getRoominfo().getTYPE() == 2) {
                                title = "提示";
                                subTitle = "你当前已经加入官方大房间，是否退出当前房间？";
                            }

                            new SweetAlertDialog(LiveSearchActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(title)
                                    .setContentText(subTitle)
                                    .setCancelText("取消")
                                    .setConfirmText("确定")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();

                                            // Only the leave request is sent here; this branch
                                            // itself sends no join for the selected room.
                                            leaveRoom();

                                        }
                                    }).show();
                        } else {
                            Toast.makeText(LiveSearchActivity.this, "当前房间人数已满，请稍后再试。", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        new SweetAlertDialog(LiveSearchActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("提示")
                                .setContentText("您当前已开房,只有解散后才可以加入其他房间!")
                                .setConfirmText("确定")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                } else {
                    passwordLayout.setVisibility(View.GONE);
                    // Rejoins the chat group of the first entry in currentRoom's room list, which
                    // therefore must not be empty.
                    EMChatManager.getInstance().joinChatRoom(
                            String.valueOf(currentRoom.getRoomlist().get(0).getGROUPID()),
                            new LiveSearchJoinRoomRetryCallback(this));
                }
            } else {
                if (!rooms.get(selectedIndex).getISFULL()) {

                    // For encrypted rooms no dialog is shown. The password panel opens, and the
                    // join itself starts from the join button in onClick.
                    if(rooms.get(position).getISENCRYPTED()){
                        if(NetUtils.isWifiConnection(this)){
                            hintText.setText("请输入房间密码");
                        }else{
                            hintText.setText("请输入房间密码 (非WiFi环境)");
                        }
                        passwordLayout.setVisibility(View.VISIBLE);
                    } else{

                        passwordLayout.setVisibility(View.GONE);

                        String title = "提示";
                        String subTitle = "确定加入" + rooms.get(position).getROOMNUM() + "房间吗？";
                        if(!NetUtils.isWifiConnection(this)){
                            title = "警告";
                            subTitle = "当前网络不是WiFi环境，确定加入" + rooms.get(position).getROOMNUM() + "房间吗？";
                        }

                        new SweetAlertDialog(LiveSearchActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(title)
                                .setContentText(subTitle)
                                .setCancelText("取消")
                                .setConfirmText("确定")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();

                                        // The task type and the message what are both
                                        // ENTER_ROOM_1, so the handler can switch on either one.
                                        UiHandlerTask uiTask = new UiHandlerTask();
                                        uiTask.setType(UiHandlerTask.ENTER_ROOM_1);
                                        uiHandler.obtainMessage(UiHandlerTask.ENTER_ROOM_1, uiTask).sendToTarget();
                                    }
                                }).show();
                    }

                } else {
                    Toast.makeText(LiveSearchActivity.this, "当前房间人数已满，请稍后再试。", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 根据房间号 获得房间信息
     * @param roomNum
     */
    public void searchRoomByNum(String roomNum) {
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf( UserStateUtil.getInstace(this).getUserInfo().getID()));
        // Sent as the raw typed string; onClick has already checked it with Utils.isNum.
        params.put("roomnum", roomNum);

        SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/newshowroom/getroombynum", params, new LiveSearchLoadHandler(this));
    }

    public void hideLoading() {
        // Does nothing unless showLoading has run at least once, because loadingView only exists
        // after that.
        if (loadingView != null) {
            loadingView.showState(0, null);
            loadingContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_layout:
            case R.id.back_text:
            case R.id.back_button:
                this.finish();
                break;

            case R.id.search_button:
            case R.id.room_search_button:

                // Three outcomes: empty input shows a prompt, non-numeric input shows an error,
                // and anything else hides the keyboard and searches.
                if(roomNumInput.getText() == null || roomNumInput.getText().toString().equals("")) {
                    Toast.makeText(LiveSearchActivity.this, "请输入要搜索的房间号", Toast.LENGTH_SHORT).show();
                } else {
                    if (Utils.isNum(roomNumInput.getText().toString())) {
                        hideKeyboard();
                        searchRoomByNum(roomNumInput.getText().toString());
                    } else {
                        Toast.makeText(LiveSearchActivity.this, "请输入正确的房间号", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.live_tab_password_cancel:
                hideKeyboard();
                passwordLayout.setVisibility(View.GONE);
                break;

            case R.id.main_live_tab_join_room:
                // An empty password does nothing. Otherwise the keyboard is hidden and the chat
                // room of currentRoom's first list entry is joined, with
                // LiveSearchJoinRoomCallback receiving the result.
                if (passwordInput.getText().toString() != null && !passwordInput.getText().toString().equals("")) {
                    hideKeyboard();
                    EMChatManager.getInstance().joinChatRoom(
                            String.valueOf(currentRoom.getRoomlist().get(0).getGROUPID()),
                            new LiveSearchJoinRoomCallback(LiveSearchActivity.this));

                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // 重新刷新数据
        if (roomNumInput.getText() != null && !roomNumInput.getText().toString().equals("")) {
            searchRoomByNum(roomNumInput.getText().toString());
        }
    }

    @Override
    public void onLoadMore() {

    }
}

/*
 * Shows the locally stored friend requests in a list whose header holds shortcuts to weibo
 * invites, contact invites and nearby people, plus an ID search box. onCreateView builds the
 * views, binds FriendRequestAdapter to the shared requests list and loads requests from the
 * database. When the device is online it also posts one user-info fetch per request, and each
 * reply fills in its own row. The helper classes in this package hold a reference back to this
 * fragment and read or write its package-private fields. currentRequest and selectedPosition pick
 * the row that agree, chat and delete act on, and handler message 1 applies the accepted state.
 */
package com.talvorix.thesocialmovie.fragment;

import com.talvorix.thesocialmovie.R;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.adapter.FriendRequestAdapter;
import com.talvorix.thesocialmovie.activity.BindPhoneActivity;
import com.talvorix.thesocialmovie.activity.ChatActivity;
import com.talvorix.thesocialmovie.activity.FriendsInviteActivity;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.activity.NearByPeopleActivity;
import com.talvorix.thesocialmovie.pojo.FriendRequest;
import com.talvorix.thesocialmovie.pojo.FriendsDetailstList;
import com.talvorix.thesocialmovie.pojo.SimNumList;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.TimeRender;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FriendRequestFragment extends Fragment implements View.OnClickListener {
    /**
     * Bound to requests, so every change to that list is followed by notifyDataSetChanged.
     */
    FriendRequestAdapter adapter;
    /**
     * Shared with the adapter and the response handlers; index i here is list position i+1 because
     * of the header.
     */
    List<FriendRequest> requests = new ArrayList();
    @SuppressLint("HandlerLeak")
    Handler handler = new FriendRequestHandler(this);
    /**
     * Holds only the most recent lookup, because updateRequestUser and every
     * UserInfoResponseHandler reply overwrite it.
     */
    UserObject currentUser;
    FriendsDetailstList detailsList = new FriendsDetailstList();
    /**
     * Set by openChat or agreeRequest; it must be set before message 1 reaches the handler, which
     * dereferences it.
     */
    FriendRequest currentRequest;
    /**
     * Index into requests with the header already subtracted; set on long press.
     */
    int selectedPosition;
    private RelativeLayout nearbyLayout;
    private RelativeLayout contactsLayout;
    private RelativeLayout sinaLayout;
    EditText searchEdit;
    private InputMethodManager inputMethodManager;
    private String userId;
    /**
     * Only the name and number columns are fetched, and loadContacts reads them by index 0 and 1.
     */
    private static final String[] CONTACT_PROJECTION = new String[] {
            Phone.DISPLAY_NAME, Phone.NUMBER};
    /**
     * Keyed by the normalized number and valued by display name; filled during each
     * buildPhoneNumberList call and emptied at its end.
     */
    private HashMap<String, String> phoneNumbers = new HashMap();
    private HashMap<String, String> simNumbers = new HashMap();
    private ListView listView;

    /**
     * Fills row paramInt1 from the locally cached user with id paramInt2. Nothing changes if that
     * user isn't cached, and the network reply fills the row later.
     */
    private void updateRequestUser(int paramInt1, int paramInt2) {
        this.currentUser = DBUtil.getInstace(getActivity()).searchUserById(paramInt2);
        if (this.currentUser != null) {
            this.requests.get(paramInt1).setFriendName(this.currentUser.getUSERNAME());
            this.requests.get(paramInt1).setFriendPic(this.currentUser.getHEADPIC());
            this.requests.get(paramInt1).setSex(this.currentUser.getSEX());
            this.requests.get(paramInt1).setAge(this.currentUser.getAGE());
            this.adapter.notifyDataSetChanged();
        }
    }

    private void initViews(View paramView) {
        this.listView = ((ListView)paramView.findViewById(R.id.request_list));
        // The header is inflated separately and added with addHeaderView, which shifts every data
        // position by one.
        paramView = ((LayoutInflater)getActivity().getSystemService("layout_inflater")).inflate(R.layout.view_header_message_request, null);
        this.sinaLayout = ((RelativeLayout)paramView.findViewById(R.id.sina_layout));
        this.contactsLayout = ((RelativeLayout)paramView.findViewById(R.id.contacts_layout));
        this.nearbyLayout = ((RelativeLayout)paramView.findViewById(R.id.nearby_layout));
        this.searchEdit = ((EditText)paramView.findViewById(R.id.search_edit));
        // The header is added before initAdapter calls setAdapter, which older Android versions
        // require for header views.
        this.listView.addHeaderView(paramView);
    }

    void searchUser(String paramString) {
        RequestParams localRequestParams = new RequestParams();
        // uid is the logged-in user's ID; moreid, type and rows are fixed values.
        // UserSearchResponseHandler handles the reply.
        localRequestParams.put("uid", String.valueOf(UserStateUtil.getInstace(getActivity()).getUserInfo().getID()));
        localRequestParams.put("moreid", "-1");
        localRequestParams.put("type", "1");
        localRequestParams.put("rows", "20");
        localRequestParams.put("searchkey", paramString);
        SingletonHttpClient.getInstance(getActivity()).post("http://203.0.113.10:8080/mt/user/search", localRequestParams, new UserSearchResponseHandler(this));
    }

    private void initAdapter() {
        // userId is cached here for loadRequests and deleteSelectedRequest, so initAdapter must
        // run before them.
        this.userId = String.valueOf(UserStateUtil.getInstace(getActivity()).getUserInfo().getID());
        this.inputMethodManager = ((InputMethodManager)getActivity().getSystemService("input_method"));
        this.adapter = new FriendRequestAdapter(getActivity(), this.requests, this);
        this.listView.setAdapter(this.adapter);
    }

    private void initListeners() {
        this.listView.setOnItemLongClickListener(new FriendItemLongClickListener2(this));
        this.listView.setOnItemClickListener(new FriendItemClickListener2(this));
        // With the list registered, a long press shows the context_request menu unless the
        // long-click listener returns true.
        registerForContextMenu(this.listView);
        this.sinaLayout.setOnClickListener(this);
        this.contactsLayout.setOnClickListener(this);
        this.nearbyLayout.setOnClickListener(this);
        this.searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Posts add-friend for currentRequest, which is why agreeRequest sets that field first; the
     * friend's name is URI-encoded as the remark name.
     */
    private void sendAddFriendRequest() {
        RequestParams localRequestParams = new RequestParams();
        localRequestParams.put("uid", this.currentRequest.getUserId());
        localRequestParams.put("fid", this.currentRequest.getFriendId());
        localRequestParams.put("remarkname", Utils.encodeURIComponent(this.currentRequest.getFriendName()));
        SingletonHttpClient.getInstance(getActivity()).post("http://203.0.113.10:8080/mt/friend/add", localRequestParams, new AddFriendResponseHandler(this));
    }

    private void loadContacts() {
        // Reads every phone number from the device contacts provider; a null cursor leaves
        // phoneNumbers unchanged.
        Cursor cursor = getActivity().getContentResolver().query(Phone.CONTENT_URI, CONTACT_PROJECTION, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String s = cursor.getString(0);
                String number = cursor.getString(1);
                if (!TextUtils.isEmpty(number)) {
                    // Strips dashes and spaces, so "123-456 7890" is keyed as "1234567890". When
                    // two contacts share a number, the name read last is kept.
                    this.phoneNumbers.put(number.replaceAll("-", "").replaceAll(" ", ""), s);
                }
            }
            cursor.close();
        }
    }

    private void loadSimContacts() {
        ContentResolver localContentResolver = getActivity().getContentResolver();
        // Queries the SIM card's contacts provider; a thrown exception or a null cursor returns
        // with simNumbers left empty.
        Uri localUri = Uri.parse("content://icc/adn");
        Cursor cursor = null;
        try {
            cursor = localContentResolver.query(localUri, null, null, null, null);
            if (cursor == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        while (cursor.moveToNext()) {
            // Columns are looked up by name here because this query passes no projection.
            String str1 = cursor.getString(cursor.getColumnIndex("name"));
            String str2 = cursor.getString(cursor.getColumnIndex("number"));
            if (!TextUtils.isEmpty(str2)) {
                this.simNumbers.put(str2.replaceAll("-", "").replaceAll(" ", ""), str1);
            }
        }
        cursor.close();
    }

    // Merges phone and SIM contacts, stores them in the database and returns the numbers comma-separated
    private String buildPhoneNumberList() {
        loadContacts();
        loadSimContacts();
        StringBuilder stringBuilder = new StringBuilder();
        Set<String> phoneKeys = this.phoneNumbers.keySet();
        Set<String> simPhoneKey = this.simNumbers.keySet();
        Iterator<String> phoneKeyIterator = phoneKeys.iterator();
        Iterator<String> simPhoneKeyIterator = simPhoneKey.iterator();
        // Every distinct number is appended once. Example: phone {A,B} and SIM {A,C} give "A,C,B,"
        // in either iteration order. SIM numbers are only walked inside this loop, so with no
        // device contacts the result is null even if the SIM holds numbers.
        while (phoneKeyIterator.hasNext()) {
            String phoneKeyStr = phoneKeyIterator.next();
            String phoneName = this.phoneNumbers.get(phoneKeyStr);
            while (simPhoneKeyIterator.hasNext()) {
                String simPhoneKeyStr = simPhoneKeyIterator.next();
                String simName = this.simNumbers.get(simPhoneKeyStr);
                if (phoneKeyStr.equals(simPhoneKeyStr)) {
                    stringBuilder.append(phoneKeyStr + ",");
                    SimNumList simNumList = new SimNumList();
                    if (simName != null) {
                        simNumList.setSim_name(phoneName);
                    } else {
                        simNumList.setSim_name("没有备注姓名");
                    }
                    simNumList.setSim_num(phoneKeyStr);
                    // Each new record is stored with its friend, invite and user-id fields all set
                    // to "0".
                    simNumList.setSim_isfriend("0");
                    simNumList.setSim_isinvite("0");
                    simNumList.setUser_id("0");
                    DBUtil.getInstace(getActivity()).insertPhone(simNumList);
                } else {
                    stringBuilder.append(simPhoneKeyStr + ",");
                    SimNumList simNumList = new SimNumList();
                    if (phoneName != null) {
                        simNumList.setSim_name(simName);
                    } else {
                        simNumList.setSim_name("没有备注姓名");
                    }
                    simNumList.setSim_num(simPhoneKeyStr);
                    simNumList.setSim_isfriend("0");
                    simNumList.setSim_isinvite("0");
                    simNumList.setUser_id("0");
                    DBUtil.getInstace(getActivity()).insertPhone(simNumList);
                }
            }
            // The SIM numbers are all taken on the first phone number; a phone number not on the
            // SIM is taken here.
            if (!this.simNumbers.containsKey(phoneKeyStr)) {
                stringBuilder.append(phoneKeyStr + ",");
                SimNumList simNumList = new SimNumList();
                simNumList.setSim_name(phoneName);
                simNumList.setSim_num(phoneKeyStr);
                simNumList.setSim_isfriend("0");
                simNumList.setSim_isinvite("0");
                simNumList.setUser_id("0");
                DBUtil.getInstace(getActivity()).insertPhone(simNumList);
            }
        }
        if (!simPhoneKeyIterator.hasNext())
            simPhoneKey.clear();
        if (!phoneKeyIterator.hasNext())
            phoneKeys.clear();
        // Emptying both maps makes the next tap start from fresh provider reads instead of piling
        // up old numbers.
        this.phoneNumbers.clear();
        this.simNumbers.clear();
        // Drops the trailing comma, so "A,C,B," becomes "A,C,B". If nothing was appended, the
        // method returns null and onClick shows a toast.
        if ((stringBuilder != null) && (!"".equals(stringBuilder.toString())) && (stringBuilder.length() != 0))
            return stringBuilder.toString().substring(0, stringBuilder.length() - 1);
        return null;
    }

    /**
     * Depends on initAdapter having set inputMethodManager.
     */
    final void hideKeyboard() {
        this.inputMethodManager.hideSoftInputFromWindow(this.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void loadRequests() {
        // The list is replaced only when the database returns at least one request; an empty
        // result keeps the rows already shown.
        List<FriendRequest> localList = DBUtil.getInstace(getActivity()).searchAllRequest(this.userId);
        if ((localList != null) && (localList.size() != 0)) {
            this.requests.clear();
            this.requests.addAll(localList);
            this.adapter.notifyDataSetChanged();
            if (Utils.isConnecting(getActivity())) {
                int i = this.requests.size();
                for (int j = 0; j < i; j++) {
                    String friendId = this.requests.get(j).getFriendId();
                    // Fills the row from the local cache at once, then posts imget so the server's
                    // copy can refresh it. Index j travels with the handler so the reply updates
                    // the same row.
                    updateRequestUser(j, Integer.parseInt(friendId));
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("uid", this.userId);
                    requestParams.put("toviewid", friendId);
                    SingletonHttpClient.getInstance(getActivity()).post("http://203.0.113.10:8080/mt/user/imget", requestParams, new UserInfoResponseHandler(this, j));
                }
                ((MainActivity)getActivity()).hideLoading();
            }
        }
    }

    /**
     * position is an index into requests, not a list position. The 0 goes in the slot where
     * UserSearchResponseHandler passes the found user's type.
     */
    public void goToUserInfo(int position) {
        Utils.goToUserInfoActivity(getActivity(), 0, this.requests.get(position).getFriendId());
    }

    /**
     * The database delete reads the friend id before the row is removed from the list, so the
     * order of these steps matters.
     */
    public void deleteSelectedRequest() {
        DBUtil.getInstace(getActivity()).deleteRequestById(this.userId, this.requests.get(this.selectedPosition).getFriendId());
        this.requests.remove(this.selectedPosition);
        this.adapter.notifyDataSetChanged();
        ((MainActivity)getActivity()).refreshBadges();
    }

    /**
     * Marks the row accepted and stores the friend locally through message 1 before opening the
     * chat; no server call is made here.
     */
    public void openChat(int position) {
        if (!Utils.isFastDoubleClick()) {
            this.currentRequest = this.requests.get(position);
            this.handler.sendEmptyMessage(1);
            Intent localIntent = new Intent(getActivity(), ChatActivity.class);
            localIntent.putExtra("id", this.requests.get(position).getFriendId());
            localIntent.putExtra("pic", this.requests.get(position).getFriendPic());
            localIntent.putExtra("name", this.requests.get(position).getFriendName());
            startActivity(localIntent);
        }
    }

    public void agreeRequest(int position) {
        // Does nothing on a double tap or when offline. The loading indicator shown here is hidden
        // when the add-friend post finishes.
        if ((!Utils.isFastDoubleClick()) && (Utils.isConnecting(getActivity()))) {
            ((MainActivity)getActivity()).showLoading();
            this.currentRequest = this.requests.get(position);
            // A command message tells the other user about the acceptance. Its receipt is the
            // friend id prefixed with "mt", so id 42 becomes "mt42".
            EMMessage localCreateSendMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
            CmdMessageBody localCmdMessageBody = new CmdMessageBody("agree");
            localCreateSendMessage.addBody(localCmdMessageBody);
            localCreateSendMessage.setReceipt("mt" + this.currentRequest.getFriendId());
            localCreateSendMessage.setAttribute("messageType", "FRIENDREQUEST");
            localCreateSendMessage.setAttribute("state", 2);
            localCreateSendMessage.setAttribute("type", "agree");
            localCreateSendMessage.setAttribute("loginLocate", UserStateUtil.getInstace(getActivity()).getLocationTemp());
            // If ParseException is thrown, the attributes left in this block are skipped but the
            // message is still sent.
            try {
                localCreateSendMessage.setAttribute("date", String.valueOf(TimeRender.getDate()));
                localCreateSendMessage.setAttribute("fromUserName", UserStateUtil.getInstace(getActivity()).getUserInfo().getUSERNAME());
                localCreateSendMessage.setAttribute("fromUserHead", UserStateUtil.getInstace(getActivity()).getUserInfo().getHEADPIC());
                localCreateSendMessage.setAttribute("toUserName", this.currentRequest.getFriendName());
                localCreateSendMessage.setAttribute("toUserHead", this.currentRequest.getFriendPic());
            } catch (ParseException localParseException) {
                localParseException.printStackTrace();
            }
            // The message is sent with a null callback, so its outcome does not hold back
            // sendAddFriendRequest.
            EMChatManager.getInstance().sendMessage(localCreateSendMessage, null);
            sendAddFriendRequest();
        }
    }

    public void onClick(View view) {
        // Every branch ignores fast double taps.
        switch (view.getId()) {
            default:
                return;
            case R.id.sina_layout:
                if (!Utils.isFastDoubleClick()) {
                    // A non-empty stored weibo access token opens FriendsInviteActivity in weibo
                    // mode; without one, a toast is shown.
                    if ((UserStateUtil.getInstace(getActivity()).getUserInfo_weibo().getSINAACCESSTOKEN() != null) && (!UserStateUtil.getInstace(getActivity()).getUserInfo_weibo().getSINAACCESSTOKEN().equals(""))) {
                        Intent localIntent2 = new Intent(getActivity(), FriendsInviteActivity.class);
                        localIntent2.putExtra("tongxun", false);
                        localIntent2.putExtra("isSina", true);
                        startActivity(localIntent2);
                        return;
                    }
                    Toast.makeText(getActivity(), "您还没有绑定新浪微博", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.contacts_layout:
                if (!Utils.isFastDoubleClick()) {
                    String str = UserStateUtil.getInstace(getActivity()).getUserInfo().getPHONE();
                    // Without a bound phone number, the user is sent to BindPhoneActivity under
                    // request code 11 before any contacts are read.
                    if ((str == null) || ("".equals(str))) {
                        startActivityForResult(new Intent(getActivity(), BindPhoneActivity.class), 11);
                        return;
                    }
                    // The comma-separated numbers go to FriendsInviteActivity as "phone_friend"; a
                    // null or empty result shows a toast instead.
                    String str2 = buildPhoneNumberList();
                    if ((str2 != null) && (!"".equals(str2))) {
                        Intent localIntent1 = new Intent(getActivity(), FriendsInviteActivity.class);
                        localIntent1.putExtra("tongxun", true);
                        localIntent1.putExtra("isSina", false);
                        localIntent1.putExtra("phone_friend", str2);
                        startActivity(localIntent1);
                        return;
                    }
                    Toast.makeText(getActivity(), "未能成功获取本机手机号，请检查Sim卡是否插好", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.nearby_layout:
                if (!Utils.isFastDoubleClick()) {
                    // Records an analytics event before opening NearByPeopleActivity.
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "2_3_0Tab_Message_PeopleNearby");
                    startActivity(new Intent(getActivity(), NearByPeopleActivity.class));
                    return;
                }
                break;
        }
    }

    public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo) {
        // The menu's row comes from selectedPosition, which FriendItemLongClickListener2 sets
        // before this runs.
        getActivity().getMenuInflater().inflate(R.menu.context_request, paramContextMenu);
        super.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
    }

    /**
     * Order matters: the views come first, then initAdapter sets userId and binds the list, then
     * loadRequests, which needs both.
     */
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = paramLayoutInflater.inflate(R.layout.fragment_request, paramViewGroup, false);
        initViews(view);
        initAdapter();
        loadRequests();
        initListeners();
        return view;
    }

    public void onDestroy() {
        // Cancels the pending HTTP requests for this activity and closes the shared database
        // helper before the list is emptied.
        SingletonHttpClient.getInstance(getActivity()).cancelRequests(getActivity(), true);
        DBUtil.getInstace(getActivity()).close();
        if (this.requests != null)
            this.requests.clear();
        super.onDestroy();
    }

    public void onPause() {
        // Pairs with onPageStart in onResume, so the analytics tool times this page only while it
        // is visible.
        com.umeng.analytics.MobclickAgent.onPageEnd("FragmentRequest");
        super.onPause();
    }

    public void onResume() {
        com.umeng.analytics.MobclickAgent.onPageStart("FragmentRequest");
        super.onResume();
    }
}

/*
 * Shows the user's friends from one source: phone contacts, Sina Weibo, or Tencent Weibo when
 * neither flag is set. Those friends are split into three lists: people to add, people to invite,
 * and existing friends to chat with. onCreate reads the source flags, binds views and adapters,
 * and, if online, shows the loading view and posts message 2 (contacts) or 0 (Sina) to the
 * handler. The handler's cases chain the remaining steps, all on the UI thread: save Sina users
 * locally, upload third-party ids, request the classified list, then render it. The three
 * UserObject lists are shared with their adapters, and a busy flag set by the tap actions and
 * cleared in onResume blocks repeated taps.
 */
package com.talvorix.thesocialmovie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.InviteAdapter;
import com.talvorix.thesocialmovie.pojo.BilateralObjectList;
import com.talvorix.thesocialmovie.pojo.SimNumList;
import com.talvorix.thesocialmovie.pojo.ThirdPartyObject;
import com.talvorix.thesocialmovie.pojo.ThirdPartyObjectList;
import com.talvorix.thesocialmovie.pojo.UserInfoWeibo;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.TimeRender;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class FriendsInviteActivity extends BaseActivity2 {
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.HANDLE_ADDTHIRDPARTYFRIENDS:
				// msg.obj must be a String of third-party ids; any other type fails this cast with
				// ClassCastException.
				addThirdPartyFriends((String) msg.obj);
				break;
			case Constants.HANDLE_FRIENDSLISTREADY:
				loadThirdPartyFriends();
				break;
			case Constants.HANDLE_THIRDPARTYFRIENDS:
				// msg.obj must be a ThirdPartyObjectList, the server's friends split into
				// not-friends, not-registered and already-friends.
				showThirdPartyFriends((ThirdPartyObjectList) msg.obj);
				break;
			// 同步通讯录好友
			case 2:
				addPhoneFriend();
				break;
			// 加载新浪双向关注好友
			case 0:
				loadSinaFriends();
				break;
			case Constants.HANDLE_SAVE_SINA_FRIENDS:
				saveSinaFriends((BilateralObjectList) msg.obj);
				break;
			}

		}

	};
	private ActionBar actionBar;
	ACache cache;
	/**
	 * 好友列表
	 */
	private ListView addFriendList, inviteList, chatFriendList;
	private InviteAdapter addFriendAdapter, inviteAdapter, chatFriendAdapter;
	private LinearLayout addFriendLayout, inviteLayout, chatFriendLayout;
	private TextView addFriendCountText, inviteCountText, chatFriendCountText;
	private LoadingView loadingView;
	private RelativeLayout rootLayout;

	/* 好友来源 */
	private boolean isTongxun;
	private boolean isSina;
	private String phoneFriend;
	/**
	 * Tap guard. sendFriendRequest and the Sina invite clear it at once. The SMS invite and
	 * openChat leave it set while the user is in another screen, and onResume clears it. A Tencent
	 * invite sets it and clears nothing, so taps stay blocked until the next onResume.
	 */
	boolean busy = Boolean.FALSE;

	
	/**
	 * These three instances are handed to the adapters in setupAdapters. showThirdPartyFriends
	 * clears and refills them in place rather than replacing them, so notifyDataSetChanged reaches
	 * the data the adapters hold.
	 */
	private List<UserObject> addFriends = new ArrayList<UserObject>();
	private List<UserObject> chatFriends = new ArrayList<UserObject>();
	private List<UserObject> inviteFriends = new ArrayList<UserObject>();
	ImageView headerImage;

	/**
	 * Gives the list a fixed height that shows every row. It measures each row unconstrained (a
	 * measure spec of 0 has mode UNSPECIFIED), sums the heights and adds one divider per row. For
	 * example, three rows of 120 px with a 2 px divider give 360 + 6 = 366 px. A count of 0 yields
	 * height 0.
	 */
	private void setListHeight(ListView listView, BaseAdapter adapter,
			int listCount) {
		int totalHeight = 0;
		for (int i = 0; i < listCount; i++) {
			// A null convertView makes the adapter build a fresh row view for each measurement.
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();

		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * listCount);
		listView.setLayoutParams(params);
	}

	/**
	 * 发送添加好友请求
	 * 
	 * @param position
	 */
	public void sendFriendRequest(int position) {
		if (Utils.isConnecting(this)) {
			if (!busy) {
				busy = true;
				String toUserName = "" + addFriends.get(position).getID();
				EMMessage message = EMMessage.createSendMessage(Type.CMD);
				message.addBody(new CmdMessageBody("request"));

				message.setReceipt("mt" + toUserName);
				message.setAttribute("messageType", "FRIENDREQUEST");
				// Any exception while reading the current user's info is swallowed, so the request
				// still goes out, just without the sender name and head.
				try {
					message.setAttribute("fromUserName", UserStateUtil
							.getInstace(FriendsInviteActivity.this)
							.getUserInfo().getUSERNAME());
					message.setAttribute("fromUserHead", UserStateUtil
							.getInstace(FriendsInviteActivity.this)
							.getUserInfo().getHEADPIC());
				} catch (Exception e) {
				}
				if (addFriends.get(position).getUSERNAME() != null
						&& !addFriends.get(position).getUSERNAME().equals("")) {
					message.setAttribute("toUserName", addFriends
							.get(position).getUSERNAME());
				}

				if (addFriends.get(position).getHEADPICTHUMB() != null
						&& !addFriends.get(position).getHEADPICTHUMB()
								.equals("")) {
					message.setAttribute("toUserHead", addFriends
							.get(position).getHEADPICTHUMB());
				}

				// state 1 and type "request" are fixed for every request sent from here.
				message.setAttribute("state", 1);
				message.setAttribute("type", "request");
				if (UserStateUtil.getInstace(FriendsInviteActivity.this)
						.getLocationTemp() != null
						&& !UserStateUtil
								.getInstace(FriendsInviteActivity.this)
								.getLocationTemp().equals("")) {
					message.setAttribute("fromLoginLocate", UserStateUtil
							.getInstace(FriendsInviteActivity.this)
							.getLocationTemp());
				}

				if (addFriends.get(position).getLASTCOORD() != null
						&& !addFriends.get(position).getLASTCOORD().equals("")) {
					message.setAttribute("toLoginLocate", addFriends.get(
							position).getLASTCOORD());
				}
				// If TimeRender.getDate throws ParseException, the trace is printed and the
				// message is sent with no date attribute.
				try {
					message.setAttribute("date",
							String.valueOf(TimeRender.getDate()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				EMChatManager.getInstance().sendMessage(message, null);
				// Cleared as soon as sendMessage returns, so only a re-entrant tap during this
				// method is blocked.
				busy = false;
			}

		}

	}

	/**
	 * Page number sent to the Weibo API; nothing in this class changes it from 1.
	 */
	int page = 1;
	int pageSize = 200;
	/**
	 * saveSinaFriends appends "id," for each Sina user. Nothing in this class resets it, so ids
	 * gather over the activity's lifetime.
	 */
	StringBuffer sinaIds = new StringBuffer();

	/**
	 * Requests one page of Sina mutual-follow friends, using the uid and access token stored with
	 * the user's Weibo info. The activity is passed as the request context, the same context
	 * onDestroy passes to cancelRequests.
	 */
	final void loadSinaFriends() {

		RequestParams params = new RequestParams();
		params.put("uid", UserStateUtil.getInstace(this).getUserInfo_weibo()
				.getSINAID());
		params.put("access_token", UserStateUtil.getInstace(this)
				.getUserInfo_weibo().getSINAACCESSTOKEN());
		params.put("page", page);
		params.put("count", "200");
		Log.e("新浪微博 API", UserStateUtil.getInstace(this).getUserInfo_weibo()
				.getSINAID());
		SingletonHttpClient.getInstance(this).get(FriendsInviteActivity.this,
				"https://api.weibo.com/2/friendships/friends/bilateral.json", params,
				new FriendsListHandler(FriendsInviteActivity.this));

	}

	/**
	 * State 0 turns the loading view off, and root_rl, the container initToolbar added the loading
	 * view to, is then hidden.
	 */
	public void hideLoading() {
		loadingView.showState(0, null);
		rootLayout.setVisibility(View.GONE);
	}

	/**
	 * Mirrors each returned Weibo user into the local database. It copies the Sina id, nickname
	 * and avatar URL into a new UserObject, then updates the row with that Sina id if one exists,
	 * or inserts it otherwise. For example, user 123 already stored is updated and "123," is
	 * appended to sinaIds. A null or empty user list changes nothing.
	 */
	void saveSinaFriends(BilateralObjectList bilateralObjects) {
		List<UserInfoWeibo> sinaUsers = bilateralObjects.getUsers();
		if (sinaUsers != null && sinaUsers.size() != 0) {
			for (UserInfoWeibo userInfo : sinaUsers) {
				UserObject sinaUser = new UserObject();
				/*
				 * 转化信息
				 */
				sinaUser.setSINAID("" + userInfo.getId());
				sinaUser.setSINANICKNAME(userInfo.getName());
				sinaUser.setFACESINA(userInfo.getProfile_image_url());

				UserObject user = DBUtil.getInstace(FriendsInviteActivity.this)
						.searchUserBySinaId("" + userInfo.getId());
				if (user != null) {
					DBUtil.getInstace(FriendsInviteActivity.this)
							.updateFriendBySinaId("" + userInfo.getId(), sinaUser);
				} else {
					DBUtil.getInstace(FriendsInviteActivity.this)
							.insertSinaUser(sinaUser);
				}
				/*
				 * 拼接新浪id
				 */
				sinaIds.append(userInfo.getId() + ",");

			}
		}

	}

	/**
	 * Rebuilds the three lists from the server's classification, looking each entry up locally by
	 * contact, Sina or Tencent id depending on the source. A section becomes visible only when its
	 * server list is non-empty, and nothing here hides a section again. Count texts use the server
	 * list size while rows are skipped when a lookup fails, so a count can exceed the rows shown.
	 * The loading view is hidden at the end in every branch.
	 */
	void showThirdPartyFriends(ThirdPartyObjectList thirdPartyList) {
		List<ThirdPartyObject> list_isnotfriends = thirdPartyList
				.getIsnotfriends();
		List<ThirdPartyObject> list_nothirdpartys = thirdPartyList
				.getNothirdpartys();
		List<ThirdPartyObject> list_isfriends = thirdPartyList.getIsfriends();

		addFriends.clear();
		chatFriends.clear();
		inviteFriends.clear();

		if (isTongxun) {
			if (list_isnotfriends != null && list_isnotfriends.size() != 0) {
				int size = list_isnotfriends.size();
				addFriendLayout.setVisibility(View.VISIBLE);
				addFriendCountText.setText(size + "个好友待添加");
				for (ThirdPartyObject friend : list_isnotfriends) {
					UserObject user = new UserObject();
					SimNumList simList = new SimNumList();

					// The local contact record is looked up by the third-party id. The preceding
					// new SimNumList() is overwritten, and entries with no local record are
					// dropped.
					simList = DBUtil.getInstace(this).searchSimIsFriend(
							friend.getTHIRDPARTYID());
					if (simList != null) {
						if (simList.getSim_name() != null) {
							// Only the add list turns a null contact name into an empty string.
							// The invite and chat lists keep a null name.
							user.setUSERNAME(simList.getSim_name() + "");

						} else {
							user.setUSERNAME("");
						}
						user.setPHONE(simList.getSim_num());
						// The UID is narrowed to int, so it must fit the int range.
						user.setID(((int) friend.getUID()));
						addFriends.add(user);
					}
				}
				setListHeight(addFriendList, addFriendAdapter, addFriends.size());
				addFriendAdapter
						.notifyDataSetChanged();
			}

			if (list_nothirdpartys != null && list_nothirdpartys.size() != 0) {
				int size = list_nothirdpartys.size();
				inviteLayout.setVisibility(View.VISIBLE);
				inviteCountText.setText(size + "个好友待邀请");
				for (ThirdPartyObject friend : list_nothirdpartys) {
					UserObject user = new UserObject();
					SimNumList simList = new SimNumList();
					simList = DBUtil.getInstace(this).searchSimIsFriend(
							friend.getTHIRDPARTYID());
					if (simList != null) {
						user.setUSERNAME(simList.getSim_name());
						user.setPHONE(simList.getSim_num());
						user.setID(((int) friend.getUID()));
						// Invite entries from contacts carry the UID too, while Sina invite
						// entries get no ID.
						inviteFriends.add(user);
					}
				}
				setListHeight(inviteList, inviteAdapter, inviteFriends.size());
				inviteAdapter.notifyDataSetChanged();
			}

			if (list_isfriends != null && list_isfriends.size() != 0) {
				int size = list_isfriends.size();
				chatFriendLayout.setVisibility(View.VISIBLE);
				chatFriendCountText.setText(size + "个好友可以聊天");
				for (ThirdPartyObject friend : list_isfriends) {
					UserObject user = new UserObject();
					SimNumList simList = new SimNumList();
					simList = DBUtil.getInstace(this).searchSimIsFriend(
							friend.getTHIRDPARTYID());
					if (simList != null) {
						user.setID(((int) friend.getUID()));
						user.setUSERNAME(simList.getSim_name());
						user.setPHONE(simList.getSim_num());
						chatFriends.add(user);
					}
				}
				setListHeight(chatFriendList, chatFriendAdapter, chatFriends
						.size());
				chatFriendAdapter.notifyDataSetChanged();
			}

		} else if (isSina) {
			if (list_isnotfriends != null && list_isnotfriends.size() != 0) {
				int size = list_isnotfriends.size();
				addFriendLayout.setVisibility(View.VISIBLE);
				addFriendCountText.setText(size + "个好友待添加");
				for (ThirdPartyObject friend : list_isnotfriends) {
					UserObject user = new UserObject();
					// With a null or empty Sina id the blank new UserObject is kept and still
					// listed with its UID. A non-empty id whose lookup returns null is skipped.
					if (friend.getTHIRDPARTYID() != null
							&& !friend.getTHIRDPARTYID().equals("")) {
						user = DBUtil.getInstace(this).searchUserBySinaId(
								friend.getTHIRDPARTYID());
					}

					if (user != null) {
						user.setID(((int) friend.getUID()));
						addFriends.add(user);
					}
				}
				setListHeight(addFriendList, addFriendAdapter, addFriends.size());
				addFriendAdapter.notifyDataSetChanged();
			}

			if (list_nothirdpartys != null && list_nothirdpartys.size() != 0) {
				int size = list_nothirdpartys.size();
				inviteLayout.setVisibility(View.VISIBLE);
				inviteCountText.setText(size + "个好友待邀请");
				for (ThirdPartyObject friend : list_nothirdpartys) {
					UserObject user = new UserObject();
					if (friend.getTHIRDPARTYID() != null
							&& !friend.getTHIRDPARTYID().equals("")) {
						user = DBUtil.getInstace(this).searchUserBySinaId(
								friend.getTHIRDPARTYID());
					}
					if (user != null) {
						inviteFriends.add(user);
					}
				}
				setListHeight(inviteList, inviteAdapter, inviteFriends.size());
				inviteAdapter.notifyDataSetChanged();
			}

			if (list_isfriends != null && list_isfriends.size() != 0) {
				int size = list_isfriends.size();
				chatFriendLayout.setVisibility(View.VISIBLE);
				chatFriendCountText.setText(size + "个好友可以聊天");
				for (ThirdPartyObject friend : list_isfriends) {
					UserObject user = new UserObject();
					if (friend.getTHIRDPARTYID() != null
							&& friend.getTHIRDPARTYID() != null
							&& !friend.getTHIRDPARTYID().equals("")) {
						user = DBUtil.getInstace(this).searchUserBySinaId(
								friend.getTHIRDPARTYID());
					}

					if (user != null) {
						user.setID(((int) friend.getUID()));
						chatFriends.add(user);
					}

				}
				setListHeight(chatFriendList, chatFriendAdapter, chatFriends
						.size());
				chatFriendAdapter.notifyDataSetChanged();
			}
		} else {
			// 腾讯微博好友
			if (list_isnotfriends != null && list_isnotfriends.size() != 0) {
				int size = list_isnotfriends.size();
				addFriendLayout.setVisibility(View.VISIBLE);
				addFriendCountText.setText(size + "个好友待添加");
				for (ThirdPartyObject friend : list_isnotfriends) {
					UserObject user = new UserObject();
					// This branch relies on every returned Tencent id having a local record, since
					// the lookup result is used without a null check.
					user = DBUtil.getInstace(this).searchUserByTencentId(
							friend.getTHIRDPARTYID());
					user.setID(((int) friend.getUID()));
					addFriends.add(user);
				}
				setListHeight(addFriendList, addFriendAdapter, addFriends.size());
				addFriendAdapter.notifyDataSetChanged();
			}

			if (list_nothirdpartys != null && list_nothirdpartys.size() != 0) {
				int size = list_nothirdpartys.size();
				inviteLayout.setVisibility(View.VISIBLE);
				inviteCountText.setText(size + "个好友待邀请");
				for (ThirdPartyObject friend : list_nothirdpartys) {
					UserObject user = new UserObject();
					user = DBUtil.getInstace(this).searchUserByTencentId(
							friend.getTHIRDPARTYID());
					inviteFriends.add(user);
				}
				setListHeight(inviteList, inviteAdapter, inviteFriends.size());
				inviteAdapter.notifyDataSetChanged();
			}

			if (list_isfriends != null && list_isfriends.size() != 0) {
				int size = list_isfriends.size();
				chatFriendLayout.setVisibility(View.VISIBLE);
				chatFriendCountText.setText(size + "个好友可以聊天");
				for (ThirdPartyObject friend : list_isfriends) {
					UserObject user = new UserObject();
					user = DBUtil.getInstace(this).searchUserByTencentId(
							friend.getTHIRDPARTYID());
					user.setID(((int) friend.getUID()));
					chatFriends.add(user);

				}
				setListHeight(chatFriendList, chatFriendAdapter, chatFriends
						.size());
				chatFriendAdapter.notifyDataSetChanged();
			}
		}

		// The loading view is hidden even when all three server lists are empty.
		hideLoading();
	}

	/**
	 * Uploads a string of third-party ids for the current user, tagged type 1 (Sina) or 2
	 * (anything else). The user's own third-party id is read from Weibo preferences. The ids are
	 * also cached under "sina" or "tencent" plus the user ID for 5 days (5 × 24 × 60 × 60 = 432000
	 * seconds).
	 */
	void addThirdPartyFriends(String ids) {
		RequestParams params = new RequestParams();
		params.put("uid", UserStateUtil.getInstace(FriendsInviteActivity.this)
				.getUserInfo().getID()
				+ "");
		params.put("thirdpartyids", ids);

		if (isSina) {
			params.put("type", "1");
			params.put("uthirdpartyid", WeiboPreferenceUtil.getInstance(
					FriendsInviteActivity.this).getString(
					Constants.PREF_SINA_UID, ""));
			// 缓存5天
			cache.put("sina"
					+ UserStateUtil.getInstace(this).getUserInfo().getID(),
					ids, 5 * 24 * 60 * 60);
		} else {
			params.put("type", "2");
			params.put("uthirdpartyid", WeiboPreferenceUtil.getInstance(
					FriendsInviteActivity.this).getString(
					Constants.PREF_TX_OPEN_ID, ""));
			cache.put("tencent"
					+ UserStateUtil.getInstace(this).getUserInfo().getID(),
					ids, 5 * 24 * 60 * 60);
		}

		// The 15000 ms timeout is set on the shared client instance, so it also applies to later
		// requests made through it.
		SingletonHttpClient.getInstance(FriendsInviteActivity.this)
				.setTimeout(15000);
		SingletonHttpClient.getInstance(FriendsInviteActivity.this).post(
				"http://203.0.113.10:8080/mt/thirdpartyfriend/add", params,
				new ThirdPartySyncHandler(FriendsInviteActivity.this));

	}

	/**
	 * Asks the server to classify this user's friends. It uses the same type codes as the uploads:
	 * 3 for contacts, 1 for Sina, 2 otherwise. isTongxun is tested first, so it wins if both flags
	 * are set.
	 */
	final void loadThirdPartyFriends() {
		RequestParams params = new RequestParams();
		params.put("uid", UserStateUtil.getInstace(FriendsInviteActivity.this)
				.getUserInfo().getID()
				+ "");
		if (isTongxun) {
			params.put("type", "3");
		} else if (isSina) {
			params.put("type", "1");
		} else {
			params.put("type", "2");
		}
		SingletonHttpClient.getInstance(FriendsInviteActivity.this).post(
				"http://203.0.113.10:8080/mt/thirdpartyfriend/list", params,
				new ThirdPartyFriendsHandler(FriendsInviteActivity.this));
	}

	/**
	 * Uploads the phone_friend extra as the contact ids (type 3), with the user's own phone as
	 * their third-party id. onCreate posts this only when that extra is non-empty.
	 */
	final void addPhoneFriend() {
		RequestParams params = new RequestParams();
		params.put("uid", UserStateUtil.getInstace(FriendsInviteActivity.this)
				.getUserInfo().getID()
				+ "");
		params.put("thirdpartyids", phoneFriend);
		params.put("type", "3");
		params.put("uthirdpartyid", UserStateUtil
				.getInstace(FriendsInviteActivity.this).getUserInfo()
				.getPHONE());
		SingletonHttpClient.getInstance(FriendsInviteActivity.this).post(
				FriendsInviteActivity.this,
				"http://203.0.113.10:8080/mt/thirdpartyfriend/add", params,
				new FriendsSyncHandler(FriendsInviteActivity.this));
	}

	/**
	 * 显示加载视图
	 */
	public void initToolbar() {
		// The loading view is created once and added to rootLayout, so repeat calls reuse it.
		// State 1 shows it loading.
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			rootLayout.addView(loadingView);

		}
		loadingView.showState(1, null);
	}

	/**
	 * For contacts, opens the SMS composer addressed to the friend with the fixed invite text,
	 * leaving busy set until the user comes back. For Sina, posts an @-mention status and clears
	 * busy. Any other source does nothing but leaves busy set.
	 */
	public void inviteFriend(int position) {
		if (Utils.isConnecting(this)) {
			if (!busy) {
				busy = true;
				if (isTongxun) {
					sendSms(inviteFriends.get(position).getPHONE(),
							"推荐“陪你看”这款App相当不错!看影评，购影票，交朋友，很有趣!下载地址：www.download.example");
				} else if (isSina) {
					shareToWeibo(position);
					busy = false;
				}

			}

		}

	}

	private void shareToWeibo(int position) {

		/* 注意这里要使用RequestParams和封装好的Handler发送请求 */
		RequestParams params = new RequestParams();
		params.put("source", Constants.SINA_APP_KEY);
		params.put("access_token", UserStateUtil
				.getInstace(FriendsInviteActivity.this).getUserInfo_weibo()
				.getSINAACCESSTOKEN());
		params.put("status", URLEncoder.encode(new StringBuilder("@")
				.append(inviteFriends.get(position).getUSERNAME()).append("  ")
				.append(getResources().getString(R.string.msg_reply))
				.toString()));
		SingletonHttpClient.getInstance(FriendsInviteActivity.this)
				.post("https://api.weibo.com/2/statuses/update.json", params,
						new SilentResponseHandler(
								FriendsInviteActivity.this));

	}

	/**
	 * Opens ChatActivity with the friend's ID as a string, plus head picture and name. busy stays
	 * set until onResume, which blocks double taps from opening two chats.
	 */
	public void openChat(int position) {
		if (!busy) {
			busy = true;
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("id", chatFriends.get(position).getID() + "");
			intent.putExtra("pic", chatFriends.get(position).getHEADPIC());
			intent.putExtra("name", chatFriends.get(position).getUSERNAME());
			startActivity(intent);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends_invite);
		initActionBar();
		readIntent();
		findViews();
		setupAdapters();
		if (Utils.isConnecting(this)) {
			initToolbar();
			if (isTongxun && phoneFriend != null && !phoneFriend.equals("")) {
				// Posting instead of calling directly runs the upload after onCreate returns.
				handler.sendEmptyMessage(2);
			} else {
				if (isSina) {
					/**
					 * 走双向关注接口
					 */
					handler.sendEmptyMessage(0);
				}

			}

		}
	}

	private void initActionBar() {
		actionBar = getSupportActionBar();
		// The cache is used by addThirdPartyFriends to keep uploaded ids.
		cache = ACache.get(this);

	}

	private void readIntent() {
		// With both "tongxun" and "isSina" false, every branch treats the source as Tencent Weibo.
		isTongxun = getIntent().getBooleanExtra("tongxun", false);
		phoneFriend = getIntent().getStringExtra("phone_friend");
		isSina = getIntent().getBooleanExtra("isSina", false);
	}

	/**
	 * Field names and layout ids are paired crosswise. The add-friend count text and list bind to
	 * the invite_friend_* ids, the invite count text and list bind to the add_friend_* ids, and
	 * the layouts follow their own names. Keep these pairings in mind when editing the layout.
	 */
	private void findViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.root_rl);

		addFriendLayout = (LinearLayout) findViewById(R.id.add_friend);
		inviteLayout = (LinearLayout) findViewById(R.id.invite_friend);
		chatFriendLayout = (LinearLayout) findViewById(R.id.chat_friend);
		headerImage = (ImageView) findViewById(R.id.header_image);
		addFriendCountText = (TextView) findViewById(R.id.invite_friend_count);
		chatFriendCountText = (TextView) findViewById(R.id.chat_friend_count);
		inviteCountText = (TextView) findViewById(R.id.add_friend_count);
		addFriendList = (ListView) findViewById(R.id.invite_friend_list);
		chatFriendList = (ListView) findViewById(R.id.chat_friend_list);
		inviteList = (ListView) findViewById(R.id.add_friend_list);
	}

	/**
	 * 根据好友来源设置标题和列表适配器
	 */
	private void setupAdapters() {

		if (isTongxun) {
			actionBar.setTitle("通讯录好友");
			addFriendAdapter = new InviteAdapter(this, 1, addFriends, 0);
			addFriendList.setAdapter(addFriendAdapter);

			inviteAdapter = new InviteAdapter(this, 2, inviteFriends, 0);
			inviteList.setAdapter(inviteAdapter);

			chatFriendAdapter = new InviteAdapter(this, 3, chatFriends, 0);
			chatFriendList.setAdapter(chatFriendAdapter);
		} else {

			if (isSina) {
				actionBar.setTitle("新浪微博好友");
			} else {
				actionBar.setTitle("腾讯微博好友");
			}

			if (isSina) {
				addFriendAdapter = new InviteAdapter(this, 1, addFriends, 1);
				addFriendList.setAdapter(addFriendAdapter);

				inviteAdapter = new InviteAdapter(this, 2, inviteFriends, 1);
				inviteList.setAdapter(inviteAdapter);

				chatFriendAdapter = new InviteAdapter(this, 3, chatFriends, 1);
				chatFriendList.setAdapter(chatFriendAdapter);

			} else {
				addFriendAdapter = new InviteAdapter(this, 1, addFriends, 2);
				addFriendList.setAdapter(addFriendAdapter);

				inviteAdapter = new InviteAdapter(this, 2, inviteFriends, 2);
				inviteList.setAdapter(inviteAdapter);

				chatFriendAdapter = new InviteAdapter(this, 3, chatFriends, 2);
				chatFriendList.setAdapter(chatFriendAdapter);

			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels requests registered with this activity as context, closes the shared DB helper,
		// and empties the adapters before the activity goes away.
		SingletonHttpClient.getInstance(FriendsInviteActivity.this)
				.cancelRequests(FriendsInviteActivity.this, true);
		DBUtil.getInstace(FriendsInviteActivity.this).close();
		addFriendAdapter.clearUsers();

		inviteAdapter.clearUsers();

		chatFriendAdapter.clearUsers();

		super.onDestroy();
	}

	/**
	 * Opens the messaging app with the number and body prefilled through an smsto: URI and
	 * ACTION_SENDTO; the user still has to send it. startActivity throws ActivityNotFoundException
	 * if no app handles the intent.
	 */
	private void sendSms(String number, String messageBody) {
		Uri uri = Uri.parse("smsto:" + number);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", messageBody);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		// Clears the tap guard when the user returns from the SMS composer or the chat screen, so
		// the lists respond again.
		busy = false;
		super.onResume();

	}

}

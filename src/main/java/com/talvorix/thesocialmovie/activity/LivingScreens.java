package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.GroupReomveListener;
import com.easemob.chat.TextMessageBody;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.adapter.ChatEmojiPanelAdapter;
import com.talvorix.thesocialmovie.pojo.ChatEmoji;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.TimeRender;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.face.ChatFaceUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * What the live room (LivingActivity) and the official hall (LivingHallActivity) do alike: the
 * chat room's listeners and messages, the emoji pages, the player's listeners and size on turning,
 * the network check, the room and share requests, and leaving.
 */
final class LivingScreens {

	private LivingScreens() {
	}

	// ---------- 聊天室 ----------

	/**
	 * Room events come from the chat room (destroyed, a member kicked) and, for rooms still on a
	 * chat group, from the group (removed, dissolved); messages from the event listener.
	 */
	static void registerChat(EMEventListener events, EMChatRoomChangeListener chatRoomListener,
			GroupReomveListener groupListener) {
		EMChatManager.getInstance().addChatRoomChangeListener(chatRoomListener);
		EMGroupManager.getInstance().addGroupChangeListener(groupListener);
		EMChatManager.getInstance().registerEventListener(events,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
	}

	static void unregisterChat(EMEventListener events, EMChatRoomChangeListener chatRoomListener,
			GroupReomveListener groupListener) {
		EMChatManager.getInstance().unregisterEventListener(events);
		EMChatManager.getInstance().removeChatRoomChangeListener(chatRoomListener);
		EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
	}

	/** The new message of the event when it went to the room's chat room, else null. */
	static EMMessage roomMessage(EMNotifierEvent event, long groupId) {
		if (event.getEvent() != EMNotifierEvent.Event.EventNewMessage) {
			return null;
		}
		EMMessage message = (EMMessage) event.getData();
		if (message.getChatType() != EMMessage.ChatType.ChatRoom
				|| !String.valueOf(groupId).equals(message.getTo())) {
			return null;
		}
		return message;
	}

	/** A message to the room's chat room, from the current user. */
	static EMMessage createRoomMessage(Context context, long groupId, String text) {
		UserObject user = UserStateUtil.getInstace(context).getUserInfo();
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(EMMessage.ChatType.ChatRoom);
		message.setReceipt(String.valueOf(groupId));
		message.addBody(new TextMessageBody(text));
		message.setAttribute("fromUserName", user.getUSERNAME());
		message.setAttribute("fromUserHead", user.getHEADPICTHUMB());
		message.setAttribute("usertype", user.getUSERTYPE());
		message.setAttribute("fromLoginLocate", UserStateUtil.getInstace(context).getLocationTemp());
		try {
			message.setAttribute("date", String.valueOf(TimeRender.getDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return message;
	}

	/** The landscape input after a send: keyboard and emoji pages away, the hint back. */
	static void clearInput(Activity activity, EditText input, View emojiPages, View hint) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(input.getWindowToken(), 0);
		input.clearFocus();
		emojiPages.setVisibility(View.GONE);
		hint.setVisibility(View.VISIBLE);
	}

	// ---------- 表情 ----------

	/** An empty page at each end, so the pagers bounce back from them. */
	static ArrayList<View> buildEmojiPages(Activity activity, AdapterView.OnItemClickListener listener) {
		ChatFaceUtil.getInstace().getFileText(activity.getApplication());
		ArrayList<View> pages = new ArrayList<View>();
		pages.add(new View(activity));
		for (List<ChatEmoji> page : ChatFaceUtil.getInstace().emojiLists_sm) {
			GridView grid = new GridView(activity);
			grid.setAdapter(new ChatEmojiPanelAdapter(activity, page));
			grid.setNumColumns(5);
			grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			grid.setOnItemClickListener(listener);
			pages.add(grid);
		}
		pages.add(new View(activity));
		return pages;
	}

	/** The layout of a page dot under the emoji pages. */
	static LinearLayout.LayoutParams dotParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		params.leftMargin = 10;
		params.rightMargin = 10;
		params.width = 8;
		params.height = 8;
		return params;
	}

	/** The dot of page i of count; the empty end pages have none to show. */
	static ImageView newDot(Context context, int i, int count, int focused, int unfocused) {
		ImageView dot = new ImageView(context);
		dot.setBackgroundResource(i == 1 ? focused : unfocused);
		if (i == 0 || i == count - 1) {
			dot.setVisibility(View.GONE);
		}
		return dot;
	}

	/** Marks the dot of the page shown. */
	static void markDot(List<ImageView> dots, int position, int focused, int unfocused) {
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setBackgroundResource(i == position ? focused : unfocused);
		}
	}

	/** A magic emoji blinks: the emoji, then nothing, again and again. */
	static AnimationDrawable magicAnimation(Context context, int drawable) {
		AnimationDrawable animation = new AnimationDrawable();
		animation.addFrame(context.getResources().getDrawable(drawable), 300);
		animation.addFrame(new ColorDrawable(Color.TRANSPARENT), 150);
		animation.setOneShot(false);
		return animation;
	}

	// ---------- 播放器 ----------

	/** The screen hears the player prepared, completed, failed and buffering. */
	static <T extends MediaPlayer.OnPreparedListener & MediaPlayer.OnCompletionListener
			& MediaPlayer.OnErrorListener & MediaPlayer.OnInfoListener> void listenToPlayer(VideoView videoView,
			T listener) {
		videoView.setOnPreparedListener(listener);
		videoView.setOnCompletionListener(listener);
		videoView.setOnErrorListener(listener);
		videoView.setOnInfoListener(listener);
	}

	/** In landscape the player fills the full screen; in portrait it has its own height. */
	static void fitPlayer(Activity activity, View playerLayout, boolean landscape, int portraitHeight) {
		if (landscape) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		ViewGroup.LayoutParams params = playerLayout.getLayoutParams();
		params.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT
				: activity.getResources().getDimensionPixelSize(portraitHeight);
		playerLayout.setLayoutParams(params);
	}

	/** A picture of the view as it shows now; null while it has no size. */
	static Bitmap drawView(View view) {
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			return null;
		}
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot;
	}

	/** The network the device is on; without one the user is told, and null comes back. */
	static NetworkInfo connectedNetwork(Context context, Context screen) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			Toast.makeText(screen, "网络连接已断开", Toast.LENGTH_SHORT).show();
			return null;
		}
		return info;
	}

	/** Playing went off WiFi: the user goes on (keepOn) or leaves (exit). */
	static void askKeepPlaying(Context context, SweetAlertDialog.OnSweetClickListener exit,
			SweetAlertDialog.OnSweetClickListener keepOn) {
		new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("警告")
				.setContentText("您的网络已经不是WiFi环境了！是否继续播放？").setCancelText("退出")
				.setConfirmText("继续").showCancelButton(true)
				.setCancelClickListener(exit)
				.setConfirmClickListener(keepOn).show();
	}

	// ---------- 房间请求 ----------

	static void requestRoomInfo(Context context, int uid, String roomId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(uid));
		params.put("roomid", roomId);
		SingletonHttpClient.getInstance(context).post("http://203.0.113.10:8080/mt/newshowroom/roominfo",
				params, handler);
	}

	/** The owner removes a member on the server. */
	static void kick(Context context, int uid, String roomId, String userId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(uid));
		params.put("roomid", roomId);
		params.put("userid", userId);
		SingletonHttpClient.getInstance(context).post("http://203.0.113.10:8080/mt/newshowroom/kick",
				params, handler);
	}

	/** The user is out of the room: the live list reloads (isQuit). */
	static void finishWithQuit(Activity activity) {
		Intent data = new Intent();
		data.putExtra("isQuit", true);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	// ---------- 分享 ----------

	/** Shares are counted by the server. */
	static void reportShare(Context context, int uid, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(uid));
		SingletonHttpClient.getInstance(context).post("http://203.0.113.10:8080/mt/user/share", params, handler);
	}
}

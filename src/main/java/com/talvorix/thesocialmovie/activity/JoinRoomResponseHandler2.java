/*
 * Handles the reply to a join-room request. A flagged reply with a non-empty play URL posts a
 * system notification that opens LivingHallActivity for this room when tapped; a flagged reply
 * without a play URL does nothing. An unflagged reply shows the server's message as a toast, an
 * unparseable one is ignored, and a network failure shows a retry toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.JoinRoomObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class JoinRoomResponseHandler2 extends AsyncHttpResponseHandler {
	final MainActivity activity;
	final String roomId;
	final String tickerText;
	JoinRoomResponseHandler2(MainActivity activity, String roomId, String tickerText) {
		this.activity = activity;
		this.roomId = roomId;
		this.tickerText = tickerText;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JoinRoomObject joinRoomObject = JsonUtils.fromJson(new String(responseBody),JoinRoomObject.class);
		if(joinRoomObject!=null&&joinRoomObject.getFlag()){
			if(joinRoomObject.getPlayurl()!=null&&!joinRoomObject.getPlayurl().equals("")){
				NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
				// 配置以下内容，用于在通知到达时相应处理
				Intent intent = new Intent(activity, LivingHallActivity.class);
				intent.putExtra("ROOMID", roomId);
				// With request code 0 and FLAG_UPDATE_CURRENT, a later call reuses the same
				// pending intent and replaces its extras, so the tap opens the most recent room.
				PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = new Notification();
				notification.icon = R.drawable.ic_launcher;
				notification.tickerText = tickerText;
				notification.defaults = Notification.DEFAULT_SOUND;
				// FLAG_AUTO_CANCEL removes the notification once the user taps it.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.setLatestEventInfo(activity, "陪你看", tickerText, pendingIntent);
				
				// The fixed id 0 makes each new notification replace the previous one rather than
				// stack.
				notificationManager.notify(0, notification);
			}
		}else if(joinRoomObject!=null){
			Toast.makeText(activity, joinRoomObject.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}
}

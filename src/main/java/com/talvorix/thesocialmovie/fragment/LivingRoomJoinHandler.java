/*
 * Handles the server reply to a live-room join request and, on success, opens LivingActivity for
 * that room. The intent extras are the video URL, group name, group id, room id and owner captured
 * at construction. The play URL in the reply is only checked to be non-empty and is not passed on.
 * When the request starts, the password layout is hidden and loading is shown; onFinish hides
 * loading again.
 */
package com.talvorix.thesocialmovie.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.activity.LivingActivity;
import com.talvorix.thesocialmovie.pojo.JoinRoomObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.Utils;

import org.apache.http.Header;

class LivingRoomJoinHandler extends AsyncHttpResponseHandler {
	final FragementLive fragment;
	final String videoUrl;
	final String groupName;
	final long groupId;
	final String roomId;
	final int owner;

	LivingRoomJoinHandler(FragementLive fragmentLive, String videoUrl, String groupName, long GROUPID, String ID, int OWNER) {
		this.fragment = fragmentLive;
		this.videoUrl = videoUrl;
		this.groupName = groupName;
		this.groupId = GROUPID;
		this.roomId = ID;
		this.owner = OWNER;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
						  Throwable error) {
		Toast.makeText(fragment.getActivity(), "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		fragment.hideLoading();
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();
		fragment.passwordLayout.setVisibility(View.GONE);
		fragment.showLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		JoinRoomObject liveObject = JsonUtils.fromJson(new String(response),
				JoinRoomObject.class);
		if (liveObject != null) {
			if (liveObject.getFlag()) {
				// A reply with its flag set but a null or empty play URL does nothing at all, not
				// even a toast.
				if (liveObject.getPlayurl() != null
						&& !liveObject.getPlayurl().equals("")) {
					// The list refresh runs before the fast-click check, so it happens even when
					// the launch is suppressed.
					fragment.refreshRoomList();

					if (!Utils.isFastDoubleClick()) {
						Intent intent = new Intent(fragment.getActivity(), LivingActivity.class);
						intent.putExtra("VIDEOURL", videoUrl);
						intent.putExtra("GROUPNAME", groupName);
						intent.putExtra("GROUPID", groupId);
						intent.putExtra("ROOMID", roomId);
						intent.putExtra("OWNER", owner);
						intent.putExtra("ISFIRSTJOIN", true);
						// The result comes back to this fragment under request code 1100;
						// ISFIRSTJOIN is always true on this path.
						fragment.startActivityForResult(intent, 1100);
					}

				}
			} else {
				Toast.makeText(fragment.getActivity(), liveObject.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}

	}

}

package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;

/**
 * Posts empty message 3 to the fragment handler on a successful join. Failure only shows a toast.
 */
class ChatRoomSilentJoinCallback implements EMValueCallBack {
	final FragementLive fragment;

	ChatRoomSilentJoinCallback(FragementLive fragmentLive) {
		this.fragment = fragmentLive;
	}

	public void notifyJoined(EMChatRoom room) {
		fragment.handler.sendEmptyMessage(3);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		// The chat SDK calls back on its own thread; the toast is shown on the UI thread.
		fragment.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(fragment.getActivity(), "加入房间失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onSuccess(Object result) {

		notifyJoined((EMChatRoom) result);

	}
}

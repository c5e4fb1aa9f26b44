/*
 * Routes clicks from a friend-request row to the adapter's fragment using the position fixed when
 * the row was bound. The avatar opens that user's info. The action button re-reads the request
 * type: agree or pass opens a chat, and request or read accepts the request. Any other type, or
 * any other view, does nothing.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.FriendRequest;

/**
 * @className:FriendRequestClickListener
 * @classDescription:好友头像和按钮的点击监听
 */
class FriendRequestClickListener implements View.OnClickListener {

    final FriendRequestAdapter adapter;
    //适配器中的item位置
    int position;

    //构造函数中传入position用来区分事件源对应的数据
    public FriendRequestClickListener(FriendRequestAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.avatarView:
                adapter.fragment.goToUserInfo(position);
                break;
            case R.id.btn_agree:
            	// The type is read from the list when the click happens, so it reflects any change
            	// made after the row was bound.
            	String type = ((FriendRequest) adapter.requests.get(position)).getType();
            	if("agree".equals(type) || "pass".equals(type)){
            		adapter.fragment.openChat(position);
            	}else if("request".equals(type) || "read".equals(type)){
            		adapter.fragment.agreeRequest(position);
            	}
                break;
        }
    }
}

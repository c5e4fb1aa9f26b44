/*
 * Opens the info page of the user whose avatar was tapped in a LaudAdapter row, passing the UID as
 * a string plus the user type. sourceType 0 casts the adapter's context to ReviewDetailActivity
 * and 1 casts it to GroupTopicDetailActivity; any other value does nothing. The context has to be
 * the matching activity or the cast throws.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.activity.GroupTopicDetailActivity;
import com.talvorix.thesocialmovie.activity.ReviewDetailActivity;
import com.talvorix.thesocialmovie.pojo.LaudObject;

/**
 * @className:LaudClickListener
 * @classDescription:用户点击头像的监听器
 */
class LaudClickListener implements View.OnClickListener {
	final LaudAdapter adapter;
	final int position;

	LaudClickListener(LaudAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.sourceType == 0){
			((ReviewDetailActivity)adapter.context).goToUserInfo("" + ((LaudObject) adapter.laudList.get(position)).getUID(),((LaudObject) adapter.laudList.get(position)).getUSERTYPE());
		}else if (adapter.sourceType == 1){
			((GroupTopicDetailActivity)adapter.context).goToUserInfo("" + ((LaudObject) adapter.laudList.get(position)).getUID(),((LaudObject) adapter.laudList.get(position)).getUSERTYPE());
		}
	}
}

/*
 * Handles taps in an applicant row. The action button either confirms the applicant or calls them,
 * and the avatar opens their profile. Each action goes through MyInviteApply, which is reached by
 * casting the adapter's context.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;
import android.widget.Toast;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.MyInviteApply;
import com.umeng.analytics.MobclickAgent;

class JoinUserClickListener implements View.OnClickListener {
	final JoinUserAdapter adapter;
	int position;

	public JoinUserClickListener(JoinUserAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.squray_join_button:
			// Mode 0 logs an analytics event through MobclickAgent and confirms the applicant by
			// id. Other modes dial the stored phone, or show a short toast when the phone is null
			// or empty.
			if (adapter.mode == 0) {
				MobclickAgent.onEvent(adapter.context, "4_1_11Tab_Dating_DatingOK");
				((MyInviteApply) adapter.context).affirmJoin(""
						+ adapter.users.get(position).getUID());
			} else {
				if (adapter.users.get(position).getPHONE() != null
						&& !adapter.users.get(position).getPHONE().equals("")) {
					((MyInviteApply) adapter.context)
							.callPhone(adapter.users.get(position).getPHONE());
				} else {
					Toast.makeText(adapter.context, "该用户没有绑定手机",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.avatar_icon:
			// 进入个人信息页面
			((MyInviteApply) adapter.context).openUserInfo(""
					+ adapter.users.get(position).getUID(),adapter.users.get(position).getUSERTYPE());
			break;

		}
	}
}

/*
 * Handles taps on one invite row, bound to a fixed position and dispatching on the tapped view's
 * id. The top area opens the poster's user page. The content area stops voice playback and asks
 * the hosting NearByDateActivity to open the invite detail, so the adapter's context must be that
 * activity. Voice controls start or toggle playback, and banner taps route by banner type to the
 * adapter's navigation methods.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.activity.NearByDateActivity;

class InviteItemClickListener implements View.OnClickListener
{

	final InviteAdapter2 adapter;
	int position;

	public InviteItemClickListener(InviteAdapter2 inviteAdapter, int position)
	{
		adapter = inviteAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.top_layout:
				Utils.goToUserInfoActivity(adapter.context, adapter.inviteList.get(position)
				        .getUSERTYPE(),
				        adapter.inviteList.get(position)
				                .getUID() + "");
				break;
			case R.id.content_layout:
				// Logs an analytics event before stopping any playing clip and opening the detail.
				com.umeng.analytics.MobclickAgent.onEvent(adapter.context, "4_1_3Tab_Dating_DatingDetail");
				adapter.stopVoice();
				((NearByDateActivity) adapter.context).openInviteDetail(adapter.inviteList.get(position)
				        .getIID() + "",
				        adapter.inviteList.get(position)
				                .getUID() + "", false);
				break;

			case R.id.voice_layout:
			case R.id.play_icon:
				// The tapped item is flagged and the list refreshed first, so its loading wheel
				// shows at once. If the shared player is still playing, the flag of the previously
				// tapped item is cleared. playingPosition is updated before toggleVoice, because
				// DownloadCompletionListener reads it later.
				adapter.inviteList.get(position).setPlay(true);
				adapter.notifyDataSetChanged();
				if (InviteAdapter2.mediaPlayer != null && InviteAdapter2.mediaPlayer.isPlaying())
				{
					if (adapter.playingPosition > -1)
					{
						adapter.inviteList.get(adapter.playingPosition).setPlay(false);
						adapter.notifyDataSetChanged();
					}
				}
				adapter.playingPosition = position;
				adapter.toggleVoice(adapter.inviteList
				        .get(position)
				        .getINVITEVOICE(), position);
				break;
			case R.id.banner_image:
				com.umeng.analytics.MobclickAgent.onEvent(adapter.context, "4_1_6Tab_Dating_Banner");
				// Type 1 opens DATAID as a web page URL, 2 opens a square detail, 3 opens a group
				// with DATAID parsed as an integer, and 4 opens a group topic; any other type does
				// nothing.
				switch (adapter.inviteList.get(position)
				        .getBANNERTYPE())
				{
					case 1:
						adapter.openWebPage(adapter.inviteList
						        .get(position)
						        .getDATAID(),
						        adapter.inviteList.get(position)
						                .getBANNERNAME());
						break;
					case 2:
						adapter.openSquareDetail(adapter.inviteList.get(position)
						        .getACTIVITYTYPE(),
						        adapter.inviteList.get(position)
						                .getDATAID(),
						        adapter.inviteList.get(position)
						                .getBANNERPIC());
						break;
					case 3:
						adapter.openGroupDetail(adapter.inviteList.get(position)
						        .getDATAID());
						break;
					case 4:
						adapter.openGroupTopic(adapter.inviteList.get(position)
						        .getDATAID());
						break;
				}
				break;
		}
	}
}

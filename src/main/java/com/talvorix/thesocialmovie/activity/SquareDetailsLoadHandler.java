/*
 * Handles the main details response for a square activity page. On success the JSON becomes a
 * SquareListObject. Its replies replace the activity's comment list, and its activity record fills
 * the header views, join button and reply bar. The raw response is cached under activityId only
 * when it has replies. Both success and failure stop the pull-to-refresh spinner, and onFinish
 * hides the loading overlay.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.SquareComment;
import com.talvorix.thesocialmovie.pojo.SquareHtml;
import com.talvorix.thesocialmovie.pojo.SquareListObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.Utils;

import java.util.List;

import org.apache.http.Header;

class SquareDetailsLoadHandler extends AsyncHttpResponseHandler {

	final SquareDetailsActivity activity;

	SquareDetailsLoadHandler(SquareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable throwable) {
		activity.refreshLayout.setRefreshing(false);
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		String activity_comments = new String(response);
		SquareListObject listObject = JsonUtils.fromJson(
				activity_comments, SquareListObject.class);
		if (listObject != null && listObject.isFlag()) {
			List<SquareComment> activities;
			activities = listObject.getReplys();
			// A missing or empty reply list clears the shown comments, so none remain from an
			// earlier load.
			if (activities == null || activities.size() == 0) {
				activity.comments.clear();
				activity.commentAdapter.notifyDataSetChanged();
			} else {
				// Clearing before adding makes this a full refresh, unlike the append in
				// SquareCommentsLoadHandler.
				activity.comments.clear();
				activity.comments.addAll(activities);
				// set data, list view
				activity.commentAdapter.notifyDataSetChanged();
				Utils.setListViewHeight_Movie(
						activity.commentListView,
						activity.commentAdapter,
						activities.size(),
						112);
				if (listObject.isLoadmore()) {
					activity.commentListView.setPullLoadEnable(true);
				} else {
					activity.commentListView.setPullLoadEnable(false);
					activity.commentListView.noMore();
				}

				// cache the response
				String key = activity.activityId;
				activity.cache.put(key, new String(response));
			}

			activity.activityInfo = new SquareHtml();
			activity.activityInfo = listObject.getActivity();
			if (activity.activityInfo != null
					&& !activity.activityInfo.equals("")) {
				activity.participantCountView.setText(""
						+ activity.activityInfo.getJOINCOUNT());
				activity.activityNameView
						.setText(activity.activityInfo
								.getACTIVITYNAME());
				activity.activityDateView.setText(Utils
						.getdate_str(activity.activityInfo
								.getBEGINTIME())
						+ " -"
						+ Utils.getdate_str(activity.activityInfo
								.getENDTIME()));
				activity.activityDescView
						.setText(activity.activityInfo
								.getACTIVITYDES());
				String cover = activity.activityInfo
						.getACTIVITYCOVER();
				// coverUrl always takes the latest value, even when it is empty; the image is
				// loaded only for a non-empty URL.
				activity.coverUrl = cover;
				if (cover != null && !cover.equals("")) {
					AQuery aq = (AQuery) activity.imageLoader
							.id(activity.coverImage);
					aq.image(cover, true, true);
				}

				// An ISJOIN above zero means the user has already joined, so the button offers
				// cancelling instead.
				if (activity.activityInfo.getISJOIN() > 0) {
					activity.joinButton.setText("取消参加");
					activity.joinButton
							.setBackgroundResource(R.drawable.btn_activity_update_status);
				} else {
					activity.joinButton.setText("参加活动");
					activity.joinButton
							.setBackgroundResource(R.drawable.btn_square_audio_normal_3);

				}
				// A SURPLUSDAY of 0 closes the activity: menuVisible is false, the join button is
				// disabled and the reply bar is gone. Any other value, such as 3, shows the
				// days-left text and re-enables both, so a later refresh can reopen them.
				if (activity.activityInfo.getSURPLUSDAY() == 0) {
					activity.menuVisible = Boolean.FALSE;
					activity.joinButton.setText("活动过期");
					activity.joinButton
							.setBackgroundResource(R.drawable.btn_activity_update_status);
					// disable click events
					activity.joinButton.setEnabled(false);
					// disable comment input
					activity.replyLayout
							.setVisibility(View.GONE);
				} else {
					activity.menuVisible = Boolean.TRUE;
					activity.replyCountView
							.setText("活动还有"
									+ activity.activityInfo
											.getSURPLUSDAY()
									+ "天结束报名");
					activity.joinButton.setEnabled(true);
					activity.replyLayout.setVisibility(View.VISIBLE);
				}
			}
		}

		// This call is reached on every success path, even for a null or unflagged response, after
		// menuVisible may have been set above.
		activity.updateMenuVisibility();

		activity.refreshLayout.setRefreshing(false);
	}
}

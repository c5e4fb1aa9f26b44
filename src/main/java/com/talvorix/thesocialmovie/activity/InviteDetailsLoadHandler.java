/*
 * Fills the invite details screen from the server's invite-details reply. onSuccess parses the
 * JSON and stores the invite and owner UID on the activity. Only when the invite is present and
 * the reply is flagged does it fill the header, voice, avatar styling, location, reward, counters,
 * pay type and description, and choose owner or non-owner controls. It then replaces the comment
 * list with this reply's comments and sets the pull-to-load state. The spinner and loading view
 * are stopped in onSuccess and again in onFinish, which also clears isFollowing.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.R;
import android.graphics.Color;
import android.net.Uri;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Toast;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.InviteDetailComment;
import com.talvorix.thesocialmovie.pojo.InviteDetailsObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.image.PicUtil;

import java.util.Date;
import java.util.List;

import org.apache.http.Header;

class InviteDetailsLoadHandler extends AsyncHttpResponseHandler {
	final InviteDetailsActivity activity;

	InviteDetailsLoadHandler(InviteDetailsActivity activity) {
		this.activity = activity;
	}

	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// A failure only shows a retry toast; the screen keeps whatever data it showed before.
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	public void onFinish() {
		// onFinish runs after success or failure, so the spinner and loading view stop even when
		// onSuccess never runs.
		activity.swipeRefresh.setRefreshing(false);
		activity.hideLoading();

		activity.isFollowing = false;
	}

	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {

		InviteDetailsObject invite = JsonUtils.fromJson(new String(responseBody), InviteDetailsObject.class);

		if (null != invite && !invite.equals("")) {

			// inviteDetails is overwritten with whatever the reply holds, null included, before
			// any check.
			activity.inviteDetails = invite.getInvite();

			if (activity.inviteDetails != null) {
				// ownerUid is set whenever the invite object exists, even if the reply flag is
				// false; the owner checks below compare it with the logged-in user's ID.
				activity.ownerUid = String
						.valueOf(activity.inviteDetails.getUID());
			}

			if (activity.inviteDetails != null && invite.isFlag()) {

				activity.titleView.setText(activity,
						activity.inviteDetails.getINVITETITLE());

				activity.addressView
						.setText(Utils.strToDateLongTwo(String
								.valueOf(activity.inviteDetails
										.getINVITETIME())));// 时间

				if (activity.inviteDetails.getINVITEVOICE() == null
						|| activity.inviteDetails.getINVITEVOICE()
								.equals("")) {

					activity.audioLayout.setVisibility(View.GONE);

				}

				else {

					activity.audioLayout.setVisibility(View.VISIBLE);

					// savedCount and currentCount are static, so the prepared and completion
					// listeners later read and reset the same values.
					InviteDetailsActivity.savedCount = activity.inviteDetails
							.getVOICEDURATION();

					InviteDetailsActivity.currentCount = InviteDetailsActivity.savedCount;

					// Playback starts only for a positive duration; zero or less leaves the audio
					// row visible without calling playVoice.
					if (InviteDetailsActivity.savedCount > 0) {

						activity.playVoice(activity.inviteDetails.getINVITEVOICE());

					}

				}

				activity.toUserHead = activity.inviteDetails.getHEADPICTHUMB();
				if (null != activity.toUserHead) {
					activity.avatarView.setImageURI(Uri.parse(activity.toUserHead));
				}

				activity.toUserName = activity.inviteDetails.getUSERNAME();
				activity.nameView.setText(activity, activity.toUserName);

				// Only the exact value "男" gets the blue border and boy backgrounds; every other
				// value gets the red border and girl backgrounds.
				if (activity.inviteDetails.getSEX().equals("男")) {

					RoundingParams roundingParams = ((GenericDraweeHierarchy) activity.avatarView
							.getHierarchy()).getRoundingParams();

					// The border is 1.5 dp turned into device pixels by PicUtil.dip2px; the params
					// are read, changed and set back so the drawee applies them.
					roundingParams.setBorder(
							activity.getResources().getColor(
									R.color.blue_age), PicUtil
									.dip2px(activity, Float.parseFloat("1.5")));

					roundingParams.setRoundAsCircle(true);

					((GenericDraweeHierarchy) activity.avatarView.getHierarchy())
							.setRoundingParams(roundingParams);

					activity.headerImage
							.setBackgroundResource(R.drawable.ic_boy_invite);

					activity.headerLayout
							.setBackgroundResource(R.drawable.ic_boy_invite_right);

				} else {

					RoundingParams roundingParams = ((GenericDraweeHierarchy) activity.avatarView
							.getHierarchy()).getRoundingParams();

					roundingParams.setBorder(
							activity.getResources().getColor(
									R.color.red_age), PicUtil
									.dip2px(activity, Float.parseFloat("1.5")));

					roundingParams.setRoundAsCircle(true);

					((GenericDraweeHierarchy) activity.avatarView.getHierarchy())
							.setRoundingParams(roundingParams);

					activity.headerImage
							.setBackgroundResource(R.drawable.ic_gril_invite);

					activity.headerLayout
							.setBackgroundResource(R.drawable.ic_girl_invite_right);

				}

				String bir = activity.inviteDetails.getBIRTHDAY();
				if (bir != null && !bir.equals("")) {
					// Dashes become slashes before the string reaches the Date(String)
					// constructor, e.g. "1990-05-01" becomes "1990/05/01"; a missing or empty
					// birthday leaves placeView unchanged.
					String time = bir.replaceAll("-", "/");
					Date now = new Date(time);
					activity.placeView.setText(Utils.getAge(now));
				}

				String Lastarea = activity.inviteDetails.getLASTAREA();// 目前所在地
				// A missing or empty area shows "未获取".
				if (Lastarea != null && !Lastarea.equals("")) {
					activity.cinemaView.setText(Lastarea);
				} else {
					activity.cinemaView.setText("未获取");
				}
				// This runs after the block above and sets the final text for any non-empty value.
				// "null,null" shows "未获取"; anything else is shown as it is.
				if (Lastarea != null && !Lastarea.equals("")) {
					if (Lastarea.equals("null,null")) {
						activity.cinemaView.setText("未获取");
					} else {
						activity.cinemaView.setText(Lastarea);
					}
				}
				
				
				 if(activity.inviteDetails.getPHONE() != null
						&&
						activity.inviteDetails.getPHONE().equals("")
						&&
						(Integer.parseInt(activity.inviteDetails
						   .getTICKETAMOUNT())) <= 0){
				}
				
				
                // A positive INVITEINTEGRAL is shown with a leading space, e.g. 20 as " 20",
                // together with priceView; zero or less hides both views.
                if(activity.inviteDetails.getINVITEINTEGRAL() > 0){
					
					activity.typeView.setVisibility(View.VISIBLE);
					activity.priceView.setVisibility(View.VISIBLE);
					activity.typeView.setText(" " + String.valueOf(activity.inviteDetails.getINVITEINTEGRAL()));
				  
				}else{
				
					activity.typeView.setVisibility(View.GONE);
					activity.priceView.setVisibility(View.GONE);
					
				};
				
				// The view count and its icon appear only for a positive BROWSECOUNTS.
				if(activity.inviteDetails.getBROWSECOUNTS() > 0){
					
					activity.likeIcon.setVisibility(View.VISIBLE);
					activity.statusView.setVisibility(View.VISIBLE);
					activity.statusView.setText(String.valueOf(activity.inviteDetails.getBROWSECOUNTS()));
			
				}else{
					
					activity.likeIcon.setVisibility(View.GONE);
					activity.statusView.setVisibility(View.GONE);
					
				};

				// Gender limit 0 also sets the pressed join background. Any code other than 0, 1
				// or 2 leaves sexView's text unchanged.
				switch (activity.inviteDetails.getINVITEGENDER()) {
				case 0:
					activity.sexView.setText("不限");
					activity.joinLayout.setBackgroundResource(R.drawable.btn_invate_apply_bg_pressed);
					break;
				case 1:
					activity.sexView.setText("男");
					break;
				case 2:
					activity.sexView.setText("女");
					break;
				}

				// The background follows this response's join state. For non-owners isSignedUp is
				// updated further down from ISJOIN.
				if (activity.inviteDetails.getISJOIN() == 1
						&& !activity.ownerUid.equals(String.valueOf(UserStateUtil
								.getInstace(activity).getUserInfo().getID())))

				{

					activity.joinLayout.setBackgroundResource(R.drawable.btn_invate_apply_bg_normal);
          
				};
				
				

				// Pay-type codes 1 to 3 map to the three labels; any other code leaves ageView as
				// it was.
				switch (activity.inviteDetails.getINVITEPAYTYPE()) {

				case 1:
					activity.ageView.setText("我买票");
					break;
				case 2:
					activity.ageView.setText("AA制");
					break;
				case 3:
					activity.ageView.setText("你买票");
					break;
				}

				activity.dateView.setText(activity.inviteDetails
						.getINVITEPLACE());

				// HASDISCUSS 0 clears the note; any other value marks the terms as negotiable.
				if (activity.inviteDetails.getHASDISCUSS() == 0) {
					activity.timeView.setText("");
				} else {
					activity.timeView.setText("(可商议)");
				}

				String content = activity.inviteDetails.getINVITEDES();
				// A non-empty description goes through the activity-aware setter; otherwise a
				// fixed placeholder is shown, and Linkify below runs on whichever text ends up
				// there.
				if (content != null && !content.equals("")) {
					activity.contentView.setText(activity, content);
				} else {
					activity.contentView.setText("客官，再留两句话吧！");
				}

				// 将文字中的网址变为超级链接
				Linkify.addLinks(activity.contentView, Linkify.WEB_URLS);

				// The IDs are compared as strings, e.g. "1024" against "1024". A mismatch gives
				// the viewer's join count and sign-up toggle, and a match gives the owner's
				// management controls. isOwner and isSignedUp are stored on the activity.
				if (!activity.ownerUid.equals(String.valueOf(UserStateUtil
						.getInstace(activity).getUserInfo().getID()))) {

					activity.isOwner = false;

					activity.joinCountView.setTextColor(Color
							.rgb(120, 120, 120));

					// A join count above zero shows the icon and number; zero hides the icon and
					// blanks the text.
					if (activity.inviteDetails.getJOINCOUNT() > 0) {

						activity.shareIcon.setVisibility(View.VISIBLE);

						activity.joinCountView
								.setText(String
										.valueOf(activity.inviteDetails
												.getJOINCOUNT()));

					} else {

						activity.shareIcon.setVisibility(View.GONE);

						activity.joinCountView.setText("");
					}

					if (activity.inviteDetails.getISJOIN() == 1) {

						activity.isSignedUp = true;

						activity.tagView.setText("取消报名");

					} else {

						activity.isSignedUp = false;

						activity.tagView.setText("报名");

					}

				} else {

					activity.isOwner = true;

					activity.tagView.setText("报名管理");
					
					// The owner always sees the count, e.g. "报名管理:3" in blue, and taps on it go to
					// the activity's onClick.
					activity.joinCountView.setText("报名管理:"+activity.inviteDetails.getJOINCOUNT());

					activity.joinCountView.setTextColor(Color.rgb(0, 187, 251));

					activity.joinCountView
							.setOnClickListener(activity);

				}
			}

			/*
			 * 评论列表
			 */
			List<InviteDetailComment> replys = invite.getReplys();

			// Clearing first makes a reload replace the list instead of appending to it. This runs
			// whenever the reply parsed, even when its flag is false, so such a reply empties the
			// list.
			activity.replies.clear();

			// 判断是否包含评论
			if (null != replys && replys.size() != 0) {

				activity.replies.addAll(replys);

				if (activity.inviteDetails != null) {
					// The adapter gets the owner UID only when the invite object exists.
					activity.commentAdapter.setOwnerUid(activity.inviteDetails
							.getUID());
				}

				// genderIcon is hidden when comments exist and shown when the list is empty.
				activity.genderIcon.setVisibility(View.GONE);

			} else {

				activity.genderIcon.setVisibility(View.VISIBLE);

			}
			activity.commentAdapter.notifyDataSetChanged();

			// 设置上拉采用更多
			if (invite.isLoadmore()) {
				activity.listView.setPullLoadEnable(true);
			} else {
				activity.listView.setPullLoadEnable(false);
				activity.listView.noMore();
			}
		}
		
		// 重新绘制menu，刷新菜单资源
		activity.invalidateOptionsMenu();

		activity.swipeRefresh.setRefreshing(false);

		activity.hideLoading();
	}
}

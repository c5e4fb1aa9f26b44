/*
 * Binds a list of InviteList records to list rows, each shown as an invite card or a banner
 * according to its load type, and plays an invite's voice clip through one MediaPlayer held in a
 * static field. getView inflates or recycles a row, caches its views in an InviteViewHolder2,
 * fills them, and attaches InviteItemClickListener instances that call back into the navigation
 * and voice methods here. Playback runs toggleVoice, then playVoice, which either plays a cached
 * .amr file under Constants.VOICE_PATH or hands a download to VoiceDownloadCallback. Each item's
 * isPlay flag and playingPosition are state shared by getView, the click listener and the
 * completion listeners.
 */
package com.talvorix.thesocialmovie.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.GoToActivity;
import com.talvorix.thesocialmovie.activity.GroupDetailActivity;
import com.talvorix.thesocialmovie.activity.GroupTopicDetailActivity;
import com.talvorix.thesocialmovie.activity.SquareDetailsActivity;
import com.talvorix.thesocialmovie.pojo.InviteList;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.view.SweetAlert.ProgressWheel;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 约局列表适配器
 */
public class InviteAdapter2 extends BaseAdapter
{
	/**
	 * Replaced by the constructor with the caller's list, held by reference, so the caller's
	 * changes show after notifyDataSetChanged; package-private so the listener classes read items
	 * by position.
	 */
	List<InviteList> inviteList = new ArrayList<InviteList>();
	Context context;

	private LayoutInflater inflater;
	/**
	 * Used only by downloadVoice to fetch voice clips that are not yet cached.
	 */
	private com.androidquery.AQuery voiceDownloader;
	private InviteItemClickListener clickListener;
	/**
	 * Reassigned on every getView call; it holds the holder of the row currently being bound.
	 */
	private InviteViewHolder2 viewHolder;
	/**
	 * Static, so every adapter instance and every listener class drive the same player; each new
	 * adapter releases the previous one and takes over.
	 */
	static MediaPlayer mediaPlayer = null;
	/**
	 * Index of the item whose voice was last started from a tap, -1 before any;
	 * DownloadCompletionListener reads it to clear that item's flag.
	 */
	int playingPosition = -1;

	public InviteAdapter2(Context c, List<InviteList> incomingList)
	{
		// Releases the player left by an earlier adapter before replacing it, so only one native
		// player is held at a time.
		if (mediaPlayer != null)
			mediaPlayer.release();
		mediaPlayer = new MediaPlayer();
		context = c;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inviteList = incomingList;
		voiceDownloader = new com.androidquery.AQuery(c);
	}

	/**
	 * A null or empty url does nothing. If the shared player is playing, it is paused. Otherwise
	 * it is reset to the idle state first, because MediaPlayer accepts setDataSource only when
	 * idle, and then playVoice loads url.
	 */
	@SuppressLint("NewApi")
	final void toggleVoice(String url, int position)
	{
		if (url != null && !url.equals(""))
		{
			if (mediaPlayer.isPlaying())
				mediaPlayer.pause();
			else
			{
				mediaPlayer.reset();
				playVoice(url, position);
			}
		}
	}
	/**
	 * Does nothing when no player exists or nothing is playing; the click listener calls it before
	 * opening an invite detail.
	 */
	public void stopVoice()
	{
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.stop();
	}

	/**
	 * Ignores rapid repeated taps and activityType 2; otherwise opens SquareDetailsActivity with
	 * the aid and pic_url extras.
	 */
	public void openSquareDetail(int activityType, String aid, String pic_url)
	{
		if (Utils.isFastDoubleClick() || activityType == 2)
			return;
		Intent intent = new Intent(context, SquareDetailsActivity.class);
		intent.putExtra("aid", aid);
		intent.putExtra("pic_url", pic_url);
		context.startActivity(intent);
	}

	/**
	 * groupId must be a decimal integer string; otherwise Integer.parseInt throws
	 * NumberFormatException before any activity starts.
	 */
	public void openGroupDetail(String groupId)
	{
		if (Utils.isFastDoubleClick())
			return;
		Intent intent = new Intent(context, GroupDetailActivity.class);
		intent.putExtra("groupID", Integer.parseInt(groupId));
		context.startActivity(intent);
	}
	/**
	 * url must be non-null and contain "voice/" before ".amr", or substring throws. Example:
	 * ".../voice/ab/12.amr" gives "voice/ab/12", and removing the slashes gives the cache file
	 * "voiceab12.amr" under VOICE_PATH.
	 */
	public void playVoice(String url, int position)
	{
		File voicePath = new File(Constants.VOICE_PATH);
		// Creates the cache directory on first use so the downloaded file has somewhere to go.
		if (!voicePath.exists())
			voicePath.mkdirs();
		String voiceName = url.substring(url.indexOf("voice/"), url.indexOf(".amr"));
		voiceName = voiceName.replaceAll("/", "");
		File voiceFile = new File(voicePath, "/" + voiceName + ".amr");
		// check if local voice already exist in the root directory
		if (url != null)
			if (voiceFile.exists())
			{
				String path = voiceFile.getPath();
				// A failure in setDataSource or prepareAsync is only printed; the listeners below
				// are still registered.
				try
				{
					mediaPlayer.setDataSource(path);
					mediaPlayer.prepareAsync();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				mediaPlayer.setOnPreparedListener(new AdapterPreparedListener(this));

				mediaPlayer.setOnCompletionListener(new AdapterCompletionListener(this, position));
			}
			else
				downloadVoice(url, voiceFile);
	}

	/**
	 * AQuery fetches uri into voiceFile and then calls VoiceDownloadCallback, which plays the file
	 * from that path.
	 */
	public void downloadVoice(String uri, File voiceFile)
	{
		voiceDownloader.download(uri, voiceFile, new VoiceDownloadCallback(this, voiceFile));
	}

	public void openWebPage(String url, String title)
	{
		// Opens the page only when a connection exists and the tap is not a rapid repeat.
		if (Utils.isConnecting(context) && !Utils.isFastDoubleClick())
		{
			Intent intent = new Intent(context, GoToActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", title);
			context.startActivity(intent);
		}
	}

	public void openGroupTopic(String tid)
	{
		// Rapid repeated taps are ignored; otherwise the topic id is passed as the "tid" extra.
		if (Utils.isFastDoubleClick())
			return;
		Intent intent = new Intent(context, GroupTopicDetailActivity.class);
		intent.putExtra("tid", tid);
		context.startActivity(intent);
	}

	@Override
	public int getCount()
	{
		return inviteList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return inviteList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated and its views are looked up once, then stored as the row's tag;
		// recycled rows reuse the tagged holder. Because rows are reused, each view's text and
		// visibility must be set again below, or the previous item's state stays on screen.
		if (convertView == null)
		{
			viewHolder = new InviteViewHolder2(this);
			convertView = inflater.inflate(R.layout.invite_list_item2, null);
			viewHolder.topLayout = (FrameLayout) convertView.findViewById(R.id.top_layout);
			viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
			viewHolder.footerLayout = (RelativeLayout) convertView.findViewById(R.id.footer_layout);
			viewHolder.voiceLayout = (RelativeLayout) convertView.findViewById(R.id.voice_layout);
			viewHolder.genderBackground = (RelativeLayout) convertView.findViewById(R.id.gender_layout_bg);
			viewHolder.voiceLoading = (ProgressWheel) convertView.findViewById(R.id.voice_loading);

			viewHolder.inviteLayout = (RelativeLayout) convertView.findViewById(R.id.invite_layout);
			viewHolder.bannerLayout = (RelativeLayout) convertView.findViewById(R.id.banner_layout);
			viewHolder.descriptionLayout = (RelativeLayout) convertView.findViewById(R.id.description_layout);
			
			viewHolder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.user_icon);
			// Gives the avatar a circular shape with a 1.5 dp SecondaryFontColor border once per
			// inflated row; the gender branches below recolour the border for each item.
			GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
			RoundingParams roundingParams = RoundingParams.asCircle();
			roundingParams.setBorder(context.getResources().getColor(R.color.SecondaryFontColor), PicUtil.dip2px(context, Float.parseFloat("1.5")));
			GenericDraweeHierarchy hierarchy = builder.setRoundingParams(roundingParams).build();
			viewHolder.avatar.setHierarchy(hierarchy);
			viewHolder.titleView = (NameViewWithEmoji) convertView.findViewById(R.id.use_name);
			viewHolder.descriptionView = (TextViewWithEmoji) convertView.findViewById(R.id.invite_description);
			viewHolder.userNameView = (NameViewWithEmoji) convertView.findViewById(R.id.name_content);
			viewHolder.playIcon = (ImageView) convertView.findViewById(R.id.play_icon);
			viewHolder.browseIcon = (ImageView) convertView.findViewById(R.id.browse_icon);
			viewHolder.joinIcon = (ImageView) convertView.findViewById(R.id.join_icon);
			viewHolder.genderBadge = (ImageView) convertView.findViewById(R.id.gender_badge);
			viewHolder.bannerImage = (SimpleDraweeView) convertView.findViewById(R.id.banner_image);
			viewHolder.durationView = (TextView) convertView.findViewById(R.id.voice_duration);
			viewHolder.ageView = (TextView) convertView.findViewById(R.id.age);
			viewHolder.areaView = (TextView) convertView.findViewById(R.id.home_town);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.desire_date);
			viewHolder.genderText = (TextView) convertView.findViewById(R.id.desire_gender);
			viewHolder.payTypeView = (TextView) convertView.findViewById(R.id.pay_type);
			viewHolder.placeView = (TextView) convertView.findViewById(R.id.desire_place);
			viewHolder.discussIcon = (TextView) convertView.findViewById(R.id.discuss_icon);
			viewHolder.browseCountView = (TextView) convertView.findViewById(R.id.browse_count);
			viewHolder.integralView = (TextView) convertView.findViewById(R.id.invite_integral);
			viewHolder.joinCountView = (TextView) convertView.findViewById(R.id.join_count);
			convertView.setTag(viewHolder);
		}
		else
			viewHolder = (InviteViewHolder2) convertView.getTag();

		// A null item leaves the recycled row as it was.
		if (inviteList.get(position) != null)
		{
			String type = inviteList.get(position).getLoadtype();
			// Type "invite" shows the invite card and hides the banner; "banner" does the reverse
			// further down, and any other type changes neither layout.
			if (type != null && !type.equals("") && type.equals("invite"))
			{
				viewHolder.inviteLayout.setVisibility(View.VISIBLE);
				viewHolder.bannerLayout.setVisibility(View.GONE);
				viewHolder.titleView.setText(context, inviteList.get(position).getINVITETITLE());
				viewHolder.userNameView.setText(context, inviteList.get(position).getUSERNAME());
				String gender = inviteList.get(position).getSEX();

				viewHolder.avatar.setImageURI(Uri.parse(inviteList.get(position).getHEADPICTHUMB()));
				
				// SEX must be non-null. "男" selects the blue title, SecondaryFontColor border and
				// male drawables; any other value selects the red title, female_dark border and
				// female drawables.
				if (gender.equals("男"))
				{
					viewHolder.titleView.setTextColor(Color.rgb(0, 186, 250));
					// The rounding params are taken from the hierarchy, changed, and set back,
					// because the change only takes effect once they are set on the hierarchy
					// again.
					RoundingParams roundingParams = viewHolder.avatar.getHierarchy().getRoundingParams();
					roundingParams.setBorder(context.getResources().getColor(R.color.SecondaryFontColor), PicUtil.dip2px(context, Float.parseFloat("1.5")));
					roundingParams.setRoundAsCircle(true);
					viewHolder.avatar.getHierarchy().setRoundingParams(roundingParams);
					viewHolder.genderBadge.setBackgroundResource(R.drawable.male_badge);
					viewHolder.genderBackground.setBackgroundResource(R.drawable.invite_male_bg);
				}
				else
				{
					viewHolder.titleView.setTextColor(Color.rgb(240, 100, 93));
					RoundingParams roundingParams = viewHolder.avatar.getHierarchy().getRoundingParams();
					roundingParams.setBorder(context.getResources().getColor(R.color.female_dark), PicUtil.dip2px(context, Float.parseFloat("1.5")));
					roundingParams.setRoundAsCircle(true);
					viewHolder.avatar.getHierarchy().setRoundingParams(roundingParams);
					viewHolder.genderBadge.setBackgroundResource(R.drawable.female_badge);
					viewHolder.genderBackground.setBackgroundResource(R.drawable.invite_female_bg);
				}
				String birthday = inviteList.get(position).getBIRTHDAY();
				// Dashes become slashes before the deprecated Date(String) parse, e.g.
				// "1990-05-20" becomes "1990/05/20"; Utils.getAge then turns the date into the age
				// text.
				birthday = birthday.replaceAll("-", "/");
				Date date = new Date(birthday);

				viewHolder.ageView.setText(Utils.getAge(date));
				viewHolder.dateView.setText(Utils.strToDateLongTwo("" + inviteList.get(position).getINVITETIME()));
				// Values 0, 1 and 2 each set a label; any other value leaves the recycled row's
				// text. The pay-type and discuss switches below behave the same for values outside
				// their cases.
				switch (inviteList.get(position).getINVITEGENDER())
				{
					case 0:
						viewHolder.genderText.setText("不限");
						break;
					case 1:
						viewHolder.genderText.setText("男");
						break;
					case 2:
						viewHolder.genderText.setText("女");
				}

				switch (inviteList.get(position).getINVITEPAYTYPE())
				{
					case 1:
						viewHolder.payTypeView.setText("(我买票)");
						break;
					case 2:
						viewHolder.payTypeView.setText("(AA制)");
						break;
					case 3:
						viewHolder.payTypeView.setText("(你买票)");
						break;
				}

				switch (inviteList.get(position).getHASDISCUSS())
				{
					case 0:
						viewHolder.discussIcon.setVisibility(View.GONE);
						break;
					case 1:
						viewHolder.discussIcon.setVisibility(View.VISIBLE);
						break;
				}
				viewHolder.placeView.setText(inviteList.get(position).getINVITEPLACE());

				String area = inviteList.get(position).getLASTAREA();
				if (area != null && !area.equals(""))
					viewHolder.areaView.setText(area);
				else
					viewHolder.areaView.setText("未获取");
				// This second check decides the final text. "null,null" shows "未获取", and any other
				// non-empty value shows as is. A null or empty area keeps the "未获取" set by the first check.
				if (area != null && !area.equals(""))
					if (area.equals("null,null"))
						viewHolder.areaView.setText("未获取");
					else
						viewHolder.areaView.setText(area);
				// The whole description block hides only when both the text and the voice url are
				// null or empty.
				if ((inviteList.get(position).getINVITEDES() == null || inviteList.get(position).getINVITEDES().equals(""))
				        && (inviteList.get(position).getINVITEVOICE() == null || inviteList.get(position).getINVITEVOICE().equals("")))
					viewHolder.descriptionLayout.setVisibility(View.GONE);
				else
					viewHolder.descriptionLayout.setVisibility(View.VISIBLE);
				// An item with no description text gets the placeholder "暂时没有说明".
				if (inviteList.get(position).getINVITEDES() == null || inviteList.get(position).getINVITEDES().equals(""))
					viewHolder.descriptionView.setText("暂时没有说明");
				else
					viewHolder.descriptionView.setText(context, inviteList.get(position).getINVITEDES());
				// The voice section appears only when the duration is above 0 and a voice url
				// exists, and it hides the description text. Example: a duration of 12 is shown as
				// 12".
				if (inviteList.get(position).getVOICEDURATION() > 0 && inviteList.get(position).getINVITEVOICE() != null
				        && !inviteList.get(position).getINVITEVOICE().equals(""))
				{
					// A new listener is built on every bind so that recycled rows point at the
					// current position, not the one they were inflated for.
					clickListener = new InviteItemClickListener(this, position);
					viewHolder.voiceLayout.setOnClickListener(clickListener);
					viewHolder.playIcon.setOnClickListener(clickListener);
					viewHolder.durationView.setText(inviteList.get(position).getVOICEDURATION() + "\"");
					viewHolder.voiceLayout.setVisibility(View.VISIBLE);
					viewHolder.descriptionView.setVisibility(View.GONE);

					// isPlay is set by a tap and cleared by the completion listeners; while it is
					// set, the loading wheel replaces the play icon and duration.
					if (inviteList.get(position).isPlay())
					{
						viewHolder.voiceLoading.setVisibility(View.VISIBLE);
						viewHolder.playIcon.setVisibility(View.GONE);
						viewHolder.durationView.setVisibility(View.GONE);
					}
					else
					{
						viewHolder.voiceLoading.setVisibility(View.GONE);
						viewHolder.playIcon.setVisibility(View.VISIBLE);
						viewHolder.durationView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					viewHolder.voiceLayout.setVisibility(View.GONE);
					viewHolder.descriptionView.setVisibility(View.VISIBLE);
				}
				// A count above 0 shows its icon and number; otherwise the text is cleared and the
				// icon hidden. The browse count below follows the same rule.
				if (inviteList.get(position).getJOINCOUNT() > 0)
				{
					viewHolder.joinIcon.setVisibility(View.VISIBLE);
					viewHolder.joinCountView.setText(inviteList.get(position).getJOINCOUNT() + "");
				}
				else
				{
					viewHolder.joinCountView.setText("");
					viewHolder.joinIcon.setVisibility(View.GONE);
				}
				if (inviteList.get(position).getBROWSECOUNTS() > 0)
				{
					viewHolder.browseIcon.setVisibility(View.VISIBLE);
					viewHolder.browseCountView.setText(inviteList.get(position).getBROWSECOUNTS() + "");
				}
				else
				{
					viewHolder.browseIcon.setVisibility(View.GONE);
					viewHolder.browseCountView.setText("");
				}
				// A value above 0 is shown with a leading space, e.g. 35 becomes " 35"; 0 or less
				// shows 20.
				if (inviteList.get(position).getINVITEINTEGRAL() > 0)
					viewHolder.integralView.setText(" " + inviteList.get(position).getINVITEINTEGRAL());
				else
					viewHolder.integralView.setText(20+"");

				// One listener handles the top, content and footer areas and tells them apart by
				// view id.
				clickListener = new InviteItemClickListener(this, position);
				viewHolder.topLayout.setOnClickListener(clickListener);
				viewHolder.contentLayout.setOnClickListener(clickListener);
				viewHolder.footerLayout.setOnClickListener(clickListener);
			}

			// Banner rows load BANNERPIC, swap the layouts, and route image taps through the same
			// listener class.
			if (type != null && !type.equals("") && type.equals("banner"))
			{
				viewHolder.bannerImage.setImageURI(Uri.parse(inviteList.get(position).getBANNERPIC()));
				viewHolder.inviteLayout.setVisibility(View.GONE);
				viewHolder.bannerLayout.setVisibility(View.VISIBLE);
				clickListener = new InviteItemClickListener(this, position);
				viewHolder.bannerImage.setOnClickListener(clickListener);
			}
		}
		return convertView;
	}
}

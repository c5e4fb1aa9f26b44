/*
 * Binds a list of ReviewMovieObject reviews to recycled rows. Each row's views are looked up once
 * into a ReviewHolder. getView then fills in the content, avatar, name, gender and like icons,
 * age, relative time, and reply and like counts. It shows a report icon or a delete label by
 * comparing the review's UID with the logged-in user's. Taps go to two ReviewClickListener
 * instances built for each bound row. These listeners read and change the adapter's reviews,
 * animations, bitmap cache, context, currentUid and laudInProgress.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.ReviewMovieObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ReviewAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Date birthday;
	/**
	 * Set by ReviewClickListener when a like or unlike starts. An unlike clears it at once; a like
	 * clears it when LaudAnimationListener2 sees the like animation end. While it is true, like
	 * taps on any row are ignored.
	 */
	boolean laudInProgress=false;//是否响应赞点击
	List<ReviewMovieObject> reviews=new ArrayList<ReviewMovieObject>();
	/**
	 * Read once from UserStateUtil in the constructor; each row compares it with the review's UID
	 * to choose between report and delete.
	 */
	int currentUid=0;//当前登录用户的UID
	Animation laudAnimation;
	Animation unlaudAnimation;
	/**
	 * Passed to PicUtil.setImage for every icon, and also used by the click and animation
	 * listeners; clearReviews empties it along with the reviews.
	 */
	HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();//图片缓存
	Context context;
	/**
	 * Both fields are overwritten on every getView call, so they refer only to the last row bound;
	 * each row's views keep their own instances through setOnClickListener.
	 */
	private ReviewClickListener clickListener;
	private ReviewClickListener laudListener;
	public ReviewAdapter(Context context,List<ReviewMovieObject> objs) {
		this.context = context;
		// The caller's list is kept by reference, so clearReviews also empties the caller's list.
		this.reviews=objs;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		laudAnimation=AnimationUtils.loadAnimation(context, R.anim.laudbtn_scale_goal);
		unlaudAnimation=AnimationUtils.loadAnimation(context, R.anim.laudbtn_scale_easy);
		currentUid=UserStateUtil.getInstace(this.context).getUserInfo().getID();
	}
	
	/**清空评论*/
	public void clearReviews(){
		this.bitmapCache.clear();
		if(reviews.size()>0)			
			reviews.clear();
	}
	
	@Override
	public int getCount() {
		return this.reviews.size();
	}

	@Override
	public Object getItem(int position) {
		return this.reviews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReviewHolder holder;
		// Lookups and the fixed icons (like backgrounds and report) are done only when a view is
		// first inflated; per-row values are set below on every call.
		if (convertView == null) {
			holder=new ReviewHolder(this);
			convertView=this.inflater.inflate(R.layout.item_review_list, null);
			holder.avatar=(SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
			holder.genderIcon=(ImageView) convertView.findViewById(R.id.iv_genger_icon);
			holder.photoLayout=(RelativeLayout) convertView.findViewById(R.id.rl_photo_wrap);;
			holder.laudLayout=(RelativeLayout) convertView.findViewById(R.id.rl_love);
			holder.commentLayout=(RelativeLayout) convertView.findViewById(R.id.rl_comments);
			holder.likeBgIcon=(ImageView) convertView.findViewById(R.id.iv_across_small_like_bg);
			holder.likeBgIconAlt=(ImageView) convertView.findViewById(R.id.iv_across_small_like_bg_alternative);
			holder.likeIcon=(ImageView) convertView.findViewById(R.id.iv_like);
			holder.reportIcon=(ImageView) convertView.findViewById(R.id.iv_report);
			holder.nameText=(TextViewWithEmoji) convertView.findViewById(R.id.tv_nickname);
			holder.content=(TextViewWithEmoji) convertView.findViewById(R.id.tv_comment);
			holder.ageText=(TextView) convertView.findViewById(R.id.tv_age);
			holder.timeText=(TextView) convertView.findViewById(R.id.tv_comment_time);
			holder.deleteText=(TextView) convertView.findViewById(R.id.tv_delete);
			holder.replyCountText=(TextView) convertView.findViewById(R.id.tv_comments_num);
			holder.laudCountText=(TextView) convertView.findViewById(R.id.tv_love_num);
			holder.likeBgIcon.setImageBitmap(PicUtil.setImage(this.context, this.bitmapCache, R.drawable.like_bg_down));	
			holder.likeBgIconAlt.setImageBitmap(PicUtil.setImage(this.context, this.bitmapCache, R.drawable.like_bg));	
			holder.reportIcon.setImageBitmap(PicUtil.setImage(this.context, this.bitmapCache, R.drawable.report));	
			convertView.setTag(holder);
		}else {
			holder=(ReviewHolder) convertView.getTag();
		}
		// New listeners are built on every bind so they carry this position, and the like listener
		// also carries this row's like icon and count view.
		clickListener=new ReviewClickListener(this,position);
		laudListener=new ReviewClickListener(this,position,holder.likeIcon,holder.laudCountText);
		holder.content.setText(this.context, reviews.get(position).getCONTENT());
		holder.avatar.setImageURI(Uri.parse(reviews.get(position).getHEADPICTHUMB()));
		String remarkName=reviews.get(position).getREMARKNAME();
		// A non-empty remark name wins over the user name; for example, remark "" with user name
		// "abc" shows "abc".
		String nickName=(remarkName==null||"".equals(remarkName))?reviews.get(position).getUSERNAME():remarkName;
			holder.nameText.setText(this.context,nickName);
		// Only the exact value "男" selects the boy icon; every other value gets the girl icon.
		if(reviews.get(position).getSEX().equals("男")){
			holder.genderIcon.setImageBitmap(PicUtil.setImage(this.context, this.bitmapCache, R.drawable.profile_boy_icon));
		}else{
			holder.genderIcon.setImageBitmap(PicUtil.setImage(this.context, this.bitmapCache, R.drawable.profile_girl_icon));
		}
		// ISLAUD 0 means the current user has not liked the review, so the plain heart is shown;
		// any other value shows the pressed heart.
		if(reviews.get(position).getISLAUD()==0)//是否已经点过赞
			holder.likeIcon.setImageBitmap(PicUtil.setImage(this.context, this.bitmapCache, R.drawable.love));				
		else
			holder.likeIcon.setImageBitmap(PicUtil.setImage(this.context, this.bitmapCache, R.drawable.love_pressed));			
		String birthdayOfUser=reviews.get(position).getBIRTHDAY();
		if(birthdayOfUser!=null&&!"".equals(birthdayOfUser)){
			// The Date(String) constructor parses slash-separated dates, so "1990-05-20" is first
			// turned into "1990/05/20"; a null or empty birthday clears the age text so a recycled
			// row shows no stale age.
			birthdayOfUser=birthdayOfUser.replaceAll("-", "/");
			birthday = new Date(birthdayOfUser);
			holder.ageText.setText(Utils.getAge(birthday));
		}else{
			holder.ageText.setText("");
		}
		// CONTENTTIME is turned into a string and passed to Utils.countDateString with mode 1; if
		// that throws, the raw value is shown instead.
		String timeStr=reviews.get(position).getCONTENTTIME()+"";
		try {
			timeStr=Utils.countDateString(timeStr,1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.timeText.setText(timeStr);
		int replyCount=reviews.get(position).getREPLYCOUNT();
		// Zero counts hide the label, and nonzero counts set VISIBLE again, because a recycled row
		// may have been hidden.
		if(replyCount!=0){
			holder.replyCountText.setText(replyCount+"");
			holder.replyCountText.setVisibility(View.VISIBLE);
		}else{
			holder.replyCountText.setVisibility(View.GONE);
		}		
		int laudCount=reviews.get(position).getLAUDCOUNT();
		if(laudCount!=0){
			holder.laudCountText.setText(laudCount+"");
			holder.laudCountText.setVisibility(View.VISIBLE);
		}else{
			holder.laudCountText.setVisibility(View.GONE);
		}	
		int thisUid=reviews.get(position).getUID();		
		// Other users' reviews show the report icon; the user's own reviews show the delete label,
		// which gets a click listener only in that branch.
		if(currentUid!=thisUid){
			holder.reportIcon.setVisibility(View.VISIBLE);
			holder.deleteText.setVisibility(View.GONE);			
		}else{
			holder.reportIcon.setVisibility(View.GONE);
			holder.deleteText.setVisibility(View.VISIBLE);
			holder.deleteText.setOnClickListener(this.clickListener);				
		}
		holder.avatar.setOnClickListener(this.clickListener);
		holder.nameText.setOnClickListener(this.clickListener);
		holder.photoLayout.setOnClickListener(this.clickListener);
		// The comment area shares the like listener; ReviewClickListener tells the two apart by
		// view id, and rl_comments opens the report dialog.
		holder.laudLayout.setOnClickListener(this.laudListener);
		holder.commentLayout.setOnClickListener(this.laudListener);
		return convertView;
	}
}

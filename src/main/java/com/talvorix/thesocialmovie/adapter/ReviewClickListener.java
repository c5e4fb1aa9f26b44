/*
 * Handles taps on a review row by switching on the tapped view's id. Actions go to the hosting
 * activity, whose context is cast to MovieDetailActivity: opening the commenter, reporting,
 * deleting, and toggling the photo panel. A like tap flips the review's ISLAUD and LAUDCOUNT in
 * the adapter's list, updates the icon and count in place, and calls voteComment with 1 or -1. The
 * like branch uses laudIcon and laudCountText, which only the four-argument constructor sets.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.MovieDetailActivity;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.umeng.analytics.MobclickAgent;

class ReviewClickListener implements View.OnClickListener{
	final ReviewAdapter adapter;
	int position;
	ImageView laudIcon;
	TextView laudCountText;
	public ReviewClickListener(ReviewAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	public ReviewClickListener(ReviewAdapter adapter,int position,ImageView laudIcon,TextView laudCountText){
		this.adapter=adapter;
		this.position=position;
		this.laudIcon=laudIcon;
		this.laudCountText=laudCountText;
	}
	@Override
	public void onClick(View v) {
		// initToolbar runs in every handled case except rl_photo_wrap; unmatched ids do nothing.
		switch(v.getId()){				
		case R.id.iv_avatar:
		case R.id.tv_nickname:
			((MovieDetailActivity)this.adapter.context).openCommentUser(position);
			((MovieDetailActivity)this.adapter.context).initToolbar();
			break;
		case R.id.rl_comments:		
			((MovieDetailActivity)this.adapter.context).showReportDialog(position);
			((MovieDetailActivity)this.adapter.context).initToolbar();
			break;
		case R.id.tv_delete:
			((MovieDetailActivity)this.adapter.context).showDeleteDialog(this.adapter.currentUid+"", adapter.reviews.get(position).getCONTENTID()+"");
			((MovieDetailActivity)this.adapter.context).initToolbar();
			break;
		case R.id.rl_love:
			((MovieDetailActivity)this.adapter.context).initToolbar();
			// The shared animation gets a new listener on each tap, so its end callback refers to
			// this row's icon, count view and position.
			this.adapter.laudAnimation.setAnimationListener(new LaudAnimationListener2(this));
			// While a previous like animation is still running, the tap changes nothing and sends
			// no vote.
			if(!adapter.laudInProgress){
				adapter.laudInProgress=true;
				if(adapter.reviews.get(position).getISLAUD()==0){
					this.laudIcon.startAnimation(adapter.laudAnimation);//点击效果
					adapter.reviews.get(position).setISLAUD(1);
					// Example: a review with 4 likes that is not yet liked becomes ISLAUD 1 with
					// count 5, and "5" is shown at once.
					int laudCount = adapter.reviews.get(position).getLAUDCOUNT()+1;
					adapter.reviews.get(position).setLAUDCOUNT(laudCount);
					laudCountText.setText(laudCount+"");
					laudCountText.setVisibility(View.VISIBLE);
					MobclickAgent.onEvent(this.adapter.context, "100016");
					((MovieDetailActivity)adapter.context).voteComment(1,position);//1为点赞
				}else{
					this.laudIcon.setImageBitmap(PicUtil.setImage(this.adapter.context, this.adapter.bitmapCache, R.drawable.love));
					adapter.reviews.get(position).setISLAUD(0);
					// Example: a liked review with 1 like becomes 0, and the count label is hidden
					// instead of showing "0".
					int laudCount = adapter.reviews.get(position).getLAUDCOUNT()-1;
					adapter.reviews.get(position).setLAUDCOUNT(laudCount);
					if(laudCount!=0){
						laudCountText.setText(laudCount+"");
					}else
						laudCountText.setVisibility(View.GONE);
					((MovieDetailActivity)adapter.context).voteComment(-1,position);
					// No animation runs on unlike, so the flag is cleared here instead of by
					// LaudAnimationListener2.
					adapter.laudInProgress=false;
				}
			}
			break;
		case R.id.rl_photo_wrap:		
			((MovieDetailActivity)this.adapter.context).togglePanel(position);
			break;
		}
	}
}

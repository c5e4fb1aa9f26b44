/*
 * Renders group topics as rows with an avatar, a name, content, a photo grid, laud and reply
 * counts and an action area. Each bind creates two TopicClickListener instances for the current
 * position: one for navigation and management taps, and one that also carries the row's laud image
 * and count views for the laud toggle. TopicClickListener and LaudAnimationListener read and write
 * this adapter's context, topics list, animating flag, both animations and bitmap cache, so a laud
 * tap updates both the model held here and the visible row. Manage mode, set in the constructor or
 * through setManageMode, decides which action controls a row shows.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.PhotoObject;
import com.talvorix.thesocialmovie.pojo.TopicObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.view.MyGridView;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicAdapter extends BaseAdapter {
    /**
     * Shared across all rows: it is true while the laud animation runs, and TopicClickListener
     * ignores laud taps until LaudAnimationListener or the unlaud branch resets it.
     */
    boolean animating = false;
    Context context;
    private PhotoGridAdapter2 gridAdapter;
    private int gridItemWidth;
    private LayoutInflater inflater;
    /**
     * Single instances shared by every row; LaudAnimationListener starts unlaudAnimation when
     * laudAnimation ends.
     */
    Animation laudAnimation;
    private TopicClickListener laudClickListener;
    Animation unlaudAnimation;

    List<TopicObject> topics = new ArrayList();

    /**
     * Read once in the constructor and compared with each topic's USERID to pick out the user's
     * own topics.
     */
    private int currentUserId = 0;

    private boolean manageMode = false;

    private TopicClickListener photoClickListener;

    /**
     * Passed to PicUtil.setImage along with each drawable id; the SoftReference values let the
     * garbage collector drop bitmaps under memory pressure.
     */
    HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap();

    /**
     * Takes effect on the next getView call; this setter does not refresh the list itself.
     */
    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }

    public boolean isManageMode() {
        return this.manageMode;
    }

    public TopicAdapter(Context context, List<TopicObject> topics, boolean manageMode) {
        this.context = context;
        this.topics = topics;
        this.manageMode = manageMode;


        // Four photo columns share the width from PicUtil.getWidth minus 140, with integer
        // division: for a width of 1080, (1080 - 140) / 4 = 235; for a width of 720, the result is
        // 145.
        this.gridItemWidth = ((PicUtil.getWidth(context) - 140) / 4);
        this.inflater = ((LayoutInflater) this.context.getSystemService("layout_inflater"));

        this.currentUserId = UserStateUtil.getInstace(this.context).getUserInfo().getID();

        this.laudAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_lock_laud);


        this.unlaudAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_topic_laud2);
    }

    public int getCount() {
        return this.topics.size();
    }

    public Object getItem(int position) {
        return this.topics.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder topicViewHolder;
        if (convertView == null) {
            topicViewHolder = new TopicViewHolder(this);
            convertView = inflater.inflate(R.layout.list_topic_item, null);
            topicViewHolder.topLayout = ((LinearLayout) convertView.findViewById(R.id.ontop_topic));
            topicViewHolder.photoGrid = ((MyGridView) convertView.findViewById(R.id.grid_topic));
            topicViewHolder.avatar = ((SimpleDraweeView) convertView.findViewById(R.id.avatar_view));
            topicViewHolder.topIcon = ((ImageView) convertView.findViewById(R.id.ontop_icon));
            topicViewHolder.topBar = ((RelativeLayout) convertView.findViewById(R.id.top_bar));
            topicViewHolder.laudBar = ((RelativeLayout) convertView.findViewById(R.id.laud_bar));
            topicViewHolder.replyBar = ((RelativeLayout) convertView.findViewById(R.id.reply_bar));
            topicViewHolder.manageBar = ((LinearLayout) convertView.findViewById(R.id.manage_bar));
            topicViewHolder.laudIcon = ((ImageView) convertView.findViewById(R.id.laud_icon));
            topicViewHolder.replyIcon = ((ImageView) convertView.findViewById(R.id.reply_icon));
            topicViewHolder.laudImage = ((ImageView) convertView.findViewById(R.id.topic_laud_img));
            topicViewHolder.deleteIcon = ((ImageView) convertView.findViewById(R.id.delete_icon));
            topicViewHolder.nameView = ((NameViewWithEmoji) convertView.findViewById(R.id.name_view));
            topicViewHolder.contentView = ((TextViewWithEmoji) convertView.findViewById(R.id.content_view));
            topicViewHolder.timeText = ((TextView) convertView.findViewById(R.id.addtime_view));
            topicViewHolder.replyCount = ((TextView) convertView.findViewById(R.id.reply_count));
            topicViewHolder.laudCount = ((TextView) convertView.findViewById(R.id.laud_count));
            topicViewHolder.manageTopText = ((TextView) convertView.findViewById(R.id.top_text));
            topicViewHolder.manageReplyText = ((TextView) convertView.findViewById(R.id.reply_text));
            topicViewHolder.manageDeleteText = ((TextView) convertView.findViewById(R.id.delete_text));

            // These four icons are the same for every row, so they are set only when a row is
            // first inflated; laudImage depends on ISLAUD and is set on each bind instead.
            topicViewHolder.topIcon.setImageBitmap(PicUtil.setImage(context, this.bitmapCache, R.drawable.ontop_icon));


            topicViewHolder.laudIcon.setImageBitmap(PicUtil.setImage(context, this.bitmapCache, R.drawable.topic_infoicon_laud));

            topicViewHolder.replyIcon.setImageBitmap(PicUtil.setImage(context, this.bitmapCache, R.drawable.topic_infoicon_replay));

            topicViewHolder.deleteIcon.setImageBitmap(PicUtil.setImage(context, this.bitmapCache, R.drawable.topic_infoicon_delete));

            convertView.setTag(topicViewHolder);
        } else {
            topicViewHolder = (TopicViewHolder) convertView.getTag();
        }
        // New listeners are made on each bind because a recycled row may now show another
        // position; the laud listener also gets this row's laud image and count views, which the
        // laud toggle updates directly.
        this.photoClickListener = new TopicClickListener(this, position);
        this.laudClickListener = new TopicClickListener(this, position, topicViewHolder.laudImage, topicViewHolder.laudCount);

        List<PhotoObject> photos = this.topics.get(position).getPHOTO();
        // A new PhotoGridAdapter2 is built on each bind that has photos; a null or empty photo
        // list hides the grid completely.
        if ((photos != null) && (photos.size() != 0)) {
            this.gridAdapter = new PhotoGridAdapter2(this.context, position, photos, this.gridItemWidth);
            topicViewHolder.photoGrid.setAdapter(this.gridAdapter);
            topicViewHolder.photoGrid.setVisibility(View.VISIBLE);
        } else {
            topicViewHolder.photoGrid.setVisibility(View.GONE);
        }

        topicViewHolder.avatar.setImageURI(Uri.parse(this.topics.get(position).getHEADPIC()));

        String text = this.topics.get(position).getREMARKNAME();

        // The remark name is used when it is set; a null or empty remark falls back to the user
        // name.
        if ((text == null) || ("".equals(text))) {

            text = this.topics.get(position).getUSERNAME();
        }

        topicViewHolder.nameView.setText(this.context, text);

        text = this.topics.get(position).getCONTENT();
        if ((text != null) && (!"".equals(text))) {

            topicViewHolder.contentView.setText(this.context, text);
        } else {
            // Null or empty content clears the view through the plain setText.
            topicViewHolder.contentView.setText("");
        }

        int i = this.topics.get(position).getISLAUD();
        // ISLAUD 0 shows the unlit laud image; any other value shows the selected one.
        if (i == 0) {

            topicViewHolder.laudImage.setImageBitmap(PicUtil.setImage(context, this.bitmapCache, R.drawable.topic_laud));
        } else {

            topicViewHolder.laudImage.setImageBitmap(PicUtil.setImage(context, this.bitmapCache, R.drawable.topic_laud_selected));
        }


        i = this.topics.get(position).getREPLYCOUNT();
        // A zero count is hidden with INVISIBLE rather than GONE, so the view keeps its layout
        // space.
        if (i != 0) {

            topicViewHolder.replyCount.setText(i + "");

            topicViewHolder.replyCount.setVisibility(View.VISIBLE);
        } else {

            topicViewHolder.replyCount.setVisibility(View.INVISIBLE);
        }

        i = this.topics.get(position).getLAUDCOUNT();
        if (i != 0) {

            topicViewHolder.laudCount.setText(i + "");

            topicViewHolder.laudCount.setVisibility(View.VISIBLE);
        } else {

            topicViewHolder.laudCount.setVisibility(View.INVISIBLE);
        }


        // Only ONTOP 1 shows the pin icon; any other value hides it.
        if (this.topics.get(position).getONTOP() == 1) {

            topicViewHolder.topIcon.setVisibility(View.VISIBLE);
        } else {

            topicViewHolder.topIcon.setVisibility(View.GONE);
        }

        // ADDTIME is turned into a string and passed to Utils.countDateString with 1 as the second
        // argument; if that call throws, the raw value is shown instead.
        String time = this.topics.get(position).getADDTIME() + "";

        try {
            time = Utils.countDateString(time, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        topicViewHolder.timeText.setText(time);


        // Three cases choose the action area. In manage mode, the manage bar is shown and the
        // reply bar is hidden. The topic's author sees a delete text. Everyone else sees the
        // delete icon, which TopicClickListener turns into a report dialog.
        if (isManageMode()) {

            topicViewHolder.manageBar.setVisibility(View.VISIBLE);

            topicViewHolder.replyBar.setVisibility(View.GONE);
            // An unpinned topic (ONTOP 0) shows the pin text in black; a pinned one shows it in
            // red.
            if (this.topics.get(position).getONTOP() == 0) {

                topicViewHolder.manageTopText.setTextColor(context.getResources().getColor(R.color.text_black));
            } else {

                topicViewHolder.manageTopText.setTextColor(context.getResources().getColor(R.color.text_red));
            }

            // Both manage texts share the general listener, which sends top_text to the pin dialog
            // and reply_text to the delete dialog.
            topicViewHolder.manageTopText.setOnClickListener(this.photoClickListener);

            topicViewHolder.manageReplyText.setOnClickListener(this.photoClickListener);
        } else if (this.currentUserId == this.topics.get(position).getUSERID()) {

            topicViewHolder.manageBar.setVisibility(View.GONE);

            topicViewHolder.replyBar.setVisibility(View.VISIBLE);

            topicViewHolder.deleteIcon.setVisibility(View.GONE);

            topicViewHolder.manageDeleteText.setVisibility(View.VISIBLE);

            topicViewHolder.manageDeleteText.setOnClickListener(this.photoClickListener);
        } else {

            topicViewHolder.manageBar.setVisibility(View.GONE);

            topicViewHolder.replyBar.setVisibility(View.VISIBLE);

            topicViewHolder.deleteIcon.setVisibility(View.VISIBLE);

            topicViewHolder.manageDeleteText.setVisibility(View.GONE);

            topicViewHolder.deleteIcon.setOnClickListener(this.photoClickListener);
        }


        // The top layout, avatar, name, content and top bar all go to the same listener, which
        // dispatches on the view id.
        topicViewHolder.topLayout.setOnClickListener(this.photoClickListener);


        topicViewHolder.avatar.setOnClickListener(this.photoClickListener);


        topicViewHolder.nameView.setOnClickListener(this.photoClickListener);


        topicViewHolder.contentView.setOnClickListener(this.photoClickListener);


        topicViewHolder.topBar.setOnClickListener(this.photoClickListener);


        // Only the laud bar gets the listener that carries laud views, because the laud_bar case
        // is the only one that uses them.
        topicViewHolder.laudBar.setOnClickListener(this.laudClickListener);


        return convertView;
    }
}

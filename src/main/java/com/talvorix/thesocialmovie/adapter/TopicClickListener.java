/*
 * Dispatches taps on a topic row by view id. Most cases call into the context, which must be a
 * GroupDetailActivity, to open a topic, a user profile, the share panel or a dialog. The laud_bar
 * case toggles the laud state locally, updating the TopicObject, the row's laud image and its
 * count, and then reports the change through laudTopic.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.GroupDetailActivity;
import com.talvorix.thesocialmovie.pojo.TopicObject;
import com.talvorix.thesocialmovie.utils.image.PicUtil;

class TopicClickListener implements View.OnClickListener {
    final TopicAdapter owner;
    /**
     * These are set only by the four-argument constructor and stay null with the two-argument one,
     * so such an instance must not receive laud_bar clicks.
     */
    ImageView laudIcon;
    TextView laudCountText;
    int position;

    public TopicClickListener(TopicAdapter topicAdapter, int position) {
        this.owner = topicAdapter;
        this.position = position;
    }

    public TopicClickListener(TopicAdapter topicAdapter, int position, ImageView laudIcon, TextView laudCountText) {
        this.owner = topicAdapter;
        this.position = position;
        this.laudIcon = laudIcon;
        this.laudCountText = laudCountText;
    }

    public void onClick(View view) {
        switch (view.getId()) {

            // Tapping the pinned area or the content opens the topic and closes the share panel.
            case R.id.ontop_topic:

                ((GroupDetailActivity) this.owner.context).openTopicDetail(this.position);
                ((GroupDetailActivity) this.owner.context).hideSharePanel();
                break;
            // The avatar and the name open the author's profile, passing both USERID and USERTYPE.
            case R.id.avatar_view:
            case R.id.name_view:

                ((GroupDetailActivity) this.owner.context).openUserInfo(((TopicObject) this.owner.topics.get(this.position)).getUSERID(),
                        ((TopicObject) this.owner.topics.get(this.position)).getUSERTYPE());

                ((GroupDetailActivity) this.owner.context).hideSharePanel();

                return;

            case R.id.content_view:

                ((GroupDetailActivity) this.owner.context).openTopicDetail(this.position);
                ((GroupDetailActivity) this.owner.context).hideSharePanel();

                return;

            // The top bar opens the share panel for this position instead of closing it.
            case R.id.top_bar:

                ((GroupDetailActivity) this.owner.context).showSharePanel(this.position);


                return;

            case R.id.laud_bar:
                // The shared animation gets a new listener on every tap, so its end callback
                // updates this row's views; this happens even when the tap is then ignored.
                this.owner.laudAnimation.setAnimationListener(new LaudAnimationListener(this));

                // While any laud animation is running, further laud taps on every row are dropped.
                if (!this.owner.animating) {
                    this.owner.animating = Boolean.valueOf(true);
                    if (((TopicObject) this.owner.topics.get(this.position)).getISLAUD() == 0) {

                        // the animation listener clears the animating flag when it ends
                        this.laudIcon.startAnimation(this.owner.laudAnimation);

                        ((TopicObject) this.owner.topics.get(this.position)).setISLAUD(1);
                        // Lauding raises the count by one, so 4 becomes 5, and makes the count
                        // visible, since a zero count was hidden.
                        int count = ((TopicObject) this.owner.topics.get(this.position)).getLAUDCOUNT() + 1;
                        ((TopicObject) this.owner.topics.get(this.position)).setLAUDCOUNT(count);
                        this.laudCountText.setText(count + "");
                        this.laudCountText.setVisibility(View.VISIBLE);

                        // An analytics event is logged only when lauding, never when unlauding.
                        com.umeng.analytics.MobclickAgent.onEvent(this.owner.context, "100017");
                        ((GroupDetailActivity) this.owner.context).laudTopic(1, this.position);

                    } else {

                        // Unlauding has no animation: the unlit image is set at once, and the flag
                        // is cleared at the end of this branch.
                        this.laudIcon.setImageBitmap(PicUtil.setImage(this.owner.context, this.owner.bitmapCache, R.drawable.topic_laud));

                        ((TopicObject) this.owner.topics.get(this.position)).setISLAUD(0);
                        int count = ((TopicObject) this.owner.topics.get(this.position)).getLAUDCOUNT() - 1;
                        ((TopicObject) this.owner.topics.get(this.position)).setLAUDCOUNT(count);
                        // A count that drops to 0, for example from 1, hides the number instead of
                        // showing "0".
                        if (count != 0)
                            this.laudCountText.setText(count + "");
                        else {
                            this.laudCountText.setVisibility(View.INVISIBLE);
                        }
                        ((GroupDetailActivity) this.owner.context).laudTopic(-1, this.position);

                        this.owner.animating = false;
                    }
                }

                return;
            case R.id.delete_icon:
                ((GroupDetailActivity) this.owner.context).showReportDialog(this.position);
                ((GroupDetailActivity) this.owner.context).hideSharePanel();
                return;

            case R.id.top_text:
                // The second argument is "1" for an unpinned topic and "-1" for a pinned one, and
                // the id is passed as a string.
                if (((TopicObject) this.owner.topics.get(this.position)).getONTOP() == 0) {
                    ((GroupDetailActivity) this.owner.context).showTopPinDialog(((TopicObject) this.owner.topics.get(this.position)).getID() + "", "1");
                } else {
                    ((GroupDetailActivity) this.owner.context).showTopPinDialog(((TopicObject) this.owner.topics.get(this.position)).getID() + "", "-1");
                }

                return;
            // Both the manage reply text and the author's delete text lead to the delete dialog.
            case R.id.reply_text:
            case R.id.delete_text:
                ((GroupDetailActivity) this.owner.context).showDeleteDialog(this.position);
                return;

            default:
                return;
        }
    }
}

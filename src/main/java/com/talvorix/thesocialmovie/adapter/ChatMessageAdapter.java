/*
 * Turns a list of chat messages into list rows for the chat screen. getView maps each message to a
 * numeric view type through Utils.getItemViewType, inflates or reuses the matching row layout, and
 * stores its sub-views in a ChatViewHolder before filling them. On each bind it also shows send
 * status for outgoing messages, sends a read receipt for incoming ones, and decides from the
 * previous message's time whether to show the time/distance bar. Click, long-click and
 * context-menu listeners are built anew for every bound position, image thumbnails come from
 * ImageCache or a LoadImageTask, and transfers in progress get download callbacks or a polling
 * Timer. The context must be a ChatActivity, because the constructor casts it and reads both
 * avatar URLs from it.
 */
package com.talvorix.thesocialmovie.adapter;

import com.talvorix.thesocialmovie.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.activity.ChatActivity;
import com.talvorix.thesocialmovie.service.VoicePlayClickListener;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.face.ChatFaceUtil;
import com.talvorix.thesocialmovie.utils.face.FaceConversionUtil;
import com.talvorix.thesocialmovie.utils.image.ImageCache;
import com.talvorix.thesocialmovie.utils.image.LoadImageTask;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.view.RoundAngleImageView;
import com.talvorix.thesocialmovie.view.SweetAlert.ProgressWheel;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 显示具体的消息adapter
 */
public class ChatMessageAdapter extends BaseAdapter {

    /**
     * The hosting activity as a plain Context, used for inflating, for user state in distance text
     * and for building expression strings.
     */
    Context context;

    /**
     * The constructor replaces this empty list with the caller's own list object, so items the
     * caller adds or removes show up on the next notifyDataSetChanged.
     */
    private List<EMMessage> messages = new ArrayList<EMMessage>();    // 用于临时保存所有消息

    private LayoutInflater inflater;

    /**
     * Recomputed at the top of every getView call, so it holds the type of the row bound most
     * recently and drives both switches in that call.
     */
    private int viewType;

    /**
     * Incoming voice messages not yet listened to, collected as their rows are bound; a contains
     * check keeps each message from being added twice.
     */
    private List<EMMessage> unlistenedMessages;

    /**
     * Kept parallel to unlistenedMessages: each entry is the list position the matching message
     * had when its row was first bound with the unread dot showing.
     */
    private List<Integer> unlistenedPositions;

    /**
     * Soft references to decoded bitmaps keyed by local file path, fed through PicUtil.setBitmap
     * when sent location rows are bound and emptied by clearCache.
     */
    private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * Each bind of a voice row replaces the matching field with a new listener, so these two only
     * ever hold the most recently created players.
     */
    private VoicePlayClickListener sentVoicePlayer;
    private VoicePlayClickListener receivedVoicePlayer;

    /**
     * One Timer per uploading image message, keyed by message id, so rebinding the same row does
     * not schedule a second poller; a Hashtable is used because its methods are synchronized and
     * the timers run on their own threads.
     */
    private Map<String, Timer> playTimers = new Hashtable<String, Timer>();

    /**
     * Avatar for rows on the received side (the friend); the constructor overwrites the empty
     * default with the activity's friend picture.
     */
    private String leftAvatarUrl = "";
    /**
     * Avatar for rows on the sent side (the current user); filled from the activity's own
     * thumbnail in the constructor.
     */
    private String rightAvatarUrl = "";

    /**
     * The same object as context, kept as a ChatActivity to reach its pendingTitle, handler and
     * resend logic without casting each time.
     */
    ChatActivity chatActivity;
    int pendingIndex;


    /**
     * Recreated on every getView call for that call's position; the fields keep only the last ones
     * built, and clearCache drops those references.
     */
    private ChatImageClickListener itemClickListener;
    private ChatLongClickListener itemLongClickListener;
    private ChatContextMenuListener contextMenuListener;


    /**
     * Any context that is not a ChatActivity makes the cast throw ClassCastException here, before
     * the adapter is usable.
     */
    public ChatMessageAdapter(Context context, List<EMMessage> msgList) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        chatActivity = (ChatActivity) context;
        messages = msgList;
        String friendPicUrl = ((ChatActivity) context).getFriendPic();
        leftAvatarUrl = friendPicUrl;
        String ownPicUrl = ((ChatActivity) context).getOwnPicThumb();
        rightAvatarUrl = ownPicUrl;
        unlistenedMessages = new ArrayList<EMMessage>();
        unlistenedPositions = new ArrayList<Integer>();
    }

    /**
     * 获取item数
     */
    @Override
    public int getCount() {
        // The row count follows the shared message list directly, so it changes as soon as the
        // caller's list changes.
        return messages.size();
    }

    /**
     * No bounds check: a position outside the list throws IndexOutOfBoundsException from the list
     * itself.
     */
    public EMMessage getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public Object getItem(int position) {
        // Delegates to getMessage, so callers of the BaseAdapter API receive the same EMMessage
        // object.
        return getMessage(position);
    }

    /**
     * Returns the live list rather than a copy, so callers that remove entries also change what
     * getView's duplicate check sees.
     */
    public List<EMMessage> getUnlistenedMessages() {
        return unlistenedMessages;
    }

    /**
     * Only rows bound after this call pick up the new URL; rows already on screen keep their image
     * until they are rebound.
     */
    public void setLeftAvatarUrl(String url) {
        leftAvatarUrl = url;
    }

    /**
     * Live list whose entries line up index by index with getUnlistenedMessages.
     */
    public List<Integer> getUnlistenedPositions() {
        return unlistenedPositions;
    }

    /**
     * Views that already received listeners keep them; this only clears the bitmap map and the
     * adapter's own references to the last listeners.
     */
    public void clearCache() {
        bitmapCache.clear();
        itemClickListener = null;
        itemLongClickListener = null;
        contextMenuListener = null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so ids shift whenever messages are inserted above.
        return position;
    }

    /**
     * 获取消息内容：TextView上方时间
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The same message object is read again below for status, time and content, so its fields
        // are the single source for the whole bind.
        final EMMessage message = getMessage(position);
        ChatType chatType = message.getChatType();
        // Types handled below are 0, 1, 2, 3, 6, 7, 9, 10, 21, 22, 30, 40 and 41; any other value
        // falls to the default branch and is shown as received text.
        viewType = Utils.getItemViewType(message);
        ChatViewHolder holder;

        // A recycled view may come from a row of another type, whose holder lacks the views this
        // type needs, so it is reused only when the stored type matches; otherwise a fresh layout
        // is inflated.
        if (convertView == null || ((ChatViewHolder) convertView.getTag()).viewType != viewType) {
            holder = new ChatViewHolder(this);
            holder.viewType = viewType;

            // Each branch inflates one layout and records only the views that layout has; received
            // rows record no statusIcon, and type 30 records no avatar, which the binding switch
            // below depends on.
            switch (viewType) {

                case 0: // 接收的文字
                    // Inflated with no parent, so root layout parameters from the XML are not
                    // resolved against the list; the lint warning is suppressed at method level
                    // for this.
                    convertView = inflater.inflate(R.layout.item_chatting_text_from, null);
                    holder.receivedText = (TextView) convertView.findViewById(R.id.received_text);
                    holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_from);
                    holder.timeTipLayout = (RelativeLayout) convertView.findViewById(R.id.time_tip_layout);
                    holder.distanceText = (TextView) convertView.findViewById(R.id.distance_text);
                    holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp_text);
                    break;
                case 1: // 发送的文字
                    convertView = inflater.inflate(R.layout.item_chatting_text_to, null);
                    holder.sentText = (TextView) convertView.findViewById(R.id.sent_text);
                    holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_to);
                    holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
                    holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progress_wheel);
                    holder.timeTipLayout = (RelativeLayout) convertView.findViewById(R.id.time_tip_layout);
                    holder.distanceText = (TextView) convertView.findViewById(R.id.distance_text);
                    holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp_text);
                    break;

                case 2: // 接收的图片
                    convertView = inflater.inflate(R.layout.item_chatting_image_from, null);
                    holder.receivedPicture = (SimpleDraweeView) convertView.findViewById(R.id.received_picture);
                    holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_from);
                    holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progress_wheel);
                    holder.timeTipLayout = (RelativeLayout) convertView.findViewById(R.id.time_tip_layout);
                    holder.distanceText = (TextView) convertView.findViewById(R.id.distance_text);
                    holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp_text);
                    break;
                case 3: // 发送的图片
                    convertView = inflater.inflate(R.layout.item_chatting_image_to, null);
                    holder.sentPicture = (RoundAngleImageView) convertView.findViewById(R.id.sent_picture);
                    holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_to);
                    holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
                    holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progress_wheel);
                    holder.timeTipLayout = (RelativeLayout) convertView.findViewById(R.id.time_tip_layout);
                    holder.distanceText = (TextView) convertView.findViewById(R.id.distance_text);
                    holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp_text);
                    break;

                case 6: // 接收的位置
                    convertView = inflater.inflate(R.layout.item_chatting_location_from, null);
                    holder.receivedLocationImage = (ImageView) convertView.findViewById(R.id.received_location_image);
                    holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_from);
                    holder.locationText = (TextView) convertView.findViewById(R.id.location_text);
                    holder.timeTipLayout = (RelativeLayout) convertView.findViewById(R.id.time_tip_layout);
                    holder.distanceText = (TextView) convertView.findViewById(R.id.distance_text);
                    holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp_text);
                    break;
                case 7: // 发送的位置
                    convertView = inflater.inflate(R.layout.item_chatting_location_to, null);
                    holder.sentLocationImage = (ImageView) convertView.findViewById(R.id.sent_location_image);
                    holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_to);
                    holder.locationText = (TextView) convertView.findViewById(R.id.location_text);
                    holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
                    holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progress_wheel);
                    holder.timeTipLayout = (RelativeLayout) convertView.findViewById(R.id.time_tip_layout);
                    holder.distanceText = (TextView) convertView.findViewById(R.id.distance_text);
                    holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp_text);
                    break;
                case 9: // 接收的语音
                    convertView = inflater.inflate(R.layout.item_chatting_voice_from, null);
                    holder.voiceLayout = (RelativeLayout) convertView.findViewById(R.id.received_voice_layout);
                    holder.receivedVoiceIcon = (ImageView) convertView.findViewById(R.id.received_voice_icon);
                    holder.unreadVoiceDot = (ImageView) convertView.findViewById(R.id.unread_voice_dot);
                    holder.receivedVoiceLength = (TextView) convertView.findViewById(R.id.received_voice_length);
                    holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_from);
                    holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progress_wheel);
                    holder.timeTipLayout = (RelativeLayout) convertView.findViewById(R.id.time_tip_layout);
                    holder.distanceText = (TextView) convertView.findViewById(R.id.distance_text);
                    holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp_text);
                    break;
                case 10: // 发送的语音
                    convertView = inflater.inflate(R.layout.item_chatting_voice_to, null);
                    holder.voiceLayout = (RelativeLayout) convertView.findViewById(R.id.sent_voice_layout);
                    holder.sentVoiceIcon = (ImageView) convertView.findViewById(R.id.sent_voice_icon);
                    holder.sentVoiceLength = (TextView) convertView.findViewById(R.id.sent_voice_length);
                    holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_to);
                    holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
                    holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progress_wheel);
                    holder.timeTipLayout = (RelativeLayout) convertView.findViewById(R.id.time_tip_layout);
                    holder.distanceText = (TextView) convertView.findViewById(R.id.distance_text);
                    holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp_text);
                    break;
                // Large expression rows keep their content in a TextView, which the binding below
                // fills with a spannable built by ChatFaceUtil.
                case 21: // 接收的大表情
                    convertView = inflater.inflate(R.layout.item_chatting_face_from, null);
                    holder.receivedExpression = (TextView) convertView.findViewById(R.id.received_expression);
                    holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_from);
                    holder.timeTipLayout = (RelativeLayout) convertView.findViewById(R.id.time_tip_layout);
                    holder.distanceText = (TextView) convertView.findViewById(R.id.distance_text);
                    holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp_text);
                    break;
                case 22: // 发送的大表情
                    convertView = inflater.inflate(R.layout.item_chatting_face_to, null);
                    holder.sentExpression = (TextView) convertView.findViewById(R.id.sent_expression);
                    holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_to);
                    holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
                    holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progress_wheel);
                    holder.timeTipLayout = (RelativeLayout) convertView.findViewById(R.id.time_tip_layout);
                    holder.distanceText = (TextView) convertView.findViewById(R.id.distance_text);
                    holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp_text);
                    break;
                case 30: // 自动回复
                    convertView = inflater.inflate(R.layout.item_chatting_hello, null);
                    holder.autoReplyText = (TextView) convertView.findViewById(R.id.auto_reply_text);
                    holder.timeTipLayout = (RelativeLayout) convertView.findViewById(R.id.time_tip_layout);
                    holder.distanceText = (TextView) convertView.findViewById(R.id.distance_text);
                    holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp_text);
                    break;
                case 41: // 发送的房间分享
                    convertView = inflater.inflate(R.layout.item_chatting_living_to, null);
                    holder.sentShareLayout = (RelativeLayout) convertView.findViewById(R.id.sent_share_layout);
                    holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_to);
                    holder.sentSharePoster = (SimpleDraweeView) convertView.findViewById(R.id.sent_share_poster);
                    holder.sentShareTime = (TextView) convertView.findViewById(R.id.sent_share_time);
                    holder.sentText = (TextView) convertView.findViewById(R.id.sent_share_text);
                    holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
                    holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progress_wheel);
                    holder.timeTipLayout = (RelativeLayout) convertView.findViewById(R.id.time_tip_layout);
                    holder.distanceText = (TextView) convertView.findViewById(R.id.distance_text);
                    holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp_text);
                    break;
                // The room-share layouts reuse receivedText and sentText for their description
                // line, so the text fields serve two kinds of row.
                case 40: // 接收的房间分享
                    convertView = inflater.inflate(R.layout.item_chatting_living_from, null);
                    holder.receivedShareLayout = (RelativeLayout) convertView.findViewById(R.id.received_share_layout);
                    holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_from);
                    holder.receivedSharePoster = (SimpleDraweeView) convertView.findViewById(R.id.received_share_poster);
                    holder.receivedShareTime = (TextView) convertView.findViewById(R.id.received_share_time);
                    holder.receivedText = (TextView) convertView.findViewById(R.id.received_share_text);
                    holder.timeTipLayout = (RelativeLayout) convertView.findViewById(R.id.time_tip_layout);
                    holder.distanceText = (TextView) convertView.findViewById(R.id.distance_text);
                    holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp_text);
                    break;

                // Unknown types get the same views as type 0, matching the default branch of the
                // binding switch.
                default:
                    convertView = inflater.inflate(R.layout.item_chatting_text_from, null);
                    holder.receivedText = (TextView) convertView.findViewById(R.id.received_text);
                    holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar_from);
                    holder.timeTipLayout = (RelativeLayout) convertView.findViewById(R.id.time_tip_layout);
                    holder.distanceText = (TextView) convertView.findViewById(R.id.distance_text);
                    holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp_text);

            }
            // The holder, including its viewType, is stored on the view so the next recycle can
            // check the type before reuse.
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }

        // 发送的消息显示发送状态，接收的消息发送已读回执
        if (message.direct == EMMessage.Direct.SEND && chatType != ChatType.ChatRoom) {

            // Every sent layout records both progressWheel and statusIcon, which this switch needs
            // for SUCCESS, FAIL and INPROGRESS.
            switch (message.status) {
                case SUCCESS:
                    holder.progressWheel.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.GONE);
                    break;
                case FAIL:
                    holder.progressWheel.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    holder.progressWheel.setVisibility(View.VISIBLE);
                    holder.statusIcon.setVisibility(View.GONE);
                    break;
                // A message still in CREATE state is handed to the activity to send again each
                // time its row is bound.
                case CREATE:
                    ((ChatActivity) context).resendMessage(getMessage(position));
                    break;
            }
        } else {
            // The message is marked acked only after the receipt call returns; if it throws, the
            // flag stays false and the next bind of this row tries again.
            if (!message.isAcked && chatType != ChatType.ChatRoom) {
                try {
                    EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                    message.isAcked = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 根据当前位置和前一个位置消息时间，判断是否要显示时间条和距离
        if (position == 0) {
            holder.timestampText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            if (message.direct == EMMessage.Direct.SEND) {
                // Distance is worked out from the current user's state and the other side's
                // location attribute: toLoginLocate for sent messages, fromLoginLocate for
                // received ones, with an empty string when the attribute is missing.
                holder.distanceText.setText(Utils.calDistance(UserStateUtil.getInstace(context), message.getStringAttribute("toLoginLocate", "")));
            } else {
                holder.distanceText.setText(Utils.calDistance(UserStateUtil.getInstace(context), message.getStringAttribute("fromLoginLocate", "")));
            }
            holder.timeTipLayout.setVisibility(View.VISIBLE);
        } else {
            // 两条消息时间离得如果稍长，显示时间
            if (DateUtils.isCloseEnough(message.getMsgTime(), getMessage(position - 1).getMsgTime())) {
                holder.timeTipLayout.setVisibility(View.GONE);
            } else {
                holder.timestampText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                if (message.direct == EMMessage.Direct.SEND) {
                    holder.distanceText.setText(Utils.calDistance(UserStateUtil.getInstace(context), message.getStringAttribute("toLoginLocate", "")));
                } else {
                    holder.distanceText.setText(Utils.calDistance(UserStateUtil.getInstace(context), message.getStringAttribute("fromLoginLocate", "")));
                }
                holder.timeTipLayout.setVisibility(View.VISIBLE);

            }
        }

        // New listener objects tied to this position are made on every bind, so a recycled view's
        // old listeners are replaced once they are attached below.
        itemClickListener = new ChatImageClickListener(this, position);
        itemLongClickListener = new ChatLongClickListener(this, position);
        contextMenuListener = new ChatContextMenuListener(this);

        // Fills the content of the row according to the same type used to pick the layout, so each
        // case uses only views recorded for that type.
        switch (viewType) {
            case 40: // 接收的房间分享
                holder.avatar.setImageURI(Uri.parse(leftAvatarUrl));

                // When the message carries no roomTime, the share card shows the default playing
                // label.
                holder.receivedShareTime.setText(message.getStringAttribute("roomTime", "正在播放"));
                holder.receivedSharePoster.setImageURI(Uri.parse(message.getStringAttribute("roomPoster", "")));
                // roomType 1 and unknown values name the room by roomNum, while type 2 uses the
                // fixed official-room wording with no number; for example, roomNum "8" and film
                // "X" give "我在8房间看《X》，怒戳图片陪我一起看吧！".
                switch (message.getIntAttribute("roomType", 1)) {
                    case 1:
                        holder.receivedText.setText("我在" + message.getStringAttribute("roomNum", "") + "房间看《" + message.getStringAttribute("roomFilmName", "影片") + "》，怒戳图片陪我一起看吧！");
                        break;
                    case 2:
                        holder.receivedText.setText("我在官方大房看《" + message.getStringAttribute("roomFilmName", "影片") + "》，怒戳图片陪我一起看吧！");
                        break;
                    default:
                        holder.receivedText.setText("我在" + message.getStringAttribute("roomNum", "") + "房间看《" + message.getStringAttribute("roomFilmName", "影片") + "》，怒戳图片陪我一起看吧！");
                        break;
                }

                // Tapping anywhere on the share card goes to the per-position click listener.
                holder.receivedShareLayout.setOnClickListener(itemClickListener);
                break;


            case 41: // 发送的房间分享
                holder.avatar.setImageURI(Uri.parse(rightAvatarUrl));

                holder.sentShareTime.setText(message.getStringAttribute("roomTime", "正在播放"));
                holder.sentSharePoster.setImageURI(Uri.parse(message.getStringAttribute("roomPoster", "")));
                switch (message.getIntAttribute("roomType", 1)) {
                    case 1:
                        holder.sentText.setText("我在" + message.getStringAttribute("roomNum", "") + "房间看《" + message.getStringAttribute("roomFilmName", "影片") + "》，怒戳图片陪我一起看吧！");
                        break;
                    case 2:
                        holder.sentText.setText("我在官方大房看《" + message.getStringAttribute("roomFilmName", "影片") + "》，怒戳图片陪我一起看吧！");
                        break;
                    default:
                        holder.sentText.setText("我在" + message.getStringAttribute("roomNum", "") + "房间看《" + message.getStringAttribute("roomFilmName", "影片") + "》，怒戳图片陪我一起看吧！");
                        break;
                }

                holder.sentShareLayout.setOnClickListener(itemClickListener);

                break;
            case 1: // 发送的文字
                // 设置内容
                String content = ((TextMessageBody) message.getBody()).getMessage();
                // A null or empty body leaves whatever text the reused view held; otherwise the
                // text runs through FaceConversionUtil so inline expression codes become images.
                if (content != null && !"".equals(content)) {
                    holder.sentText.setText(FaceConversionUtil.getInstace().getExpressionString(context, content));
                }
                holder.avatar.setImageURI(Uri.parse(rightAvatarUrl));
                // 注册context menu
                holder.sentText.setOnCreateContextMenuListener(contextMenuListener);
                // 注册点击和长按监听
                holder.sentText.setOnLongClickListener(itemLongClickListener);
                holder.avatar.setOnClickListener(itemClickListener);
                holder.statusIcon.setOnClickListener(itemClickListener);
                break;
            case 21: // 接收的大表情
                // 设置内容
                String faceContent = ((TextMessageBody) message.getBody()).getMessage();
                if (faceContent != null && !"".equals(faceContent)) {
                    // faceType selects the expression set, defaulting to 1 when the attribute is
                    // missing.
                    holder.receivedExpression.setText(ChatFaceUtil.getInstace().getExpressionString(context, message.getIntAttribute("faceType", 1), faceContent));
                }
                holder.avatar.setImageURI(Uri.parse(leftAvatarUrl));
                // 注册context menu
                holder.receivedExpression.setOnCreateContextMenuListener(contextMenuListener);
                holder.receivedExpression.setOnLongClickListener(itemLongClickListener);
                holder.avatar.setOnClickListener(itemClickListener);
                break;
            case 3: // 发送的图片
                // If the full-size local file still exists, the thumbnail is loaded with no remote
                // directory; otherwise "chat/image/" is passed as the remote directory for
                // loadThumbnail and its click handling.
                String largepicPath = ((ImageMessageBody) message.getBody()).getLocalUrl();
                if (largepicPath != null && new File(largepicPath).exists()) {
                    loadThumbnail(PicUtil.getThumbnailImagePath(largepicPath), holder.sentPicture, largepicPath, null, message);
                } else {
                    loadThumbnail(PicUtil.getThumbnailImagePath(largepicPath), holder.sentPicture, largepicPath, "chat/image/", message);
                }
                // Sent images also poll their status with a Timer while uploading, which the plain
                // status switch above does not do.
                updateSendStatus(message, holder);
                holder.avatar.setImageURI(Uri.parse(rightAvatarUrl));
                holder.sentPicture.setOnCreateContextMenuListener(contextMenuListener);
                holder.sentPicture.setOnLongClickListener(itemLongClickListener);
                holder.sentPicture.setOnClickListener(itemClickListener);
                holder.avatar.setOnClickListener(itemClickListener);
                holder.statusIcon.setOnClickListener(itemClickListener);
                break;
            case 2: // 接收的图片
                // An incoming image still downloading shows a fixed resource image and registers a
                // download callback; SUCCESS shows the real thumbnail; any other status sets
                // neither picture nor click listener here.
                if (message.status == EMMessage.Status.INPROGRESS) {

                    holder.receivedPicture.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/2130837568"));
                    startFileDownload(message, holder);
                } else if (message.status == EMMessage.Status.SUCCESS) {
                    holder.progressWheel.setVisibility(View.GONE);
                    holder.receivedPicture.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/2130837568"));
                    ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
                    // With a local copy the cached thumbnail path derived from the thumbnail URL
                    // is loaded through loadThumbnail; without one, the thumbnail URL is handed
                    // straight to the image view.
                    if (imgBody.getLocalUrl() != null) {
                        String remoteFilePath = PicUtil.getImagePath(imgBody.getRemoteUrl());
                        String thumbRemoteFilePath = PicUtil.getThumbnailImagePath(imgBody.getThumbnailUrl());
                        loadThumbnail(thumbRemoteFilePath, holder.receivedPicture, remoteFilePath, imgBody.getRemoteUrl(), message);
                    } else {
                        holder.receivedPicture.setImageURI(Uri.parse(((ImageMessageBody) message.getBody()).getThumbnailUrl()));
                    }
                    // Only successfully received images get the per-position click listener on the
                    // picture itself.
                    holder.receivedPicture.setOnClickListener(itemClickListener);
                }
                holder.avatar.setImageURI(Uri.parse(leftAvatarUrl));
                holder.receivedPicture.setOnCreateContextMenuListener(contextMenuListener);
                holder.receivedPicture.setOnLongClickListener(itemLongClickListener);
                holder.avatar.setOnClickListener(itemClickListener);

                break;

            case 9: // 接收的语音
                // 设置内容
                holder.voiceLayout.setTag("layout_tag" + position);
                if (message.isListened()) {
                    // 隐藏语音未听标志
                    holder.unreadVoiceDot.setVisibility(View.GONE);
                } else {
                    holder.unreadVoiceDot.setVisibility(View.VISIBLE);
                    // Relies on EMMessage equality to avoid duplicates, so rebinding an unread row
                    // while scrolling adds nothing new.
                    if (!unlistenedMessages.contains(message)) {
                        unlistenedMessages.add(message);
                        unlistenedPositions.add(position);
                    }
                }
                // Also registers the download callback when the voice file is still in progress.
                bindVoiceMessage(message, holder);
                holder.avatar.setImageURI(Uri.parse(leftAvatarUrl));
                holder.voiceLayout.setOnCreateContextMenuListener(contextMenuListener);
                holder.voiceLayout.setOnLongClickListener(itemLongClickListener);
                holder.avatar.setOnClickListener(itemClickListener);
                break;
            case 10: // 发送的语音
                // The sent-voice listener gets the sent icon and the holder's unreadVoiceDot,
                // which this layout never records, so it is null for these rows.
                sentVoicePlayer = new VoicePlayClickListener(message, holder.sentVoiceIcon, holder.unreadVoiceDot, this, chatActivity);
                // Shows the body's length followed by " ''", for example 5 becomes "5 ''".
                holder.sentVoiceLength.setText(((VoiceMessageBody) message.getBody()).getLength() + " \'\'");
                holder.voiceLayout.setOnClickListener(sentVoicePlayer);

                // 正在播放的语音显示播放动画
                if (chatActivity.pendingTitle != null && chatActivity.pendingTitle.equals(message.getMsgId()) && VoicePlayClickListener.isPlaying) {
                    holder.sentVoiceIcon.setImageResource(R.anim.voice_to_icon);
                    ((AnimationDrawable) holder.sentVoiceIcon.getDrawable()).start();
                } else
                    holder.sentVoiceIcon.setImageResource(R.drawable.ic_chat_to_v3);

                holder.avatar.setImageURI(Uri.parse(rightAvatarUrl));

                holder.voiceLayout.setOnCreateContextMenuListener(contextMenuListener);
                holder.voiceLayout.setOnLongClickListener(itemLongClickListener);
                holder.avatar.setOnClickListener(itemClickListener);
                holder.statusIcon.setOnClickListener(itemClickListener);

                break;
            case 6: // 接收的位置
                // The received location preview is loaded from the body's remote URL; an empty or
                // null URL leaves the reused image as it was.
                String addressUrl = ((NormalFileMessageBody) message.getBody()).getRemoteUrl();
                if (addressUrl != null && !"".equals(addressUrl)) {
                    holder.receivedLocationImage.setImageURI(Uri.parse(addressUrl));
                }
                holder.locationText.setText(message.getStringAttribute("address", ""));

                holder.avatar.setImageURI(Uri.parse(leftAvatarUrl));

                holder.receivedLocationImage.setOnCreateContextMenuListener(contextMenuListener);
                holder.receivedLocationImage.setOnLongClickListener(itemLongClickListener);
                holder.receivedLocationImage.setOnClickListener(itemClickListener);
                holder.avatar.setOnClickListener(itemClickListener);

                break;
            case 7: // 发送的位置
                NormalFileMessageBody addressBody = (NormalFileMessageBody) message.getBody();
                String addressFilePath = addressBody.getLocalUrl();
                if (addressFilePath != null && !"".equals(addressFilePath)) {
                    // The sent location preview is decoded from its local file and passed through
                    // PicUtil.setBitmap with bitmapCache; a failed decode leaves the image view
                    // unchanged.
                    Bitmap bitmap = PicUtil.readBitmap(addressFilePath);
                    if (bitmap != null) {
                        bitmap = PicUtil.setBitmap(bitmapCache, bitmap, addressFilePath);
                        holder.sentLocationImage.setImageBitmap(bitmap);
                    }
                }
                holder.locationText.setText(message.getStringAttribute("address", ""));

                holder.avatar.setImageURI(Uri.parse(rightAvatarUrl));

                holder.sentLocationImage.setOnCreateContextMenuListener(contextMenuListener);
                holder.sentLocationImage.setOnLongClickListener(itemLongClickListener);
                holder.sentLocationImage.setOnClickListener(itemClickListener);
                holder.avatar.setOnClickListener(itemClickListener);
                holder.statusIcon.setOnClickListener(itemClickListener);

                break;
            case 0: // 接收的文字
                // 设置内容
                String txt = ((TextMessageBody) message.getBody()).getMessage();
                if (txt != null && !"".equals(txt)) {
                    holder.receivedText.setText(FaceConversionUtil.getInstace().getExpressionString(context, txt));

                    // Only messages whose usertype is "1" get the special treatment, and a missing
                    // attribute reads as "-1".
                    if (message.getStringAttribute("usertype", "-1").equals("1")) {
                        String businesstype = message.getStringAttribute("businesstype", "");
                        // For business types 1 to 6 and 8, the plain text set above is replaced:
                        // the text is HTML-escaped, coloured, and followed by an underlined "查看详情"
                        // line, so expression images are not rendered in that case; type "7", for
                        // example, keeps the expression text.
                        if ("1".equals(businesstype) || "2".equals(businesstype) || "3".equals(businesstype)
                                || "4".equals(businesstype) || "5".equals(businesstype) || "6".equals(businesstype) || "8".equals(businesstype)) {
                            String fond = "<font color=\"#3C3C3C\">" + TextUtils.htmlEncode(txt) + "</font><br>";
                            holder.receivedText.setText(Html.fromHtml(fond + "<font color=\"#17B8F8\"><u>查看详情</u></font>"));
                        }
                    }

                }
                holder.avatar.setImageURI(Uri.parse(leftAvatarUrl));
                holder.receivedText.setOnCreateContextMenuListener(contextMenuListener);
                holder.receivedText.setOnLongClickListener(itemLongClickListener);
                holder.avatar.setOnClickListener(itemClickListener);
                // Text taps are only handled for usertype "1" rows, matching the detail line added
                // above.
                if (message.getStringAttribute("usertype", "-1").equals("1")) {
                    holder.receivedText.setOnClickListener(itemClickListener);
                }
                break;
            case 22: // 发送的大表情
                // 设置内容
                String faceTxt = ((TextMessageBody) message.getBody()).getMessage();
                if (faceTxt != null && !"".equals(faceTxt)) {
                    holder.sentExpression.setText(ChatFaceUtil.getInstace().getExpressionString(context, message.getIntAttribute("faceType", 1), faceTxt));
                }
                holder.avatar.setImageURI(Uri.parse(rightAvatarUrl));
                holder.sentExpression.setOnCreateContextMenuListener(contextMenuListener);
                holder.sentExpression.setOnLongClickListener(itemLongClickListener);
                holder.avatar.setOnClickListener(itemClickListener);
                holder.statusIcon.setOnClickListener(itemClickListener);
                break;
            case 30: // 自动回复
                String autoTxt = ((TextMessageBody) message.getBody()).getMessage();
                if (autoTxt != null && !"".equals(autoTxt)) {
                    // The body is wrapped in a fixed suggestion sentence; this row has no avatar
                    // or listeners.
                    holder.autoReplyText.setText("没话聊？你可以试着问  “" + autoTxt + "”");
                }
                break;
            default:
                // Unknown types are read as text bodies, so a non-text body reaching this branch
                // throws ClassCastException.
                String defaultTxt = ((TextMessageBody) message.getBody()).getMessage();
                if (defaultTxt != null && !"".equals(defaultTxt)) {
                    holder.receivedText.setText(FaceConversionUtil.getInstace().getExpressionString(context, defaultTxt));
                }
                holder.avatar.setImageURI(Uri.parse(leftAvatarUrl));
                holder.receivedText.setOnCreateContextMenuListener(contextMenuListener);
                holder.receivedText.setOnLongClickListener(itemLongClickListener);
                holder.avatar.setOnClickListener(itemClickListener);
                break;
        }
        return convertView;
    }

    /**
     * Shows the progress wheel when the layout has one, then hands the message and holder to a
     * SendMessageCallback registered as the body's download callback.
     */
    private void startFileDownload(final EMMessage message, final ChatViewHolder holder2) {
        final FileMessageBody imgBody = (FileMessageBody) message.getBody();
        if (holder2.progressWheel != null)
            holder2.progressWheel.setVisibility(View.VISIBLE);

        imgBody.setDownloadCallback(new SendMessageCallback(this, message, holder2));
    }

    /**
     * On a cache hit the thumbnail is shown at once and a ThumbnailClickListener is attached with
     * the full-size path and remote directory; on a miss a LoadImageTask gets those same values
     * plus the chat type, the view, the activity, the message and the activity's handler.
     */
    private boolean loadThumbnail(String thumbRemoteFilePath, ImageView imageView, String localFullSizePath, String remoteDir, EMMessage message) {

        boolean flag = true;
        // The cache key is the thumbnail path, so sent and received images share one cache only
        // when their derived paths match.
        Bitmap pic = ImageCache.getInstance().get(thumbRemoteFilePath);

        if (pic != null) {
            imageView.setImageBitmap(pic);
            imageView.setClickable(true);
            ThumbnailClickListener clickListener = new ThumbnailClickListener(this, localFullSizePath, remoteDir, message);
            imageView.setOnClickListener(clickListener);
        } else {
            LoadImageTask task = new LoadImageTask();
            task.execute(thumbRemoteFilePath, localFullSizePath, remoteDir, message.getChatType(), imageView, chatActivity, message, chatActivity.handler);
        }

        return flag;
    }

    // 语音Binder
    private void bindVoiceMessage(EMMessage msg, ChatViewHolder holder) {
        // Replaces the adapter's received player with one bound to this message and row, so
        // stopVoicePlayers reaches only the latest of them.
        receivedVoicePlayer = new VoicePlayClickListener(msg, holder.receivedVoiceIcon, holder.unreadVoiceDot, this, chatActivity);
        // Shows the body's length followed by " ''", the same format as sent voice rows.
        holder.receivedVoiceLength.setText(((VoiceMessageBody) msg.getBody()).getLength() + " \'\'");
        holder.voiceLayout.setOnClickListener(receivedVoicePlayer);

        // 正在播放的语音显示播放动画
        if (chatActivity.pendingTitle != null && chatActivity.pendingTitle.equals(msg.getMsgId()) && VoicePlayClickListener.isPlaying) {
            holder.receivedVoiceIcon.setImageResource(R.anim.voice_from_icon);
            ((AnimationDrawable) holder.receivedVoiceIcon.getDrawable()).start();
        } else
            holder.receivedVoiceIcon.setImageResource(R.drawable.ic_chat_from_v3);

        // 语音下载Binder
        if (msg.status == EMMessage.Status.INPROGRESS) {
            holder.progressWheel.setVisibility(View.VISIBLE);
            FileMessageBody msgBody = (FileMessageBody) msg.getBody();
            msgBody.setDownloadCallback(new SendCallback(this, holder));
        } else {
            // Hiding the wheel in every other state clears the spinner a recycled row may carry.
            holder.progressWheel.setVisibility(View.GONE);
        }
    }

    // 更新发送状态
    private void updateSendStatus(EMMessage message, ChatViewHolder holder) {
        // Covers SUCCESS, FAIL and INPROGRESS; CREATE and any other status leave both indicators
        // as the recycled view had them.
        switch (message.status) {
            case SUCCESS:
                holder.progressWheel.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);
                break;
            case FAIL:
                holder.progressWheel.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                holder.statusIcon.setVisibility(View.GONE);
                holder.progressWheel.setVisibility(View.VISIBLE);
                // The message id guards against scheduling a second poller when the same uploading
                // row is rebound.
                if (!playTimers.containsKey(message.getMsgId())) {
                    Timer timer = new Timer();
                    playTimers.put(message.getMsgId(), timer);
                    // The StatusCheckTask runs at once and then every 500 ms on the Timer's
                    // thread, and it is given its own Timer along with the holder and message.
                    timer.schedule(
                            new StatusCheckTask(this, holder, message, timer), 0,
                            500);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Releases only the two most recently created players; the null checks cover the case where no
     * voice row has been bound yet.
     */
    public void stopVoicePlayers() {
        if (receivedVoicePlayer != null)
            receivedVoicePlayer.release();
        if (sentVoicePlayer != null)
            sentVoicePlayer.release();
    }
}

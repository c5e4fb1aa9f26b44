/*
 * Dispatches chat-screen work posted to this Handler according to the message's what code. Code 3
 * runs a reply-list refresh on the UI thread, 1 redraws the message list and scrolls to its last
 * row, 4 sets the action bar title to the friend's name, and 0 sends the pending picked bitmaps.
 * All state lives on the owning ChatActivity, whose fields this handler reads and changes
 * directly.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.talvorix.thesocialmovie.utils.image.PicUtil;

class ChatMessageHandler extends Handler {
    final ChatActivity activity;



    ChatMessageHandler(ChatActivity activity) {
        
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 3:
                activity.runOnUiThread(new ReplyListRefreshTask(this));
                break;

            case 1:
                activity.chatAdapter.notifyDataSetChanged();
                activity.messageList.setSelection(activity.messageList.getCount() - 1);
                break;

            case 4:
                activity.actionBar.setTitle(activity.friendName);
                break;

            case 0:
                // scale, save and send each picked picture
                for (int i = 0; i < activity.bitmaps.size(); i++) {
                    if (activity.bitmaps.get(i) != null) {
                        // Each picture is scaled to fit 480 by 720 before saving. The resized copy
                        // is recycled only after saving returns a non-empty path, and the message
                        // is then sent by that path rather than by the bitmap.
                        Bitmap bitmap = PicUtil.resizeBitmap(activity.bitmaps.get(i), 480, 720);
                        String s = PicUtil.saveBitmap(bitmap);
                        if (s != null && !"".equals(s)) {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            activity.sendImageMessage(s);
                        }
                    }
                }
                // The list is cleared after the loop so the same pictures are not sent again on
                // the next what 0 message.
                if (activity.bitmaps.size() > 0) {
                    activity.bitmaps.clear();
                }
                activity.hideLoading();
                break;

            default:
                break;
        }
    }
}

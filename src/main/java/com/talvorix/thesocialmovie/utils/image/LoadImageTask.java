package com.talvorix.thesocialmovie.utils.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.talvorix.thesocialmovie.activity.ChatActivity;
import com.talvorix.thesocialmovie.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 在后台读取聊天图片的缩略图并显示。
 * <p>
 * execute takes, in order: the thumbnail path, the full-size local path, the remote folder, the
 * chat type, the ImageView, the ChatActivity, the message and the activity's handler. The
 * thumbnail file is read if it exists; otherwise it is made from the full-size file and saved.
 * A loaded thumbnail is cached in ImageCache and a tap on it opens the picture. When neither file
 * exists and sending the message failed, the message is fetched again and the handler is asked
 * to refresh the list (message 3).
 */
public class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {
    /** Thumbnails are sampled down until both sides are at most this many pixels. */
    private static final int THUMB_SIDE = 240;

    private String thumbnailPath;
    private String localFullSizePath;
    private ImageView imageView;
    private ChatActivity activity;
    private EMMessage message;
    private Handler handler;

    @Override
    protected Bitmap doInBackground(Object... args) {
        thumbnailPath = (String) args[0];
        localFullSizePath = (String) args[1];
        imageView = (ImageView) args[4];
        activity = (ChatActivity) args[5];
        message = (EMMessage) args[6];
        handler = (Handler) args[7];

        if (thumbnailPath != null && new File(thumbnailPath).exists()) {
            return PicUtil.decodeSampled(thumbnailPath, THUMB_SIDE);
        }
        if (localFullSizePath != null && new File(localFullSizePath).exists()) {
            Bitmap thumbnail = PicUtil.decodeSampled(localFullSizePath, THUMB_SIDE);
            if (thumbnail != null && thumbnailPath != null) {
                saveThumbnail(thumbnail);
            }
            return thumbnail;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            ImageCache.getInstance().put(thumbnailPath, bitmap);
            imageView.setClickable(true);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (localFullSizePath != null && new File(localFullSizePath).exists()) {
                        activity.openImage(localFullSizePath, null);
                    } else {
                        activity.openImage(null, ((ImageMessageBody) message.getBody()).getRemoteUrl());
                    }
                }
            });
        } else if (message.status == EMMessage.Status.FAIL && Utils.isConnecting(activity)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    EMChatManager.getInstance().asyncFetchMessage(message);
                    handler.sendEmptyMessage(3);
                }
            }).start();
        }
    }

    private void saveThumbnail(Bitmap thumbnail) {
        File file = new File(thumbnailPath);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

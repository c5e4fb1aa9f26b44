/*
 * Gives feedback for the review detail screen from the wxapi share-result broadcast. Type 2 toasts
 * a cancel and type 3 a refusal. Type 1, a missing type (read as 0) and any other value do
 * nothing. The toasts use the activity passed to the constructor as their context, not the
 * receiver's context.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ReviewDetailWxReceiver extends BroadcastReceiver {

    /**
     * The toast context; it is set once in the constructor.
     */
    final ReviewDetailActivity activity;

    public ReviewDetailWxReceiver(
            ReviewDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.talvorix.thesocialmovie.wxapi".equals(intent.getAction())) {
            // A missing extra gives 0, which falls to default.
            int type = intent.getIntExtra("type", 0);
            switch (type) {
                // 发送消息被取消的回调
                case 2:
                    Toast.makeText(activity, "分享取消",
                            Toast.LENGTH_SHORT).show();
                    break;
                // 发送消息被拒绝的的回调
                case 3:
                    Toast.makeText(activity, "分享被拒绝",
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}

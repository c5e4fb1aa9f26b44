/*
 * Listens for the app's wxapi broadcast and, using the held comment activity as the Toast context,
 * shows a short share-cancelled or share-refused message chosen by the intent's type extra.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class SquareDetailsWxReceiver extends BroadcastReceiver {

    final SquareDetailsCommentActivity activity;

    public SquareDetailsWxReceiver(SquareDetailsCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant keeps a null action from throwing, and any other action
        // is ignored.
        if ("com.talvorix.thesocialmovie.wxapi".equals(intent.getAction())) {
            // A missing type extra reads as 0, which falls through to default and shows nothing.
            int result = intent.getIntExtra("type", 0);
            switch (result) {
                case 2:
                    Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, "分享被拒绝", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}

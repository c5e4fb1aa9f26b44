/*
 * Gives feedback for the review square screen from the wxapi share-result broadcast. Type 2 toasts
 * a cancel and type 3 a refusal. Type 1, a missing type and other values are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ReviewSquareWxReceiver extends BroadcastReceiver {
	final ReviewSquareActivity activity;
	
	public ReviewSquareWxReceiver(ReviewSquareActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {

		String str = paramIntent.getAction();
		// Any other action is ignored.
		if ("com.talvorix.thesocialmovie.wxapi".equals(str)) {
			int type = paramIntent.getIntExtra("type", 0);
			switch (type) {
			case 2:
				Toast.makeText(this.activity, "分享取消", Toast.LENGTH_SHORT)
						.show();
				break;
			case 3:
				Toast.makeText(this.activity, "分享被拒绝", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}

		}

	}
}

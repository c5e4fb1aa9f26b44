/*
 * Turns the wxapi share-result broadcast into feedback on the share screen. Type 1 posts message 3
 * to its share handler, type 2 toasts a cancel and type 3 a refusal. A missing type reads as 0 and
 * does nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class MovieShareWxReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();

		if("com.talvorix.thesocialmovie.wxapi".equals(action) )
		{
			int result = intent.getIntExtra("type", 0);
			
			switch (result){
				case 1:
					shareActivity.shareHandler.sendEmptyMessage(3);
					break;
				case 2:
					Toast.makeText(shareActivity, "分享取消", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(shareActivity, "分享被拒绝", Toast.LENGTH_SHORT).show();
					break;
			}
				
		}

	}

	/**
	 * The activity is kept final and used as the toast context and handler owner, so the receiver
	 * cannot exist without it.
	 */
	public MovieShareWxReceiver(MovieShareActivity activity)
	{
		super();
		shareActivity = activity;
	}

	final MovieShareActivity shareActivity;
}

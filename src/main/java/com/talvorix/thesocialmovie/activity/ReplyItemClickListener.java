/*
 * Turns a tap on a reply row into a reply target. It copies that reply's UID and ARTID into the
 * activity as strings, sets the input hint to the replier's name, and opens the keyboard. The
 * tapped index must lie within replyList.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvorix.thesocialmovie.pojo.ReviewReplyObject;

class ReplyItemClickListener implements AdapterView.OnItemClickListener{
		final SquareDetailsCommentActivity activity;
		
		ReplyItemClickListener(SquareDetailsCommentActivity activity){
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int index,
				long arg3) {

			activity.replyToUserId = ((ReviewReplyObject) activity.replyList.get(index))
					.getUID()
					+ "";
			activity.replyToArticleId = ((ReviewReplyObject) activity.replyList.get(index))
					.getARTID()
					+ "";
			activity.commentInput.setHint("回复:"+ ((ReviewReplyObject) activity.replyList.get(index)).getFROMUSERNAME());
			
			activity.showKeyboard();
		
		
		}
		
	}

/*
 * Handler that maps numeric message codes to activity UI changes. Code 3 refreshes the chat
 * adapter, 2 hides the controls, 5 hides the controls and shows a room-closed message, and 4
 * applies new room info. Any other code is ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LivingMessageHandler extends Handler {
    final LivingActivity activity;

    LivingMessageHandler(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                activity.chatFragment.refreshAdapter();
                break;
            case 5:
                activity.hideControls();
                activity.showMessage("此房间不存在或已经被解散，去看看别的直播吧！", false);
                break;
            case 4:
                activity.updateRoomInfo();
                // For room status 2, the banner shows the minutes played and remaining. For
                // example, 30 and 90 read "played 30 minutes, 90 minutes left".
                if (activity.roomInfo.getRoominfo().getSTATUS() == 2) {
                    activity.broadcastStatusText.setText("已播放"
                            + activity.roomInfo.getRoominfo().getBROADCASTTIME()
                            + "分钟，还剩"
                            + activity.roomInfo.getRoominfo().getSURPLUSTIME()
                            + "分钟观影结束");
                    activity.broadcastStatusView.setVisibility(View.VISIBLE);
                    // The interval equals the duration, so only onFinish matters, and it hides the
                    // banner after 3 seconds.
                    final AdCountdownTimer adCountdownTimer = new AdCountdownTimer(this, (long) 3000, (long) 3000);
                    adCountdownTimer.start();
                }
                break;
            case 2:
                activity.hideControls();
                break;
            default:
                break;
        }
    }
}

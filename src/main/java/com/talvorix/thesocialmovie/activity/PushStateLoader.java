/*
 * Loads the four stored push switches from UserStateUtil into the static Constants.SWITCHER_PUSH1
 * to SWITCHER_PUSH4 flags. Switch numbers 1 to 4 are handled one after another with identical
 * rules.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

class PushStateLoader implements Runnable {
	final MainActivity activity;
    PushStateLoader(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        String pushState = UserStateUtil.getInstace(activity).getPushState(1);
        // A missing or empty state defaults to on and writes "1" back, so the next load reads it
        // explicitly. "0" turns the flag off, "1" turns it on, and any other stored value leaves
        // the static flag as it was.
        if (pushState == null || pushState.equals("")) {
            Constants.SWITCHER_PUSH1 = true;
            UserStateUtil.getInstace(activity).savePushState(1, "1");
        } else if (pushState.equals("0")) {
            Constants.SWITCHER_PUSH1 = false;
        } else if (pushState.equals("1")) {
            Constants.SWITCHER_PUSH1 = true;
        }

        pushState = UserStateUtil.getInstace(activity).getPushState(2);
        // Same rules as switch 1; for example, a stored "0" for switch 2 sets SWITCHER_PUSH2 to
        // false and writes nothing back.
        if (pushState == null || pushState.equals("")) {
            Constants.SWITCHER_PUSH2 = true;
            UserStateUtil.getInstace(activity).savePushState(2, "1");
        } else if (pushState.equals("0")) {
            Constants.SWITCHER_PUSH2 = false;
        } else if (pushState.equals("1")) {
            Constants.SWITCHER_PUSH2 = true;
        }

        pushState = UserStateUtil.getInstace(activity).getPushState(3);
        // Same rules for switch 3: a null or empty value both sets the flag and saves "1".
        if (pushState == null || pushState.equals("")) {
            Constants.SWITCHER_PUSH3 = true;
            UserStateUtil.getInstace(activity).savePushState(3, "1");
        } else if (pushState.equals("0")) {
            Constants.SWITCHER_PUSH3 = false;
        } else if (pushState.equals("1")) {
            Constants.SWITCHER_PUSH3 = true;
        }

        pushState = UserStateUtil.getInstace(activity).getPushState(4);
        // Same rules for switch 4, the last one loaded.
        if (pushState == null || pushState.equals("")) {
            Constants.SWITCHER_PUSH4 = true;
            UserStateUtil.getInstace(activity).savePushState(4, "1");
        } else if (pushState.equals("0")) {
            Constants.SWITCHER_PUSH4 = false;
        } else if (pushState.equals("1")) {
            Constants.SWITCHER_PUSH4 = true;
        }
    }
}

package com.talvorix.thesocialmovie.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Told on the main thread (message 1) once the picked pictures are decoded into
 * fragment.selectedBitmaps, by ImageLoadThread or a camera result. In the single-pick mode (the
 * header background) the first picture is uploaded as the page's background; the mode flag is
 * cleared so a repeated message does not upload again.
 */
class PhotoReadyHandler extends Handler {
	final FragmentUser fragment;

	PhotoReadyHandler(FragmentUser fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (fragment.pickSingle) {
				fragment.uploadBgPic();
				fragment.pickSingle = false;
			}
			break;
		}
	}
}

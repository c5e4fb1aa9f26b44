// Stand-in for the chat SDK (in-memory replacement used under Robolectric): an image file. Like the
// remote url, the remote thumbnail url is null.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

	private boolean sendOriginalImage;

	public ImageMessageBody(File file) {
		super(file);
	}

	public void setSendOriginalImage(boolean sendOriginalImage) {
		this.sendOriginalImage = sendOriginalImage;
	}

	public String getThumbnailUrl() {
		return getRemoteUrl();
	}
}

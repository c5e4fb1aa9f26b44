// Stand-in for the chat SDK (in-memory replacement used under Robolectric): a body that carries
// a file. Nothing is uploaded or downloaded: the local path stays as given, there is no remote url
// (null), and a download callback is answered when the message is fetched.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {

	private final String localUrl;
	private final String remoteUrl = null;
	private EMCallBack downloadCallback;

	FileMessageBody(File file) {
		this.localUrl = file == null ? null : file.getAbsolutePath();
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public synchronized void setDownloadCallback(EMCallBack callback) {
		downloadCallback = callback;
	}

	synchronized EMCallBack getDownloadCallback() {
		return downloadCallback;
	}
}

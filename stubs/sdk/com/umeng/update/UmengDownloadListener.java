// Stand-in for the Umeng update SDK's download listener, UmengDownloadListener:
// OnDownloadStart() when the download starts, OnDownloadUpdate(progress) while it runs,
// OnDownloadEnd(result, file) when it ends. No update is ever offered, so the stand-in never
// starts a download.
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadStart();

	void OnDownloadUpdate(int progress);

	void OnDownloadEnd(int result, String file);
}

// Stand-in for the Umeng update SDK's download listener, under the name the app calls (b_2):
// a() when the download starts, a(progress) while it runs, a(result, file) when it ends. No
// update is ever offered, so the stand-in never starts a download.
package com.umeng.update;

public interface b_2 {
	void a();

	void a(int progress);

	void a(int result, String file);
}

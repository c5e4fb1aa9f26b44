// Stand-in for the Umeng update SDK's download and install calls, under the name the app calls
// (c_2): e(context, response) downloads the offered package, a(context, file) installs a
// downloaded one. No update is ever offered, so there is never a package to download or install.
package com.umeng.update;

import android.content.Context;

import java.io.File;

public class c_2 {

	public static void e(Context context, UpdateResponse response) {
	}

	public static void a(Context context, File file) {
	}
}

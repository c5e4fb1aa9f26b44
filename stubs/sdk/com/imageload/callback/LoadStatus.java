// Stand-in for the small image-loading library's com.imageload.callback.LoadStatus: how a load
// ended (the HTTP code or AQuery's own code, and its message).
package com.imageload.callback;

public class LoadStatus {

	public final int code;
	public final String message;

	public LoadStatus(int code, String message) {
		this.code = code;
		this.message = message;
	}
}

// Stand-in for the chat SDK (in-memory replacement used under Robolectric): the callback of an
// operation that ends in success or error (login, logout, sending a message, a download).
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}

// Stand-in for the chat SDK (in-memory replacement used under Robolectric): the callback of an
// operation that yields a value (joining a chat room yields the room).
package com.easemob;

public interface EMValueCallBack<T> {

	void onSuccess(T value);

	void onError(int code, String message);
}

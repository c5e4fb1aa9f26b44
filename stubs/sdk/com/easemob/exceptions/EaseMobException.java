// Stand-in for the chat SDK (in-memory replacement used under Robolectric): the checked error of
// the SDK's calls (not logged in, a missing message attribute).
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	public EaseMobException(String message) {
		super(message);
	}
}

// Stand-in for the chat SDK (in-memory replacement used under Robolectric): any other file (the
// app sends its location snapshots this way).
package com.easemob.chat;

import java.io.File;

public class NormalFileMessageBody extends FileMessageBody {

	public NormalFileMessageBody(File file) {
		super(file);
	}
}

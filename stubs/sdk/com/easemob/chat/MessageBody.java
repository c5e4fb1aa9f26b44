// Stand-in for the chat SDK (in-memory replacement used under Robolectric): the content of a
// message (text, image, voice, file or command).
package com.easemob.chat;

public abstract class MessageBody {
}

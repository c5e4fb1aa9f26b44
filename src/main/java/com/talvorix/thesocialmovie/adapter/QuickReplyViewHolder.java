/*
 * Caches one quick reply row's views plus the type it was inflated for. The type starts at -1,
 * which matches none of the types QuickReplyAdapter handles, until the adapter sets it.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public final class QuickReplyViewHolder {
    int type;
    TextView contentText;
    TextView plainText;
    EditText input;
    Button sendButton;

    final QuickReplyAdapter adapter;

    public QuickReplyViewHolder(QuickReplyAdapter adapter){

        this.adapter = adapter;
        this.type = -1;
    }
}

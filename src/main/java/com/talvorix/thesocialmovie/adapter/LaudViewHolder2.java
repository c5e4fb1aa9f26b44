/*
 * Holds the avatar view of one like row so LaudAdapter looks it up once per inflated row.
 */
package com.talvorix.thesocialmovie.adapter;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * @className:LaudViewHolder2
 */
public final class LaudViewHolder2 {
    final LaudAdapter adapter;
    SimpleDraweeView avatar;

    public LaudViewHolder2(LaudAdapter adapter) {
        this.adapter = adapter;
    }
}

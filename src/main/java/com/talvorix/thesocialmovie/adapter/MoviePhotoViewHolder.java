/*
 * Keeps the poster view of one Gallery item so MoviePhotoAdapter2 can reuse it through the view's
 * tag.
 */
package com.talvorix.thesocialmovie.adapter;

import com.facebook.drawee.view.SimpleDraweeView;

public final class MoviePhotoViewHolder {

    SimpleDraweeView poster;

    final MoviePhotoAdapter2 adapter;

    public MoviePhotoViewHolder(MoviePhotoAdapter2 adapter){

        this.adapter = adapter;
    }
}

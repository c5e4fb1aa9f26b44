/*
 * Caches the seven child views of one nearby-people row, from avatar and name to the level and sex
 * icons, so NearByAdapter can rebind a reused row through its tag.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.view.emoji.NameViewWithEmoji;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

public final class NearByViewHolder {

    TextView age;
    TextView distance;
    TextViewWithEmoji signature;
    NameViewWithEmoji name;
    ImageView sexIcon;
    ImageView levelIcon;
    SimpleDraweeView avatar;

    final NearByAdapter adapter;

    public NearByViewHolder(NearByAdapter adapter){

        this.adapter = adapter;
    }
}

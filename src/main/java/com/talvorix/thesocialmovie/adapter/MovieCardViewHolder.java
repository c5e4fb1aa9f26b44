/*
 * Holds the poster, action button and name views of one movie_item card, looked up once per
 * inflated card.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class MovieCardViewHolder {

    SimpleDraweeView poster; // photo
    ImageView actionButton;
    TextView nameText;

}

/*
 * Holds the child views of one item_subject_list row, so SubjectListAdapter can bind data without
 * searching the view tree again. Each field is looked up once in the constructor by id. The casts
 * must match the view types in the layout, or construction throws ClassCastException. The avatar
 * is a Fresco drawee, so the adapter sets its image by URI.
 */
package com.talvorix.thesocialmovie.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.view.CircularProgressButton.CircularProgressButton;

class SubjectViewHolder extends RecyclerView.ViewHolder {
    SimpleDraweeView avatarView;
    TextView nameView;
    TextView descView;
    Button actionButton;
    ImageView iconView;
    TextView voteCountView;
    CircularProgressButton progressButton;
    final SubjectActivity activity;

    public SubjectViewHolder(SubjectActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        avatarView = (SimpleDraweeView) itemView.findViewById(R.id.card_poster);
        nameView = (TextView) itemView.findViewById(R.id.movie_name);
        descView = (TextView) itemView.findViewById(R.id.movie_overview);
        actionButton = (Button) itemView.findViewById(R.id.action_button);
        progressButton = (CircularProgressButton) itemView.findViewById(R.id.circular_button);
        voteCountView = (TextView) itemView.findViewById(R.id.movie_votecount);
        iconView = (ImageView) itemView.findViewById(R.id.id_icon);
    }
}

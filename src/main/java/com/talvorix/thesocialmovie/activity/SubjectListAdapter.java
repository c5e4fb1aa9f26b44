/*
 * Feeds the parallax list in SubjectActivity one row per entry in activity.films, reading the list
 * on each call. Rows are built by SubjectViewHolder and filled according to activity.specialType:
 * type 1 shows an action button, and type 2 shows a rank icon, a vote count and a vote button.
 * Each bound row gets a fresh SubjectItemClickListener for its position, stored in
 * activity.taskHelper and attached to the row's clickable views.
 */
package com.talvorix.thesocialmovie.activity;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.SubjectObject;
import com.talvorix.thesocialmovie.view.RecylerView.ParallaxRecycleView.ParallaxRecyclerAdapter;

class SubjectListAdapter implements ParallaxRecyclerAdapter.RecyclerAdapterMethods {
    final SubjectActivity activity;

    SubjectListAdapter(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.films.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubjectObject film = activity.films.get(position);
        String url = film.getHPHOTO();
        // Falls back to the second photo when the first is null or empty. Uri.parse then gets
        // whichever value was chosen, unless both are null and no image is set.
        if (url == null || "".equals(url)) {
            url = film.getSPHOTO();
        }
        ((SubjectViewHolder)holder).avatarView.setImageURI(url == null ? null : Uri.parse(url));
        ((SubjectViewHolder)holder).nameView.setText(film.getNAME());
        ((SubjectViewHolder)holder).descView.setText(film.getDES());

        // The field is overwritten on every bind, but each view keeps the listener it was given,
        // so a row's clicks still carry its own position.
        activity.taskHelper = new SubjectItemClickListener(activity, position);
        // specialType values other than 1 and 2 change no visibility and attach no button
        // listener; only the avatar listener is set.
        switch (activity.specialType) {
            case 1:
                ((SubjectViewHolder)holder).actionButton.setVisibility(View.VISIBLE);
                ((SubjectViewHolder)holder).iconView.setVisibility(View.GONE);
                ((SubjectViewHolder)holder).voteCountView.setVisibility(View.GONE);
                ((SubjectViewHolder)holder).progressButton.setVisibility(View.GONE);
                ((SubjectViewHolder)holder).actionButton.setOnClickListener(activity.taskHelper);
                break;
            case 2:
                ((SubjectViewHolder)holder).actionButton.setVisibility(View.GONE);
                ((SubjectViewHolder)holder).progressButton.setVisibility(View.VISIBLE);
                // The first three positions get their own winner icons: 0 gets winner_01, 1 gets
                // winner_02 and 2 gets winner_03. Every later position shares winner_00.
                switch (position) {
                    case 0 :
                        ((SubjectViewHolder)holder).iconView.setBackgroundResource(R.drawable.winner_01);
                        break;
                    case 1 :
                        ((SubjectViewHolder)holder).iconView.setBackgroundResource(R.drawable.winner_02);
                        break;
                    case 2 :
                        ((SubjectViewHolder)holder).iconView.setBackgroundResource(R.drawable.winner_03);
                        break;
                    default :
                        ((SubjectViewHolder)holder).iconView.setBackgroundResource(R.drawable.winner_00);
                        break;
                }
                ((SubjectViewHolder)holder).voteCountView.setText(film.getVOTECOUNT() + "票");
                // Progress 0 with a listener lets an unvoted film be voted. A voted film shows 100
                // and loses its listener, so tapping it cannot vote again.
                if (!film.isVOTED()) {
                    ((SubjectViewHolder)holder).progressButton.setProgress(0);
                    ((SubjectViewHolder)holder).progressButton.setOnClickListener(activity.taskHelper);
                } else {
                    ((SubjectViewHolder)holder).progressButton.setProgress(100);
                    ((SubjectViewHolder)holder).progressButton.setOnClickListener(null);
                }
                break;
        }
        ((SubjectViewHolder)holder).avatarView.setOnClickListener(activity.taskHelper);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so layout parameters are resolved.
        return new SubjectViewHolder(activity, activity.getLayoutInflater().inflate(R.layout.item_subject_list, parent, false));
    }
}

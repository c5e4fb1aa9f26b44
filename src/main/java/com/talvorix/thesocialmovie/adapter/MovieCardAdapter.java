/*
 * Binds a list of CardMovieObject items to movie_item cards showing a poster from the SPHOTO URL,
 * a name and an action button. getView reuses recycled rows through a MovieCardViewHolder kept in
 * the view tag. Each bind attaches a fresh MovieCardClickListener holding the row position, which
 * reads movies and context back from this adapter to open the movie detail.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.CardMovieObject;

import java.util.ArrayList;
import java.util.List;

public class MovieCardAdapter extends BaseAdapter {

    List<CardMovieObject> movies = new ArrayList<CardMovieObject>();
    Context context;
    private LayoutInflater inflater;
    private  MovieCardClickListener clickListener;

    public MovieCardAdapter(Context context, List<CardMovieObject> list) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is stored by reference, not copied, so the adapter and the caller see
        // the same items and the initializer's empty list is discarded.
        movies = list;
    }

    @Override
    public int getCount() {

        return movies.size();
    }

    @Override
    public Object getItem(int position) {
        return movies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MovieCardViewHolder holder;
        // Only a new row inflates and looks up its views; a recycled row gets its holder from the
        // tag, so the bind code below must reset every view it touches.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.movie_item, parent, false);
            holder = new MovieCardViewHolder();
            holder.poster = (SimpleDraweeView) convertView.findViewById(R.id.card_image);
            holder.actionButton = (ImageView)convertView.findViewById(R.id.action_button);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }else{
            holder = (MovieCardViewHolder) convertView.getTag();
        }
        CardMovieObject object = movies.get(position);
        holder.poster.setImageURI(Uri.parse(object.getSPHOTO()));
        String name = object.getNAME();
        if(name != null && !"".equals(name)){
            holder.nameText.setText(name);
        }else{
            holder.nameText.setText("暂无");
        }
        // A new listener with this row's position is made on each bind, so a recycled button never
        // keeps an old position.
        clickListener = new MovieCardClickListener(this,position);
        holder.actionButton.setOnClickListener(clickListener);
        return convertView;
    }
}

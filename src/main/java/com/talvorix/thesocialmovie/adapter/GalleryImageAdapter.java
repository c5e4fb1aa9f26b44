/*
 * Feeds a Gallery with images read from local file paths, one item per path in the list. getView
 * inflates gallery_item only when no recycled view is given and keeps a GalleryImageViewHolder as
 * the view's tag, so later binds reuse the ImageView already found; each bind loads the file
 * through AQuery, or clears the image when the path is null or empty.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.talvorix.thesocialmovie.R;

import java.io.File;
import java.util.List;

public class GalleryImageAdapter extends BaseAdapter {
    private com.androidquery.AQuery imageLoader;
    private LayoutInflater inflater;
    private Gallery.LayoutParams layoutParams;
    private List<String> paths = null;

    public GalleryImageAdapter(Context context, List<String> paths) {
        this.paths = paths;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        imageLoader = new com.androidquery.AQuery(context);
        // -1 for both dimensions is MATCH_PARENT, so each item fills the Gallery; this one params
        // object is applied to every returned view.
        layoutParams = new Gallery.LayoutParams(-1, -1);
    }

    public int getCount() {
        return paths.size();
    }

    public Object getItem(int position) {
        return paths.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryImageViewHolder holder;
        if (convertView == null) {
            holder = new GalleryImageViewHolder(this);
            convertView = inflater.inflate(R.layout.gallery_item, null);
            holder.image = ((ImageView) convertView.findViewById(R.id.page_image));
            convertView.setTag(holder);
        } else {
            holder = (GalleryImageViewHolder) convertView.getTag();
        }
        // A null or empty path clears the drawable, so a recycled view does not keep the previous
        // item's picture.
        if ((paths.get(position) != null) && (!paths.get(position).equals(""))) {
            imageLoader.id(holder.image).image(new File(paths.get(position)), 300);
        } else {
            holder.image.setImageDrawable(null);
        }
        convertView.setLayoutParams(layoutParams);
        return convertView;
    }
}

/*
 * Shows cinema search results, one item_cinema row per SearchCinemaObject with its name and
 * address, reusing rows through a CinemaViewHolder stored in the view tag. The adapter keeps the
 * caller's list itself, so clear() empties that same list and edits made by the caller appear here
 * too. clear() does not call notifyDataSetChanged, so a caller must call it for the list view to
 * redraw.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.SearchCinemaObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the cinema search results
 *
 */
public class CinemaSearchAdapter extends BaseAdapter {

	// ==========================================================================
    // Private fields
    // ==========================================================================
    private List<SearchCinemaObject> cinemas = new ArrayList<SearchCinemaObject>();

    private LayoutInflater inflater;
    // ==========================================================================
    // Constructors
    // ==========================================================================
    public CinemaSearchAdapter(Context context, List<SearchCinemaObject> cinemas) {
        super();
        // Replaces the empty ArrayList set at the field, so a null argument makes getCount throw
        // NullPointerException.
        this.cinemas = cinemas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void clear() {
        // Returning early on an empty list gives the same result as clearing it.
        if (cinemas.size() == 0){
            return;
        } else {
            cinemas.clear();
        }
    }

    // ==========================================================================
    // Inherit
    // ==========================================================================
	@Override
	public int getCount() {
		return cinemas.size();
	}

	@Override
	public Object getItem(int position) {
		return cinemas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        CinemaViewHolder holder = null;
        // init a viewholder
        if (convertView == null) {
            holder = new CinemaViewHolder(this);
            // With a null parent, the layout_ attributes on the root of item_cinema are not
            // applied.
            convertView = inflater.inflate(R.layout.item_cinema, null);
            holder.nameText =(TextView) convertView.findViewById(R.id.cinema_name);
            holder.addressText =(TextView) convertView.findViewById(R.id.cinema_address);
            // set the tag
            convertView.setTag(holder);
        } else {
            //get the tag
            holder = (CinemaViewHolder) convertView.getTag();
        }
		//set the requested information
        holder.nameText.setText(cinemas.get(position).getNAME());
        holder.addressText.setText(cinemas.get(position).getADDRESS());
        return convertView;
	}

}

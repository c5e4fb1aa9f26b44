/*
 * Adapts a String array to rows of layout_list_text for the base class com.custom.vg.list.a_2. a()
 * returns the array length. a(int, View, ViewGroup) inflates or reuses a row and caches its label
 * in a StringViewHolder tag.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;

public class StringArrayAdapter extends com.custom.vg.list.a_2  {

    private String[] items;
    private LayoutInflater inflater;

    /**
     * items must not be null, because a() reads its length. The array is stored by reference.
     */
    public StringArrayAdapter(Context context, String[] items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int a() {
        return items.length;
    }


    @Override
    public  View a(int position, View convertView, ViewGroup parent) {
        StringViewHolder holder;
        // Only a null convertView is inflated; any reused view is assumed to carry a
        // StringViewHolder tag.
        if (convertView == null) {
            holder = new StringViewHolder(this);
            convertView = inflater.inflate(R.layout.layout_list_text, null);
            holder.label = (TextView) convertView.findViewById(R.id.label);
            convertView.setTag(holder);
        } else {
            holder = (StringViewHolder) convertView.getTag();
        }
        // Null or empty strings clear the label, so a recycled row does not keep its previous
        // text.
        if (items[position]!=null&&!items[position].equals("")) {
            holder.label.setText(items[position]);
        } else {
            holder.label.setText("");
        }
        return convertView;
    }
}

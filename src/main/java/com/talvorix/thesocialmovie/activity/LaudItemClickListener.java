/*
 * Opens the profile of the user whose like entry was tapped, passing that LaudObject's UID as a
 * string together with its user type to goToUserInfo.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvorix.thesocialmovie.pojo.LaudObject;

class LaudItemClickListener implements AdapterView.OnItemClickListener {
    private final ReviewDetailActivity activity;

    LaudItemClickListener(ReviewDetailActivity reviewDetailActivity) {
        activity = reviewDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position maps one to one onto laudList, unlike the reply list, so this view must have no
        // header rows.
        activity.goToUserInfo("" + ((LaudObject) activity.laudList.get(position)).getUID(),
                ((LaudObject) activity.laudList.get(position)).getUSERTYPE());
    }
}

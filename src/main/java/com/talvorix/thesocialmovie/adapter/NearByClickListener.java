/*
 * Handles a tap on a nearby user's avatar by asking the hosting NearByPeopleActivity to open that
 * user's info, using the row position captured when the listener was made.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.activity.NearByPeopleActivity;

class NearByClickListener implements View.OnClickListener{

    final NearByAdapter adapter;
    final int position;

    NearByClickListener(NearByAdapter adapter,int position){

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        ((NearByPeopleActivity)adapter.context).openUserInfo(this.position);
    }
}

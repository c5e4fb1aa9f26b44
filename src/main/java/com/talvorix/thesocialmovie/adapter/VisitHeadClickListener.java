/*
 * Tells MainActivity which visitor avatar was tapped, by position, through notifyUserFragment, but
 * only when the adapter's type is 1; other types ignore taps.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.activity.MainActivity;

class VisitHeadClickListener implements View.OnClickListener {
	final VisitHeadAdapter adapter;
    final int position;

    VisitHeadClickListener(VisitHeadAdapter adapter, int position) {
    	this.adapter=adapter;
        this.position = position;
    }

    public void onClick(View view) {
    	if(adapter.type==1){
    		((MainActivity) adapter.context).notifyUserFragment(position);
    	}
    }
}

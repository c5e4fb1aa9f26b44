/*
 * Click listener that calls openPayCoins on the invitation edit activity for any view it is
 * attached to.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

class InviteClickListener implements View.OnClickListener {

	final EditInvateActivity activity;
	
	InviteClickListener(EditInvateActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.openPayCoins();
	}

}

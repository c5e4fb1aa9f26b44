/*
 * Opens the profile of the user tapped in the laud list, passing that user's type and id as a
 * string.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvorix.thesocialmovie.utils.Utils;

class LaudListItemClickListener implements AdapterView.OnItemClickListener{
	final LaudListActivity activity;
	
	LaudListItemClickListener(LaudListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		
		// The list position is offset by two, so position 2 maps to laudUsers[0].
		Utils.goToUserInfoActivity(this.activity, this.activity.laudUsers.get(position - 2).getUSERTYPE(), String.valueOf(this.activity.laudUsers.get(position - 2).getUID()));	
	}
}

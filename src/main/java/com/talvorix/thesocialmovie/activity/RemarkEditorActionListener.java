/*
 * Calls activity.save() for every editor action from the remark field, whatever its actionId.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class RemarkEditorActionListener implements TextView.OnEditorActionListener{
final RemarkActivity activity;
    
    
	RemarkEditorActionListener(RemarkActivity activity) {
    	    	
    	this.activity = activity;
    	
    }
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    
		activity.save();
    	
    	// Returning false leaves the action unconsumed, so the default handling still runs.
    	return false;
    
	}
}

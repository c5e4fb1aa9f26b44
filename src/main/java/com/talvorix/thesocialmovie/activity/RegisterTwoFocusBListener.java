/*
 * Switches the birthday label box to the highlighted inputbox_19_invoke drawable while its view
 * has focus, and back to plain inputbox_19 when focus leaves.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.talvorix.thesocialmovie.R;

class RegisterTwoFocusBListener implements View.OnFocusChangeListener{
final RegisterTwoActivity activity;
	
	RegisterTwoFocusBListener(RegisterTwoActivity activity) {
    	this.activity = activity;
    }
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				
				activity.birthdayLabelLayout.setBackgroundResource(R.drawable.inputbox_19_invoke);
				
			}else{
				
				activity.birthdayLabelLayout.setBackgroundResource(R.drawable.inputbox_19);
			}
		}
}

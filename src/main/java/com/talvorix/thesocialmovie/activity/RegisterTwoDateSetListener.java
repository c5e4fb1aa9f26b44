/*
 * Takes the date picked in the dialog as a yyyy-MM-dd string and stores the computed age and the
 * raw string on RegisterTwoActivity. It then shows that string in the birthday field.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.DateTimePickDialogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

class RegisterTwoDateSetListener implements DateTimePickDialogUtil.OnDateTimeSetListener{
final RegisterTwoActivity activity;
	
	RegisterTwoDateSetListener(RegisterTwoActivity activity) {
    	this.activity = activity;
    }
	
	@Override
	public void onDateTimeSet(String paramString) {
	      
			try {
				// "1990-05-20" parses and feeds Utils.getAge. Text that fails to parse throws
				// before either field is set, so birthdayDate keeps its earlier value, and that
				// value is what gets shown.
				SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd");
				Date date = pattern.parse(paramString);
				activity.age = Utils.getAge(date);
				activity.birthdayDate = paramString;
			} catch (Exception e) {
				activity.birthdayText.setText(0 + "");
			}
			activity.birthdayText.setText(activity.birthdayDate);
	    }
	
	
}

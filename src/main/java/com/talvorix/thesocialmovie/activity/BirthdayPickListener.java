/*
 * Parses the date picked in the dialog as yyyy-MM-dd, stores the derived age and the raw text on
 * UserInfoEditActivity, and shows that text in birthdayText.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.DateTimePickDialogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

class BirthdayPickListener implements DateTimePickDialogUtil.OnDateTimeSetListener {
	final UserInfoEditActivity activity;

	BirthdayPickListener(UserInfoEditActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDateTimeSet(String stringDate) {
		try {
			SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd");
			Date sdate = formatter.parse(stringDate);
			activity.age = Utils.getAge(sdate);
			activity.tempText = stringDate;
			activity.birthdayText.setText(activity.tempText);
		} catch (Exception e) {
			// When parsing fails, age and tempText keep their earlier values and only the label
			// changes, to "0".
			activity.birthdayText.setText("0");
		}
	}

}

/*
 * Confirm handler that opens SettingsReportActivity for the topic at the position fixed when the
 * listener was built, then dismisses the dialog.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;

import com.talvorix.thesocialmovie.pojo.TopicObject;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class ReportClickListener implements OnSweetClickListener {

	final GroupDetailActivity activity;
	ReportClickListener(GroupDetailActivity groupdetailactivity, int i) {
		super();
		activity = groupdetailactivity;
		position = i;
	}

	public void onClick(SweetAlertDialog sweetalertdialog) {
		Intent i = new Intent(activity, SettingsReportActivity.class);
		// Extras are type 7, the topic author's user id as touid and the topic id as gid, both
		// turned into strings. position must still point to the same topic in activity.topics.
		i.putExtra("type", 7);
		i.putExtra("touid", (new StringBuilder()).append(((TopicObject)activity.topics.get(position)).getUSERID()).toString());
		i.putExtra("gid", (new StringBuilder()).append(((TopicObject)activity.topics.get(position)).getID()).toString());
		activity.startActivity(i);
		sweetalertdialog.dismiss();
	}

	final int position;
}

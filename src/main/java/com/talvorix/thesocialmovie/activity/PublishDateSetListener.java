/*
 * Copies the date-time string chosen in the picker dialog straight into PublishActivity's
 * dateTimeText, with no parsing or checking.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.DateTimePickDialogUtil;

class PublishDateSetListener implements DateTimePickDialogUtil.OnDateTimeSetListener {
    final PublishActivity activity;

    PublishDateSetListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(String dateTime) {
        activity.dateTimeText.setText(dateTime);
    }
}

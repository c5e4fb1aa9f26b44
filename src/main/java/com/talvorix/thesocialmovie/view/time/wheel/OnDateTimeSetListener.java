/*
 * Callback from DateTimePickerDialog that receives either the chosen time in milliseconds or a
 * cancel.
 */
package com.talvorix.thesocialmovie.view.time.wheel;

import android.app.AlertDialog;

public interface OnDateTimeSetListener
{

    void OnDateTimeSet(AlertDialog dialog, long date);

    void OnCancel();
}

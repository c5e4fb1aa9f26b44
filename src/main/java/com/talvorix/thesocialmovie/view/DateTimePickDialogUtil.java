/*
 * Builds a dialog around one DatePicker and, unless only a date is wanted, a 24-hour TimePicker,
 * all reading and writing one shared Calendar. showDialog resets that calendar to now or to the
 * parsed start value, seeds the wheels from it and registers this object as their listener. Each
 * wheel change writes into the calendar and rewrites the title. The confirm button formats the
 * calendar at click time, so it reports whatever the wheels last showed. The dateOnly flag, set on
 * each show, picks both the title pattern and the reported pattern.
 */
package com.talvorix.thesocialmovie.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.talvorix.thesocialmovie.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Shows a date (or date and time) picker dialog. Its title follows the wheels; confirming reports
 * "yyyy-MM-dd" for a date alone, "yyyy-MM-dd HH:mm" with the time. The start value is given as
 * "yyyy年MM月dd日 HH:mm"; null or anything else starts at now.
 */
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {

	public interface OnDateTimeSetListener {
		void onDateTimeSet(String dateTime);
	}

	public interface OpenDialogListener {
		void open();
	}

	private final Activity activity;
	private final String initDateTime;
	/**
	 * Shared by the wheel callbacks, the title and the confirm listener; each show resets it.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private boolean dateOnly;
	/**
	 * The most recently shown dialog; updateTitle retitles only this one.
	 */
	private AlertDialog dialog;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(boolean dateOnly, OnDateTimeSetListener listener) {
		return showDialog(dateOnly, new ConfirmListener(this, listener));
	}

	/** Shows the dialog and tells the listener once it is open; confirming just closes it. */
	public AlertDialog dateTimePicKDialog(boolean dateOnly, OpenDialogListener listener) {
		AlertDialog shown = showDialog(dateOnly, null);
		// Called right after show returns; with no confirm listener the positive button only
		// dismisses the dialog.
		listener.open();
		return shown;
	}

	private AlertDialog showDialog(boolean dateOnly, DialogInterface.OnClickListener confirm) {
		this.dateOnly = dateOnly;
		// Reset first so that a failed parse, or no start value, leaves the current time rather
		// than an earlier pick.
		calendar.setTimeInMillis(System.currentTimeMillis());
		if (initDateTime != null) {
			try {
				calendar.setTime(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(initDateTime));
			} catch (ParseException e) {
				// not in the expected form: start at now
			}
		}
		View layout = activity.getLayoutInflater().inflate(R.layout.dialog_date_time_public, null);
		DatePicker datePicker = (DatePicker) layout.findViewById(R.id.datepicker);
		TimePicker timePicker = (TimePicker) layout.findViewById(R.id.timepicker);
		// Passing this as the listener routes every date change to onDateChanged.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		if (dateOnly) {
			timePicker.setVisibility(View.GONE);
		} else {
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
			timePicker.setOnTimeChangedListener(this);
		}
		dialog = new AlertDialog.Builder(activity).setTitle(format(dateOnly ? "yyyy年MM月dd日" : "yyyy年MM月dd日 HH:mm"))
				.setView(layout).setPositiveButton("确定", confirm).setNegativeButton("取消", null).show();
		return dialog;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Only the date fields change; the hour and minute already in the calendar are kept.
		calendar.set(year, monthOfYear, dayOfMonth);
		updateTitle();
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		updateTitle();
	}

	private void updateTitle() {
		// Skips retitling while no dialog has been stored yet.
		if (dialog != null) {
			dialog.setTitle(format(dateOnly ? "yyyy年MM月dd日" : "yyyy年MM月dd日 HH:mm"));
		}
	}

	final String format(String pattern) {
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}

	final String pickedValue() {
		return format(dateOnly ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm");
	}

	static class ConfirmListener implements DialogInterface.OnClickListener {
		final DateTimePickDialogUtil util;
		final OnDateTimeSetListener listener;

		ConfirmListener(DateTimePickDialogUtil util, OnDateTimeSetListener listener) {
			this.util = util;
			this.listener = listener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Reads the value at click time, so wheel changes made after the dialog opened are
			// included.
			listener.onDateTimeSet(util.pickedValue());
		}
	}
}

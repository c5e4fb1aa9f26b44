/*
 * Keeps every text, the type and the cancel-button flag in fields. Setters called before show()
 * are stored and applied when onCreate builds the views; once the views exist, each setter also
 * updates them directly. Both buttons send clicks to this dialog's onClick, which calls the
 * matching listener or else dismisses. The text and listener setters return the dialog so calls
 * can be chained.
 */
package com.talvorix.thesocialmovie.view.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;

/**
 * Alert dialog with an icon for its type, a title, a content line and a confirm and a cancel
 * button. Texts and listeners may be set before or after show(). A button without a listener
 * just closes the dialog.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

	public static final int SUCCESS_TYPE = 2;
	public static final int WARNING_TYPE = 3;

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	private int alertType;
	private String titleText;
	private String contentText;
	private String confirmText;
	private String cancelText;
	private boolean showCancel;
	private OnSweetClickListener confirmListener;
	private OnSweetClickListener cancelListener;

	private ImageView iconView;
	private TextView titleView;
	private TextView contentView;
	private Button confirmButton;
	private Button cancelButton;

	public SweetAlertDialog(Context context, int alertType) {
		super(context, R.style.sweet_alert_dialog);
		this.alertType = alertType;
		// A touch outside the dialog does not close it.
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		iconView = (ImageView) findViewById(R.id.alert_icon);
		titleView = (TextView) findViewById(R.id.title_text);
		contentView = (TextView) findViewById(R.id.content_text);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// These calls must run after the lookups above, since each one writes to a view only when
		// that view is non-null.
		changeAlertType(alertType);
		setTitleText(titleText);
		setContentText(contentText);
		setConfirmText(confirmText);
		setCancelText(cancelText);
		showCancelButton(showCancel);
	}

	/** Success shows a tick, warning an exclamation mark; other types show no icon. */
	public void changeAlertType(int alertType) {
		this.alertType = alertType;
		// Before onCreate, only the type is stored.
		if (iconView == null) {
			return;
		}
		if (alertType == SUCCESS_TYPE) {
			iconView.setImageResource(R.drawable.success_circle);
			iconView.setVisibility(View.VISIBLE);
		} else if (alertType == WARNING_TYPE) {
			iconView.setImageResource(R.drawable.warning_circle);
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);
		}
	}

	public SweetAlertDialog setTitleText(String text) {
		titleText = text;
		if (titleView != null) {
			titleView.setText(text);
			// A null title hides the view, so a dialog without a title leaves no blank line.
			titleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
		}
		return this;
	}

	public SweetAlertDialog setContentText(String text) {
		contentText = text;
		if (contentView != null) {
			contentView.setText(text);
			contentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
		}
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		confirmText = text;
		// A null text keeps whatever text the layout gives the button.
		if (confirmButton != null && text != null) {
			confirmButton.setText(text);
		}
		return this;
	}

	public SweetAlertDialog setCancelText(String text) {
		cancelText = text;
		if (cancelButton != null && text != null) {
			cancelButton.setText(text);
		}
		return this;
	}

	public SweetAlertDialog showCancelButton(boolean show) {
		showCancel = show;
		if (cancelButton != null) {
			cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		confirmListener = listener;
		return this;
	}

	public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		cancelListener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		// Any clicked view other than the confirm button is treated as cancel.
		OnSweetClickListener listener = v.getId() == R.id.confirm_button ? confirmListener : cancelListener;
		if (listener != null) {
			// When a listener is set, the dialog stays open; closing it is up to the listener.
			listener.onClick(this);
		} else {
			dismiss();
		}
	}
}

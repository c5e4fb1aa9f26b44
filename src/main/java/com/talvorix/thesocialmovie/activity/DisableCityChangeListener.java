/*
 * Dialog click handler that turns off city changing both in stored user state and in the
 * activity's in-memory flag, then closes the dialog.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class DisableCityChangeListener implements OnSweetClickListener {
	final MainActivity activity;
	DisableCityChangeListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(SweetAlertDialog dialog) {
		// 禁止更换城市
		UserStateUtil.getInstace(activity).setDisableChangeCity();
		// Sets the running activity's flag to match the stored setting written just above.
		activity.canChangeCity = false;
		dialog.dismiss();
	}
}

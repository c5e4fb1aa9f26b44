// Stand-in for the Alipay SDK's PayTask (billing). It never takes a payment: every pay() answers
// unpaid, with the result string the app parses (resultStatus 6001, the payment was not made).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	static final String UNPAID = "resultStatus={6001};memo={支付未完成};result={}";

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	public String pay(String orderInfo) {
		return UNPAID;
	}
}

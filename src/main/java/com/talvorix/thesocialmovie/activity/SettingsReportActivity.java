/*
 * Nothing is sent until a reason is ticked. onClick then builds uid, touid and the URL-encoded
 * reason, adds the id for the report type and posts to that type's route with its own reply
 * handler. submitting stops a second send. This class clears it only for an unknown type, and
 * never after a request goes out.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

/**
 * Report with a chosen reason. The "type" extra says what is reported, as in SettingsInputActivity:
 * 3 a user (touid), 5 a film review (cid), 6 a reply (replyid), 7 a group topic (gid), 8 an
 * invitation (iid).
 */
public class SettingsReportActivity extends SwipeBackBaseActivity implements View.OnClickListener {
	/**
	 * Set when a report is sent; later taps return early while it is true.
	 */
	boolean submitting = false;
	private RadioGroup reasonGroup;
	private RelativeLayout loadingContainer;
	private LoadingView loadingView;
	/**
	 * 0 when the extra is missing, which matches no case and sends nothing.
	 */
	private int reportType;
	private Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_report);
		getSupportActionBar().setTitle("举报");
		reasonGroup = (RadioGroup) findViewById(R.id.report_reasons);
		loadingContainer = (RelativeLayout) findViewById(R.id.layout_loading);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		// An intent without extras gets an empty Bundle, so the lookups below give 0 or null
		// instead of throwing.
		extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
		reportType = extras.getInt("type");
	}

	@Override
	public void onClick(View v) {
		// With nothing checked, the id is -1 and findViewById returns null, which is handled
		// below.
		RadioButton reason = (RadioButton) findViewById(reasonGroup.getCheckedRadioButtonId());
		if (reason == null) {
			Toast.makeText(this, "请选择举报原因", Toast.LENGTH_SHORT).show();
			return;
		}
		// The reason check runs first, so a tap without a reason still shows the toast while a
		// send is pending.
		if (submitting) {
			return;
		}
		submitting = true;
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		// touid is added for every type, not only for user reports.
		params.put("touid", extras.getString("touid"));
		// The label text of the chosen button is what is sent, URL-encoded.
		params.put("des", Utils.encodeURIComponent(reason.getText().toString()));
		// Each type adds one id under its own key. For example, type 5 sends "commentid" from the
		// "cid" extra to the film comment route.
		switch (reportType) {
		case 3:
			send("/mt/user/report", params, new SettingsReportSubmitHandler(this));
			break;
		case 5:
			params.put("commentid", extras.getString("cid"));
			send("/mt/contentreport/filmcomment/add", params, new SettingsReportAltHandler(this));
			break;
		case 6:
			params.put("replyid", extras.getString("replyid"));
			send("/mt/contentreport/activityreply/add", params, new SettingsReportHandler(this));
			break;
		case 7:
			params.put("topicid", extras.getString("gid"));
			send("/mt/contentreport/grouptopic/add", params, new SettingsReportRetryHandler(this));
			break;
		case 8:
			params.put("inviteid", extras.getString("iid"));
			send("/mt/contentreport/invite/add", params, new SettingsReportExtraHandler(this));
			break;
		default:
			// Nothing was sent, so the flag is reset to let the next tap through.
			submitting = false;
			break;
		}
	}

	/**
	 * Joins the fixed host with the route path and posts asynchronously; the reply goes to the
	 * given handler.
	 */
	private void send(String path, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080" + path, params, responseHandler);
	}

	/**
	 * The loading view is created once on first use and reused after that.
	 */
	final void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	/**
	 * Does nothing when showLoading was never called.
	 */
	final void hideLoading() {
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}
}

/*
 * Every request goes through the shared HTTP client to one host and carries the logged-in user's
 * id as "uid". Replies go to separate handler classes built with this activity. onClick picks the
 * amount and route, and createOrder posts the order. The balance is first requested in onCreate
 * and again on each pull to refresh. payWithAlipay starts the pay task on its own thread, off the
 * UI thread.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

/**
 * Buys coins: shows the balance, makes an order on the server for the chosen amount and pays it
 * through Alipay. The balance is reloaded after a successful payment.
 */
public class PayCoinsActivity extends SwipeBackBaseActivity implements View.OnClickListener {
	TextView balanceTextView;
	SwipeRefreshLayout refreshLayout;
	StringBuffer logBuffer = new StringBuffer();
	Handler handler = new PayCoinsHandler(this);
	private RelativeLayout loadingContainer;
	private LoadingView loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_coins);
		getSupportActionBar().setTitle("充值硬币");
		balanceTextView = (TextView) findViewById(R.id.text_my_money);
		loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshListener(new PayCoinsRefreshListener(this));
		findViewById(R.id.btn_pay_60).setOnClickListener(this);
		findViewById(R.id.btn_pay_300).setOnClickListener(this);
		findViewById(R.id.btn_pay_wx).setOnClickListener(this);
		// Fetched once on open; later reloads come from pull to refresh via
		// PayCoinsRefreshListener.
		loadCoinBalance();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay_60:
			// The 60 and 300 buttons share the create-order route and reply handler. The WeChat
			// button also orders 60 coins, but on the wxorder route with a different handler.
			createOrder(60, "/mt/pay/createorder", new CreateOrderHandler(this));
			break;
		case R.id.btn_pay_300:
			createOrder(300, "/mt/pay/createorder", new CreateOrderHandler(this));
			break;
		case R.id.btn_pay_wx:
			createOrder(60, "/mt/pay/wxorder", new PayCoinsOrderResponseHandler(this));
			break;
		}
	}

	/**
	 * Sends uid and the coin count as strings to the host plus path. The reply arrives
	 * asynchronously in responseHandler, so this returns before any order exists.
	 */
	private void createOrder(int coins, String path, com.loopj.android.http.AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		params.put("coins", String.valueOf(coins));
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080" + path, params, responseHandler);
	}

	/**
	 * Posts only the uid. It is called from onCreate and from the refresh listener.
	 */
	final void loadCoinBalance() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/jifen", params,
				new PayCoinsJifenResponseHandler(this));
	}

	final void payWithAlipay(String orderNum) {
		// The task receives only the order number, wrapped as out_trade_no="<orderNum>". For
		// example, 1234 becomes out_trade_no="1234".
		new Thread(new PayTaskRunnable(this, "out_trade_no=\"" + orderNum + "\"")).start();
	}

	final void startWxPay(String prepayId) {
		// WeChat is not installed here; the order stays unpaid.
		Toast.makeText(this, "未安装微信,无法支付", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The loading view is created on first use and added to the container once; later calls reuse
	 * it and only change its state and text.
	 */
	final void showLoading(String text) {
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, text);
	}

	/**
	 * Does nothing if showLoading was never called, because the view then does not exist.
	 */
	final void hideLoading() {
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}
}

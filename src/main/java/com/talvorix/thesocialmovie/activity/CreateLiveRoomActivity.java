package com.talvorix.thesocialmovie.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.SwitchButton.SwitchButton;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.time.wheel.DateTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 开房页面：选择电影、房间人数、密码、开播时间，花费硬币开一个直播房间，开房成功后进入房间
 */
public class CreateLiveRoomActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/** 开房花费的硬币 */
	static final int ROOM_COINS = 20;

	private static final String[] MAX_USERS = { "2", "4", "6", "8", "10" };

	private RelativeLayout loadingContainer;
	private LoadingView loadingView;
	private SimpleDraweeView backgroundView;
	private SimpleDraweeView posterView;
	private RelativeLayout filmLayout;
	private TextView filmNameView;
	private RelativeLayout maxUsersLayout;
	TextView maxUsersView;
	private EditText passwordInput;
	private EditText desInput;
	SwitchButton timedSwitch;
	TextView showTimeView;
	TextView tipView;
	private Button submitButton;

	private String filmId;
	private String filmName;
	private String imgUrl;
	int balance;
	boolean submitEnabled = true;

	Handler handler = new CreateRoomMessageHandler(this);

	private void initViews() {
		getSupportActionBar().setTitle("开房");
		loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
		backgroundView = (SimpleDraweeView) findViewById(R.id.create_room_background);
		posterView = (SimpleDraweeView) findViewById(R.id.create_room_poster);
		filmLayout = (RelativeLayout) findViewById(R.id.create_room_film_layout);
		filmNameView = (TextView) findViewById(R.id.create_room_film_name);
		maxUsersLayout = (RelativeLayout) findViewById(R.id.create_room_max_layout);
		maxUsersView = (TextView) findViewById(R.id.create_room_max_users);
		passwordInput = (EditText) findViewById(R.id.create_room_password);
		desInput = (EditText) findViewById(R.id.create_room_des);
		timedSwitch = (SwitchButton) findViewById(R.id.create_room_timed_switch);
		showTimeView = (TextView) findViewById(R.id.create_room_show_time);
		tipView = (TextView) findViewById(R.id.create_room_coins);
		submitButton = (Button) findViewById(R.id.create_room_submit);

		filmLayout.setOnClickListener(this);
		maxUsersLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		timedSwitch.setOnCheckedChangeListener(this);
	}

	private void showFilm() {
		if (filmName != null && !filmName.equals("")) {
			filmNameView.setText("《" + filmName + "》");
		}
		if (imgUrl != null && !imgUrl.equals("")) {
			posterView.setImageURI(Uri.parse(imgUrl));
			// 背景为模糊处理后的海报
			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl))
					.setPostprocessor(new BlurPostprocessor2(this)).build();
			PipelineDraweeController controller = (PipelineDraweeController) ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) Fresco
					.newDraweeControllerBuilder().setImageRequest(request)).setOldController(backgroundView.getController())).build();
			backgroundView.setController(controller);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_live_room);
		initViews();
		filmId = getIntent().getStringExtra("filmID");
		filmName = getIntent().getStringExtra("filmName");
		imgUrl = getIntent().getStringExtra("imgUrl");
		showFilm();
		if (Utils.isConnecting(this)) {
			loadCoinBalance();
		}
	}

	private void loadCoinBalance() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/jifen", params, new CoinBalanceHandler(this));
	}

	final void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	final void hideLoading() {
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	/** yyyy-MM-dd HH:mm，Utils.openRoomCompareTime 比较的格式 */
	static String formatTime(long date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(date));
	}

	/** 开房 */
	private void createRoom() {
		if (filmId == null || filmId.equals("")) {
			Toast.makeText(this, "请选择要直播的电影", Toast.LENGTH_SHORT).show();
			return;
		}
		String showTime = "";
		if (timedSwitch.isChecked()) {
			showTime = showTimeView.getText().toString();
			if (!Utils.openRoomCompareTime(showTime)) {
				Toast.makeText(this, "请选择开场时间", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (balance < ROOM_COINS) {
			Toast.makeText(this, "您的硬币余额不足", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		params.put("wpwid", filmId);
		params.put("name", Utils.encodeURIComponent(filmName));
		params.put("des", Utils.encodeURIComponent(desInput.getText().toString().trim()));
		params.put("hphoto", imgUrl);
		params.put("maxnum", maxUsersView.getText().toString());
		params.put("password", passwordInput.getText().toString().trim());
		params.put("showtime", showTime);
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/newshowroom/create", params, new JoinRoomHandler(this));
	}

	/** 进入刚开的房间 */
	final void joinRoom(String roomId) {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		params.put("roomid", roomId);
		String password = passwordInput.getText().toString().trim();
		if (!password.equals("")) {
			params.put("password", password);
		}
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/newshowroom/join", params, new EnterLiveRoomHandler(this, roomId));
	}

	/** 通知直播首页刷新房间列表 */
	final void sendRefreshBroadcast() {
		Intent intent = new Intent("com.fragment.live.home");
		intent.putExtra("msg", "update");
		sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_room_film_layout:
			if (!Utils.isFastDoubleClick()) {
				startActivityForResult(new Intent(this, LiveMovieListActivity.class), 100);
			}
			break;
		case R.id.create_room_max_layout:
			new AlertDialog.Builder(this).setTitle("房间人数")
					.setItems(MAX_USERS, new ChoiceClickListener(this, MAX_USERS)).show();
			break;
		case R.id.create_room_submit:
			if (submitEnabled && Utils.isConnecting(this)) {
				createRoom();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			DateTimePickerDialog dialog = new DateTimePickerDialog(this, System.currentTimeMillis());
			dialog.setOnDateTimeSetListener(new RoomDateTimeSetListener(this));
			dialog.show();
		} else {
			showTimeView.setTextColor(Color.rgb(160, 160, 160));
			showTimeView.setText("立即开播");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
			filmId = data.getStringExtra("filmID");
			filmName = data.getStringExtra("movieName");
			imgUrl = data.getStringExtra("imgUrl");
			showFilm();
		}
	}
}

package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Applies for a square activity that sends its prizes by post: the phone and postal address
 * (prefilled from the ones the user saved), and a picture when the activity asks for one
 * ("needpic" 1). Confirming sends the application; success closes with RESULT_OK.
 */
public class SquareApplyPageActivity extends BaseActivity implements View.OnClickListener {

	private String activityId;
	private int needPic;
	EditText phoneEdit;
	EditText addressEdit;
	private ImageView photoView;
	Bitmap photoBitmap;
	private RelativeLayout loadingContainer;
	private LoadingView loadingView;

	Handler handler = new ApplyHandler(this);

	/** Message 1 (the confirm dialog's answer) sends the application. */
	static class ApplyHandler extends Handler {
		final SquareApplyPageActivity activity;

		ApplyHandler(SquareApplyPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				activity.submit();
			}
		}
	}

	private void initViews() {
		getSupportActionBar().setTitle("报名");
		phoneEdit = (EditText) findViewById(R.id.apply_phone);
		addressEdit = (EditText) findViewById(R.id.apply_address);
		photoView = (ImageView) findViewById(R.id.apply_photo);
		loadingContainer = (RelativeLayout) findViewById(R.id.apply_loading);
		findViewById(R.id.apply_submit).setOnClickListener(this);
		photoView.setOnClickListener(this);
		photoView.setVisibility(needPic == 1 ? View.VISIBLE : View.GONE);
	}

	private String currentUserId() {
		return String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID());
	}

	private void loadAddress() {
		RequestParams params = new RequestParams();
		params.put("uid", currentUserId());
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/activity/getuseraddress", params,
				new SquareApplyAddressHandler(this));
	}

	private void confirm() {
		String phone = phoneEdit.getText().toString().trim();
		String address = addressEdit.getText().toString().trim();
		if (phone.equals("")) {
			Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (address.equals("")) {
			Toast.makeText(this, "请填写邮寄地址", Toast.LENGTH_SHORT).show();
			return;
		}
		if (needPic == 1 && photoBitmap == null) {
			Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
			return;
		}
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("提示")
				.setContentText("确认提交报名信息吗?").setCancelText("取消").setConfirmText("提交")
				.showCancelButton(true).setCancelClickListener(new SquareApplyDismissListener(this))
				.setConfirmClickListener(new SquareApplyConfirmListener(this)).show();
	}

	final void submit() {
		RequestParams params = new RequestParams();
		params.put("uid", currentUserId());
		params.put("aid", activityId);
		params.put("phonenum", phoneEdit.getText().toString().trim());
		params.put("address", Utils.encodeURIComponent(addressEdit.getText().toString().trim()));
		if (photoBitmap != null) {
			String path = PicUtil.saveBitmap(photoBitmap);
			boolean attached = false;
			if (!"".equals(path)) {
				try {
					params.put("photo", new File(path));
					attached = true;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			if (!attached && needPic == 1) {
				hideLoading();
				Toast.makeText(this, "图片保存失败，请重试", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/activity/apply", params,
				new SquareApplySubmitHandler(this));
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.square_apply_page);
		activityId = getIntent().getStringExtra("aid");
		needPic = getIntent().getIntExtra("needpic", 0);
		initViews();
		loadAddress();
	}

	@Override
	public void onClick(View v) {
		if (Utils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.apply_submit:
			confirm();
			break;
		case R.id.apply_photo:
			Intent intent = new Intent(this, PhotoAlbumActivity.class);
			intent.putExtra("photocount", 0);
			intent.putExtra("photonum", 1);
			startActivityForResult(intent, 1020);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1020 && resultCode == RESULT_OK && data != null) {
			List<String> paths = data.getStringArrayListExtra("paths");
			if (paths != null && paths.size() > 0 && paths.get(0) != null) {
				Bitmap picked = PicUtil.readImagePath(paths.get(0));
				if (picked != null) {
					photoBitmap = PicUtil.compressImage(picked);
					photoView.setImageBitmap(photoBitmap);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		SingletonHttpClient.getInstance(this).cancelRequests(this, true);
		super.onDestroy();
	}
}

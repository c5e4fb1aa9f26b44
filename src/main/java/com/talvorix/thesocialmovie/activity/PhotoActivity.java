/*
 * onCreate reads the extras, fills albums from the cache, then sets the pager adapter and moves to
 * the starting page. It asks the server only when the cache gave nothing and the device is online.
 * position follows the page on screen through onPageSelected, and the avatar, background and
 * delete actions all pick their entry with it. Requests go through the shared client, and replies
 * go to handler and callback classes built with this activity.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.androidquery.AQuery;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.AlbumObject;
import com.talvorix.thesocialmovie.pojo.FriendsDetailstList;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a user's album, one picture per page, starting at "pos". The album is the one the
 * calling page cached under "userinfo_photo_list" + the user's id ("userid", else the logged-in
 * user), loaded from the server when nothing is cached. On the user's own album ("canEdit") the
 * menu sets the picture on the page as the avatar or the page background, or deletes it.
 */
public class PhotoActivity extends BaseToolbarActivity implements ViewPager.OnPageChangeListener {

	/**
	 * The menu actions index this list with position, so entry i must be the picture on page i.
	 */
	List<AlbumObject> albums = new ArrayList<AlbumObject>();
	/**
	 * Starts at the "pos" extra (0 when absent), then tracks the page on screen.
	 */
	int position;
	/**
	 * Set from albums.size() after the cache is read; it stays 0 when nothing is cached.
	 */
	int photoCount;
	ViewPager viewPager;
	ACache cache;
	/**
	 * Either the "userid" extra or the logged-in user's id as a string; it is used for the cache
	 * key and the album request.
	 */
	String userId;

	/**
	 * Read only from the "canEdit" extra, default false; it decides whether the menu is inflated.
	 */
	private boolean canEdit;
	private LoadingView loadingView;
	private RelativeLayout loadingContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		viewPager = (ViewPager) findViewById(R.id.vp_photo);
		loadingContainer = (RelativeLayout) findViewById(R.id.layout_loading_container);

		cache = ACache.get(this);
		canEdit = getIntent().getBooleanExtra("canEdit", false);
		position = getIntent().getIntExtra("pos", 0);
		userId = getIntent().getStringExtra("userid");
		if (userId == null) {
			userId = String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID());
		}
		String name = getIntent().getStringExtra("name");
		getSupportActionBar().setTitle(name == null ? "我的相册" : name + "的相册");

		// The cache is read before setAdapter so the first layout already has the cached pages.
		// setCurrentItem comes after setAdapter because the pager can only move to a page its
		// adapter supplies.
		loadCachedPhotos();
		viewPager.setAdapter(new PhotoPagerAdapter2(this));
		viewPager.setCurrentItem(position);
		viewPager.addOnPageChangeListener(this);
		// Offline with an empty cache, the pager stays empty and no request is sent.
		if (albums.size() == 0 && Utils.isConnecting(this)) {
			loadPhotoList();
		}
	}

	/**
	 * The pages cache their whole profile answer (its "photos" in the order they show them); this
	 * screen caches the album list alone.
	 */
	private void loadCachedPhotos() {
		String cached = cache.getAsString("userinfo_photo_list" + userId);
		if (cached == null) {
			return;
		}
		if (cached.startsWith("[")) {
			// Entries are appended to albums, which onCreate calls this on while it is still
			// empty.
			albums.addAll(JSON.parseArray(cached, AlbumObject.class));
		} else {
			FriendsDetailstList detailList = JsonUtils.fromJson(cached, FriendsDetailstList.class);
			// A null parse result or a null photo list adds nothing and leaves photoCount at 0.
			if (detailList != null && detailList.getPhotos() != null) {
				albums.addAll(detailList.getPhotos());
			}
		}
		photoCount = albums.size();
	}

	final void loadPhotoList() {
		// The loader is shown before the post; this method does not hide it.
		showLoading();
		RequestParams params = new RequestParams();
		params.put("uid", userId);
		// Posts the user id with moreid -1 and rows 8; the reply goes to AlbumLoadHandler.
		params.put("moreid", "-1");
		params.put("rows", "8");
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/album/viewbyuserid",
				params, new AlbumLoadHandler(this));
	}

	final void uploadHeadPic(Bitmap bitmap) {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The bitmap is JPEG-encoded at quality 100 in memory. RequestParams keeps stream and
		// string values apart, so both the image stream and the "havePhoto" string are sent under
		// "photo".
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
		params.put("photo", new ByteArrayInputStream(output.toByteArray()));
		params.put("photo", "havePhoto");
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/editheadpic",
				params, new AvatarSetHandler(this));
	}

	/**
	 * Same encoding and two-value key as uploadHeadPic, but on "bgpic" with type 1 and the
	 * background route; the uid is always the logged-in user's.
	 */
	final void uploadBgPic(Bitmap bitmap) {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		params.put("type", "1");
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
		params.put("bgpic", new ByteArrayInputStream(output.toByteArray()));
		params.put("bgpic", "havePhoto");
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/editbgpic",
				params, new BackgroundSetHandler(this));
	}

	/**
	 * position must be a valid index into albums. The server gets the photo's id, and
	 * DeletePhotoHandler is given the index too.
	 */
	final void deletePhoto(int position) {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		params.put("photoid", String.valueOf(albums.get(position).getId()));
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/album/photo/delete",
				params, new DeletePhotoHandler(this, position));
	}

	final void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		// The loading view is built once and reused.
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	final void hideLoading() {
		// A no-op until showLoading has created the view.
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Without canEdit no items are added, so the avatar, background and delete actions cannot
		// be reached.
		if (canEdit) {
			getMenuInflater().inflate(R.menu.menu_photo, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_set_avatar:
			// The picture is fetched whole, then scaled and sent by the callback.
			if (albums.size() > 0) {
				// The picture for the page on screen when the item was chosen is fetched as a
				// Bitmap. AvatarLoadCallback3 receives it with the loader already up.
				showLoading();
				new AQuery(this).ajax(albums.get(position).getUrl(), Bitmap.class,
						new AvatarLoadCallback3(this));
			}
			return true;
		case R.id.action_set_background:
			// Same fetch as for the avatar, but with BackgroundLoadCallback.
			if (albums.size() > 0) {
				showLoading();
				new AQuery(this).ajax(albums.get(position).getUrl(), Bitmap.class,
						new BackgroundLoadCallback(this));
			}
			return true;
		case R.id.action_delete:
			// With no pictures the item does nothing but still reports the event as handled.
			// Otherwise it asks before deleting.
			if (albums.size() > 0) {
				new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("提示")
						.setContentText("确定删除这张照片吗？").setCancelText("取消")
						.setConfirmText("确定").showCancelButton(true)
						.setCancelClickListener(new PhotoDismissListener(this))
						.setConfirmClickListener(new DeletePhotoClickListener(this)).show();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps position in step with the pager so the menu acts on the page being shown.
		this.position = position;
	}
}

/*
 * Displays one image taken from one of three intent extras, checked in this order: url, which
 * PicUtil turns into a bitmap; photo, a URI; and address, a local file path. Saving uses the same
 * order. The url bitmap is written out locally with a toast, a photo URI is downloaded into the
 * Photo folder under a loading overlay, and the address case only shows a toast with that path.
 * The saving flag blocks repeated saves. It is cleared when a local save or the address toast
 * finishes, and on every onResume.
 */
package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.download.FileDownloader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageActivity extends BaseActivity2 {

	boolean saving = Boolean.FALSE;

	private SimpleDraweeView imageView;
	private FileDownloader downloader;
	/**
	 * Bitmap shown in the url and address cases; it is the object saveLocalBitmap writes and
	 * onDestroy recycles.
	 */
	private Bitmap bitmap = null;
	private String url = null;
	private String photoUri = null;
	private String address = null;

	private LoadingView loadingView;
	private RelativeLayout loadingContainer;

	private void initToolbar() {
		imageView = (SimpleDraweeView)findViewById(R.id.imv_show);
		loadingContainer = (RelativeLayout)findViewById(R.id.layout_loading_container);
	}
	
	/**
	 * Map passed to PicUtil.setBitmap together with the address; it is cleared when the activity
	 * is destroyed.
	 */
	private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();
	
	private void initData(){
		downloader = new FileDownloader(this);
		String name = getIntent().getStringExtra("name");
		getSupportActionBar().setTitle(name);
		url = getIntent().getStringExtra("url");
		photoUri = getIntent().getStringExtra("photo");
		address = getIntent().getStringExtra("address");
		// Empty strings count as absent, so an empty url falls through to photo, and then to
		// address.
		if (null != url && !"".equals(url)) {
			bitmap = PicUtil.stringToBitmap(url);
			// Resized with a 480 by 720 target and then compressed; each step replaces bitmap, so
			// the later save writes this processed version.
			bitmap = PicUtil.resizeBitmap(bitmap, 480, 720);
			bitmap = PicUtil.compressImage(bitmap);
			imageView.setImageBitmap(bitmap);
		} else if (null != photoUri && !"".equals(photoUri)) {
			imageView.setImageURI(Uri.parse(photoUri));
		}else{
			// Last case: read the file at address; a null result leaves the view blank.
			bitmap = PicUtil.readBitmap(address);
			if(bitmap != null) {
				imageView.setImageBitmap(PicUtil.setBitmap(bitmapCache,bitmap,address));
			}
		}
	}

	private void saveLocalBitmap() {
		String savedPath = PicUtil.saveBitmap(bitmap);
		Toast.makeText(this, "保存成功," + savedPath, Toast.LENGTH_SHORT).show();
		saving = false;
	}

	private void saveFromAddress() {
		// Only reports the existing path; no file is written on this branch.
		Toast.makeText(this, "保存成功," + address, Toast.LENGTH_SHORT).show();
		saving = false;
	}

	private void downloadPhoto(){
		showLoading();
		File file = new File(Environment.getExternalStorageDirectory() + "/Photo");
		if (!file.exists()) {
			file.mkdirs();
		}
		String fileName = PicUtil.getPhotoFileName();
		File f = new File(file,fileName);
		// The photo URI is the download source, and the callback receives this activity so it can
		// call hideLoading.
		downloader.download(photoUri, f, new ImageSaveCallback(this));
	}
	
	private void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingContainer.addView(loadingView);
		}		
		loadingView.setText("保存中，请稍候 ...");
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
		setContentView(R.layout.activity_image_show);
		initToolbar();
		initData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.share_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// The check skips the photo URI case, where bitmap stays null, and avoids recycling a
		// bitmap twice.
		if (null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		
		bitmapCache.clear();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_save:
			if(!saving){
				saving = true;
				// Uses the same precedence as initData so the save matches the image source shown.
				if (null != url && !"".equals(url)) {
					saveLocalBitmap();
				} else if (null != photoUri && !"".equals(photoUri)) {
					downloadPhoto();
				} else {
					saveFromAddress();
				}
			}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_save);
		item.setIcon(R.drawable.ic_nav_save);
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onResume(){
		// Clearing the flag here means a save left unfinished when the screen was left does not
		// block later saves.
		saving = false;
		super.onResume();
	}
}

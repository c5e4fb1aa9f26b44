/*
 * Shows a set of photos passed in the launching intent in a swipeable pager and lets the user save
 * the one at currentIndex to external storage. onCreate inflates the layout, then initToolbar
 * looks up the views before initData reads the extras and wires the pager, and initData depends on
 * those views already being set. The save menu item sets the saving flag, shows a loading overlay
 * and starts a download of the current photo's URL. The download callback receives this activity,
 * and hideLoading is package-visible for it to use.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.download.FileDownloader;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.PhotoObject;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupPhotoActivity extends BaseToolbarActivity {

	/**
	 * Picks the photo that savePhoto downloads; it is not assigned in this class, so it stays 0
	 * unless other code in the package sets it.
	 */
	int currentIndex;
	TextView pageCounter;
	/**
	 * Set to true before each save so repeated taps do not start a second download; it is not
	 * cleared in this class.
	 */
	boolean saving = Boolean.FALSE;
	List<PhotoObject> photos = new ArrayList<>();
	private ViewPager viewPager;

	private FileDownloader photoDownloader;

	private LoadingView loadingView;
	private RelativeLayout loadingContainer;
	
	private void initToolbar() {
		viewPager = (ViewPager)findViewById(R.id.vp_photo);
		pageCounter = (TextView)findViewById(R.id.tv_photo_num);
		loadingContainer = (RelativeLayout)findViewById(R.id.layout_loading_container);
	}
	
	private void initData(){
		// The intent must carry extras with title, pos and photo, or getExtras() and the later
		// reads will fail.
		String title = getIntent().getExtras().getString("title");
		getSupportActionBar().setTitle(title);
		photoDownloader = new FileDownloader(this);
		int position = getIntent().getExtras().getInt("pos");
		// Replaces the empty list from the field initializer before the adapter is built.
		photos = (ArrayList<PhotoObject>) getIntent().getSerializableExtra("photo");
		viewPager.setAdapter(new PhotoPagerAdapter(this));
		viewPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
		// Set after the adapter exists so the requested start page can be reached.
		viewPager.setCurrentItem(position);
	}
	
	private void savePhoto(){
		showLoading();
		// Files go into a Photo folder under the external storage root, which is created on first
		// use.
		File file = new File(Environment.getExternalStorageDirectory() + "/Photo");
		if (!file.exists()) {
			file.mkdirs();
		}
		String fileName = PicUtil.getPhotoFileName();
		File f = new File(file,fileName);
		// The callback gets this activity so it can drop the loading overlay when the download
		// ends.
		photoDownloader.download(photos.get(currentIndex).getURL(), f, new SaveFileCallback(this));
	}
	
	private void showLoading(){
		loadingContainer.setVisibility(View.VISIBLE);
		
		// The loading view is created and attached once, then reused by later saves.
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingContainer.addView(loadingView);
		}		
		loadingView.setText("正在保存中,请稍候...");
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
		setContentView(R.layout.activity_photo_show);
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
		DBUtil.getInstace(this).close();
		if(photos.size() > 0){
			photos.clear();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_save:
			// Ignores the save item while the flag is already set.
			if(!saving){
				saving = true;
				savePhoto();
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
		// Icon 0 removes any icon so the item shows its text title.
		item.setIcon(0);
		item.setTitle("保存");
		return super.onPrepareOptionsMenu(menu);
	}
}

/*
 * Lets the user pick device images grouped into albums, or take a new picture, and returns the
 * choice to the caller. onCreate builds list and grid adapters over shared lists, shows a loading
 * view and starts a background thread. loadAlbums groups MediaStore rows by bucket into albumMap
 * under the activity's own lock, then sends message 1 to the handler. The send control returns the
 * selected ids and paths with RESULT_OK, and a successful camera capture returns the file path
 * with result code 1050; both finish the activity.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v7.app.ActionBar;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.PhotoAlbumAdapter;
import com.talvorix.thesocialmovie.adapter.PhotoGridAdapter;
import com.talvorix.thesocialmovie.pojo.PhotoAibum;
import com.talvorix.thesocialmovie.pojo.PhotoItem;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PhotoAlbumActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Both lists go back to the caller as the "paths" and "paths_id" extras; while selectedPaths
	 * is empty the send control only shows a toast.
	 */
	public ArrayList<String> selectedPaths = new ArrayList<String>();
	public ArrayList<Integer> selectedIds = new ArrayList<Integer>();

	List<PhotoAibum> albums = new ArrayList<PhotoAibum>();
	/**
	 * Keyed by bucket ID. As a LinkedHashMap fed by a newest-first query, it yields albums in the
	 * order of their most recent image.
	 */
	Map<String, PhotoAibum> albumMap;

	PhotoAlbumAdapter adapter;
	private ListView albumList;
	private GridView photoGrid;
	Button sendButton;
	RelativeLayout albumPanel;
	TextView albumSwitch;
	private RelativeLayout albumToggleArea;
	Boolean panelVisible = false;

	PhotoGridAdapter photoAdapter;
	List<PhotoItem> photoItems = new ArrayList<PhotoItem>();

	PhotoAibum currentAlbum;

	int albumIndex = 0;

	/**
	 * loadAlbums reads columns 1 to 4 by position as path, ID, bucket ID and bucket name, so this
	 * order must stay as is; column 0 is not read.
	 */
	private static final String[] projection = { Media.DISPLAY_NAME, Media.DATA,
			Media._ID, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME };

	private Handler handler;

	int photoCount;

	int maxPhotos;

	private LoadingView loadingView;

	private RelativeLayout loadingContainer;
	
	private File cameraFile;
	private String cameraPath;
	
	PhotoItem emptyPhoto;
	
	/**
	 * Runs before onCreate, so the capture file is named from the creation time as yyyyMMdd_hhmmss
	 * plus .jpg, in the external storage root; the same file goes to the camera and is later
	 * reported back.
	 */
	public PhotoAlbumActivity(){
		handler = new PhotoAlbumHandler(this);
		albumClickListener = new AlbumItemClickListener(this);
		
		File sdcardDir = Environment.getExternalStorageDirectory(); 

		String photoName;
		DateFormat format = new DateFormat();
		CharSequence timeCS = format.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));
		photoName = timeCS+".jpg";

		cameraFile = new File(sdcardDir, photoName);
		
		photoClickListener = new PhotoItemClickListener(this);

	}

	private void setupActionBar() {
		ActionBar bar = getSupportActionBar();
		bar.setTitle("图片");
	}

	/**
	 * The loading view is created and added to its container only on the first call, then reused.
	 */
	private void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView == null) {
			loadingView = new LoadingView(this);
			loadingView.setText("获取相册中...");
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	// Groups the device's images into albums by bucket, the first entry of each album being the capture placeholder
	final List<PhotoAibum> loadAlbums() {
		List<PhotoAibum> result = new ArrayList<PhotoAibum>();

		Cursor cursor = MediaStore.Images.Media.query(
				getContentResolver(),
				Media.EXTERNAL_CONTENT_URI, projection, "date_added",
				"date_added desc");

		// Each row is handled under the same lock onDestroy takes to clear albumMap, so that clear
		// cannot run in the middle of a row.
		while (cursor.moveToNext()) {
			synchronized (this) {

				String path;
				String photoID;
				String bucketID;
				String bucketName;

				path = cursor.getString(1);
				photoID = cursor.getString(2);
				bucketID = cursor.getString(3);
				bucketName = cursor.getString(4);

				// A new bucket starts with the shared capture placeholder and takes its first,
				// newest image as cover; the count is kept as a string and leaves out the
				// placeholder. For example, rows a1 then a2 in one bucket give placeholder, a1, a2
				// and count "2".
				if (!albumMap.containsKey(bucketID)) {
					currentAlbum = new PhotoAibum();
					currentAlbum.setName(bucketName);
					currentAlbum.setPhotoID(path);
					currentAlbum.setBitmap(null);
					currentAlbum.setCount("1");

					currentAlbum.getBitList().add(emptyPhoto);
					currentAlbum.getBitList().add(
							new PhotoItem(Integer.valueOf(photoID), path, null));
					albumMap.put(bucketID, currentAlbum);
				} else {
					currentAlbum = albumMap.get(bucketID);
					currentAlbum
							.setCount(String.valueOf(Integer
									.parseInt(currentAlbum.getCount()) + 1));

					currentAlbum.getBitList().add(
							new PhotoItem(Integer.valueOf(photoID), path, null));

				}

			}
		}

		cursor.close();

		// Copies the albums out in map order under the lock before signalling the handler.
		synchronized (this) {
			for (String key : albumMap.keySet()) {
				result.add(albumMap.get(key));
			}
		}
		
		handler.sendEmptyMessage(1);
		return result;
	}

	/**
	 * Does nothing if showLoading never ran, since the view is only created there.
	 */
	final void hideLoading() {
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	public void initToolbar() {

	    // 判断是否有照相机  
	    if (Utils.checkCameraHardware(this)){  
	        // 启动照相程序  
	        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        // The camera writes the picture to cameraFile; request code 11 is matched in
	        // onActivityResult.
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
	        startActivityForResult(intent,11);
	          
	    }  

	}
	
	AdapterView.OnItemClickListener albumClickListener;
	
	AdapterView.OnItemClickListener photoClickListener;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent intent;
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 11:
			// A cancelled capture leaves the activity open. Success returns the path under
			// "camerapath" with code 1050, which sets it apart from a send, which uses RESULT_OK.
			if(resultCode == RESULT_OK){
				intent = new Intent();
				cameraPath = Uri.fromFile(cameraFile).getPath();
				 
				 intent.putExtra("camerapath", cameraPath);
				 setResult(1050, intent);
				 finish(); 				
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		 Intent intent; 
		switch (v.getId()) {

		case R.id.right_tv:

			if (selectedPaths.size() > 0) {
				intent = new Intent();
				intent.putIntegerArrayListExtra("paths_id", selectedIds);
				intent.putStringArrayListExtra("paths", selectedPaths);
				setResult(RESULT_OK, intent);
				finish();
			}else{
				Toast.makeText(PhotoAlbumActivity.this,"亲,请选择你要发送的图片...", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.album_toggle_area:
		case R.id.album_switch:
			Animation animation;
			// The toggle area and the label share this flag, hiding with push_up_out or showing
			// with push_up_in.
			if (panelVisible) {
				albumPanel.setVisibility(View.GONE);
				animation = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.push_up_out);
				albumPanel.startAnimation(animation);
				panelVisible = false;
			} else {
				albumPanel.setVisibility(View.VISIBLE);
				animation = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.push_up_in);
				albumPanel.startAnimation(animation);
				panelVisible = true;
			}
			break;

		default:
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		currentAlbum = new PhotoAibum();
		
		// Both the placeholder and albumMap are created before the loader thread starts, because
		// loadAlbums puts this same object at the head of every album and writes into the map.
		emptyPhoto = new PhotoItem(0, "0", BitmapFactory.decodeResource(getResources(), R.drawable.capture));

		albumMap = new LinkedHashMap<String, PhotoAibum>();

		// getExtras() must not be null, so callers have to start the activity with an extras
		// bundle. photocount defaults to 0 and photonum to 8.
		photoCount = getIntent().getExtras().getInt("photocount", 0);

		maxPhotos = getIntent().getExtras().getInt("photonum", 8);

		setContentView(R.layout.activity_photo_album);

		setupActionBar();

		loadingContainer = (RelativeLayout) findViewById(R.id.content_container);

		albumList = (ListView) findViewById(R.id.album_list);

		photoGrid = (GridView) findViewById(R.id.photo_grid);

		sendButton = (Button) findViewById(R.id.right_tv);

		albumToggleArea = (RelativeLayout) findViewById(R.id.album_toggle_area);

		albumSwitch = (TextView) findViewById(R.id.album_switch);

		albumPanel = (RelativeLayout) findViewById(R.id.album_panel);

		adapter = new PhotoAlbumAdapter(albums, this);

		albumList.setAdapter(adapter);

		photoAdapter = new PhotoGridAdapter(this, photoItems);

		photoGrid.setAdapter(photoAdapter);
		
		showLoading();

		new Thread(new LoadAlbumsRunnable(this)).start();

		albumList.setOnItemClickListener(albumClickListener);

		photoGrid.setOnItemClickListener(photoClickListener);

		albumToggleArea.setOnClickListener(this);

		albumSwitch.setOnClickListener(this);

		sendButton.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		// Takes the lock loadAlbums uses, since the loader thread may still be writing into the
		// map.
		synchronized (this) {
			if(albumMap.size() > 0){
				albumMap.clear();
			}
		}
		if(albums.size() > 0){
			albums.clear();
		}
		if(photoItems.size() > 0){
			photoItems.clear();
		}
		currentAlbum = null;
		emptyPhoto = null;
		super.onDestroy();
		
	}
}

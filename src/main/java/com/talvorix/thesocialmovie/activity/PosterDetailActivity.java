/*
 * Shows a movie's stills in a Gallery starting at a chosen position, and forwards two-finger moves
 * to a scale gesture detector. In onCreate the action bar must be fetched before readIntent, which
 * sets the title from the "title" extra. The "urls" list and the "current" index then feed the
 * adapter and the starting selection.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Gallery;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.MoviePhotoAdapter2;
import com.talvorix.thesocialmovie.pojo.MoviePhoto;

import java.util.ArrayList;
import java.util.List;

public class PosterDetailActivity extends BaseActivity {

	private ActionBar actionBar;

	private Gallery gallery;

	private int currentIndex;

	private String title;

	private List<MoviePhoto> photoUrls = new ArrayList<MoviePhoto>();

	private MoviePhotoAdapter2 posterAdapter;

	private ScaleGestureDetector scaleDetector = null; 
	private float initialSpan; 

	private void initToolbar() {
		actionBar = getSupportActionBar();
	}

	private void readIntent() {
		title = getIntent().getStringExtra("title");
		actionBar.setTitle(title + "的剧照");
		currentIndex = getIntent().getIntExtra("current", 0);
		// The "urls" extra must hold a serializable list of MoviePhoto; the cast is unchecked.
		photoUrls = (List<MoviePhoto>) getIntent().getSerializableExtra("urls");
	}

	private void findViews() {
		gallery = (Gallery) findViewById(R.id.poster_gallery);
	}

	private void setupGallery() {

		posterAdapter = new MoviePhotoAdapter2(this, photoUrls);

		gallery.setAdapter(posterAdapter);

		gallery.setSelection(currentIndex);

	}

	private void setupScaleDetector(){
		scaleDetector = new ScaleGestureDetector(this,
				new PosterScaleListener(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		
		// Called only for configuration changes the activity declares it handles itself; landscape
		// hides the action bar and portrait shows it.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			actionBar.hide();
		}else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			actionBar.show();
		}
		
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_gallery_poster);

		initToolbar();

		readIntent();

		findViews();

		setupGallery();

		setupScaleDetector();
	}

	@Override
	protected void onDestroy() {
		posterAdapter.clearList();
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) { 
		boolean scaled = false; 
		if (event.getAction() == MotionEvent.ACTION_DOWN) { 
		initialSpan = 0; 
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) { 

		if (event.getPointerCount() == 2) { 
		float x = event.getX(0) - event.getX(1); 
		float y = event.getY(0) - event.getY(1); 

		float currentSpan = (float) Math.sqrt(x * x + y * y); 
		if (initialSpan == 0) { 
		initialSpan = currentSpan; 
		} 
		scaled = scaleDetector.onTouchEvent(event); 
		} 
		} 

		return scaled; 
		} 

}

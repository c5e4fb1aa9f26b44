package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.utils.image.PicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the photos chosen for a new topic ("photo_list", starting at "pos"). Each photo
 * starts checked; a tap unchecks or checks the one shown. "完成" returns the photos still checked
 * in "photo_list".
 */
public class GroupNewTopicPhotoGallery extends BaseActivity {

	private List<String> photos = new ArrayList<String>();
	/** Per photo: 0 checked, 1 unchecked. */
	int[] checkedFlags;
	int position;
	boolean photoChecked = true;
	ImageView checkBox;
	private Gallery gallery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_new_topic_gallery);
		getSupportActionBar().setTitle("预览");
		gallery = (Gallery) findViewById(R.id.new_topic_gallery);
		checkBox = (ImageView) findViewById(R.id.new_topic_gallery_check);
		List<String> extra = getIntent().getStringArrayListExtra("photo_list");
		if (extra != null) {
			photos.addAll(extra);
		}
		checkedFlags = new int[photos.size()];
		gallery.setAdapter(new GalleryAdapter(this));
		gallery.setOnItemSelectedListener(new GroupNewTopicPhotoGallerySelectListener(this));
		gallery.setOnItemClickListener(new GroupNewTopicPhotoGalleryClickListener(this));
		checkBox.setOnClickListener(new CheckClickListener(this));
		int start = getIntent().getIntExtra("pos", 0);
		if (start >= 0 && start < photos.size()) {
			position = start;
			gallery.setSelection(start);
		}
	}

	/**
	 * Checks the photo shown when it is unchecked, unchecks it otherwise.
	 */
	final void toggleCurrentPhoto() {
		if (position < 0 || position >= checkedFlags.length) {
			return;
		}
		photoChecked = !photoChecked;
		checkedFlags[position] = photoChecked ? 0 : 1;
		checkBox.setBackgroundResource(photoChecked ? R.drawable.btn_check_on_normal : R.drawable.btn_check_off_normal);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.group_new_topic_gallery, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_gallery_done) {
			ArrayList<String> kept = new ArrayList<String>();
			for (int i = 0; i < photos.size(); i++) {
				if (checkedFlags[i] == 0) {
					kept.add(photos.get(i));
				}
			}
			Intent data = new Intent();
			data.putStringArrayListExtra("photo_list", kept);
			setResult(RESULT_OK, data);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** The check mark beside the photo toggles it too. */
	static class CheckClickListener implements View.OnClickListener {
		final GroupNewTopicPhotoGallery gallery;

		CheckClickListener(GroupNewTopicPhotoGallery gallery) {
			this.gallery = gallery;
		}

		@Override
		public void onClick(View v) {
			gallery.toggleCurrentPhoto();
		}
	}

	/** One page per photo, read from its file. */
	static class GalleryAdapter extends BaseAdapter {
		final GroupNewTopicPhotoGallery gallery;

		GalleryAdapter(GroupNewTopicPhotoGallery gallery) {
			this.gallery = gallery;
		}

		@Override
		public int getCount() {
			return gallery.photos.size();
		}

		@Override
		public Object getItem(int position) {
			return gallery.photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(gallery);
			image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setImageBitmap(PicUtil.readImagePath(gallery.photos.get(position)));
			return image;
		}
	}
}

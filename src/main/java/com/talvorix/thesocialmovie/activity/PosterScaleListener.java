package com.talvorix.thesocialmovie.activity;

import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Gallery;

import com.talvorix.thesocialmovie.R;

/**
 * Pinch zoom of the poster shown in the gallery: the selected photo grows or shrinks with the
 * fingers, between its own size and three times that.
 */
class PosterScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final PosterDetailActivity activity;

	PosterScaleListener(PosterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		View poster = ((Gallery) activity.findViewById(R.id.poster_gallery)).getSelectedView();
		if (poster == null) {
			return false;
		}
		float scale = Math.max(1f, Math.min(3f, poster.getScaleX() * detector.getScaleFactor()));
		poster.setScaleX(scale);
		poster.setScaleY(scale);
		return true;
	}
}

/*
 * Holds the rounded image and the check icon of one upload cell, kept in the cell tag so recycled
 * cells skip findViewById.
 */
package com.talvorix.thesocialmovie.adapter;

import android.widget.ImageView;

import com.talvorix.thesocialmovie.view.RoundAngleImageView;

public final class UploadingPhotoViewHolder {
    RoundAngleImageView image;
    ImageView check;
	final UploadingPhotoAdapter adapter;
	public UploadingPhotoViewHolder(UploadingPhotoAdapter adapter) {
		this.adapter=adapter;
	}
}

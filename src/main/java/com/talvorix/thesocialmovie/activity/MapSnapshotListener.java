package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap;

class MapSnapshotListener implements BaiduMap.SnapshotReadyCallback {
	
	final LocationActivity activity;
	
	MapSnapshotListener(LocationActivity activity) {
		this.activity = activity;
	}

	/**
	 * The snapshot is saved first because the upload takes the saved path; loading is hidden
	 * before the upload starts.
	 */
	@Override
	public void onSnapshotReady(Bitmap bitmapData) {
		String snapshotPath = activity.saveSnapshot(bitmapData);
		activity.hideLoading();
		activity.uploadSnapshot(snapshotPath);
	}

}

package com.talvorix.thesocialmovie.activity;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap;
import com.talvorix.thesocialmovie.utils.image.PicUtil;

class MapSnapshotListener implements BaiduMap.SnapshotReadyCallback {
	
	final LocationActivity activity;
	
	MapSnapshotListener(LocationActivity activity) {
		this.activity = activity;
	}

	/**
	 * The snapshot is saved first because the result carries the saved path; loading is hidden
	 * before the result is returned.
	 */
	@Override
	public void onSnapshotReady(Bitmap bitmapData) {
		String snapshotPath = PicUtil.saveBitmap(bitmapData);
		activity.hideLoading();
		activity.returnResult(snapshotPath);
	}

}

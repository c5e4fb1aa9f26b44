// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map's centre or zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	/** New centre, or null to keep it. */
	final LatLng target;
	/** New zoom level, or NaN to keep it. */
	final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}

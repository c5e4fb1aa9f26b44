/*
 * Builds a map view for choosing a cinema, shows the device's live position on it, and places one
 * marker for each cinema whose coordinates can be parsed. Tapping a marker opens an info window,
 * and tapping that window passes the cinema's index in the list to CinemaChooseActivity. Calls
 * must come in this order: getView creates the map and location client, initOverlay (which may be
 * called again) fills the markers, and destory tears everything down. The cinema list, the marker
 * list and the marker-to-index list are kept in step so a tapped marker can be traced back to its
 * list entry.
 */
package com.talvorix.thesocialmovie.utils.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.CinemaChooseActivity;
import com.talvorix.thesocialmovie.pojo.SearchCinemaObject;
import com.talvorix.thesocialmovie.pojo.SearchCinemaObjectList;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapForCinemaChoose {

    /**
     * Used to get the inflater, create the location client and show toasts, and cast to
     * CinemaChooseActivity when a cinema is picked, so it must be that activity.
     */
    Context mContext;

    /**
     * Only gets the layout inflater; the map and location client do not exist until getView runs.
     */
    public BaiduMapForCinemaChoose(Context mContext){
        this.mContext=mContext;
        inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Null until getView and again after destory; the location listener checks it and ignores
     * fixes that arrive once the map is gone.
     */
    public MapView mMapView = null;
    BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    /**
     * Created with the instance so the same listener object can be registered in getView and
     * unregistered in destory.
     */
    private MyLocationListenner myListener = new MyLocationListenner();
    InfoWindow mInfoWindow;

    /**
     * Needs getView to have run first, because mLocClient, mBaiduMap and mMapView are used without
     * null checks.
     */
    public void destory(){
        mLocClient.unRegisterLocationListener(myListener);
        stopLocation();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // After this, any location callback still delivered returns early in the listener.
        mMapView = null;
        if (list != null) {
            list.clear();
        }
        if (list_markers != null) {
            list_markers.clear();
        }
        // This single bitmap is shared by every marker initOverlay creates.
        markerIcon.recycle();
    }

    /**
     * Each call inflates a fresh layout and starts a new location client, then returns the view
     * for the host to attach.
     */
    public View getView(){
        view =inflater.inflate(R.layout.fragment_cinemachoose_map, null);
        mMapView=(MapView) view.findViewById(R.id.bmapView);
        mBaiduMap=mMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
        mBaiduMap.setMapStatus(msu);
        // 修改定位数据后刷新图层生效
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(LocationMode.NORMAL, true, null));
        mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // Fixes come in Baidu's bd09ll latitude/longitude, the same kind of coordinates the
        // markers use.
        option.setCoorType("bd09ll"); // 设置坐标类型
        mLocClient.setLocOption(option);
        mLocClient.start();

        // Plain map taps do nothing; a tap on a point of interest shows its name and pans the map
        // to it.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                if (mapPoi != null){
                    String name = mapPoi.getName();
                    Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(mapPoi.getPosition());
                    mBaiduMap.animateMapStatus(update);
                }
                return false;
            }}
        );
        return view;
    }

    /**
     * Turns each fix into location data built from the accuracy radius, a fixed direction of 100,
     * and the latitude and longitude, and pushes it to the map's location layer.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null||mBaiduMap==null){
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            if(locData!=null)
                mBaiduMap.setMyLocationData(locData);
        }
    }

    /**
     * The null check lets this run even if getView never created a client.
     */
    public void stopLocation() {
        if(mLocClient!=null)
            mLocClient.stop();
    }

    private View view=null;
    LayoutInflater inflater;
    BitmapDescriptor markerIcon =BitmapDescriptorFactory.fromResource(R.drawable.icon_marker);
    /**
     * Both are overwritten on every marker tap to point into that tap's popup.
     */
    TextView popupText1 = null;
    TextView popupText2 =null;

    /**
     * COORD is read as "longitude,latitude". For "116.4,39.9", latitude is 39.9 and longitude is
     * 116.4. Only entries that split into exactly two numeric parts get a marker.
     */
    public void initOverlay(SearchCinemaObjectList objectList) {
        // Old markers are removed and both tracking lists cleared, so no index from the previous
        // list can point into the new one.
        this.list=objectList.getData();
        mBaiduMap.hideInfoWindow();
        for(Marker old : list_markers){
            old.remove();
        }
        list_markers.clear();
        list_marker_indices.clear();
        // Marker k comes from list entry list_marker_indices[k]; skipped entries make these
        // differ, e.g. if entry 0 is bad and entry 1 is good, marker 0 maps to index 1.
        for(int i=0;i<list.size();i++){
            String[] locations=list.get(i).getCOORD().split(",");
            if(locations.length==2){
                LatLng point;
                try {
                    point = new LatLng(Double.parseDouble(locations[1]), Double.parseDouble(locations[0]));
                } catch (NumberFormatException e) {
                    continue;
                }
                // Markers are not draggable, so each stays at the position parsed from its entry.
                MarkerOptions options =new MarkerOptions().position(point).icon(markerIcon).zIndex(9).draggable(false);
                Marker marker1 = (Marker) mBaiduMap.addOverlay(options);
                list_markers.add(marker1);
                list_marker_indices.add(i);
            }
        }
        MapStatusUpdate update=null;
        // Centres on the first cinema. A first cinema whose COORD gives no marker falls back to a
        // fixed centre.
        if(!list_marker_indices.isEmpty() && list_marker_indices.get(0)==0){
            update = MapStatusUpdateFactory.newLatLng(list_markers.get(0).getPosition());
        } else {
            update = MapStatusUpdateFactory.newLatLng(new LatLng(39.905151, 116.498136));
        }

        mBaiduMap.animateMapStatus(update);
        // Setting the listener again on a later call replaces the earlier one.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // The click handler looks up the list entry that produced marker i.
                final int index = list_marker_indices.get(list_markers.indexOf(marker));
                // Each tap inflates a new popup, which is turned into a bitmap below, so its text
                // is fixed when the window is shown.
                View popup = inflater.inflate(R.layout.view_cinema_detail_map, null);
                popupText1 = (TextView) popup.findViewById(R.id.cinema_name);
                popupText2 = (TextView) popup.findViewById(R.id.cinema_address);
                popupText1.setText(list.get(index).getNAME());
                popupText2.setText(list.get(index).getADDRESS());

                //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
                InfoWindow.OnInfoWindowClickListener listener = null;
                // The index passed on is the list index, not the marker's position, so the
                // activity can use it directly on its cinema list.
                listener = new InfoWindow.OnInfoWindowClickListener() {
                    public void onInfoWindowClick() {
                        mBaiduMap.hideInfoWindow();
                        ((CinemaChooseActivity)mContext).selectCinema(index);
                    }
                };
                LatLng ll = marker.getPosition();
                // The popup is drawn at the marker's position, shifted by -47 on the y axis.
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popup), ll, -47, listener);
                mBaiduMap.showInfoWindow(mInfoWindow);
                return true;

            }
        });
    }
    /**
     * Replaced by each initOverlay call; the list itself comes from the caller's object.
     */
    List<SearchCinemaObject> list=new ArrayList<>();
    /**
     * Kept in step with list_marker_indices: both are cleared together and added to together.
     */
    List<Marker> list_markers=new ArrayList<>();
    List<Integer> list_marker_indices=new ArrayList<>();
}

/*
 * Shows one store on a Baidu map and lets the user start navigation to it, read its details in a
 * popup and call it. launch packs the store's coordinates, name, address and phone, plus the
 * user's own position, into Intent extras. onCreate reads them through initData, sets up the map
 * view and then calls setLocation, which centres the map, places the marker and wires the click
 * listeners. The shared isOpen flag and the popView layout tie the marker and map listeners
 * together, so marker taps toggle the info window and map taps close it. Runtime permissions go
 * through the generated MBSMapActivityPermissionsDispatcher.
 */
package com.belrotec.android.activity.other;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.entity.mbs8.StoreBean;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MBSMapActivity extends BaseBlankActivity {

    private ImageButton btn_navigatioin;

    private MapView mMapView = null;
    private BaiduMap myBaiduMap;
    private View defaultBaiduMapLogo = null;
    private View defaultBaiduMapScaleUnit = null;

    /**
     * Store details copied from the launching Intent by initData, then read by setLocation, the
     * marker popup, the navigation button and the phone call.
     */
    String storeName, storeAddress, phone;
    double latitude, longitude;
    private double my_latitude, my_longitude;
    BaiduMap mBaiduMap;
    /**
     * True while the store's info window is shown; marker taps toggle it and map taps clear it.
     */
    boolean isOpen;
    /**
     * Popup content for the info window. It is inflated once at the end of setLocation and its
     * text is refilled each time the window opens.
     */
    View popView;

    /**
     * Starts the map screen for one store. The store's Latitude and Longitude strings are parsed
     * with Double.valueOf; a null or non-numeric value is passed as 0.0, which setLocation treats
     * as "no location".
     */
    public static void launch(Activity activity, StoreBean storeBean) {
        Intent intent = new Intent(activity, MBSMapActivity.class);
        intent.putExtra("MyLatitude", Tools.getLatitude(activity));
        intent.putExtra("MyLongitude", Tools.getLongitude(activity));
        intent.putExtra("Latitude", parseCoordinate(storeBean.Latitude));
        intent.putExtra("Longitude", parseCoordinate(storeBean.Longitude));
        intent.putExtra("StoreName", storeBean.ShopName);
        intent.putExtra("StoreAddress", storeBean.Address);
        intent.putExtra("StorePhone", storeBean.Telephone);
        activity.startActivity(intent);
    }

    /**
     * For example "31.23" gives 31.23, while "abc" or null give 0.0 instead of throwing.
     */
    public static double parseCoordinate(String value) {
        if (value == null) {
            return 0.0;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK has to be initialised before setContentView inflates the layout that holds
        // the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_mbsmap);
        // Asks for coarse and fine location if they are not yet held; the annotated target method
        // has an empty body, so a grant triggers nothing else here.
        MBSMapActivityPermissionsDispatcher.requestPermissionLocationWithPermissionCheck(this);
        // Must come before setLocation, which reads the coordinates and store fields filled here.
        initData();
        mMapView = (MapView) findViewById(R.id.bmapView);
        btn_navigatioin = (ImageButton)findViewById(R.id.btn_navigatioin);

        // On a tap the button is disabled and marked selected, then the store's longitude,
        // latitude, an empty string and the address go to MapUtil.openMap.
        btn_navigatioin.setOnClickListener(v -> {
                btn_navigatioin.setEnabled(false);
                btn_navigatioin.setSelected(true);
                MapUtil.openMap(MBSMapActivity.this, longitude, latitude, "", storeAddress);
        	});
        changeDefaultBaiduMapView();
        setLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which matches the request code and runs the
        // annotated method only when every permission was granted.
        MBSMapActivityPermissionsDispatcher.onRequestPermissionsResult(this,
            requestCode, grantResults);
    }

    //切换地图默认样式
    private void changeDefaultBaiduMapView() {
        changeInitialzeScaleView();
        mMapView.showZoomControls(false);       //不显示内部放大缩小控件
    }

    private void changeInitialzeScaleView() {
        myBaiduMap = mMapView.getMap();
        // Starts an animated zoom to level 15; setLocation, which onCreate runs next, then sets a
        // status centred on the store at zoom 18.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(15.0f);
        myBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    private void initData() {
        storeName = getIntent().getStringExtra("StoreName");
        storeAddress = getIntent().getStringExtra("StoreAddress");
        phone = getIntent().getStringExtra("StorePhone");
        // A missing extra gives 0.0, which setLocation reads as no store location.
        latitude = getIntent().getDoubleExtra("Latitude", 0.0);
        longitude = getIntent().getDoubleExtra("Longitude", 0.0);
        my_latitude = getIntent().getDoubleExtra("MyLatitude", 0.0);
        my_longitude = getIntent().getDoubleExtra("MyLongitude", 0.0);
    }

    /**
     * 设置店铺位置
     */
    private void setLocation() {
        mBaiduMap = mMapView.getMap();
        // A zero in either coordinate counts as unknown; for example, latitude 31.2 with longitude
        // 0 shows the toast and finishes the activity.
        if (latitude==0|| longitude==0){
            Toast.makeText(MBSMapActivity.this, "亲，该门店的位置地图暂时无法定位,请联系下客服", Toast.LENGTH_LONG).show();
            finish();
        }
        LatLng point = new LatLng(latitude, longitude);
        // Centres the map on the store at zoom 18 without animation.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(18.0f).build());
        mBaiduMap.setMapStatus(mapStatusUpdate);
        //构建Marker图标
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_map);
        MarkerOptions option = new MarkerOptions().position(point).icon(bitmapDescriptor);
        mBaiduMap.addOverlay(option);
        //设置Marker点击事件监听
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Y-axis offset given to the InfoWindow, which places the popup relative to the
                // store point.
                int margin = -30;
                // Each marker tap flips between showing and hiding the window and keeps isOpen in
                // step.
                if (!isOpen) {
                    TextView tv_title = (TextView) popView.findViewById(R.id.tv_title);
                    tv_title.setText(storeName);
                    TextView tv_address = (TextView) popView.findViewById(R.id.tv_address);
                    tv_address.setText("地址：" + storeAddress);
                    TextView tv_phone = (TextView) popView.findViewById(R.id.tv_phone);
                    tv_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tv_phone.setText("Tel：" + phone);
                    // Taps on the number go through the dispatcher, so the call starts at once if
                    // CALL_PHONE is held, and otherwise only after the user grants it.
                    tv_phone.setOnClickListener(v -> MBSMapActivityPermissionsDispatcher.requestPermissionCallPhoneWithPermissionCheck(MBSMapActivity.this));
                    LatLng point = new LatLng(latitude, longitude);
                    //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
                    InfoWindow mInfoWindow = new InfoWindow(popView, point, margin);
                    //显示InfoWindow
                    mBaiduMap.showInfoWindow(mInfoWindow);
                    isOpen = true;
                } else {
                    mBaiduMap.hideInfoWindow();
                    isOpen = false;
                }
                return true;
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                //地图点击事件处理
                if (isOpen) {
                    mBaiduMap.hideInfoWindow();
                    isOpen = false;
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // POI taps are not handled here.
                return false;
            }


        });
        // Assigned after the listeners are registered; this works because the marker listener
        // reads popView only when a later tap arrives.
        popView = getLayoutInflater().inflate(R.layout.mappop_layout, null);
    }

    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void requestPermissionLocation() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView is told of each lifecycle step, as the Baidu SDK requires, so it can pause,
        // resume and release its resources.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void requestPermissionCallPhone() {
        LogUtils.i("requestPermissionCallPhone");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL dials straight away instead of opening the dialer, which is why CALL_PHONE
        // is needed; a phone of "123456" becomes the URI tel:123456.
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }


}

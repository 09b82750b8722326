/*
 * Lets the user pick a place on a Baidu map and hands it back to the caller. onCreate starts a
 * LocationClient; each fix moves the map to it at zoom 18, drops a marker and shows city, district
 * and street. When a map move finishes, the marker goes to the new map centre, that MapStatus is
 * kept in xzMapStatus and a reverse geocode fills the address text. The enter button returns the
 * chosen point with result code 104, and onDestroy stops the client and destroys the map view and
 * geocoder.
 */
package com.veltezo.askdeerexpress.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.utils.ToastShow;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_baidu_map_location)
public class BaiDuMapLocationActivity extends BaseActivity {

    @ViewInject(R.id.bmapView)
    private MapView mMapView;

    @ViewInject(R.id.back)
    private ImageView back;


    @ViewInject(R.id.enter)
    private Button enter;

    @ViewInject(R.id.dangqian)
    private Button dangqian;

    @ViewInject(R.id.weizxx)
    private TextView weizxx;


    private BaiduMap baiduMap;
    private LocationClient mLocationClient;
    private BDLocation myLocation;

    private GeoCoder mCoder;
    private MapStatus  xzMapStatus;


    /**
     * One listener serves the back, enter and dangqian buttons and branches on the clicked view
     * id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.enter:
                    // A point from the last finished map move wins over the device fix: when both
                    // are set the dragged target is returned, and only with neither set does the
                    // toast appear.
                    if (xzMapStatus != null) {
                        Intent intent = new Intent();
                        intent.putExtra("latitude", xzMapStatus.target.latitude);
                        intent.putExtra("longitude", xzMapStatus.target.longitude);
                        intent.putExtra("desc", weizxx.getText().toString());
                        // Both branches return code 104 with doubles under latitude and longitude
                        // and the visible address text under desc, so the caller gets the same
                        // extras either way.
                        setResult(104, intent);
                        finish();
                    } else if (myLocation != null) {
                        Intent intent = new Intent();
                        intent.putExtra("latitude", myLocation.getLatitude());
                        intent.putExtra("longitude", myLocation.getLongitude());
                        intent.putExtra("desc", weizxx.getText().toString());
                        setResult(104, intent);
                        finish();
                    } else {
                        ToastShow.toastShow(getString(R.string.meiyohuoqdangqweiz), BaiDuMapLocationActivity.this);
                    }
                    break;
                case R.id.dangqian:
                    // Recentres on the last fix at zoom 18, clears every overlay so one marker
                    // remains, and sets xzMapStatus to null so a later enter returns the device
                    // fix rather than an older dragged point.
                    if (myLocation != null) {
                        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(myLocation.getLatitude(), myLocation.getLongitude())));
                        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
                        baiduMap.clear();
                        BitmapDescriptor bitmap = BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_gcoding);
                        OverlayOptions option = new MarkerOptions()
                                .position(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()))
                                .icon(bitmap);
                        baiduMap.addOverlay(option);

                        // The parts are joined with no separator, so city "A", district "B" and
                        // street "C" show as "ABC".
                        weizxx.setText(myLocation.getAddress().city + myLocation.getDistrict() + myLocation.getStreet());
                        xzMapStatus = null;
                    } else {
                        ToastShow.toastShow(getString(R.string.meiyohuoqdangqweiz), BaiDuMapLocationActivity.this);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baiduMap = mMapView.getMap();
        enter.setOnClickListener(onClickListener);
        dangqian.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
        //开启地图的定位图层
        baiduMap.setMyLocationEnabled(true);
        //设置拖动监听事件
        baiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
        //定位初始化
        mLocationClient = new LocationClient(this);

        // The bd09ll type means the latitude and longitude passed back are Baidu coordinates;
        // setIsNeedAddress is what makes getAddress, the district and the street available in the
        // listener.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedLocationDescribe(true);//设置需要地址语义化的位置描述
        mLocationClient.setLocOption(option);

        MyLocationListener myLocationListener = new MyLocationListener();

        //注册LocationListener监听器
        mLocationClient.registerLocationListener(myLocationListener);
        //开始定位
        mLocationClient.start();

        // Created once here and destroyed in onDestroy; its result listener is attached in
        // onMapStatusChangeFinish just before each request.
        mCoder = GeoCoder.newInstance();
    }

    OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // A null result or any error code shows a fixed placeholder instead of an address.
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                //没有检测到结果
                weizxx.setText("[位置]");
            } else {
                String address = reverseGeoCodeResult.getAddress();
                weizxx.setText(address);
            }
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

    };


    /**
     * Only the finish callback does work, so a drag yields one marker update and one geocode
     * request when it ends.
     */
    BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        /**
         * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
         *
         * @param status 地图状态改变开始时的地图状态
         */
        public void onMapStatusChangeStart(MapStatus status) {
        }

        public void onMapStatusChangeStart(MapStatus status, int reason) {

        }

        /**
         * 地图状态变化中
         *
         * @param status 当前地图状态
         */
        public void onMapStatusChange(MapStatus status) {

        }

        /**
         * 地图状态改变结束
         *
         * @param status 地图状态改变结束后的地图状态
         */
        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            // Clearing first removes the previous marker; storing status here is what makes enter
            // return this target instead of the device fix.
            baiduMap.clear();
            xzMapStatus = status;
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_gcoding);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(status.target)
                    .icon(bitmap);
            baiduMap.addOverlay(option);
            mCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
            //调用启动反地理编码
            mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(status.target));
        }
    };

    /**
     * Non-static, so it writes the activity's myLocation and reads mMapView and baiduMap directly.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //mapView 销毁后不在处理新接收的位置
            if (bdLocation == null || mMapView == null) {
                return;
            }
            // Kept for the enter and dangqian buttons, which read it on click.
            myLocation = bdLocation;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            //移到当前位置
            LatLng point = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));

            //画标记图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_gcoding);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap);
            baiduMap.addOverlay(option);
            weizxx.setText(bdLocation.getAddress().city + bdLocation.getDistrict() + bdLocation.getStreet());
        }
    }

    @Override
    public void onResume() {
        // Forwards the lifecycle to the MapView, as the Baidu map SDK expects.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates first, so no new fix is requested while the map is torn down.
        mLocationClient.stop();
        //关闭地图定位图层
        baiduMap.setMyLocationEnabled(false);
        //记得在 不需要的时候销毁Mapview
        mMapView.onDestroy();
        mCoder.destroy();
        // Nulling the field after destroying the view makes onReceiveLocation return early for any
        // fix delivered late.
        mMapView = null;
        super.onDestroy();
    }
}

/*
 * Shows a map where the user can view or pick a point, and returns that point's coordinates, its
 * address text and the URL of an uploaded map snapshot to the caller. When the intent carries two
 * nonzero coordinates, the map centers on them and places a marker there. Otherwise a
 * LocationService is started and the map centers on the first usable fix. Tapping the map moves
 * the marker, stores the tapped coordinates and starts a reverse geocode, whose listener fills in
 * the address fields. The location listener, the tap handler and the geocode listener all write
 * the coordinate and address fields, and sure() reads them when the confirm text is pressed.
 */
package com.velterio.im.map.m.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.nos.NosService
import com.velterio.im.R
import com.velterio.im.util.HyyUtils
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter

class LocationActivity : BaseYuboActivity<DefaultYuboPresenter>() {

    private lateinit var baiduMap: BaiduMap
    // 是否首次定位
    private var isFirstLoc = true
    /**
     * Created only in the locating branch of initView, so it stays null when starting coordinates
     * are passed, and onDestroy reaches it with ?. for that case.
     */
    private var locationService: LocationService? = null
    //百度查询地理信息参数
    var latitude: String? = null
    var lontitude: String? = null
    private var province: String? = null
    private var city: String? = null
    private var district: String? = null
    /**
     * Holds province+city+district after a location fix, or the geocoder's full address after a
     * tap.
     */
    var loca_address: String? = null
    /**
     * Geo搜索实例
     */
    private var geoCoder: GeoCoder? = null

    companion object {
        /**
         * Picker mode: arg2 and arg3 are 0.0, so initView locates the device instead of centering
         * on a given point, and the result comes back under requestCode.
         */
        fun start(context: Activity, showRightBtn: Boolean, requestCode: Int) {
            val intent = Intent(context, LocationActivity::class.java)
            intent.putExtra("arg1", showRightBtn)
            intent.putExtra("arg2", 0.0)
            intent.putExtra("arg3", 0.0)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * Both lat and lot must be nonzero to be used. For example, lat 30.5 with lot 0.0 still
         * takes the device-location branch in initView.
         */
        fun start(context: Context, showRightBtn: Boolean, lat: Double, lot: Double) {
            val intent = Intent(context, LocationActivity::class.java)
            intent.putExtra("arg1", showRightBtn)
            intent.putExtra("arg2", lat)
            intent.putExtra("arg3", lot)
            context.startActivity(intent)
        }
    }

    override fun onClickToolBarView(view: View, event: ToolBarView.ViewType) {
        super.onClickToolBarView(view, event)
        when (event) {
            ToolBarView.ViewType.RIGHT_TEXT -> {
                // Ignores a press that DoubleClickUtils reports as invalid, so one press starts
                // only one snapshot and upload.
                if (DoubleClickUtils.getInstance().isInvalidClick()) return
                sure()
            }
        }
    }


    override fun initPresenter(): DefaultYuboPresenter = DefaultYuboPresenter()

    override fun getLayoutResId(): Int = R.layout.activity_location

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)

        val showRightBtn = intent.getBooleanExtra("arg1", false)
        val lat: Double = intent.getDoubleExtra("arg2", 0.0)
        val lot: Double = intent.getDoubleExtra("arg3", 0.0)

        // The right text is the only path to sure() in this class, so without arg1 true the screen
        // cannot return a result.
        if (showRightBtn) setToolBarRightText("确定")
        setToolBarTitle("位置")
        val mapView: MapView = findViewById(R.id.mapview)
        baiduMap = mapView.map
        baiduMap.isMyLocationEnabled = true // 开启定位图层//显示自己的位置

        // This one icon is used for the initial marker and for every tap marker.
        val bitmap: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_mark)
        if (lat != 0.0 && lot != 0.0) {
            val cenpt = LatLng(lat, lot)//设置中心点

            //定义地图状态
            val mMapStatus = MapStatus.Builder()
                    .target(cenpt)
                    .zoom(15f)
                    .build()

            //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
            baiduMap.animateMapStatus(mMapStatusUpdate)//改变地图状态
            // The passed point only becomes a marker. latitude, lontitude and loca_address are not
            // set from it, so they stay null until the map is tapped.
            val overlayOptions: OverlayOptions = MarkerOptions().position(cenpt).icon(bitmap)
            baiduMap.addOverlay(overlayOptions)
        } else {
            locationService = LocationService(this)
            locationService!!.registerListener(object : BDAbstractLocationListener() {
                override fun onReceiveLocation(location: BDLocation) {
                    // Only the first successful fix fills the fields and moves the camera. Later
                    // fixes do nothing, so a point the user picked by tapping is not replaced by
                    // the next location update.
                    if (isFirstLoc && (location.locType == BDLocation.TypeGpsLocation
                                    || location.locType == BDLocation.TypeNetWorkLocation
                                    || location.locType == BDLocation.TypeOffLineLocation)) {
                        isFirstLoc = false
                        latitude = location.latitude.toString()
                        lontitude = location.longitude.toString()
                        province = location.province
                        city = location.city
                        district = location.district
                        // A missing province, city or district is left out of the address.
                        loca_address = province.orEmpty() + city.orEmpty() + district.orEmpty()
                        // Feeds the my-location layer turned on above. Accuracy is the fix radius
                        // and direction is a fixed 100, not taken from the fix.
                        val locData: MyLocationData = MyLocationData.Builder()
                                .accuracy(location.radius) // 此处设置开发者获取到的方向信息，顺时针0-360
                                .direction(100f).latitude(location.latitude)
                                .longitude(location.longitude)
                                .build()
                        baiduMap.setMyLocationData(locData) // 第一次定位时，将地图位置移动到当前位置
                        val cenpt = LatLng(location.latitude, location.longitude)//设置中心点
                        //定义地图状态
                        val mMapStatus = MapStatus.Builder()
                                .target(cenpt)
                                .zoom(15f)
                                .build()
                        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
                        baiduMap.animateMapStatus(mMapStatusUpdate)//改变地图状态
                    }
                }
            })
            locationService!!.start()
        }

        // Registered in both branches, so a tap replaces the point even when the screen was opened
        // on given coordinates.
        baiduMap.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(point: LatLng) {
                // Removes every overlay, the initial marker included, so only the newest tap's
                // marker remains.
                baiduMap.clear()
                val overlayOptions: OverlayOptions = MarkerOptions().position(point).icon(bitmap)
                baiduMap.addOverlay(overlayOptions)
                latitude = point.latitude.toString()
                lontitude = point.longitude.toString()
                // Cleared at once so that until the geocode answers, the old point's address is
                // never paired with the new coordinates.
                province = null
                city = null
                district = null
                loca_address = null
                // The ?. call does nothing while geoCoder is null; it is assigned further down in
                // initView.
                geoCoder?.reverseGeoCode(ReverseGeoCodeOption()
                        .location(point))
            }

            override fun onMapPoiClick(mapPoi: MapPoi?) {

            }
        })

        /**
         * 当需要使用GeoCoder的时候，才需要初始化GeoCoder的实例
         */
        geoCoder = GeoCoder.newInstance()
        geoCoder?.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {}
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                try {
                    // On failure or a null result, the tapped coordinates stay and the address
                    // fields stay empty, as they were cleared when the point was tapped.
                    if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                        // A successful result without addressDetail changes nothing, so the tapped
                        // coordinates stay and the address fields stay null.
                        if (result.addressDetail != null) {
                            province = result.addressDetail.province
                            city = result.addressDetail.city
                            district = result.addressDetail.district
                            loca_address = result.address;
                            // The coordinates are replaced by the geocoder's location, so
                            // coordinates and address come from the same result.
                            latitude = result.location.latitude.toString()
                            lontitude = result.location.longitude.toString()
                        }
                    } else {
                        Toast.makeText(this@LocationActivity, "找不到该地址!", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    // The fields keep whatever was assigned before the exception, and the message
                    // is shown as a toast.
                    showToast(e.message)
                }
            }

        })
    }

    private fun sure() {
        // The uploaded image is a snapshot of the map as currently shown. A result is set only
        // when the upload returns code 200 with a non-empty url. Otherwise the dialog hides, a
        // message is shown and the screen stays open. latitude, lontitude and loca_address are still
        // null if no fix arrived and nothing was tapped.
        baiduMap.snapshot { bitmap ->
            val file = HyyUtils.compressImage(bitmap)
            // The progress dialog appears only once the snapshot callback runs, after
            // compressImage returns, and onResult hides it on every outcome.
            showProgressDialog()
            val uploadService = NIMClient.getService(NosService::class.java)
            uploadService.upload(file, "image/jpeg")
                    .setCallback(object : RequestCallbackWrapper<String?>() {
                        override fun onResult(code: Int, url: String?, exception: Throwable?) {
                            hideProgressDialog()
                            // For example, code 200 with an empty url counts as a failure, and a
                            // null exception then shows the fallback message.
                            if (code == 200 && !TextUtils.isEmpty(url)) {
                                val intent = Intent()
                                val bundle = Bundle()
                                bundle.putString("latitude", latitude)
                                bundle.putString("lontitude", lontitude)
                                bundle.putString("loca_address", loca_address)
                                bundle.putString("map_url", url)
                                bundle.putString("name", "")
                                intent.putExtras(bundle)
                                // RESULT_OK with the bundle reaches a caller only when the screen
                                // was opened through the requestCode start().
                                setResult(Activity.RESULT_OK, intent) //返回页面
                                finish()
                            } else {
                                showToast(exception?.message ?: "上传失败")
                            }
                        }
                    })
        }
    }

    override fun onResume() {
        super.onResume()
        // The map view is looked up on each lifecycle call instead of kept in a field, and each
        // call is passed on so the map pauses and resumes with the activity.
        val mapView: MapView = findViewById(R.id.mapview)
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        val mapView: MapView = findViewById(R.id.mapview)
        mapView.onPause()
    }

    override fun onDestroy() {
        // The location service and geocoder are released before the map view and before
        // super.onDestroy, and ?. covers the case where the location service was never created.
        locationService?.stop()
        geoCoder?.destroy()
        // 退出时销毁定位
        val mapView: MapView = findViewById(R.id.mapview)
        mapView.onDestroy()
        super.onDestroy()
    }
}

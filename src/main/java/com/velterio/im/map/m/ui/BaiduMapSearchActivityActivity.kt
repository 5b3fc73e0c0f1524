/*
 * Lets the user pick a place on a Baidu map and returns it, along with an uploaded snapshot of the
 * map, to the calling screen. initView reads the launch extras, starts a device location fix and
 * wires up three Baidu searchers. The first usable fix runs one nearby search whose hits fill the
 * list, while the search box asks for suggestions that replace that list. Tapping a nearby hit, or
 * a suggestion whose detail lookup answers, moves the single marker and sets the shared fields
 * name, loca_address, latitude and lontitude, which a reverse geocode then refines. The toolbar's
 * right text snapshots the map, uploads it and hands those fields back.
 */
package com.velterio.im.map.m.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchOption
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.poi.PoiSortType
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.nos.NosService
import com.velterio.im.R
import com.velterio.im.map.m.adapter.MapPoiSearchAdapter
import com.velterio.im.map.m.adapter.MapSearchAdapter
import com.velterio.im.util.HyyUtils
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter

/**
 * The fields below hold the pending selection. Each callback overwrites them in place, so
 * whichever callback ran last decides what sure() returns.
 */
class BaiduMapSearchActivityActivity : BaseYuboActivity<DefaultYuboPresenter>() {

    private var locationService: LocationService? = null
    private var mMapView: MapView? = null
    private var mBaiduMap: BaiduMap? = null


    private var name: String? = null
    internal var loca_address: String? = null
    private var province: String? = null
    /**
     * Suggestion searches are scoped by this default until the first fix or a reverse geocode sets
     * it. A fix that has no city sets it to null.
     */
    private var city: String? = "全国"
    private var effectiveconarea: String? = null
    private var district: String? = null

    internal var latitude: String? = null
    internal var lontitude: String? = null


    /**
     * Cleared only by the first fix whose type is GPS, network or offline, so the setup in
     * MyLocationListenner runs at most once.
     */
    private var isFirstLoc = true // 是否首次定位
    /**
     * Set only when the launch passed coordinates, and then preferred over the device fix as the
     * first camera target.
     */
    private var requestedPoint: LatLng? = null


    private var search_ed: EditText? = null
    private var mRecyclerView: RecyclerView? = null
    internal var mManager: LinearLayoutManager? = null
    private var mMapSearchAdapter: MapSearchAdapter? = null
    private var mSuggestionSearch: SuggestionSearch? = null


    private var mPoiSearch: PoiSearch? = null
    private var geoCoder: GeoCoder? = null
    private var mMapPoiSearchAdapter: MapPoiSearchAdapter? = null

    override fun onClickToolBarView(view: View?, event: ToolBarView.ViewType?) {
        super.onClickToolBarView(view, event)
        // Only the right text reacts. A click rejected by the DoubleClickUtils guard is dropped,
        // so a fast second tap cannot start a second snapshot and upload.
        if (event == ToolBarView.ViewType.RIGHT_TEXT) {
            if (DoubleClickUtils.getInstance().isInvalidClick)
                return
            sure()
        }
    }

    override fun initPresenter(): DefaultYuboPresenter {
        return DefaultYuboPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_baidu_map_search
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        // arg1 to arg3 are written by the start helpers in the companion object. A missing extra
        // reads as false or 0.0.
        val isRightBtnShow = intent.getBooleanExtra("arg1",false)
        val argLat = intent.getDoubleExtra("arg2",.0)
        val argLng = intent.getDoubleExtra("arg3",.0)
        mSuggestionSearch = SuggestionSearch.newInstance()
        if (isRightBtnShow)
            setToolBarRightText("确定")
        setToolBarTitle("定位")
        search_ed = findViewById(R.id.search_ed)
        mRecyclerView = findViewById(R.id.location_rlist)

        mMapView = findViewById(R.id.bmapView)

        mBaiduMap = mMapView?.getMap()
        // A point counts as requested unless both values are exactly zero, so (0.0, 12.3) still
        // places a marker. The start helper that asks for a result always sends 0.0 twice and
        // never does.
        if (argLat != .0 || argLng != .0) {
            val point = LatLng(argLat, argLng)
            requestedPoint = point
            // This marker is not stored as the selection; latitude and lontitude stay null until
            // the first fix or a tap sets them.
            mBaiduMap?.setMapStatus(MapStatusUpdateFactory.newLatLng(point))
            mBaiduMap?.addOverlay(MarkerOptions().position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon)))
        }
        // 开启定位图层
        mBaiduMap?.setMyLocationEnabled(true)
        // 定位初始化
        // 初始化定位sdk
        locationService = LocationService(applicationContext)
        locationService?.registerListener(myListener)
        // From here on, fixes are delivered to myListener, which is why onDestroy must unregister
        // the listener and stop the service.
        locationService?.start()// 定位SDK
         mManager = LinearLayoutManager(this)
        mRecyclerView?.setLayoutManager(mManager)
        mMapPoiSearchAdapter = MapPoiSearchAdapter()
        mMapSearchAdapter = MapSearchAdapter()
        // The nearby list is shown first. A suggestion result swaps in mMapSearchAdapter, and
        // nothing in this class swaps back.
        mRecyclerView?.setAdapter(mMapPoiSearchAdapter)

        // Tapping a nearby hit makes it the selection at once, then asks for a reverse geocode
        // whose answer overwrites the address, province, city, district and coordinates, but not
        // name.
        mMapPoiSearchAdapter?.setOnItemClickListener { bean: PoiInfo ->

            mBaiduMap?.clear()
            val u = MapStatusUpdateFactory.newLatLng(bean.location)
            mBaiduMap?.animateMapStatus(u, 500)
            // 构建Marker图标
            val bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_icon)
            // 构建MarkerOption，用于在地图上添加Marker
            val option = MarkerOptions().position(bean.location)
                    .icon(bitmap)
            // 在地图上添加Marker，并显示
            mBaiduMap?.addOverlay(option)

            latitude = bean.location.latitude.toString()+""
            lontitude = bean.location.longitude.toString()+""
            loca_address = bean.address
            name = bean.name
            geoCoder?.reverseGeoCode(ReverseGeoCodeOption().location(bean.location))
        }

        // A suggestion without a point cannot be looked up, so the selection stays as it was. One
        // with a point triggers a detail search by uid, whose answer arrives in poiListener.
        mMapSearchAdapter?.setOnItemClickListener { bean: SuggestionResult.SuggestionInfo ->

            if (bean.pt != null) {
                mPoiSearch?.searchPoiDetail(PoiDetailSearchOption().poiUid(bean.uid))
            } else {
                showToast("无法获取具体信息，请选择其他位置")
            }
        }
        // The searchers are created after the item listeners that use them, but those listeners
        // only run on a tap, by which time the searchers exist.
        mPoiSearch = PoiSearch.newInstance()
        mSuggestionSearch?.setOnGetSuggestionResultListener(mOnGetSuggestionResultListener)
        geoCoder = GeoCoder.newInstance()
        geoCoder?.setOnGetGeoCodeResultListener(listener)
        setKeyword()
        mPoiSearch?.setOnGetPoiSearchResultListener(poiListener)
    }

    /**
     * Snapshots the map, compresses it and uploads it through the NIM NosService. Only code 200
     * with a non-empty url sets RESULT_OK and finishes. Any other outcome hides the dialog,
     * shows a toast and leaves the screen open.
     */
    private fun sure() {
        // The upload starts inside the snapshot callback, so the progress dialog appears only
        // after the map has been drawn to a bitmap.
        mBaiduMap?.snapshot { bitmap ->
            val file = HyyUtils.compressImage(bitmap)
            showProgressDialog()
            NIMClient.getService(NosService::class.java).upload(file, "image/jpeg")
                    .setCallback(object : RequestCallbackWrapper<String>() {
                        override fun onResult(code: Int, url: String?, exception: Throwable?) {
                            hideProgressDialog()
                            if (code == 200 && !TextUtils.isEmpty(url)) {
                                val intent = Intent()
                                val bundle = Bundle()
                                // These keys are what the caller reads. Any value may be null if
                                // no fix, tap or suggestion has set it, because sure() sends
                                // whatever the fields hold.
                                bundle.putString("latitude", latitude)
                                bundle.putString("lontitude", lontitude)
                                bundle.putString("loca_address", loca_address)
                                bundle.putString("map_url", url)
                                // Coordinates arrive as decimal strings such as "24.5".
                                bundle.putString("name", name)
                                intent.putExtras(bundle)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            } else {
                                showToast(exception?.message ?: "上传失败")
                            }
                        }
                    })
        }
    }

    /**
     * Receives fixes from LocationService through the myListener instance registered in initView.
     */
    inner class MyLocationListenner : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            // Only the first successful fix is applied, so later fixes never move the marker or
            // overwrite the chosen place. The service still runs until onDestroy.
            if (isFirstLoc) {
                // A fix of any other type is ignored and leaves isFirstLoc set, so the next fix
                // gets another try.
                if (location.locType != BDLocation.TypeGpsLocation
                        && location.locType != BDLocation.TypeNetWorkLocation
                        && location.locType != BDLocation.TypeOffLineLocation) return
                isFirstLoc = false
                latitude = location.latitude.toString() + ""
                lontitude = location.longitude.toString() + ""

                province = location.province
                city = location.city
                effectiveconarea = city
                district = location.district
                // A missing part is left out. For example, province "A", city null and district
                // "B" give "AB".
                loca_address = province.orEmpty() + city.orEmpty() + district.orEmpty()
                val locData = MyLocationData.Builder().accuracy(location.radius)
                        .direction(100f).latitude(location.latitude)
                        .longitude(location.longitude).build()
                // Feeds the my-location layer enabled in initView, with the fix radius as its
                // accuracy.
                mBaiduMap?.setMyLocationData(locData)
                // The camera starts from the requested point when one was passed, else from the
                // device's first fix; the nearby search starts from the fix.
                val point = LatLng(location.latitude, location.longitude)
                mBaiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLng(requestedPoint ?: point), 500)
                // One nearby search per screen: the keyword within 10000 metres of the fix,
                // nearest first, first page with up to 20 hits. Its result goes to onGetPoiResult.
                mPoiSearch?.searchNearby(PoiNearbySearchOption()
                        .location(point)
                        .radius(10000).keyword("餐厅")
                        .sortType(PoiSortType.distance_from_near_to_far)
                        .pageNum(0).pageCapacity(20))
            }
        }
    }
    var myListener: MyLocationListenner = MyLocationListenner()


    internal var poiListener: OnGetPoiSearchResultListener = object : OnGetPoiSearchResultListener {
        override fun onGetPoiResult(result: PoiResult) {
            // Not-found shows a toast and stops. Any error other than NO_ERROR falls through
            // without a message.
            if (result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                showToast("未找到结果")
                return
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                val data = result.allPoi as ArrayList<PoiInfo>
                if (data != null && data.size > 0) {
                    // The list only offers places; the device's fix stays the selection until one
                    // is tapped.
                    mMapPoiSearchAdapter?.setData(data)
                } else {
                    showToast("查无结果")
                }
            }
        }

        // Follows the same steps as the nearby-hit tap in initView: clear, move, mark, set the
        // selection, then reverse geocode.
        override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult) {
            mBaiduMap?.clear()
            val u = MapStatusUpdateFactory.newLatLng(poiDetailResult.location)
            mBaiduMap?.animateMapStatus(u, 500)
            // 构建Marker图标
            val bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_icon)
            // 构建MarkerOption，用于在地图上添加Marker
            val option = MarkerOptions().position(poiDetailResult.location)
                    .icon(bitmap)
            // 在地图上添加Marker，并显示
            mBaiduMap?.addOverlay(option)

            latitude = poiDetailResult.location.latitude.toString() + ""
            lontitude = poiDetailResult.location.longitude.toString() + ""
            loca_address = poiDetailResult.address
            name = poiDetailResult.name
            geoCoder?.reverseGeoCode(ReverseGeoCodeOption().location(poiDetailResult.location))
        }

        override fun onGetPoiDetailResult(poiDetailSearchResult: PoiDetailSearchResult) {
            // Current SDKs answer searchPoiDetail here; the first detail is handled as above.
            val info = poiDetailSearchResult.poiDetailInfoList?.firstOrNull() ?: return
            // Reached only when the list has a first entry. A null or empty list returns above
            // before the map is touched, so the earlier selection stands.
            mBaiduMap?.clear()
            mBaiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLng(info.location), 500)
            mBaiduMap?.addOverlay(MarkerOptions().position(info.location)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon)))
            latitude = info.location.latitude.toString() + ""
            lontitude = info.location.longitude.toString() + ""
            loca_address = info.address
            name = info.name
            geoCoder?.reverseGeoCode(ReverseGeoCodeOption().location(info.location))
        }

        override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult) {

        }
    }
    /**
     * Results of the search box query. When the first suggestion has a point, it becomes the
     * selection without a tap, even though no marker moves. With any non-empty list, the list
     * switches to suggestions.
     */
    internal var mOnGetSuggestionResultListener: OnGetSuggestionResultListener = OnGetSuggestionResultListener { res ->
        if (res == null || res.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            showToast("未找到结果")
            return@OnGetSuggestionResultListener
        }
        val data = res.allSuggestions as ArrayList<SuggestionResult.SuggestionInfo>?
        if (data != null && data.size > 0) {
            if (data[0].pt != null) {
                name = data[0].key
                loca_address = data[0].city + data[0].district
                city = data[0].city
                district = data[0].district
                loca_address = data[0].address
                latitude = data[0].pt.latitude.toString() + ""
                lontitude = data[0].pt.longitude.toString() + ""
            }
            mMapSearchAdapter?.setData(data)
            // Setting the adapter here replaces the nearby list for the rest of the screen's life.
            mRecyclerView?.setAdapter(mMapSearchAdapter)
        } else {
            showToast("查无结果")
        }
    }

    internal var listener: OnGetGeoCoderResultListener = object : OnGetGeoCoderResultListener {
        override fun onGetGeoCodeResult(result: GeoCodeResult) {
            result.address
        }

        // On success with addressDetail, the selection takes the geocoder's province, city,
        // district, formatted address and location, so later suggestion searches are scoped to
        // this city. A null or failed result only shows a toast and keeps the current values, and
        // any exception is shown as a toast rather than thrown.
        override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
            try {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (result.addressDetail != null) {
                        province = result.addressDetail.province
                        city = result.addressDetail.city
                        district = result.addressDetail.district
                        loca_address = result.address
                        latitude = result.getLocation().latitude.toString() + ""
                        lontitude = result.getLocation().longitude.toString() + ""
                    }
                } else {
                    Toast.makeText(this@BaiduMapSearchActivityActivity, "找不到该地址!",
                            Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                showToast(e.message)
            }

        }
    }

    /**
     * The MapView has to follow the activity lifecycle, so resume and pause are forwarded to it.
     */
    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }


    /**
     * Location teardown comes first, so no fix reaches myListener after the map is destroyed.
     * mMapView is nulled so later mMapView?. calls do nothing, and the three searchers are
     * destroyed last.
     */
    override fun onDestroy() {
        locationService?.unregisterListener(myListener)
        locationService?.stop()
        // 关闭定位图层
        mBaiduMap?.setMyLocationEnabled(false)

        mMapView?.onDestroy()
        mMapView = null

        mPoiSearch?.destroy()
        mSuggestionSearch?.destroy()
        geoCoder?.destroy()
        super.onDestroy()
    }

    /**
     * Only the IME search action is consumed; other actions return false so the editor handles
     * them. A blank box returns true with a toast and sends nothing; otherwise the query is scoped
     * to the current city.
     */
    private fun setKeyword() {
        search_ed?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val imm = v.context
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The keyboard is hidden before the text is read, so it closes even when the
                    // box is blank.
                    if (imm.isActive) {
                        imm.hideSoftInputFromWindow(
                                v.applicationWindowToken, 0)
                    }
                    val msg = search_ed?.getText().toString()
                    if (TextUtils.isEmpty(msg)) {
                        showToast("请输入搜索地点名称")
                        return true
                    }
                    mSuggestionSearch?.requestSuggestion(SuggestionSearchOption().city(city)
                            .keyword(msg))
                    return true
                }
                return false
            }
        })
    }

    companion object {
        /**
         * For callers that want the picked place: the request code receives the result set by
         * sure(), and the zero coordinates mean no requested point.
         */
        fun start(context: Activity, showRightBtn: Boolean, requestCode: Int) {
            val intent = Intent(context, BaiduMapSearchActivityActivity::class.java)
            intent.putExtra("arg1", showRightBtn)
            intent.putExtra("arg2", 0.0)
            intent.putExtra("arg3", 0.0)
            context.startActivityForResult(intent, requestCode)
        }
        /**
         * Opens centred on lat and lot with a marker unless both are 0.0. It starts the screen
         * with startActivity, without a request code.
         */
        fun start(context: Context, showRightBtn: Boolean, lat: Double, lot:Double) {
            val intent = Intent(context, BaiduMapSearchActivityActivity::class.java)
            intent.putExtra("arg1", showRightBtn)
            intent.putExtra("arg2", lat)
            intent.putExtra("arg3", lot)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows today's activity stats with a swipeable strip of pictures, and reports a clock record
 * built from the chosen picture, the stats and the device location. initData starts location
 * updates if permitted and asks the presenter for data. The presenter answers through pushData,
 * which fills the header and picks the first picture. Snapping the strip, or a picture returned
 * through onBackWithData, changes pictureMain, which tv_clock sends along with the fields of info
 * and the location fields. The camera button and picked images are routed to presenter calls, and
 * gonePictureMain brings the strip back after a returned picture replaced it.
 */
package com.velterio.bracelet.model.clock.view.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flyco.roundview.RoundTextView
import com.luck.picture.lib.PictureSelector
import com.velterio.bracelet.R
import com.velterio.bracelet.model.clock.inner.TodayClockContract
import com.velterio.bracelet.model.clock.presenter.TodayClockPresenter
import com.velterio.bracelet.model.clock.view.adapter.TodayClockAdapter
import com.velterio.libcommon.application.Core
import com.velterio.libcommon.uibase.decoration.SpaceDecoration
import com.velterio.libcommon.util.DateUtil
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libservice.bean.TodayClockBean
import com.velterio.libservice.glide.GlideUtils
import com.velterio.libservice.uibase.base.BaseYuboFragment
import java.util.Date

class TodayClockFragment : BaseYuboFragment<TodayClockPresenter>(), TodayClockContract.View, View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Created in initView; pushData and the location callback both use it, so initView must run
     * before either.
     */
    private lateinit var adapter: TodayClockAdapter
    /**
     * Also read by getImgPosition to find the visible card.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * longitude, latitude and address are written only by the location callback. They stay null
     * until a fix arrives, or forever without permission, and are reported as they are.
     */
    private var longitude: Double? = null
    private var latitude: Double? = null
    private var address: String? = null
    /**
     * The latest bean from pushData; reportClockInfo does nothing while this is null.
     */
    private var info: TodayClockBean? = null
    /**
     * Picture reported on clock-in. It is set by pushData, by snapping to a card, or by a picture
     * handed back through onBackWithData.
     */
    private var pictureMain: String? = null

    override fun initPresenter(): TodayClockPresenter {
        return TodayClockPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_today_clock
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle(R.string.title_today_clock)
        adapter = TodayClockAdapter()
        adapter.setOnItemChildClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        // Horizontal and not reversed, so adapter position 0 is the leftmost card.
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpaceDecoration(SizeUtils.dp2px(15f)))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Makes each swipe settle on exactly one card; the same helper is asked below which card
        // settled.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(requireView().findViewById(R.id.recyclerView))
        requireView().findViewById<RoundTextView>(R.id.tv_clock).setOnClickListener(this)
        // Keep pictureMain in sync with the picture snapped into view
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The snapped view's adapter position indexes info.imgList directly, because the
                // adapter was given that list in pushData. For example, settling on the third card
                // gives position 2 and imgList[2].
                val layoutManager1: RecyclerView.LayoutManager? = recyclerView.layoutManager
                val snapView: View? = snapHelper.findSnapView(layoutManager1)
                if (snapView != null) {
                    val curPosition: Int = layoutManager1!!.getPosition(snapView)
                    pictureMain = info!!.imgList[curPosition]
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerView.layoutManager
            }
        })
    }

    override fun initData() {
        // Location starts only when the location permissions are granted, but the data request
        // below runs either way.
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            initLocationInfo()
        }
        presenter.getData()
    }

    /**
     * Kept so onDestroy can stop updates.
     */
    private var locationClient: LocationClient? = null

    private fun initLocationInfo() {
        // Built on the application context from Core rather than on the activity.
        locationClient = LocationClient(Core.getContext())
        val option = LocationClientOption()
        // Requests address details and a location description, which the adapter shows and address ends with.
        option.setIsNeedAddress(true)
        option.isNeedLocationDescribe = true
        locationClient!!.locOption = option
        locationClient!!.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                val locationDescribe = location.locationDescribe
                longitude = location.longitude
                latitude = location.latitude
                // Null parts become empty and are joined with no separator, in the order province,
                // city, country, description; for example "A", null, "C" and "D" give "ACD".
                address = location.province.orEmpty() + location.city.orEmpty() + location.country.orEmpty() +
                        locationDescribe.orEmpty()
                // The adapter shows the description, so every card is redrawn on each fix.
                adapter.locationDescribe = locationDescribe
                adapter.notifyDataSetChanged()
            }
        })
        locationClient!!.start()
    }

    override fun pushData(info: TodayClockBean) {
        this.info = info
        // Replaces the cards with the new image list.
        adapter.setNewData(info.imgList)
        // A null avatar URL is passed as an empty string, with avatar_default as the fallback
        // drawable.
        GlideUtils.load(activity, info.avatarUrl ?: "", requireView().findViewById(R.id.civ_head), R.drawable.avatar_default)
        // A fixed fallback text is shown when the nickname is null.
        requireView().findViewById<AppCompatTextView>(R.id.tv_username).text = info.nickName ?: "未命名用户"
        requireView().findViewById<AppCompatTextView>(R.id.tv_day_use).text = "使用娱播手环" + info.daysUsed + "天"
        requireView().findViewById<AppCompatTextView>(R.id.tv_Kilometres).text = "${info.kilometres}公里"
        requireView().findViewById<AppCompatTextView>(R.id.tv_cal).text = "${info.cal}千卡"
        requireView().findViewById<AppCompatTextView>(R.id.tv_step).text = "${info.step}步"
        requireView().findViewById<AppCompatTextView>(R.id.tv_date).text = DateUtil.getTimeString(Date(), 32)
        // Right after new data nothing may be laid out yet, so getImgPosition usually yields 0 and
        // the first image is chosen.
        pictureMain = info.imgList[getImgPosition()]
    }

    override fun getImgPosition(): Int {
        // findFirstCompletelyVisibleItemPosition returns -1 when no card is fully on screen, for
        // example before layout or mid-swipe, and that case falls back to 0.
        return if (layoutManager.findFirstCompletelyVisibleItemPosition() < 0) 0 else layoutManager.findFirstCompletelyVisibleItemPosition()
    }

    /**
     * Undoes onBackWithData's swap by showing the strip again. pictureMain keeps the returned
     * picture until the next snap or pushData.
     */
    override fun gonePictureMain() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.img_main1).visibility = View.GONE
    }

    override fun onClick(v: View) {
        if (DoubleClickUtils.getInstance().isInvalidClick()) {
            return
        }
        when (v.id) {
            R.id.tv_clock -> {
                reportClockInfo()
            }
        }
    }

    private fun reportClockInfo() {
        if (info == null) {
            return
        }
        // The location values may be null here. pictureMain is asserted non-null because it was
        // set by pushData.
        presenter.reportClockInfo(pictureMain!!, info!!.step, info!!.kilometres, info!!.daysUsed, info!!.cal, address, longitude, latitude)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        if (DoubleClickUtils.getInstance().isInvalidClick()) {
            return
        }
        when (view.id) {
            R.id.img_camera -> {
                // The presenter decides what follows the permission check.
                presenter.checkStoragePermission()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            188 -> {
                val selectList = PictureSelector.obtainMultipleResult(data)
                // Only the first selected item is used; an empty or missing selection uploads
                // nothing.
                if (!CollectionUtils.isEmpty(selectList)) {
                    val media = selectList[0]
                    // A cropped path wins over a compressed one, which wins over the original; an
                    // item both cropped and compressed gives cutPath.
                    var path = if (media.isCut) media.cutPath else (if (media.isCompressed) media.compressPath else media.path)
                    presenter.uploadImage(path)
                }
            }
        }
    }

    /**
     * Only a String result counts. It becomes the picture to report and replaces the strip with a
     * single image; any other result is ignored.
     */
    override fun onBackWithData(data: Any?) {
        if (data is String) {
            pictureMain = data
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            requireView().findViewById<AppCompatImageView>(R.id.img_main1).visibility = View.VISIBLE
            GlideUtils.load(activity, data, requireView().findViewById(R.id.img_main1))
        }
    }

    override fun onDestroy() {
        // Stops location updates before the fragment goes away. Clearing the field means a later
        // call cannot stop the client again.
        if (locationClient != null) {
            locationClient!!.stop()
            locationClient = null
        }
        super.onDestroy()
    }

    override fun enabledDefaultBack(): Boolean {
        return true
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

}

/*
 * Drives the home tab, which shows weather in the toolbar, today's band summary (step ring,
 * distance, calories, blood pressure and heart rate), a horizontal task list and a claimable
 * reward button, and routes taps to other screens. TabHomePresenter does the loading and calls
 * back through the TabHomeContract.View methods here. initLazyData asks for weather and starts a
 * refresh, and the refresh layout then calls onRefresh, which asks the presenter for the last
 * modify time. updateHomeInfo fills the screen and caches heart, sleep, step and record-id values
 * that later clicks pass on. initView must run before any callback, because the toolbar views and
 * the adapter are lateinit fields set there.
 */
package com.velterio.bracelet.model.home.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.inner.MainInner
import com.velterio.bracelet.model.home.inner.TabHomeContract
import com.velterio.bracelet.model.home.presenter.TabHomePresenter
import com.velterio.bracelet.model.home.ui.activity.EventPlanningActivity
import com.velterio.bracelet.model.home.ui.activity.HealthDataActivity
import com.velterio.bracelet.model.home.ui.activity.MainActivity
import com.velterio.bracelet.model.home.ui.activity.MearsureRecordActivity
import com.velterio.bracelet.model.home.ui.activity.MeasureActivity
import com.velterio.bracelet.model.home.ui.activity.RankingsStepActivity2
import com.velterio.bracelet.model.home.ui.activity.RedBagBalanceActivity2
import com.velterio.bracelet.model.home.ui.activity.StepsReportActivity
import com.velterio.bracelet.model.home.ui.activity.TaskListActivity
import com.velterio.bracelet.model.home.ui.adapter.TaskAdapter
import com.velterio.bracelet.model.home.utils.BandDataManager
import com.velterio.libcommon.span.SpanStr
import com.velterio.libcommon.span.SpanStrUtil
import com.velterio.libcommon.util.DateUtil
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libservice.bean.DeviceInfoBean
import com.velterio.libservice.bean.HomeInfoBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.BaseYuboFragment
import kotlinx.android.synthetic.main.fragment_tab_home.*
import org.greenrobot.eventbus.EventBus
import java.util.Date

class TabHomeFragment : BaseYuboFragment<TabHomePresenter>(), TabHomeContract.View,
    View.OnClickListener, OnRefreshListener {

    /**
     * Holds the last value passed to loadBraceletSleepData.
     */
    private var braceletSleepData: Int = 0
    /**
     * Set in initToolbar, so reading it or imgWeather before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvWeather: AppCompatTextView
    private lateinit var imgWeather: AppCompatImageView
    private lateinit var taskAdapter: TaskAdapter

    /**
     * Copied from the daily block in updateHomeInfo, so heart, totalSleep and totalStep stay 0
     * until a response with a non-null daily arrives; the click handlers pass them on as they
     * stand.
     */
    var heart = 0
    var totalSleep = 0
    var totalStep = 0

    /**
     * Id of the daily record, sent to addRedBagBalance when the reward button is tapped; it is 0
     * before the first home info arrives.
     */
    var redBalanceId = 0

    override fun enabledVisibleToolBar(): Boolean {
        return true;
    }

    override fun getCustomToolBarLayoutResId(): Int {
        return R.layout.toolbar_tab_home
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_tab_home
    }

    override fun initPresenter(): TabHomePresenter {
        return TabHomePresenter()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        initToolbar()
        initContent()
    }

    /**
     * autoRefresh goes through the refresh layout, so the data load itself happens in onRefresh
     * rather than here.
     */
    override fun initLazyData() {
        presenter.getWeatherInfo()
        autoRefresh()
    }

    private fun initToolbar() {
        // The title, weather text and weather icon sit in the custom toolbar layout, so they are
        // looked up from rootView rather than through synthetic properties.
        val tvTitle = rootView.findViewById<AppCompatTextView>(R.id.tv_title)
        tvWeather = rootView.findViewById(R.id.tv_weather)
        imgWeather = rootView.findViewById(R.id.img_weather)

        tvTitle.text = getString(R.string.app_name)
    }

    private fun initContent() {

        refreshLayout.setOnRefreshListener(this)

        tv_connect_bracelet.setOnClickListener(this)
        img_get_yubei.setOnClickListener(this)
        tv_show_health.setOnClickListener(this)
        tv_step_rank.setOnClickListener(this)
        cicle_progressbar.setOnClickListener(this)
        tv_yubei.setOnClickListener(this)
        tvMeasure.setOnClickListener(this)
        tv_task_more.setOnClickListener(this)
        tv_blood_info.setOnClickListener(this)
        initRecyclerview()
    }

    private fun initRecyclerview() {

        recyclerView.setHasFixedSize(true)

        // Horizontal list; a tap opens event planning with the tapped task's id and the cached
        // totalStep, both as strings.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        taskAdapter = TaskAdapter()
        recyclerView.adapter = taskAdapter

        // position indexes the adapter's current data, which setNewData replaces on each home info
        // update.
        taskAdapter.setOnItemClickListener { _, _, position ->
            EventPlanningActivity.startEventPlanningActivity(
                activity!!, taskAdapter.data[position].id.toString(), totalStep.toString()
            )
        }
    }

    override fun onClick(v: View) {
        // Drops a click when DoubleClickUtils marks it as invalid, so a quick double tap cannot
        // open a screen twice.
        if (DoubleClickUtils.getInstance().isInvalidClick) {
            return
        }
        when (v.id) {
            R.id.tv_connect_bracelet -> {
                // Posts event code 22 on the default bus before asking the presenter to open
                // Bluetooth with argument 1.
                EventBus.getDefault().post(EventMessage<Any>(22))
                presenter.openBluetooth(1)
            }

            R.id.img_get_yubei -> {
                presenter.addRedBagBalance(redBalanceId)
            }

            R.id.tv_show_health -> {
                activity?.also {
                    HealthDataActivity.startHealthDataActivity(it, totalSleep, heart)
                }
            }

            R.id.tv_step_rank -> {
                activity?.also {
                    RankingsStepActivity2.startRankingsStepActivity2(it)
                }
            }

            R.id.cicle_progressbar -> {
                activity?.also {
                    StepsReportActivity.startStepsReportActivity(it)
                }
            }

            R.id.tvMeasure -> {
                activity?.also {
                    // The measure screen opens only while BandDataManager reports a connection;
                    // otherwise a short toast is shown and nothing opens.
                    if (BandDataManager.getInstance().isConnected) {
                        MeasureActivity.startMeasureActivity(it)
                    } else {
                        ToastUtils.showShort("手环已断开链接")
                    }
                }
            }

            R.id.tv_yubei -> {
                activity?.also {
                    RedBagBalanceActivity2.startRedBagBalance2Activity(it)
                }
            }

            R.id.tv_task_more -> {
                activity?.also {
                    TaskListActivity.startTaskListActivity(it)
                }
            }

            R.id.tv_blood_info -> {
                activity?.also {
                    MearsureRecordActivity.startMearsureRecordActivity(it)
                }
            }
        }
    }

    override fun updateConnectText(text: String) {
        tv_connect_bracelet.text = text
    }

    override fun visibleConnectText(visible: Boolean) {
        tv_connect_bracelet.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun updateWeatherText(
        temp: String,
        air_level: String,
        icon: Int?
    ) {
        // The two SpanStr pieces below are the two lines of info, so the first line gets
        // color_333333 and the time line gets color_999999; changing info without changing the
        // pieces breaks that match.
        val time = DateUtil.getTimeString(Date(), 12)
        val info = "$temp℃ 空气 $air_level\n$time"

        val spannableString = SpanStrUtil.getSpannableString(
            activity,
            info,
            SpanStr("$temp℃ 空气 $air_level\n", R.color.color_333333),
            SpanStr(time, R.color.color_999999)
        )

        tvWeather.text = spannableString
        // A null icon leaves the previous weather background in place.
        icon?.apply {
            imgWeather.setBackgroundResource(this)
        }

    }

    override fun autoRefresh() {
        refreshLayout.autoRefresh()
    }

    override fun autoRefreshAnimationOnly() {
        refreshLayout.autoRefreshAnimationOnly()
    }

    override fun refreshComplete() {
        refreshLayout.finishRefresh(true)
    }

    override fun addRedBagBalanceSuccessed() {
        // After a successful claim, home info is reloaded so the balance text and the reward
        // button show the new state.
        presenter.getHomeInfo(true)
    }

    override fun updateHomeInfo(homeInfo: HomeInfoBean) {
        tv_step_rank.text = "步行排行 ${homeInfo.stepRanking}"
        tv_yubei.text = "鱼贝 ${homeInfo.redBagBalance}"
        tv_time.text = "${homeInfo.exerciseTime}"
        // When daily is null, the step ring, distance, calories, vitals and cached values keep
        // whatever the last response set.
        homeInfo.daily?.also {
            redBalanceId = it.id
            // The reward button shows only when fishShellNumber is non-zero; fishShellType 1 picks
            // icon_sy_lqyb, and any other value picks icon_bkd.
            if (it.fishShellNumber == 0) {
                img_get_yubei.visibility = View.GONE
            } else {
                img_get_yubei.visibility = View.VISIBLE
            }

            img_get_yubei.background =
                if (it.fishShellType == 1)
                    ContextCompat.getDrawable(activity!!, R.drawable.icon_sy_lqyb)
                else
                    ContextCompat.getDrawable(activity!!, R.drawable.icon_bkd)


            tv_distance.text = "${it.kilometres}"
            tv_consume.text = "${it.cal}"

            cicle_progressbar.pushData(it.step, it.targetStep)

            // Real values show only when all three are non-zero; for example, maxBlood 120,
            // minBlood 80 and lastHeart 0 still show the dashed placeholder.
            if (it.maxBlood != 0 && it.minBlood != 0 && it.lastHeart != 0)
                tv_blood_info.text =
                    "血压 ${it.maxBlood}mmHg   ${it.minBlood}mmHg \n心率 ${it.lastHeart}bmp"
            else
                tv_blood_info.text = "血压 --mmHg   --mmHg \n心率 --bmp"

            heart = it.heart
            totalSleep = it.totalSleep
            totalStep = it.step
        }

        // For a null or empty activity list the adapter is not updated; it only hides behind the
        // empty view.
        if (homeInfo.activity.isNullOrEmpty()) {
            recyclerView.visibility = View.GONE
            rlTaskEmtpty.visibility = View.VISIBLE
        } else {
            taskAdapter.setNewData(homeInfo.activity)
            recyclerView.visibility = View.VISIBLE
            rlTaskEmtpty.visibility = View.GONE
        }

    }

    override fun openBlueTooth() {
        // The presenter is asked to open Bluetooth (argument 0) only when a DeviceInfoBean is
        // cached under "deviceInfo"; with no cached device nothing happens.
        val deviceInfo = CacheHelper.getInstance().paramsCacheManager
            .getSPParam("deviceInfo", DeviceInfoBean::class.java, null)
        if (deviceInfo != null) {
            presenter.openBluetooth(0)
        }
    }

    override fun landTabIndex(@MainInner.TabIndex tab: Int) {
        (activity as MainActivity).landTabIndex(tab)
    }

    override fun selRefreshMode(refreshMode: Int) {
        clasHeader.selRefreshMode(refreshMode)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Scrolls the content back to the top before asking the presenter for the last modify time
        // with true.
        netScrollView.scrollTo(0, 0)
        presenter.getLastModifyTime(true)
    }

    fun loadBraceletSleepData(data: Int) {
        braceletSleepData = data
    }

}

/*
 * Shows one day's measurement records for a chosen date. The activity keeps a current day string
 * and asks its presenter for that day's data in initData and after each arrow tap. The presenter
 * answers through getDailyDataSuccessed. That callback fills the list adapter with the day's
 * detailsManuals entries and shows the last entry's blood pressure, heart value and time in the
 * header. When the list is empty it shows dash placeholders and an empty view instead. The arrows
 * shift currentDay back or forward by one day before each request.
 */
package com.velterio.bracelet.model.home.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.adapter.MearsureRecordAdapter
import com.velterio.bracelet.model.home.inner.MeasureRecordContract
import com.velterio.bracelet.model.home.presenter.MeasureRecordPresenter
import com.velterio.libcommon.span.SpanStr
import com.velterio.libcommon.span.SpanStrUtil
import com.velterio.libcommon.util.DateUtil
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.bean.RedBagBalanceBean
import com.velterio.libservice.uibase.base.BaseYuboActivity
import kotlinx.android.synthetic.main.activity_mearsure_record.*
import java.util.ArrayList
import java.util.Date

class MearsureRecordActivity : BaseYuboActivity<MeasureRecordPresenter>(),MeasureRecordContract.View, View.OnClickListener {
    companion object {
        fun startMearsureRecordActivity(context: Context) {
            context.startActivity(Intent(context, MearsureRecordActivity::class.java))
        }
    }
    var mColumLists =ArrayList<String>()
    var mRedBagBalanceLists = ArrayList<RedBagBalanceBean>()
    /**
     * One adapter instance serves the whole screen; initView attaches it to the RecyclerView, and
     * each successful load replaces its data.
     */
    val mMearsureRecordAdapter = MearsureRecordAdapter()
    /**
     * Starts as today's date in the YMD_LINE format; each arrow tap replaces it with the string
     * the DateUtil day-shift helpers return, and the header date is parsed from it with YMD_LINE.
     */
    var currentDay: String = DateUtil.getTimeString(Date(), DateUtil.YMD_LINE)
    override fun getLayoutResId(): Int {
        return R.layout.activity_mearsure_record
    }

    /**
     * Presenter callback for a day's data. When data or its detailsManuals list is null, nothing
     * on screen changes, so the list, header and date keep what they showed before while
     * currentDay has already moved.
     */
    override fun getDailyDataSuccessed(data: ListOfRunningDailyBean?) {
        if(data?.detailsManuals!=null){
            // The adapter gets the list before the empty check, so an empty list also clears the
            // rows of the previous day.
            mMearsureRecordAdapter.setNewData(data.detailsManuals)
            var mRedBagBalanceBeans=data.detailsManuals
            if(!mRedBagBalanceBeans.isNullOrEmpty()) {
                // The header reflects only the list's final element; with readings 120/80 then
                // 118/76 in that order, it shows 118/76 mmHg.
                val last = mRedBagBalanceBeans.last()
                // The full string is passed first, and each SpanStr gives a piece of it with its
                // own size and colour: the numbers at 20sp and the unit at 12sp, both white.
                tvLastBlood.text = SpanStrUtil.getSpannableString(this, "${last.maxBlood}/${last.minBlood} mmHg",
                        SpanStr("${last.maxBlood}/${last.minBlood}", SizeUtils.sp2px(20f), R.color.white),
                        SpanStr(" mmHg", SizeUtils.sp2px(12f), R.color.white)
                )
                tvLastHeart.text = SpanStrUtil.getSpannableString(this, "${last.heart} bmp",
                        SpanStr("${last.heart}", SizeUtils.sp2px(20f), R.color.white),
                        SpanStr(" bmp", SizeUtils.sp2px(12f), R.color.white)
                )
                tvTimeMinlls.text = DateUtil.getTimeString(last.dataTimeStamp, 40)
            }else{
                // With no records the header keeps the same two-size layout but shows dashes, so
                // it looks the same as a day with data.
                tvLastBlood.text = SpanStrUtil.getSpannableString(this, "-- mmHg",
                        SpanStr("--", SizeUtils.sp2px(20f), R.color.white),
                        SpanStr(" mmHg", SizeUtils.sp2px(12f), R.color.white)
                )
                tvLastHeart.text = SpanStrUtil.getSpannableString(this, "-- bmp",
                        SpanStr("--", SizeUtils.sp2px(20f), R.color.white),
                        SpanStr(" bmp", SizeUtils.sp2px(12f), R.color.white)
                )
                tvTimeMinlls.text ="--"
                // A new empty view is inflated on each empty result, set on the adapter and then
                // made visible explicitly.
                val emptyView = LayoutInflater.from(this).inflate(R.layout.status_layout_default_load_empty, null, true)
                mMearsureRecordAdapter.emptyView = emptyView
                mMearsureRecordAdapter.emptyView.visibility = View.VISIBLE

            }
            // Runs for both empty and non-empty lists, so the date label follows currentDay
            // whenever a non-null list arrives; currentDay is parsed with YMD_LINE and reformatted
            // with format code 32.
            tvDate.text = DateUtil.transformTimeString(currentDay,32,DateUtil.YMD_LINE)
        }
    }

    override fun initPresenter(): MeasureRecordPresenter =MeasureRecordPresenter()
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        ivLast.setOnClickListener(this)
        ivNext.setOnClickListener(this)
        setToolBarTitle("测量记录")
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mMearsureRecordAdapter
        mMearsureRecordAdapter.setOnItemClickListener { adapter, view, position ->
        }
    }

    override fun initData() {
         // Loads currentDay's data; the arrow handlers repeat this same call after moving the
         // date.
         presenter.getDaily(currentDay)
    }

    override fun onClickToolBarView(view: View, event: ToolBarView.ViewType) {
        when (event) {
            // Only the left toolbar image is handled; it closes the screen.
            ToolBarView.ViewType.LEFT_IMAGE -> finish()
        }
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    override fun initCommonToolBarBg(): ToolBarView.ToolBarBg {
        return ToolBarView.ToolBarBg.YELLOW
    }

    /**
     * Each arrow tap shifts currentDay by one day first and then requests it, so the presenter
     * receives the new date. The shown code sets no lower or upper limit on the date.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivLast -> {
                currentDay = DateUtil.getSpecifieDifferDayBefore(currentDay, 1)
                presenter.getDaily(currentDay)

            }
            R.id.ivNext -> {
                currentDay = DateUtil.getSpecifieDifferDayNext(currentDay, 1)
                presenter.getDaily(currentDay)
            }
        }
    }
}

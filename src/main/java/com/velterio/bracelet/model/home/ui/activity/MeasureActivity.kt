/*
 * Runs a one-button measurement screen. Tapping the quality button asks the presenter to start a
 * measurement, and the presenter then drives the view back through the contract callbacks.
 * startMeasureAnim and updateCountDownView run while a measurement is in progress.
 * updateMeasureEndView writes the blood pressure and heart rate results and resets the countdown
 * label. The isEnable flag is cleared on each countdown tick and set again when results arrive, so
 * once ticks begin, further taps only show a toast instead of starting another measurement.
 */
package com.velterio.bracelet.model.home.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.tormeria.mylibrary.bean.OneButtonMeasurementBean
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.inner.MeasureContract
import com.velterio.bracelet.model.home.presenter.MearsurePresenter
import com.velterio.libcommon.span.SpanStr
import com.velterio.libcommon.span.SpanStrUtil
import com.velterio.libservice.uibase.base.BaseYuboActivity
import kotlinx.android.synthetic.main.activity_measure.*

class MeasureActivity : BaseYuboActivity<MearsurePresenter>(), MeasureContract.View, View.OnClickListener {
    companion object {
        fun startMeasureActivity(context: Context) {
            context.startActivity(Intent(context, MeasureActivity::class.java))
        }
    }

    // True until the first countdown tick and again after results arrive; a tap between
    // startMeasure and the first tick still passes the check.
    var isEnable: Boolean = true

    override fun getLayoutResId(): Int = R.layout.activity_measure
    override fun enabledVisibleToolBar(): Boolean = false
    override fun initPresenter(): MearsurePresenter = MearsurePresenter()

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        ivBack.setOnClickListener(this)
        ivQuality.setOnClickListener(this)
        // Top padding equal to the status bar height keeps the custom title bar below the status
        // bar, since the base toolbar is turned off.
        rlTitlle.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        // The initial placeholders use 24sp numbers and a 12sp unit, the same sizes as the
        // results, so the text keeps its size when values arrive.
        tvBlood.text = SpanStrUtil.getSpannableString(this, "-- mmHg",
                SpanStr("--", SizeUtils.sp2px(24f), R.color.text_color),
                SpanStr(" mmHg", SizeUtils.sp2px(12f), R.color.text_color)
        )
        tvHeartRate.text = SpanStrUtil.getSpannableString(this, "-- bpm",
                SpanStr("--", SizeUtils.sp2px(24f), R.color.text_color),
                SpanStr(" bpm", SizeUtils.sp2px(12f), R.color.text_color)
        )

    }

    override fun initData() {
    }

    // Called for each countdown value; for example, 42 is shown as "42s".
    override fun updateCountDownView(countDownTime: Int) {
        isEnable = false
        tvCountTime.text = "${countDownTime}s"
    }

    override fun updateMeasureEndView(mOneButtonMeasurementBean: OneButtonMeasurementBean) {
        isEnable = true
        tvBlood.text = SpanStrUtil.getSpannableString(this, "${mOneButtonMeasurementBean.bloodPressure_h}/${mOneButtonMeasurementBean.bloodPressure_l} mmHg",
                SpanStr("${mOneButtonMeasurementBean.bloodPressure_h}/${mOneButtonMeasurementBean.bloodPressure_l}", SizeUtils.sp2px(24f), R.color.text_color),
                SpanStr(" mmHg", SizeUtils.sp2px(12f), R.color.text_color)
        )
        tvHeartRate.text = SpanStrUtil.getSpannableString(this, "${mOneButtonMeasurementBean.heartRate} bpm",
                SpanStr("${mOneButtonMeasurementBean.heartRate}", SizeUtils.sp2px(24f), R.color.text_color),
                SpanStr(" bpm", SizeUtils.sp2px(12f), R.color.text_color)
        )
        // Resets the label to 60s after a result; the animation length comes from
        // presenter.countDown instead, which this label does not read.
        tvCountTime.text = "60s"
    }

    override fun startMeasureAnim() {
        // presenter.countDown is multiplied by 1000 before it is passed, so a value of 60 gives
        // 60000.
        measure_view.startAnim(presenter.countDown * 1000)
    }

    override fun stopMeasureAnim() {
        measure_view.stopAnim()
    }

    // Stops the animation before the base teardown so it does not keep running after the screen
    // closes.
    override fun onDestroy() {
        measure_view.stopAnim()
        super.onDestroy()

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.ivQuality -> {
                // Runs only while no countdown is in progress: it starts a measurement and resets
                // both readings to dashes, so old values are not shown next to the new countdown.
                if (isEnable) {
                    presenter.startMeasure()
                    tvBlood.text = SpanStrUtil.getSpannableString(this, "-- mmHg",
                            SpanStr("--", SizeUtils.sp2px(24f), R.color.text_color),
                            SpanStr(" mmHg", SizeUtils.sp2px(12f), R.color.text_color)
                    )
                    tvHeartRate.text = SpanStrUtil.getSpannableString(this, "-- bpm",
                            SpanStr("--", SizeUtils.sp2px(24f), R.color.text_color),
                            SpanStr(" bpm", SizeUtils.sp2px(12f), R.color.text_color)
                    )
                } else {
                    ToastUtils.showShort("正在测量中...")
                }
            }
        }
    }
}

/*
 * Shows a health summary screen: the launcher writes the sleep total and heart rate as intent
 * extras, getBundleExtras copies them into the two fields, and initView formats those fields into
 * text views. initView reads the fields, so they hold the passed values only if getBundleExtras
 * has run first. Tapping the heart-rate or sleep row opens the matching detail screen.
 */
package com.velterio.bracelet.model.home.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.velterio.bracelet.R
import com.velterio.bracelet.utils.YuboUtils
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter

class HealthDataActivity : BaseYuboActivity<DefaultYuboPresenter>(), View.OnClickListener {

    var totalSleep: Int = 0
    var heart: Int = 0
    override fun initCommonToolBarBg(): ToolBarView.ToolBarBg {
        return ToolBarView.ToolBarBg.WHITE
    }

    override fun initPresenter(): DefaultYuboPresenter {
        return DefaultYuboPresenter()
    }

    /**
     * Keys must match those written by startHealthDataActivity; a missing extra leaves 0.
     */
    override fun getBundleExtras(extras: Bundle) {
        this.heart = extras.getInt("heart",0)
        this.totalSleep = extras.getInt("totalSleep",0)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle(R.string.title_health_data)

        findViewById<RelativeLayout>(R.id.rlHeartRate).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlSleep).setOnClickListener(this)
        // With heart 72 this shows "72bpm"; the check below treats 0 as no reading.
        findViewById<AppCompatTextView>(R.id.tvHeartRateData).text=heart.toString()+"bpm"
        if (heart==0){
            // Shows a placeholder rather than "0bpm", so a missing extra and a real zero look the
            // same.
            findViewById<AppCompatTextView>(R.id.tvHeartRateData).text="--bpm"
        }
        // YuboUtils.getTotalSleep does the formatting; a zero sleep total is passed to it
        // unchanged.
        findViewById<AppCompatTextView>(R.id.tvSleepData).text=YuboUtils.getTotalSleep(totalSleep)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_health_data
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    /**
     * Only the left toolbar image is handled, and it closes this screen; other toolbar events do
     * nothing.
     */
    override fun onClickToolBarView(view: View, event: ToolBarView.ViewType) {
        when (event) {
            ToolBarView.ViewType.LEFT_IMAGE -> {
                finish()
            }
        }
    }

    companion object {
        fun startHealthDataActivity(context: Context, totalSleep: Int, heart: Int) {
            val intent = Intent(context, HealthDataActivity::class.java)
            intent.putExtra("totalSleep", totalSleep)
            intent.putExtra("heart", heart)
            context.startActivity(intent)
        }
    }

    /**
     * The detail screens are started without the values shown here.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.rlHeartRate->
                HeartRateActivity.startHeartRateActivity(this)
            R.id.rlSleep->
                SleepDetailActivity.startSleepDetailActivity(this)
        }
    }
}

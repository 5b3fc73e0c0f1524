/*
 * Shows a daily health summary for a followed user and lets the viewer step through days or
 * unfollow them. getBundleExtras reads two ids from the launch intent. initData then asks the
 * presenter for today's report, and the presenter answers through getFollowInfoSuccessed, which
 * fills the avatar, the name and every metric view. The previous and next arrows shift currentDay
 * by one day and request that day again. The follow button opens a confirm dialog whose right
 * button calls NetManager.updFollow directly, and a successful reply broadcasts an event and
 * closes the screen.
 */
package com.velterio.bracelet.model.care.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.velterio.bracelet.R
import com.velterio.bracelet.model.care.inner.HealthReportContract
import com.velterio.bracelet.model.care.presenter.HealthReportPresenter
import com.velterio.libcommon.dialog.CommonAlertDialog
import com.velterio.libcommon.dialog.DialogClickListener
import com.velterio.libcommon.span.SpanStr
import com.velterio.libcommon.span.SpanStrUtil
import com.velterio.libcommon.util.DateUtil
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.bean.HealthReportBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.glide.GlideUtils
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.base.BaseYuboActivity

import de.hdodenhof.circleimageview.CircleImageView

import org.greenrobot.eventbus.EventBus

import java.util.Date
import java.util.Locale

/**
 * Presenter-driven view: the base class gets the presenter from initPresenter and the layout from
 * getLayoutResId, while this class implements the contract callback and handles its own clicks.
 */
class HealthReportActivity : BaseYuboActivity<HealthReportPresenter>(), View.OnClickListener, HealthReportContract.View {

    companion object {
        /**
         * Static entry point. Both values travel as string extras and getBundleExtras reads them
         * back under the same keys, "id" into followId and "shid" into shid.
         */
        fun startHealthReportActivity(context: Context, id: String, followId: String) {
            val intent = Intent(context, HealthReportActivity::class.java)
            intent.putExtra("id", id) //当前用户关注ID
            intent.putExtra("shid", followId) //当前用户
            context.startActivity(intent)
        }
    }

    /**
     * Id of the followed user. Every report request and the unfollow call use it, and it stays
     * empty if the extra is missing.
     */
    var followId: String = ""
    var shid: String = ""  //当前用户

    override fun getLayoutResId(): Int {
        return R.layout.activity_health_report
    }

    override fun initPresenter(): HealthReportPresenter {
        return HealthReportPresenter()
    }

    /**
     * Date string that the arrows shift and send to the presenter. It is built with format code
     * 12, the same code initData uses, so the arrow helpers receive a string in that same form.
     */
    var currentDay: String = DateUtil.getTimeString(Date(), 12)
    var isAtten = true
    override fun getBundleExtras(extras: Bundle) {
        // Missing extras fall back to empty strings rather than null, so later calls always
        // receive a non-null id.
        followId = extras.getString("id", "")
        shid = extras.getString("shid", "")
    }

    override fun initData() {
        // Loads the report once at start for the current date. The result arrives later in
        // getFollowInfoSuccessed.
        presenter.getFollowInfo(followId, DateUtil.getTimeString(Date(), 12)!!)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)

        // Sets the toolbar title; the toolbar itself is shown because enabledVisibleToolBar
        // returns true.
        setToolBarTitle("健康简报")
        findViewById<AppCompatImageView>(R.id.ivLast).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ivNext).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvHasAttent).setOnClickListener(this)
        // Only the first header text carries the 今天 prefix. The arrow handlers overwrite it with
        // the bare date string.
        findViewById<AppCompatTextView>(R.id.tvTopDate).text = "今天$currentDay"
    }


    /**
     * Called by the presenter with the fetched report. A null report changes no view, so the
     * figures already on screen stay as they were.
     */
    override fun getFollowInfoSuccessed(data: HealthReportBean?) {
        if (data != null) {
            // A null avatar URL becomes an empty string before Glide loads it.
            GlideUtils.load(this, StringUtils.null2Length0(data.avatarUrl), findViewById<CircleImageView>(R.id.ivHeader))
            // With no remark, the display name goes into tvUserName, falling back to 未命名用户 when
            // the nickname is blank. With a remark, only tvRemarkName is set, wrapped in brackets,
            // and tvUserName keeps whatever it held.
            if (data.nameRemarks.isNullOrBlank()) {
                findViewById<AppCompatTextView>(R.id.tvUserName).text =
                    StringUtils.null2Length0(if (data.nickName.isNullOrBlank()) "未命名用户" else data.nickName)
            } else
                findViewById<AppCompatTextView>(R.id.tvRemarkName).text = SpanStrUtil.getSpannableString(
                    this,
                    "(${StringUtils.null2Length0(data.nameRemarks)})",
                    SpanStr("(", SizeUtils.sp2px(14f), R.color.text_shallow),
                    SpanStr(StringUtils.null2Length0(data.nameRemarks), SizeUtils.sp2px(14f), R.color.text_color),
                    SpanStr(")", SizeUtils.sp2px(14f), R.color.text_shallow)
                )

            // A report without daily figures shows a 暂无数据 toast and resets every metric to zero,
            // using the same unit layout as real data. Switching to an empty day therefore clears
            // the previous day's numbers.
            if (data.daily == null) {
                ToastUtils.showShort("暂无数据")
                findViewById<AppCompatTextView>(R.id.tvStep).text = StringUtils.null2Length0("0")
                findViewById<AppCompatTextView>(R.id.tvFillSleep).text = StringUtils.null2Length0("0")
                // Each metric is a two-part span: the number at 16sp and the unit at 12sp, both in
                // text_color. The first string given is the two parts joined, for example "0" plus
                // "kcal" gives "0kcal".
                findViewById<AppCompatTextView>(R.id.tvCal).text = SpanStrUtil.getSpannableString(
                    this,
                    "0kcal",
                    SpanStr("0", SizeUtils.sp2px(16f), R.color.text_color),
                    SpanStr("kcal", SizeUtils.sp2px(12f), R.color.text_color)
                )

                findViewById<AppCompatTextView>(R.id.tvKm).text = SpanStrUtil.getSpannableString(
                    this,
                    "0km",
                    SpanStr("0", SizeUtils.sp2px(16f), R.color.text_color),
                    SpanStr("km", SizeUtils.sp2px(12f), R.color.text_color)
                )
                findViewById<AppCompatTextView>(R.id.tvDeepSleep).text = SpanStrUtil.getSpannableString(
                    this,
                    "0小时",
                    SpanStr("0", SizeUtils.sp2px(16f), R.color.text_color),
                    SpanStr("小时", SizeUtils.sp2px(12f), R.color.text_color)
                )

                findViewById<AppCompatTextView>(R.id.tvSlowSleep).text = SpanStrUtil.getSpannableString(
                    this,
                    "0小时",
                    SpanStr("0", SizeUtils.sp2px(16f), R.color.text_color),
                    SpanStr("小时", SizeUtils.sp2px(12f), R.color.text_color)
                )

                findViewById<AppCompatTextView>(R.id.tvHeartAver).text = SpanStrUtil.getSpannableString(
                    this,
                    "0bpm",
                    SpanStr("0", SizeUtils.sp2px(16f), R.color.text_color),
                    SpanStr("bpm", SizeUtils.sp2px(12f), R.color.text_color)
                )

                findViewById<AppCompatTextView>(R.id.tvHeartMax).text = SpanStrUtil.getSpannableString(
                    this,
                    "0bpm",
                    SpanStr("0", SizeUtils.sp2px(16f), R.color.text_color),
                    SpanStr("bpm", SizeUtils.sp2px(12f), R.color.text_color)
                )

                findViewById<AppCompatTextView>(R.id.tvHeartMin).text = SpanStrUtil.getSpannableString(
                    this,
                    "0bpm",
                    SpanStr("0", SizeUtils.sp2px(16f), R.color.text_color),
                    SpanStr("bpm", SizeUtils.sp2px(12f), R.color.text_color)
                )
            } else {
                if (data.daily != null) {
                    // Step count is shown as plain text, with no unit span.
                    findViewById<AppCompatTextView>(R.id.tvStep).text = StringUtils.null2Length0(data.daily.step.toString())
                    data.daily.fallAsleepTime
                    // Fall-asleep time goes through DateUtil with format code 14. The empty-day
                    // branch shows a literal 0 here instead.
                    findViewById<AppCompatTextView>(R.id.tvFillSleep).text =
                        DateUtil.getTimeString(data.daily.fallAsleepTime, 14)
                    findViewById<AppCompatTextView>(R.id.tvCal).text = SpanStrUtil.getSpannableString(
                        this,
                        "${data.daily.cal}kcal",
                        SpanStr(data.daily.cal.toString(), SizeUtils.sp2px(16f), R.color.text_color),
                        SpanStr("kcal", SizeUtils.sp2px(12f), R.color.text_color)
                    )
                    findViewById<AppCompatTextView>(R.id.tvKm).text = SpanStrUtil.getSpannableString(
                        this,
                        "${data.daily.kilometres}km",
                        SpanStr(data.daily.kilometres.toString(), SizeUtils.sp2px(16f), R.color.text_color),
                        SpanStr("km", SizeUtils.sp2px(12f), R.color.text_color)
                    )
                    // For a whole-number deepSleep such as 95, this shows "1.58小时". The minutes
                    // are converted to a fraction of an hour with two decimals. A value of 65
                    // gives "1.08".
                    findViewById<AppCompatTextView>(R.id.tvDeepSleep).text = SpanStrUtil.getSpannableString(
                        this,
                        "${String.format(Locale.US, "%.2f", data.daily.deepSleep / 60f)}小时",
                        SpanStr(
                            String.format(Locale.US, "%.2f", data.daily.deepSleep / 60f),
                            SizeUtils.sp2px(16f),
                            R.color.text_color
                        ),
                        SpanStr("小时", SizeUtils.sp2px(12f), R.color.text_color)
                    )
                    // Same conversion as deep sleep: a lightSleep of 130 shows "2.17小时"
                    // (130 / 60 ≈ 2.17).
                    findViewById<AppCompatTextView>(R.id.tvSlowSleep).text = SpanStrUtil.getSpannableString(
                        this,
                        "${String.format(Locale.US, "%.2f", data.daily.lightSleep / 60f)}小时",
                        SpanStr(
                            String.format(Locale.US, "%.2f", data.daily.lightSleep / 60f),
                            SizeUtils.sp2px(16f),
                            R.color.text_color
                        ),
                        SpanStr("小时", SizeUtils.sp2px(12f), R.color.text_color)
                    )

                    // Heart figures are shown exactly as received, with bpm appended. Average,
                    // maximum and minimum use the same span layout.
                    findViewById<AppCompatTextView>(R.id.tvHeartAver).text = SpanStrUtil.getSpannableString(
                        this,
                        "${data.daily.heart}bpm",
                        SpanStr(data.daily.heart.toString(), SizeUtils.sp2px(16f), R.color.text_color),
                        SpanStr("bpm", SizeUtils.sp2px(12f), R.color.text_color)
                    )

                    findViewById<AppCompatTextView>(R.id.tvHeartMax).text = SpanStrUtil.getSpannableString(
                        this,
                        "${data.daily.maxHeart}bpm",
                        SpanStr(data.daily.maxHeart.toString(), SizeUtils.sp2px(16f), R.color.text_color),
                        SpanStr("bpm", SizeUtils.sp2px(12f), R.color.text_color)
                    )

                    findViewById<AppCompatTextView>(R.id.tvHeartMin).text = SpanStrUtil.getSpannableString(
                        this,
                        "${data.daily.minHeart}bpm",
                        SpanStr(data.daily.minHeart.toString(), SizeUtils.sp2px(16f), R.color.text_color),
                        SpanStr("bpm", SizeUtils.sp2px(12f), R.color.text_color)
                    )
                }
            }
        }
    }

    /**
     * Only the three views registered in initView use this listener, so the when covers every id
     * that can arrive here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivLast -> {
                // Moves one day back and fetches that day. The header changes at once, before the
                // reply arrives, so it shows the new date while the old figures are still on
                // screen.
                currentDay = DateUtil.getSpecifieDifferDayBefore(currentDay, 1)
                presenter.getFollowInfo(followId, currentDay)
                findViewById<AppCompatTextView>(R.id.tvTopDate).text = currentDay
            }
            R.id.ivNext -> {
                // Same flow one day forward. The same currentDay string is passed to the date
                // helper, the presenter and the header.
                currentDay = DateUtil.getSpecifieDifferDayNext(currentDay, 1)
                presenter.getFollowInfo(followId, currentDay)
                findViewById<AppCompatTextView>(R.id.tvTopDate).text = currentDay
            }
            R.id.tvHasAttent -> {
                showCacelCarePop()
            }
        }

    }

    /**
     * 确认取消关注
     */
    fun showCacelCarePop() {
        // The dialog only asks for confirmation. The unfollow request runs from the right-button
        // callback, and the left button keeps the default listener behaviour.
        val confirmDialog: CommonAlertDialog = CommonAlertDialog(this)
        confirmDialog.setType(CommonAlertDialog.DialogType.Confirm)
        confirmDialog.setTitle("")
        confirmDialog.setContentResId(R.string.notification_canle_care)
        confirmDialog.setLeftBtnText("取消")
        confirmDialog.setRightBtnText("确定")
        confirmDialog.setListener(object : DialogClickListener.DefaultLisener() {
            override fun onRightBtnClick(view: View) {
                // The progress dialog stays up until the request reports success or error.
                showProgressDialog()
                // Sends shid, followId, the value "-1" and an empty string to updFollow. The
                // activity handles the reply itself instead of going through the presenter.
                NetManager.updFollow(
                    shid, followId, "-1", "", object : BaseUIHttpTaskListener<Any?>() {
                        override fun onSuccess(data: Any?) {
                            // The reply can arrive after the screen is gone, so in that case no
                            // view or dialog is touched.
                            if (isViewDestroyed()) {
                                return
                            }
                            hideProgressDialog()
                            // Broadcasts an EventMessage with code 18 on the default EventBus
                            // before this screen finishes, so subscribers still receive it.
                            EventBus.getDefault().post(EventMessage<Any>(18))
                            ToastUtils.showShort("取关成功")
                            finish()
                        }

                        override fun onError(error: Int, message: String?) {
                            if (isViewDestroyed()) {
                                return
                            }
                            // On failure the screen stays open and toasts the returned message,
                            // then hides the progress dialog.
                            ToastUtils.showShort(message)
                            hideProgressDialog()
                        }
                    })
            }
        })
        confirmDialog.show()
    }

    override fun onClickToolBarView(view: View, event: ToolBarView.ViewType) {
        // Only the left toolbar image is handled, and it closes the screen.
        if (event == ToolBarView.ViewType.LEFT_IMAGE) {
            finish()
        }
    }

    /**
     * Returning true asks the base class to show the toolbar that setToolBarTitle and
     * onClickToolBarView rely on.
     */
    override fun enabledVisibleToolBar(): Boolean {
        return true
    }
}

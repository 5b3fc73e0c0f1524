/*
 * Checks the step-ranking and red-bag balance screens, each in two versions. walkedToday builds a
 * two-user board by switching the cached session between reports, and the ranking tests open a
 * screen and wait for its podium. The balance tests either press withdraw or first earn a reward
 * through two chained NetManager calls. All screens load asynchronously, so every check starts
 * with until on a view's text or data.
 */
package com.velterio.bracelet.model.home

import android.view.View
import android.widget.TextView
import com.velterio.bracelet.R
import com.velterio.bracelet.Screens.tap
import com.velterio.bracelet.model.home.HomeTest.band
import com.velterio.bracelet.model.home.HomeTest.open
import com.velterio.bracelet.model.home.HomeTest.until
import com.velterio.bracelet.model.home.ui.activity.RankingsStepActivity
import com.velterio.bracelet.model.home.ui.activity.RankingsStepActivity2
import com.velterio.bracelet.model.home.ui.activity.RedBagBalanceActivity
import com.velterio.bracelet.model.home.ui.activity.RedBagBalanceActivity2
import com.velterio.libcommon.application.Core
import com.velterio.libservice.bean.BandBaseInfoBean
import com.velterio.libservice.bean.HomeInfoBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RankingBalanceTest {
    @After
    fun close() = HomeTest.closeAll()

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** 小红 walked 8000 steps today and 小明, the cached user, 5000. */
    private fun walkedToday() {
        // The order matters: user caches 小红's session, so her 8000 steps are reported first, and
        // my 5000 are sent only after my session is restored.
        val me = HomeTest.login()
        HomeTest.user("13700000002", "小红")
        band(9 to (8000 to 70))
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("session", me)
        band(9 to (5000 to 70))
    }

    @Test
    fun todayPodiumThenFollowTheLeader() {
        walkedToday()
        val a = open(RankingsStepActivity2::class.java)
        // Waiting for the second place means both rows have loaded.
        until { text(a, R.id.tvTwoName) == "小明" }
        assertEquals("小红", text(a, R.id.tvFirstName))
        assertEquals("8000步", text(a, R.id.tvFirstStep))
        // The follow icon is hidden on my own row, which is second here.
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.ivTwoAttent).visibility)
        // Tapping the leader's icon sends a follow for 小红.
        a.findViewById<View>(R.id.ivFirstAttent).performClick()
        until { HomeTest.toast() == "关注成功" }
    }

    @Test
    fun allTimeBoardRanksByEveryDaysSteps() {
        walkedToday()
        // 小明 walked 6000 more forty days ago
        NetManager.reportBandBaseData(listOf(BandBaseInfoBean().apply {
            // Forty days back, in milliseconds: 40 × 86400000.
            DataTimeStamp = System.currentTimeMillis() - 40 * 86400000L
            Step = 6000
        }), "")
        val a = open(RankingsStepActivity2::class.java)
        until { text(a, R.id.tvTwoName) == "小明" }
        tap(a.findViewById(R.id.btnTotal))
        until { text(a, R.id.tvFirstName) == "小明" }
        // 5000 steps today plus 6000 earlier make 11000, shown as 11000 / 10000 with two decimals.
        // 小红's 8000 drops to second place.
        assertEquals("1.10w步", text(a, R.id.tvFirstStep))
        assertEquals("小红", text(a, R.id.tvTwoName))
    }

    @Test
    fun balanceWithdrawSaysTheOtherAppIsMissing() {
        HomeTest.login()
        val a = open(RedBagBalanceActivity2::class.java)
        // A new user's balance starts at zero.
        until { text(a, R.id.tvRedBagNum) == "0" }
        a.findViewById<View>(R.id.tvGetRedBag).performClick()
        // Confirming the withdrawal in the dialog leads to the toast below.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_right).performClick()
        until { HomeTest.toast() == "请先到应用市场下载娱播app" }
    }

    @Test
    fun firstRankingScreenShowsTodaysPodium() {
        walkedToday()
        val a = open(RankingsStepActivity::class.java)
        until { text(a, R.id.tvTwoName) == "小明" }
        assertEquals("小红", text(a, R.id.tvFirstName))
        assertEquals("5000步", text(a, R.id.tvTwoStep))
    }

    @Test
    fun firstBalanceScreenListsTheServersRecords() {
        HomeTest.login()
        band(9 to (9000 to 70))
        var done = false
        NetManager.loadHomeInfo(object : BaseUIHttpTaskListener<HomeInfoBean>() {
            override fun onError(error: Int, message: String?) {}
            // Claims the reward for the day's record, using its id from the home info. Both
            // onError handlers do nothing, so a failed call shows up only as a timeout of the
            // until below.
            override fun onSuccess(data: HomeInfoBean?) = NetManager.addRedBagBalance(data!!.daily.id, object : BaseUIHttpTaskListener<Any>() {
                override fun onError(error: Int, message: String?) {}
                override fun onSuccess(data: Any?) { done = true }
            })
        })
        until { done }
        val a = open(RedBagBalanceActivity::class.java)
        // The screen fills its adapter asynchronously; the single row comes from the one claimed
        // reward.
        until { a.mRedBagBalanceAdapter.data.size == 1 }
        val row = a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRecyclerView).getChildAt(0)
        // 9000 steps give 9, the same as the reward collected on the home tab.
        assertEquals("+9", row.findViewById<TextView>(R.id.tvNum).text.toString())
        assertEquals("步数奖励", row.findViewById<TextView>(R.id.tvBs).text.toString())
    }
}

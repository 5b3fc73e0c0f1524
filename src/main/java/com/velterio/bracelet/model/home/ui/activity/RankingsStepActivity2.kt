/*
 * Displays a paged step ranking in which the first three entries of the first page fill a fixed
 * podium of avatar, name, step and follow views, and all remaining entries go to the list adapter.
 * The radio group sets type, clears both podium and list, and calls autoRefresh, which leads back
 * to requestData with the endpoint and date bounds that type selects; results return through
 * pushData. Follow buttons on the podium and on list rows both route to upDapteFollowInfo, which
 * toggles the follow state over the network and refreshes the ranking on success. topThreeLists
 * holds the podium rows so click handlers can map a button to its user.
 */
package com.velterio.bracelet.model.home.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonObject
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.adapter.RankingStepsAdapter
import com.velterio.bracelet.utils.YuboUtils
import com.velterio.libcommon.util.DateUtil
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.bean.StepRankingBean
import com.velterio.libservice.glide.GlideUtils
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.SimpleListActivity

/**
 * Acts as its own click listener for the podium follow buttons and its own checked-change listener
 * for the tab group.
 */
class RankingsStepActivity2 : SimpleListActivity<StepRankingBean, RankingStepsAdapter>(), View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    companion object {
        /**
         * Starts the screen with a plain intent and no extras, so it always opens with the field
         * defaults below, including type 1.
         */
        fun startRankingsStepActivity2(context: Context) {
            context.startActivity(Intent(context, RankingsStepActivity2::class.java))
        }
    }

    /**
     * Read by requestData on every page load; onCheckedChanged is the only place in this class
     * that changes it.
     */
    var type = 1 //1=今天，2=本月，3=总榜
    var markerViewRefresh: Boolean = true
    var beginDayOfWeek = DateUtil.getBeginDayOfWeek()//一周起始时间
    var endDayOfWeek = DateUtil.getEndDayOfWeek()//一周结束时间

    var strBeginDayOfWeek = DateUtil.getTimeString(beginDayOfWeek, 11)//一周起始时间
    var strEndDayOfWeek = DateUtil.getTimeString(endDayOfWeek, 11)//一周结束时间

    /**
     * Initial month bounds; switching to the month tab overwrites all four month fields before its
     * request runs.
     */
    var beginDayOfMonth = DateUtil.getBeginDayOfMonth()//一月起始时间
    var endDayOfMonth = DateUtil.getEndDayOfMonth()//一月结束时间

    var strBeginDayOfMonth = DateUtil.getTimeString(beginDayOfMonth, 11)//一月起始时间
    var strEndDayOfMonth = DateUtil.getTimeString(endDayOfMonth, 11)//一月结束时间


    /**
     * Filled in initView with exactly three views each, index 0 to 2 for first to third place;
     * pushData and onCheckedChanged index them directly.
     */
    var ivHeaderLists: List<ImageView> = ArrayList()
    var ivHasAttentLists: List<ImageView> = ArrayList()
    var tvNameLists: List<TextView> = ArrayList()
    var tvStepLists: List<TextView> = ArrayList()

    /**
     * Podium rows in rank order, at most three; onClick reads index 0, 1 or 2 from it, so it has
     * to match what the podium views show.
     */
    var topThreeLists: ArrayList<StepRankingBean> = ArrayList()// 前三名数据

    /**
     * Called by the base list class with the paging window; a type other than 1, 2 or 3 makes no
     * request at all.
     */
    override fun requestData(offset: Int, length: Int, callBack: BaseUIHttpTaskListener<List<StepRankingBean>>) {
        when (type) {
            1 -> {
                NetManager.getStepRankingDay(offset, length, callBack)
            }
            2 -> {
                NetManager.getStepRanking(offset, length, strBeginDayOfMonth, strEndDayOfMonth, callBack)
            }
            3 -> {
                // Same request as the month tab, but with empty strings where the month bounds go.
                NetManager.getStepRanking(offset, length, "", "", callBack)
            }
        }
    }

    override fun initAdapter(): RankingStepsAdapter {
        return RankingStepsAdapter()
    }

    /**
     * Splits each page between podium and list. On the first page with more than three rows, rows
     * 0 to 2 go to the podium and the rest to the adapter: 10 rows give 3 podium slots and 7 list
     * rows. On the first page with three or fewer rows, every row goes to the podium and the
     * adapter gets none. Later pages always go straight to the adapter.
     */
    override fun pushData(data: List<StepRankingBean>) {
        // The logged-in user's session is read so the follow button beside the user's own entry
        // can be hidden.
        val sessionBean = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)
        LogUtils.e("-------isFirstPage = $isFirstPage" + "  page = $page")
        if (data.size <= 3) {
            if (isFirstPage) {
                topThreeLists.clear()
                for (i in data.indices) {
                    GlideUtils.load(this@RankingsStepActivity2, StringUtils.null2Length0(data[i].avatarUrl), ivHeaderLists[i])
                    // INVISIBLE rather than GONE keeps the slot's space, so the podium layout does
                    // not shift when the user's own entry appears.
                    if (data[i].shid == sessionBean.userid) {
                        ivHasAttentLists[i].visibility = View.INVISIBLE
                    } else {
                        ivHasAttentLists[i].visibility = View.VISIBLE
                    }
                    // The icon shows the current follow state; a click toggles it through
                    // upDapteFollowInfo, and the following refresh redraws it.
                    ivHasAttentLists[i].setImageResource(if (data[i].isIsFollow) R.drawable.icon_rankings_yiguangzhu else R.drawable.icon_rankings_jiaguangzhu)

                    tvNameLists[i].text = (data[i].nickName)
                    tvStepLists[i].text = (YuboUtils.getStepString(data[i].step) + "步")
                    topThreeLists.add(data[i]);
                }
            } else {
                super.pushData(data)
            }
        } else {
            if (isFirstPage) {
                topThreeLists.clear()
                // The loop below reads data[i], which is the same row as top3[i] because top3
                // starts at index 0.
                val top3 = data.subList(0, 3)
                for (i in top3.indices) {
                    if (top3[i].shid == sessionBean.userid) {
                        ivHasAttentLists[i].visibility = View.INVISIBLE
                    } else {
                        ivHasAttentLists[i].visibility = View.VISIBLE
                    }
                    GlideUtils.load(this@RankingsStepActivity2, StringUtils.null2Length0(data[i].avatarUrl), ivHeaderLists[i])
                    ivHasAttentLists[i].setImageResource(if (data[i].isIsFollow) R.drawable.icon_rankings_yiguangzhu else R.drawable.icon_rankings_jiaguangzhu)

                    tvNameLists[i].text = (data[i].nickName)
                    tvStepLists[i].text = (YuboUtils.getStepString(data[i].step) + "步")
                    topThreeLists.add(data[i]);
                }
                // Only rows from index 3 onward reach the adapter, so on the first page adapter
                // position 0 is the fourth-ranked row.
                super.pushData(data.subList(3, data.size))
            } else {
                super.pushData(data)
            }
        }

        //先禁用前三名的关注按钮，再启用有数据的
        for (i in 0..2) {
            ivHasAttentLists[i].isEnabled=(false)
        }
        // With 2 podium rows, slots 0 and 1 are re-enabled and slot 2 stays disabled, so an empty
        // third slot cannot be clicked.
        for (i in 0 until topThreeLists.size) {
            ivHasAttentLists[i].isEnabled=(true)
            ivHasAttentLists[i].setOnClickListener(this)
        }
    }

    override fun initCommonToolBarBg(): ToolBarView.ToolBarBg {
        return ToolBarView.ToolBarBg.YELLOW
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_ranking_steps2
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle("排行榜");


        // Each list is ordered first, second, third place; pushData and onClick rely on this
        // indexing.
        ivHeaderLists = listOf(findViewById(R.id.ivFirstHeader), findViewById(R.id.ivTwoHeader), findViewById(R.id.ivThreeHeader))
        ivHasAttentLists = listOf(findViewById(R.id.ivFirstAttent), findViewById(R.id.ivTwoAttent), findViewById(R.id.ivThreeHasAttent))
        tvNameLists = listOf(findViewById(R.id.tvFirstName), findViewById(R.id.tvTwoName), findViewById(R.id.tvThreeName))
        tvStepLists = listOf(findViewById(R.id.tvFirstStep), findViewById(R.id.tvTwoStep), findViewById(R.id.tvThreeStep))
        // Tab changes drive reloads through onCheckedChanged from here on.
        findViewById<RadioGroup>(R.id.tabRadioGroup).setOnCheckedChangeListener(this)

        // Follow buttons inside list rows use the adapter's own data, which on the first page
        // excludes the podium rows.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivHasAttent -> {
                    val stepRankingBean = adapter.data[position] as StepRankingBean
                    val isAttent = stepRankingBean.isIsFollow
                    upDapteFollowInfo(stepRankingBean.shid, isAttent)
                }
            }
        }
    }

    /**
     * Each tab sets type, blanks the podium to placeholders and default avatars, empties the
     * adapter and calls autoRefresh, so the reload goes through requestData with the new type.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.btnToday -> {
                type = 1
                // Clearing topThreeLists here makes podium clicks do nothing until new data
                // arrives, since onClick checks its size.
                topThreeLists.clear()
                (adapter as RankingStepsAdapter).data.clear()
                for (i in 0..2) {
                    tvNameLists[i].text = "--"
                    tvStepLists[i].text = "--"
                    GlideUtils.load(this@RankingsStepActivity2,R.drawable.avatar_default,ivHeaderLists[i],R.drawable.avatar_default)
                }
                adapter.notifyDataSetChanged()
                autoRefresh()


            }
            R.id.btnMonth -> {
                type = 2
                // The month bounds are recomputed here, so the request uses the current month's
                // date strings.
                beginDayOfMonth = DateUtil.getBeginDayOfMonth()//一月起始时间
                endDayOfMonth = DateUtil.getEndDayOfMonth()//一月结束时间

                strBeginDayOfMonth = DateUtil.getTimeString(beginDayOfMonth, 11)//一月起始时间
                strEndDayOfMonth = DateUtil.getTimeString(endDayOfMonth, 11)//一月结束时间
                topThreeLists.clear()
                (adapter as RankingStepsAdapter).data.clear()
                for (i in 0..2) {
                    tvNameLists[i].text = "--"
                    tvStepLists[i].text = "--"
                    GlideUtils.load(this@RankingsStepActivity2,R.drawable.avatar_default,ivHeaderLists[i],R.drawable.avatar_default)
                }
                adapter.notifyDataSetChanged()
                autoRefresh()
            }
            R.id.btnTotal -> {
                type = 3
                topThreeLists.clear()
                (adapter as RankingStepsAdapter).data.clear()
                for (i in 0..2) {
                    tvNameLists[i].text = "--"
                    tvStepLists[i].text = "--"
                    GlideUtils.load(this@RankingsStepActivity2,R.drawable.avatar_default,ivHeaderLists[i],R.drawable.avatar_default)
                }
                adapter.notifyDataSetChanged()
                autoRefresh()
            }
        }
    }

    /**
     * Toggles the follow on the given user: when isAttent is false it calls addClockFollow,
     * otherwise delClockFollow with an extra Status property. The progress dialog shown here is
     * hidden in both success and error callbacks unless the view is already destroyed. On success
     * autoRefresh reloads the ranking so follow icons show the new state.
     */
    private fun upDapteFollowInfo(fansid: Int, isAttent: Boolean) {
        showProgressDialog()
        val params = JsonObject()
        params.addProperty("FollowSHID", fansid)
        params.addProperty("FollowType", 2)
        if (!isAttent) {
            NetManager.addClockFollow(params, object : BaseUIHttpTaskListener<Any>() {
                // Reports isViewDestroyed as cancellation; the callbacks below also check it
                // before touching dialogs or toasts.
                override fun hasCanceled(): Boolean {
                    return isViewDestroyed
                }

                override fun onSuccess(data: Any?) {
                    if (isViewDestroyed) {
                        return
                    } else {
                        hideProgressDialog()
                        ToastUtils.showShort("关注成功")
                        autoRefresh()
                    }
                }

                // On failure nothing is reloaded, so the follow icon keeps its previous state and
                // the server message is shown.
                override fun onError(error: Int, message: String?) {
                    if (isViewDestroyed) {
                        return
                    } else {
                        hideProgressDialog()
                        ToastUtils.showShort(message)
                    }
                }
            })
        } else {
            params.addProperty("Status", -1)
            NetManager.delClockFollow(params, object : BaseUIHttpTaskListener<Any>() {
                override fun hasCanceled(): Boolean {
                    return isViewDestroyed
                }

                override fun onSuccess(data: Any?) {
                    if (isViewDestroyed) {
                        return
                    } else {
                        hideProgressDialog()
                        ToastUtils.showShort("取关成功")
                        autoRefresh()
                    }
                }

                // Same handling as the follow failure path: dialog hidden, message shown, no
                // reload.
                override fun onError(error: Int, message: String?) {
                    if (isViewDestroyed) {
                        return
                    } else {
                        hideProgressDialog()
                        ToastUtils.showShort(message)
                    }
                }
            })
        }
    }

    /**
     * Only the toolbar's left image is handled; it closes the screen, and every other toolbar
     * event is ignored.
     */
    override fun onClickToolBarView(view: View, event: ToolBarView.ViewType) {
        when (event) {
            ToolBarView.ViewType.LEFT_IMAGE -> finish()
            else -> {
            }
        }
    }




    /**
     * Maps each podium button to its topThreeLists index: ivFirstAttent to 0, ivTwoAttent to 1,
     * ivThreeHasAttent to 2. Each branch checks the list size first, so a click after a tab reset,
     * while the list is empty, does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finish()
            R.id.ivFirstAttent -> {
                if (topThreeLists.size >= 1) {
                    val isAttent = topThreeLists[0].isIsFollow
                    upDapteFollowInfo(topThreeLists[0].shid, isAttent)
                }
            }
            R.id.ivThreeHasAttent -> {
                if (topThreeLists.size >= 3) {
                    val isAttent = topThreeLists[2].isIsFollow
                    upDapteFollowInfo(topThreeLists[2].shid, isAttent)
                }
            }
            R.id.ivTwoAttent -> {
                if (topThreeLists.size >= 2) {
                    val isAttent = topThreeLists[1].isIsFollow
                    upDapteFollowInfo(topThreeLists[1].shid, isAttent)
                }
            }
        }

    }

}

/*
 * Shows a step-count leaderboard. The presenter returns up to 20 ranked entries for the chosen
 * period. The top three fill fixed header slots and the rest go into a RecyclerView list. A radio
 * group picks the period by setting `type` and issuing the matching presenter request, and the
 * result comes back in getStepRankingDaySuccessed. Follow buttons on the slots and on list rows
 * call upDapteFollowInfo, which sends a follow or unfollow request and, on success, reloads the
 * current period so the follow icons show the new state.
 */
package com.velterio.bracelet.model.home.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonObject
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.adapter.RankingStepsAdapter
import com.velterio.bracelet.model.home.inner.RankingStepsContract
import com.velterio.bracelet.model.home.presenter.RankingStepsPresenter
import com.velterio.bracelet.utils.YuboUtils
import com.velterio.libcommon.util.DateUtil
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.bean.StepRankingBean
import com.velterio.libservice.glide.GlideUtils
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.BaseYuboActivity

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList
import java.util.Date

class RankingsStepActivity : BaseYuboActivity<RankingStepsPresenter>(), RankingStepsContract.View, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Holds only the entries ranked fourth and below; the follow button in each row is wired in
     * initView.
     */
    val mRankingStepsAdapter: RankingStepsAdapter = RankingStepsAdapter()


    companion object {
        fun startRankingsStepActivity(context: Context) {
            context.startActivity(Intent(context, RankingsStepActivity::class.java))
        }
    }

    override fun initCommonToolBarBg(): ToolBarView.ToolBarBg {
        return ToolBarView.ToolBarBg.YELLOW
    }

    /**
     * Selects the period to load: 1 is today via getStepRankingDay, 2 is the month via
     * getStepRanking with month bounds, and 3 is the total via getStepRanking with empty bounds.
     * It starts at 1 to match initData, and the follow callbacks read it to reload the same
     * period.
     */
    var type: Int = 1

    var markerViewRefresh = true
    /**
     * These bounds are computed once, when the activity is created; the month strings are what
     * month requests send.
     */
    var beginDayOfWeek: Date = DateUtil.getBeginDayOfWeek()
    var endDayOfWeek: Date = DateUtil.getEndDayOfWeek()
    var strBeginDayOfWeek: String = DateUtil.getTimeString(beginDayOfWeek, 11)
    var strEndDayOfWeek: String = DateUtil.getTimeString(endDayOfWeek, 11)
    var beginDayOfMonth: Date = DateUtil.getBeginDayOfMonth()
    var endDayOfMonth: Date = DateUtil.getEndDayOfMonth()
    var strBeginDayOfMonth: String = DateUtil.getTimeString(beginDayOfMonth, 11)
    var strEndDayOfMonth: String = DateUtil.getTimeString(endDayOfMonth, 11)
    /**
     * These four lists run in parallel and each holds three views. Index 0, 1 and 2 mean first,
     * second and third place in every list. They start empty, so initView must fill them before
     * any result is drawn.
     */
    var ivHeaderLists: List<ImageView> = mutableListOf()
    var ivHasAttentLists: List<ImageView> = mutableListOf()
    var tvNameLists: List<TextView> = mutableListOf()
    var tvStepLists: List<TextView> = mutableListOf()
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("排行榜")
        // The order of ids here ties slot indexes to ranks, and onClick uses the same order for
        // its three follow ids.
        ivHeaderLists = listOf<CircleImageView>(findViewById(R.id.ivFirstHeader), findViewById(R.id.ivTwoHeader), findViewById(R.id.ivThreeHeader))
        ivHasAttentLists = listOf<CircleImageView>(findViewById(R.id.ivFirstAttent), findViewById(R.id.ivTwoAttent), findViewById(R.id.ivThreeHasAttent))
        tvNameLists = listOf(findViewById(R.id.tvFirstName), findViewById(R.id.tvTwoName), findViewById(R.id.tvThreeName))
        tvStepLists = listOf(findViewById(R.id.tvFirstStep), findViewById(R.id.tvTwoStep), findViewById(R.id.tvThreeStep))
        findViewById<RadioGroup>(R.id.tabRadioGroup).setOnCheckedChangeListener(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mRankingStepsAdapter
        // Positions index the adapter's own data, which starts at fourth place, so no offset
        // against topThreeLists is needed.
        mRankingStepsAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ivHasAttent) {
                val bean = mRankingStepsAdapter.data[position]
                val isFollow = bean.isIsFollow
                // The current follow state is passed so upDapteFollowInfo can choose between
                // adding and deleting the follow.
                upDapteFollowInfo(bean.shid.toInt(), isFollow)
            }
        }
    }

    override fun onClickToolBarView(view: View, event: ToolBarView.ViewType) {
        when (event) {
            ToolBarView.ViewType.LEFT_IMAGE -> {
                finish()
            }
            else -> {
            }
        }
    }

    override fun initData() {
        // The first load is the daily ranking, from offset 0 with 20 entries, which matches the
        // initial type of 1.
        getPresenter().getStepRankingDay(0, 20)
    }

    override fun getStepRankingDaySuccessed(data: List<StepRankingBean>?) {
        // A null result leaves the screen as it was; otherwise the slot entries are rebuilt from
        // scratch.
        data ?: return
        topThreeLists.clear()
        // The session read from the preference cache supplies the current user's id, which hides
        // the follow button on the user's own entry.
        val sessionBean = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)
        // With three or fewer entries, all of them go to the header slots and the list is emptied.
        if (data.size <= 3) {
            mRankingStepsAdapter.setNewData(ArrayList())
            (data.size..2).forEach {
                ivHeaderLists[it].setImageDrawable(null)
                ivHasAttentLists[it].visibility = View.INVISIBLE
                tvNameLists[it].text = ""
                tvStepLists[it].text = ""
            }
            data.forEachIndexed { index, it ->
                GlideUtils.load(this, it.avatarUrl, ivHeaderLists[index])
                // No follow button on the current user's own entry
                if (it.shid.toInt() == sessionBean.userid) {
                    ivHasAttentLists[index].visibility = View.INVISIBLE
                } else {
                    ivHasAttentLists[index].visibility = View.VISIBLE
                }
                // The icon shows the stored follow state, and a tap sends the opposite request.
                ivHasAttentLists[index].setImageResource(if (it.isIsFollow) R.drawable.icon_rankings_yiguangzhu else R.drawable.icon_rankings_jiaguangzhu)
                tvNameLists[index].text = it.nickName
                tvStepLists[index].text = YuboUtils.getStepString(it.step) + "步"
                topThreeLists.add(it)
            }
        } else {
            // With more than three entries, the first three fill the slots and the rest go to the
            // list. For example, 20 entries give ranks 1 to 3 in the slots and 17 rows below.
            data.subList(0, 3).forEachIndexed { index, it ->
                if (it.shid == sessionBean.userid) {
                    ivHasAttentLists[index].visibility = View.INVISIBLE
                } else {
                    ivHasAttentLists[index].visibility = View.VISIBLE
                }
                GlideUtils.load(this, it.avatarUrl, ivHeaderLists[index])
                ivHasAttentLists[index].setImageResource(if (it.isIsFollow) R.drawable.icon_rankings_yiguangzhu else R.drawable.icon_rankings_jiaguangzhu)
                tvNameLists[index].text = it.nickName
                tvStepLists[index].text = YuboUtils.getStepString(it.step) + "步"
                topThreeLists.add(it)
            }
            mRankingStepsAdapter.setNewData(data.subList(3, data.size))
        }
        (0..2).forEach {
            ivHasAttentLists[it].isEnabled = false
        }
        topThreeLists.forEachIndexed { index, _ ->
            ivHasAttentLists[index].isEnabled = true
            ivHasAttentLists[index].setOnClickListener(this)
        }
    }

    /**
     * Holds the entries shown in the header slots, in rank order; onClick reads them by index.
     */
    var topThreeLists: ArrayList<StepRankingBean> = arrayListOf()
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivFirstAttent -> {
                // Each size check skips the tap when fewer entries than that slot's rank were
                // loaded.
                if (topThreeLists.size >= 1) {
                    val isFollow = topThreeLists[0].isIsFollow
                    upDapteFollowInfo(topThreeLists[0].shid.toInt(), isFollow)
                }
            }
            R.id.ivTwoAttent -> {
                if (topThreeLists.size >= 2) {
                    val isFollow = topThreeLists[1].isIsFollow
                    upDapteFollowInfo(topThreeLists[1].shid.toInt(), isFollow)
                }
            }
            R.id.ivThreeHasAttent -> {
                if (topThreeLists.size >= 3) {
                    val isFollow = topThreeLists[2].isIsFollow
                    upDapteFollowInfo(topThreeLists[2].shid.toInt(), isFollow)
                }
            }
            R.id.left -> {
                finish()
            }
        }

    }

    private fun upDapteFollowInfo(shId: Int, isFollowed: Boolean) {
        // The progress dialog opens before the request, and each success or error callback closes
        // it unless the view is already destroyed.
        showProgressDialog()
        val json = JsonObject().apply {
            // The request body carries the target id and a FollowType of 2; the unfollow branch
            // also adds Status -1 before calling delClockFollow.
            addProperty("FollowSHID", shId)
            addProperty("FollowType", 2)
        }
        if (!isFollowed) {
            NetManager.addClockFollow(json, object : BaseUIHttpTaskListener<Any>() {
                override fun onError(error: Int, message: String?) {
                    // Callbacks return early once the view is destroyed, and hasCanceled reports
                    // the same flag to NetManager.
                    if (isViewDestroyed) {
                        return
                    }
                    hideProgressDialog()
                    ToastUtils.showShort(message)
                }

                override fun onSuccess(data: Any?) {
                    if (isViewDestroyed) {
                        return
                    }
                    hideProgressDialog()
                    ToastUtils.showShort("关注成功")
                    // Reloading the period chosen by type makes the slots and rows show the
                    // updated follow state; any other type value triggers no reload.
                    when (type) {
                        1 -> {
                            getPresenter().getStepRankingDay(0, 20)
                        }
                        2 -> {
                            getPresenter().getStepRanking(0, 20, strBeginDayOfMonth, strEndDayOfMonth)
                        }
                        3 -> {
                            getPresenter().getStepRanking(0, 20, "", "")
                        }
                    }
                }

                override fun hasCanceled(): Boolean {
                    return isViewDestroyed
                }

            })
        } else {
            json.addProperty("Status", -1)
            NetManager.delClockFollow(json, object : BaseUIHttpTaskListener<Any>() {
                override fun onError(error: Int, message: String?) {
                    if (isViewDestroyed) {
                        return
                    }
                    hideProgressDialog()
                    ToastUtils.showShort(message)
                }

                override fun onSuccess(data: Any?) {
                    if (isViewDestroyed) {
                        return
                    }
                    hideProgressDialog()
                    ToastUtils.showShort("取关成功")
                    // This mirrors the follow branch: a successful unfollow reloads the same
                    // period so the icons switch back.
                    when (type) {
                        1 -> {
                            getPresenter().getStepRankingDay(0, 20)
                        }
                        2 -> {
                            getPresenter().getStepRanking(0, 20, strBeginDayOfMonth, strEndDayOfMonth)
                        }
                        3 -> {
                            getPresenter().getStepRanking(0, 20, "", "")
                        }
                    }
                }

                override fun hasCanceled(): Boolean {
                    return isViewDestroyed
                }
            })
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_ranking_steps
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    /**
     * Each tab sets type before its request, so later follow reloads use the same period.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.btnToday -> {
                type = 1
                getPresenter().getStepRankingDay(0, 20)
            }
            R.id.btnMonth -> {
                type = 2
                beginDayOfWeek = DateUtil.getBeginDayOfWeek()
                endDayOfWeek = DateUtil.getEndDayOfWeek()
                strBeginDayOfWeek = DateUtil.getTimeString(beginDayOfWeek, 11)
                strEndDayOfWeek = DateUtil.getTimeString(endDayOfWeek, 11)
                // The month request sends the month bounds computed when the activity was created.
                getPresenter().getStepRanking(0, 20, strBeginDayOfMonth, strEndDayOfMonth)
            }
            R.id.btnTotal -> {
                type = 3
                // The total ranking is requested with empty start and end strings.
                getPresenter().getStepRanking(0, 20, "", "")
            }
        }
    }

    override fun initPresenter(): RankingStepsPresenter {
        return RankingStepsPresenter()
    }

}

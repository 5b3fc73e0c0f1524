/*
 * Shows an online step-challenge event: it loads the event by id, draws the user's avatar on the
 * event map at their current node, shows today's step progress and remaining moves, and offers a
 * red-packet reward dialog. initData asks the presenter for the event details, and
 * getActivityAllByIdSuccessed fills the step fields, dataMap and redPacketBean. The forward button
 * sends a move request only once dataMap is set. The move result arrives in
 * updActivityUserSuccessed, which recomputes the remaining-moves label, redraws the avatar on the
 * same map and reuses redPacketBean for the dialog. Both map paths scale the map to fit the screen
 * and scale the node coordinates by the same factor before handing them to TaskView.
 */
package com.velterio.bracelet.model.home.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.flyco.roundview.RoundTextView
import com.velterio.bracelet.R
import com.velterio.bracelet.model.care.inner.EventPlanningContract
import com.velterio.bracelet.model.home.presenter.EventPlanningPresenter
import com.velterio.bracelet.view.TaskView
import com.velterio.libcommon.dialog.OnRedPacketDialogClickListener
import com.velterio.libcommon.dialog.RedPacketDialog2
import com.velterio.libcommon.dialog.bean.RedPacketBean
import com.velterio.libcommon.span.SpanStr
import com.velterio.libcommon.span.SpanStrUtil
import com.velterio.libcommon.util.BigDecimalUtils
import com.velterio.libcommon.util.DateUtil
import com.velterio.libcommon.util.ThreadPoolManager
import com.velterio.libcommon.view.ZzHorizontalProgressBar
import com.velterio.libservice.bean.EventAddYuBeiBean
import com.velterio.libservice.bean.EventPlanningBean
import com.velterio.libservice.bean.UpdateActivityUserBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.base.BaseYuboActivity

import java.math.BigDecimal

import kotlin.jvm.internal.Ref

/**
 * 线上活动闯关页面
 */
class EventPlanningActivity : BaseYuboActivity<EventPlanningPresenter>(), View.OnClickListener,
    EventPlanningContract.View {

    /**
     * One-based position in activityNodeList; getCurrentNode subtracts 1 to index the list.
     */
    private var currentNode = 0//当前节点
    /**
     * Moves already made today; compared with nodeDayCount both for the daily cap in onClick and
     * for the remaining-moves label.
     */
    private var todayPastNode = 0//已经过的节点
    /**
     * Today's step count, taken from todayStep in the event details and divided by nodeStep to get
     * the number of moves earned.
     */
    private var totalStep = 0
    private var nodeDayCount = 0//每天可得多少次机会
    /**
     * Stays -1 until the event details arrive.
     */
    private var nodeCount = -1//向前走动的节点数
    /**
     * Every division by this value is guarded by a nodeStep != 0 check, so a zero leaves the
     * progress bar and the remaining-moves label untouched.
     */
    private var nodeStep = 0//一共走多少步摇色子一次
    /**
     * Empty until getBundleExtras reads the id; passed to both presenter calls and to the
     * red-packet claim request.
     */
    private var eventId: String = ""//活动id
    /**
     * Assigned only in getActivityAllByIdSuccessed with non-null data; onClick checks
     * isInitialized before sending a move, and the move callback reads the map image, avatar and
     * node list from it.
     */
    private lateinit var dataMap: EventPlanningBean
    /**
     * A new instance is created on every getActivityAllByIdSuccessed call, even when its data is
     * null, and updActivityUserSuccessed overwrites only ranking, reward and status on it.
     */
    private lateinit var redPacketBean: RedPacketBean

    companion object {
        /**
         * 启动EventPlanningActivity
         */
        fun startEventPlanningActivity(context: Context, id: String, totalStep: String) {
            // The "event_planning_id" key must match the key that getBundleExtras reads.
            val intent = Intent(context, EventPlanningActivity::class.java)
            intent.putExtra("event_planning_id", id)
            intent.putExtra("totalStep", totalStep)
            context.startActivity(intent)
        }
    }

    override fun initPresenter(): EventPlanningPresenter {
        return EventPlanningPresenter()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle("")
        setToolBarBottomLineVisible(false)

        // Both buttons are handled in onClick, which tells them apart by view id.
        findViewById<AppCompatTextView>(R.id.tvGo).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvGoHui).setOnClickListener(this)
    }

    override fun getBundleExtras(extras: Bundle) {
        // A missing extra leaves eventId empty rather than null.
        eventId = extras.getString("event_planning_id", "")
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_event_planning
    }

    override fun onClick(v: View) {
        val i = v.id
        // A click that arrives before the event details load does nothing, because dataMap is
        // still uninitialized.
        if (i == R.id.tvGo) {//前进一次
            if (::dataMap.isInitialized) {
                // The daily cap is checked against the local count, which is refreshed from each
                // move response. For example, with nodeDayCount 12 and todayPastNode 12, only the
                // toast is shown.
                if (todayPastNode >= nodeDayCount) {
                    ToastUtils.showShort("今日已达闯关上限次数")
                    return
                }
                presenter.updActivityUser(eventId)
            }
        } else if (i == R.id.tvGoHui) {//倒退一次
            ToastUtils.showShort("暂无可移动步数")
        }
    }

    override fun initData() {
        //获取活动详情
        presenter.getActivityAllById(eventId)
    }

    override fun updActivityUserSuccessed(data: UpdateActivityUserBean?) {
        if (data == null) return

        currentNode = data.currentNode
        todayPastNode = data.todayPastNode

        // The same remaining-moves rules as in getActivityAllByIdSuccessed, applied to the counts
        // returned by the move. When todayPastNode exceeds nodeDayCount, the label keeps its
        // previous text.
        if (nodeDayCount >= todayPastNode) {
            if (nodeStep != 0) {
                // Integer division drops any partial move. For example, 5200 steps with nodeStep
                // 500 give canMove 10.
                val canMove =
                    totalStep / nodeStep//最多共可移动多少次 totalStep=总步数，nodeStep=每走多少步摇一次色子，canMove=共能移动几次
                if (canMove <= todayPastNode) {//详细内容看下面
                    findViewById<RoundTextView>(R.id.tvLeft).text =
                        "剩余步数 ${canMove - todayPastNode}"
                } else {
                    // Example: canMove 10, nodeDayCount 12, todayPastNode 0 shows 10. With canMove
                    // 16 it shows 12, the daily limit.
                    if (todayPastNode == 0) {
                        if (canMove <= nodeDayCount) {
                            findViewById<RoundTextView>(R.id.tvLeft).text = "剩余步数 $canMove"
                        } else {
                            findViewById<RoundTextView>(R.id.tvLeft).text =
                                "剩余步数 $nodeDayCount"
                        }
                    } else {
                        if (todayPastNode >= nodeDayCount) {
                            findViewById<RoundTextView>(R.id.tvLeft).text = "剩余步数 0"
                        } else {
                            // Example: canMove 16, nodeDayCount 12, todayPastNode 5 shows 12 - 5 =
                            // 7. With canMove 9 and todayPastNode 5 it shows 9 - 5 = 4.
                            if (canMove >= nodeDayCount) {
                                findViewById<RoundTextView>(R.id.tvLeft).text =
                                    "剩余步数 ${nodeDayCount - todayPastNode}"
                            } else {
                                findViewById<RoundTextView>(R.id.tvLeft).text =
                                    "剩余步数 ${canMove - todayPastNode}"
                            }
                        }
                    }
                }
            }
        }

        // The map is reloaded from the details stored at first load, so the avatar is redrawn on
        // the same image at the new node.
        Glide.with(this).asBitmap().load(dataMap.activity.mapImg ?: "").dontAnimate()
            .dontTransform().into(object : SimpleTarget<Bitmap?>() {
            override fun onResourceReady(
                map: Bitmap,
                transition: Transition<in Bitmap?>?
            ) {
                val url = dataMap.avatarUrl
                // A node position below 1 has no entry in the node list, so nothing is pushed and
                // the task view keeps its previous drawing.
                if (data.currentNode < 1) {
                    return
                }
                // Reads the position from the move response, not from dataMap, so the avatar lands
                // on the node just reached.
                val node = getCurrentNode(data.currentNode, dataMap.activityNodeList)
                // The coordinates are treated as positions on the unscaled map, because they are
                // later multiplied by the same factor that scales the bitmap.
                val pointX = node!!.nodeX!!.toInt()
                val pointY = node.nodeY!!.toInt()
                // Width and height come from the decoded bitmap, so the region that
                // Bitmap.createBitmap below reads always lies inside the source. If it throws, the
                // empty catch leaves the task view as it was.
                val mapWidth = map.width
                val mapHeight = map.height
                val screenWidth = ScreenUtils.getScreenWidth().toFloat()
                // The available height is the screen height minus the status bar and 44dp.
                val columnHeight =
                    ScreenUtils.getScreenHeight().toFloat() - BarUtils.getStatusBarHeight() - SizeUtils.dp2px(
                        44f
                    )
                // Example: a 720px-wide map on a 1080px screen gives a width ratio of 1.5.
                val ratioParentWidth = screenWidth / mapWidth
                val ratioParentHeight = columnHeight / mapHeight
                // A mutable float holder, so the avatar callback created below reads the factor
                // chosen here.
                val scaleFactor = Ref.FloatRef()
                scaleFactor.element = 0F
                // Width takes priority. The height ratio is used only when the map is at least as
                // wide as the screen but shorter than the available height. A map larger in both
                // directions keeps a factor of 0 and is drawn unscaled.
                if (mapWidth < screenWidth) {
                    scaleFactor.element = ratioParentWidth
                } else if (mapHeight < columnHeight) {
                    scaleFactor.element = ratioParentHeight
                }
                // The avatar is requested at 90x90 px. An empty avatar URL falls back to the
                // bundled default drawable.
                Glide.with(this@EventPlanningActivity).asBitmap()
                    .load(if (url.isEmpty()) R.drawable.avatar_default else url)
                    .override(90, 90).dontAnimate().dontTransform()
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            avatar: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            if (scaleFactor.element > 0) {
                                val matrix = Matrix()
                                // Scales both axes by the same factor, so the aspect ratio is
                                // kept. In the 1.5 example, a node at (100, 200) is drawn at (150,
                                // 300).
                                matrix.postScale(scaleFactor.element, scaleFactor.element);
                                try {
                                    val result: Bitmap = Bitmap.createBitmap(
                                        map,
                                        0,
                                        0,
                                        mapWidth,
                                        mapHeight,
                                        matrix,
                                        true
                                    )
                                    findViewById<TaskView>(R.id.task_view).pushBitmap(
                                        result, pointX * scaleFactor.element, pointY
                                                * scaleFactor.element, avatar
                                    )
                                } catch (e: Exception) {
                                }
                            } else {
                                // A factor of 0 means no scaling, so the original map and raw node
                                // coordinates are pushed.
                                findViewById<TaskView>(R.id.task_view).pushBitmap(
                                    map,
                                    pointX.toFloat(),
                                    pointY.toFloat(),
                                    avatar
                                )
                            }
                        }
                    })
            }
        })

        // Only the per-user fields change after a move. Prize pool, arrival count and end date
        // keep the values from the first load, and the dialog is shown again under the same status
        // rule.
        redPacketBean.ranking = data.ranking
        redPacketBean.reward = data.reward
        redPacketBean.status = data.userType
        showRedPacketDialog(redPacketBean, eventId)
    }

    override fun getActivityAllByIdSuccessed(data: EventPlanningBean?) {
        if (data != null) {
            setToolBarTitle(StringUtils.null2Length0(data.activity.activityName))

            // The state fields are set before any view is touched, because the progress and label
            // code below reads them.
            totalStep = data.todayStep
            dataMap = data
            todayPastNode = data.activityUser.todayPastNode
            nodeCount = data.activity.nodeCount
            nodeDayCount = data.activity.nodeDayCount
            nodeStep = data.activity.nodeStep

            currentNode = data.activityUser.currentNode
            // The progress bar, its dividers and the remaining-moves label are all skipped when
            // nodeStep is 0.
            if (nodeStep != 0) {
                initNodeDayCountView(data)//初始化步数进度view
                findViewById<AppCompatTextView>(R.id.tvCurrentStep).text = totalStep.toString()
                // The bar's full width stands for today's maximum usable steps, nodeDayCount *
                // nodeStep. Example: 3000 steps against 12 * 500 = 6000 gives 50 percent, and the
                // step label is moved to half the bar's width.
                if (totalStep <= nodeDayCount * nodeStep) {
                    //根据进度设置移动的
                    val percent = BigDecimalUtils.div(
                        BigDecimal(totalStep),
                        BigDecimal(nodeDayCount * nodeStep)
                    ).toDouble()
                    findViewById<ZzHorizontalProgressBar>(R.id.pb).progress =
                        (percent * 100).toInt()
                    val layoutParams =
                        findViewById<AppCompatTextView>(R.id.tvCurrentStep).layoutParams as RelativeLayout.LayoutParams
                    // At 0 percent the label keeps the margin it already has.
                    if ((percent * 100).toInt() != 0) {
                        layoutParams.leftMargin =
                            (findViewById<ZzHorizontalProgressBar>(R.id.pb).width * (percent * 100).toInt()) / 100
                        findViewById<AppCompatTextView>(R.id.tvCurrentStep).layoutParams =
                            layoutParams
                    }
                } else {
                    // Steps beyond today's maximum pin the bar at 100 and place the label 10px
                    // before the bar's right end.
                    val layoutParams =
                        findViewById<AppCompatTextView>(R.id.tvCurrentStep).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.leftMargin =
                        findViewById<ZzHorizontalProgressBar>(R.id.pb).width - 10
                    findViewById<ZzHorizontalProgressBar>(R.id.pb).progress = 100
                    findViewById<AppCompatTextView>(R.id.tvCurrentStep).layoutParams = layoutParams
                }
                if (nodeDayCount >= todayPastNode) {//前进次数小于今天可闯关的总次数
                    if (nodeStep != 0) {
                        val canMove =
                            totalStep / nodeStep//最多共可移动多少次 totalStep=总步数，nodeStep=每走多少步摇一次色子，canMove=共能移动几次
                        if (canMove <= todayPastNode) {//如果最多共可移动多少次,比如共可移动8次，我已经移动了十几次，就是已经完成了
                            findViewById<RoundTextView>(R.id.tvLeft).text =
                                "剩余步数 ${canMove - todayPastNode}"//列入最多能走8次，但是已经走了12次，就是剩余8-12，结果是-4
                        } else {
                            if (todayPastNode == 0) {//今天尚未走过,且共可移动次数比一天内可移动次数少，比如一天可以走12次，但是只有10次，则剩余步数为10
                                if (canMove <= nodeDayCount) {
                                    findViewById<RoundTextView>(R.id.tvLeft).text = "剩余步数 $canMove"//如果10<12
                                } else {
                                    findViewById<RoundTextView>(R.id.tvLeft).text =
                                        "剩余步数 $nodeDayCount"//共可移动次数多于每日上限，剩余步数为每日上限
                                }
                            } else {//不是今天尚未走过
                                if (todayPastNode >= nodeDayCount) {//我已经走完12次且当日剩余步数为0
                                    findViewById<RoundTextView>(R.id.tvLeft).text = "剩余步数 0"
                                } else {//今日未达上限，剩余步数取每日上限与共可移动次数中较小者减去今日已走次数
                                    if (canMove >= nodeDayCount) {
                                        findViewById<RoundTextView>(R.id.tvLeft).text =
                                            "剩余步数 ${nodeDayCount - todayPastNode}"
                                    } else {
                                        findViewById<RoundTextView>(R.id.tvLeft).text =
                                            "剩余步数 ${canMove - todayPastNode}"
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Each line is built from two spans of the same 12sp size: the label in text_color and
            // the value in color_0d77da.
            findViewById<AppCompatTextView>(R.id.tvArriveNum).text =
                SpanStrUtil.getSpannableString(
                    this,
                    "到达终点人数 ${data.activity.completeCount}人",
                    SpanStr("到达终点人数 ", SizeUtils.sp2px(12f), R.color.text_color),
                    SpanStr("${data.activity.completeCount}人", SizeUtils.sp2px(12f), R.color.color_0d77da)
                )
            findViewById<AppCompatTextView>(R.id.tvTotal).text =
                SpanStrUtil.getSpannableString(
                    this,
                    "总奖池 ${data.activity.totalPrizePool}鱼贝",
                    SpanStr("总奖池 ", SizeUtils.sp2px(12f), R.color.text_color),
                    SpanStr("${data.activity.totalPrizePool}鱼贝", SizeUtils.sp2px(12f), R.color.color_0d77da)
                )
            // The end time is converted to Long and formatted with DateUtil format selector 12.
            findViewById<AppCompatTextView>(R.id.tvDate).text =
                "活动截止：" + DateUtil.getTimeString(data.activity.endTime.toLong(), 12)
            // The map and avatar load is started from a ThreadPoolManager thread, and the later
            // pushBitmap calls happen from inside the Glide callbacks.
            ThreadPoolManager.getInstance().runThread(object : Runnable {
                override fun run() {
                    Glide.with(this@EventPlanningActivity).asBitmap()
                        .load(data.activity.mapImg ?: "").dontAnimate().dontTransform()
                        .into(object : SimpleTarget<Bitmap?>() {
                            override fun onResourceReady(
                                map: Bitmap,
                                transition: Transition<in Bitmap?>?
                            ) {
                                try {
                                    val url = data.avatarUrl
                                    // On first load the position comes from activityUser in the
                                    // details, unlike the move path, which uses the move response.
                                    if (data.activityUser.currentNode < 1) {
                                        return
                                    }
                                    val node = getCurrentNode(
                                        data.activityUser.currentNode,
                                        data.activityNodeList
                                    )
                                    // Any exception raised while reading the node or its
                                    // coordinates is caught by the outer try below and only
                                    // printed.
                                    val pointX = node!!.nodeX!!.toInt()
                                    val pointY = node.nodeY!!.toInt()

                                    val mapWidth = map.width
                                    val mapHeight = map.height

                                    val screenWidth = ScreenUtils.getScreenWidth().toFloat()
                                    val columnHeight =
                                        ScreenUtils.getScreenHeight().toFloat() - BarUtils.getStatusBarHeight() - SizeUtils.dp2px(
                                            44f
                                        )

                                    val ratioParentWidth = screenWidth / mapWidth
                                    val ratioParentHeight = columnHeight / mapHeight
                                    val scaleFactor = Ref.FloatRef()
                                    scaleFactor.element = 0F
                                    if (mapWidth < screenWidth) {
                                        scaleFactor.element = ratioParentWidth
                                    } else if (mapHeight < columnHeight) {
                                        scaleFactor.element = ratioParentHeight
                                    }
                                    Glide.with(this@EventPlanningActivity).asBitmap()
                                        .load(if (url.isEmpty()) R.drawable.avatar_default else url)
                                        .override(90, 90).dontAnimate().dontTransform()
                                        .into(object : SimpleTarget<Bitmap>() {
                                            override fun onResourceReady(
                                                avatar: Bitmap,
                                                transition: Transition<in Bitmap>?
                                            ) {
                                                // This path wraps the placement in an extra try. The
                                                // move path has only the inner try around
                                                // createBitmap.
                                                try {
                                                    if (scaleFactor.element > 0) {
                                                        val matrix = Matrix()
                                                        matrix.postScale(
                                                            scaleFactor.element,
                                                            scaleFactor.element
                                                        );
                                                        try {
                                                            val result: Bitmap = Bitmap.createBitmap(
                                                                map,
                                                                0,
                                                                0,
                                                                mapWidth,
                                                                mapHeight,
                                                                matrix,
                                                                true
                                                            )
                                                            findViewById<TaskView>(R.id.task_view).pushBitmap(
                                                                result, pointX * scaleFactor.element, pointY
                                                                        * scaleFactor.element, avatar
                                                            )
                                                        } catch (e: Exception) {
                                                        }
                                                    } else {
                                                        findViewById<TaskView>(R.id.task_view).pushBitmap(
                                                            map,
                                                            pointX.toFloat(),
                                                            pointY.toFloat(),
                                                            avatar
                                                        )
                                                    }
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                            }
                                        })
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        })
                }
            })
        }
        // redPacketBean is created before the null check, so it is initialized whenever this
        // callback runs, even without data.
        redPacketBean = RedPacketBean()
        if (data != null) {
            redPacketBean.totalYubei = data.activity.totalPrizePool
            redPacketBean.arriveNum = data.activity.completeCount
            redPacketBean.reward = data.activityUser.reward
            redPacketBean.ranking = data.activityUser.ranking
            redPacketBean.status = data.activityUser.userType
            redPacketBean.date = data.activity.endTime.toLong()
        } else return
        // The dialog is shown only after valid details arrive, because null data returns above.
        showRedPacketDialog(redPacketBean, eventId)
    }

    /**
     * 初始化步数进度view
     */
    @SuppressLint("SetTextI18n")
    private fun initNodeDayCountView(data: EventPlanningBean) {
        // The number of daily moves sets how many segments the progress bar is divided into.
        val totalContain = data.activity.nodeDayCount//步数进度分割次数
        findViewById<AppCompatTextView>(R.id.tvNodeStepText).text =
            "每${data.activity.nodeStep}步可获得一次移动机会，每日上限${totalContain}次移动"
        // Clearing first keeps dividers from piling up if this method runs again.
        findViewById<LinearLayout>(R.id.llContainer).removeAllViews()
        // Draws nodeDayCount - 1 dividers. For example, 12 daily moves with a 1200px bar give 11
        // dividers, each 2dp wide with a 100px left margin. With 1 or 0 moves the range is empty,
        // so no divider is added and no division runs.
        for (i in 1..totalContain - 1) {
            val view = View(this)
            view.setBackgroundColor(Color.parseColor("#D7D7D7"))
            val layoutParams =
                LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            layoutParams.width = SizeUtils.dp2px(2f)
            layoutParams.height = findViewById<ZzHorizontalProgressBar>(R.id.pb).height
            layoutParams.leftMargin =
                findViewById<ZzHorizontalProgressBar>(R.id.pb).width / totalContain
            view.layoutParams = layoutParams
            findViewById<LinearLayout>(R.id.llContainer).addView(view)
        }
    }

    private fun showRedPacketDialog(redPacketBean: RedPacketBean, activityId: String) {
        // A new dialog is built on every call, so each load or move result opens its own instance.
        val dialog = RedPacketDialog2(this)
        dialog.pushDatas(redPacketBean)
        // The data is always pushed and the listener always set, but the dialog is shown only when
        // status is neither 1 nor 4.
        if (redPacketBean.status != 1 && redPacketBean.status != 4) {
            dialog.show()
        }
        dialog.setListener(object : OnRedPacketDialogClickListener {

            // Closing the dialog also finishes the activity.
            override fun onCloseClick() {
                dialog.stopAnim()
                finish()
            }

            override fun onOpenClick() {
                // The reward is claimed for the current activity id. The dialog's animation is
                // stopped whether the request succeeds or fails.
                NetManager.addRedBagBalanceByActivity(activityId, object : BaseUIHttpTaskListener<EventAddYuBeiBean>() {
                    override fun onSuccess(data: EventAddYuBeiBean?) {
                        if (data != null) {
                            ToastUtils.showShort("领取成功")
                            dialog.stopAnim()
                            // A successful claim with a null body shows no toast and leaves the
                            // animation running.
                            dialog.toggleViewVisibility(data.reward.toString())
                        }
                    }

                    override fun onError(error: Int, message: String?) {
                        ToastUtils.showShort(message)
                        dialog.stopAnim()
                    }
                })
            }
        })
    }

    private fun getCurrentNode(
        currentNodePos: Int,
        mListBeanList: List<EventPlanningBean.ActivityNodeListBean>
    ): EventPlanningBean.ActivityNodeListBean? {
        // Positions are one-based: position 3 in a five-item list returns index 2. Returns null
        // for an empty list or a position past the end. Both callers return before calling this
        // when the position is below 1.
        return if (CollectionUtils.isEmpty(mListBeanList) || mListBeanList.size < currentNodePos) {
            null
        } else mListBeanList[currentNodePos - 1]
    }
}

/*
 * Bottom navigation bar of the home screen. It inflates five tab labels keyed by
 * MainInner.TabIndex, with a badge only for the message tab. A click goes through onClick to
 * tabSelected, which recolors every tab so only the chosen one has the focus color, then notifies
 * the callback set by changeTabCallback. updateRedMsg drives the badge on its own, apart from
 * selection.
 */
package com.velterio.bracelet.model.home.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.inner.MainInner

import kotlinx.android.synthetic.main.view_main_tab.view.*

/***************************
 * @Description:
 *      首页底部Tab栏（五个Tab，消息Tab带红点），CTabLayout 的主页版本
 ***************************/
class MainTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    //按Tab下标存储对应的标题
    private val tabs = SparseArray<AppCompatTextView>()

    //按Tab下标存储对应的红点
    private val badges = SparseArray<AppCompatTextView>()

    // Null until changeTabCallback is called, so selections made before that only recolor the
    // tabs.
    private var callback: ((index: Int) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_main_tab, this, true)
        tabs.put(MainInner.TabIndex.HOME, tv_tab_home)
        tabs.put(MainInner.TabIndex.CLOCK, tv_tab_clock)
        tabs.put(MainInner.TabIndex.CARE, tv_tab_care)
        tabs.put(MainInner.TabIndex.MESSAGE, tv_tab_message)
        tabs.put(MainInner.TabIndex.MY, tv_tab_my)
        badges.put(MainInner.TabIndex.MESSAGE, tv_badge_message)
        // Every tab starts unfocused and no callback fires, so the host must call tabSelected to
        // show an initial tab.
        for (i in 0 until tabs.size()) {
            tabs.valueAt(i).setOnClickListener(this)
            changeTabStatus(tabs.keyAt(i), false)
        }
    }

    /**
     * 点击切换Tab页点击回调
     */
    fun changeTabCallback(callback: (tabIndex: Int) -> Unit) {
        this.callback = callback
    }

    /**
     * 选择对应的Tab页面，并回调通知外部
     */
    fun tabSelected(@MainInner.TabIndex tabIndex: Int) {
        // An index with no registered tab is ignored, leaving colors and callback untouched.
        if (tabs.get(tabIndex) == null) return
        for (index in 0 until tabs.size()) {
            changeTabStatus(tabs.keyAt(index), tabs.keyAt(index) == tabIndex)
        }
        // Fires even when the chosen tab was already selected.
        callback?.invoke(tabIndex)
    }

    /**
     * 更新Tab红点：-1 显示圆点，0 隐藏，大于0 显示数量
     */
    fun updateRedMsg(@MainInner.TabIndex tabIndex: Int, number: Int) {
        // Only the message tab has a badge, so any other index returns silently.
        val badge = badges.get(tabIndex) ?: return
        when {
            number == 0 -> badge.visibility = View.GONE
            number < 0 -> {
                badge.text = ""
                badge.visibility = View.VISIBLE
            }
            else -> {
                // For example, 150 shows 99+ and 7 shows 7.
                badge.text = if (number > 99) "99+" else number.toString()
                badge.visibility = View.VISIBLE
            }
        }
    }

    private fun changeTabStatus(tab: Int, isClick: Boolean) {
        // tabs.get gives null for an unregistered index, but every caller here passes a key taken
        // from tabs.
        tabs.get(tab).setTextColor(ContextCompat.getColor(context,
                if (isClick) R.color.maintab_textcolor_focus else R.color.maintab_textcolor_unfocus))
    }

    override fun onClick(v: View) {
        for (index in 0 until tabs.size()) {
            if (tabs.valueAt(index) == v) tabSelected(tabs.keyAt(index))
        }
    }
}

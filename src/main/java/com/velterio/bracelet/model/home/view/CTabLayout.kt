/*
 * Shows three text tabs, indexed 0 to 2, that switch between a focus and an unfocus text color and
 * report the chosen index through a callback. Construction inflates the layout, wires each tab's
 * click to onClick, paints every tab unselected and registers its view in badges. A click on the
 * first two tabs goes through tabSelected, which walks badges and recolors each tab;
 * changeTabStatus then invokes the callback for the chosen one. changeTabCallback must be called
 * before any tab is selected, because callback is lateinit and reading it while unset throws.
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

import kotlinx.android.synthetic.main.view_clock_tab.view.*

/***************************
 * @Description:
 *      首页自定义Tab栏
 ***************************/
class CTabLayout @JvmOverloads constructor(context: Context, attrs:AttributeSet?= null, defStyleAttr:Int = 0):
    LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    //使用SparseArray按Tab下标存储对应的视图
    private val badges = SparseArray<AppCompatTextView>()

    // Construction never reads this: the callback runs only from changeTabStatus with isClick
    // true, and init never passes that.
    private lateinit var callback : (index:Int) -> Unit

    // initUI has to run first, because changeTabStatus reads the inflated tv_ views and would find
    // none before inflation.
    init {
        initUI()
        //初始化准备的数据
        initConfig(0, 1, 2)
    }

    /**
     * 初始化布局
     */
    private fun initUI() {
        //构建布局
        LayoutInflater.from(context).inflate(R.layout.view_clock_tab, this, true)
        //添加点击事件
        this.tv_recommond.setOnClickListener(this)
        this.tv_focus.setOnClickListener(this)
        this.tv_mine.setOnClickListener(this)
    }

    /**
     * 初始化配置数据
     */
    private fun initConfig(@MainInner.TabIndex vararg tabIndex : Int) {
        tabIndex.forEach { itemTabIndex ->
            changeTabUnclick(itemTabIndex,true)
        }
    }

    /**
     * 点击切换Tab页点击回调
     */
    fun changeTabCallback(callback : (tabIndex:Int) -> Unit) {
        this.callback = callback
    }

    /**
     * 选择对应的Tab页面
     */
    fun tabSelected(@MainInner.ClockIndex tabIndex: Int) {
        // Only keys registered in badges are visited, so an index with no tab, such as 5,
        // unselects every tab and fires no callback. For tabSelected(1), keys 0, 1 and 2 give
        // unfocus, then focus plus callback(1), then unfocus.
        for (index in 0 until badges.size()) {
            var itemTabIndex = badges.keyAt(index)
            if(itemTabIndex == tabIndex) changeTabClick(itemTabIndex) else changeTabUnclick(itemTabIndex,false)
        }
    }

    /**
     * tab页点击切换至Unclick状态方法
     */
    private fun changeTabUnclick(@MainInner.ClockIndex tab: Int,isInitConfig : Boolean) {
        changeTabStatus(tab,false,isInitConfig)
    }

    /**
     * tab页点击切换至click状态方法
     */
    private fun changeTabClick(@MainInner.ClockIndex tab: Int) {
        changeTabStatus(tab,true,false)
    }

    /**
     * tab页点击切换方法
     */
    private fun changeTabStatus(@MainInner.ClockIndex tab: Int, isClick: Boolean, isInitConfig: Boolean) {
        //根据类型进行相关UI初始化配置
        when(tab) {
            //推荐
            0 -> {
                if(isClick) localClickConfig(this.tv_recommond,R.string.title_clock_recommond) else localUnclickConfig(this.tv_recommond,R.string.title_clock_recommond)
                // Only the init path passes isInitConfig as true, so badges holds just the tabs
                // registered at construction.
                if(isInitConfig) this.badges.put(tab, this.tv_recommond)
            }
            //关注
            1 -> {
                if(isClick) localClickConfig(this.tv_focus,R.string.title_clock_focus) else localUnclickConfig(this.tv_focus,R.string.title_clock_focus)
                if(isInitConfig) this.badges.put(tab,this.tv_focus)
            }
            //我的
            2 -> {
                if(isClick) localClickConfig(this.tv_mine,R.string.title_clock_mine) else localUnclickConfig(this.tv_mine,R.string.title_clock_mine)
                if(isInitConfig) this.badges.put(tab,this.tv_mine)
            }
            else -> {}
        }

        //回调点击事件通知外部已点击
        if(isClick) callback(tab)
    }

    /**
     * 设置tab页未点击事件
     */
    private fun localUnclickConfig(name : AppCompatTextView, text : Int) {
        name.setText(text)
        name.setTextColor(ContextCompat.getColor(context, R.color.clocktab_textcolor_unfocus))
    }

    /**
     * 设置tab页已点击事件
     */
    private fun localClickConfig(name : AppCompatTextView, text : Int) {
        name.setText(text)
        name.setTextColor(ContextCompat.getColor(context, R.color.clocktab_textcolor_focus))
    }

    //tab页点击事件
    override fun onClick(v: View) {
        when(v.id) {
            //推荐
            R.id.tv_recommond -> {
                tabSelected(0)
            }
            //关注
            R.id.tv_focus -> {
                tabSelected(1)
            }
            //我的
            R.id.tv_mine -> {
                // The third tab reports index 2 directly, without going through tabSelected, so
                // this click changes no tab colors.
                callback(2)
            }
        }
    }
}

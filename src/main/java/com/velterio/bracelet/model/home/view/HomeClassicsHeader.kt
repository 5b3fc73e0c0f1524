/*
 * Extends SmartRefreshLayout's ClassicsHeader so its pull, refreshing, release, finish, failure
 * and last-update texts can switch between two wordings.
 */
package com.velterio.bracelet.model.home.view

import android.content.Context
import android.util.AttributeSet

import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.velterio.bracelet.model.home.inner.MainInner

/***************************
 * @Package: com.velterio.bracelet.model.home.view
 * @Description:
 *      智能刷新框架 首页header页面
 ***************************/
class HomeClassicsHeader : ClassicsHeader{
    /**
     * The two constructors mirror the parent's, so the header can be built in code or inflated
     * from XML.
     */
    constructor(context: Context):super(context)

    constructor(context: Context,attrs:AttributeSet):super(context,attrs)

    /**
     * Mode 1 selects wording about syncing the bracelet's data; every other value restores generic
     * refresh wording. This method only assigns the inherited text fields and triggers no redraw
     * itself.
     */
    fun selRefreshMode(@MainInner.RefreshMode refreshMode: Int) {
        when(refreshMode) {
            1 -> {
                mTextPulling = "下拉同步手环数据"
                mTextRefreshing = "正在同步中..."
                mTextRelease = "释放同步手环数据"
                mTextFinish = "同步完成"
                mTextFailed = "同步失败"
                mTextUpdate = "上次同步 M-d HH:mm"
            }
            else -> {
                mTextPulling = "下拉可以刷新"
                mTextRefreshing = "正在刷新..."
                mTextRelease = "释放立即刷新"
                mTextFinish = "刷新完成"
                mTextFailed = "刷新失败"
                mTextUpdate = "上次更新 M-d HH:mm"
            }
        }
    }


}

/*
 * Shows a paged list of activities on SimpleListActivity. requestData forwards each offset and
 * length from the base class to NetManager.getActivityList, and TaskListAdapter renders the rows.
 * Tapping a row opens EventPlanningActivity for that item's id. Unlike the balance screens, this
 * one keeps the base toolbar and gives it a title.
 */
package com.velterio.bracelet.model.home.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.adapter.TaskListAdapter
import com.velterio.libservice.bean.TaskListBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.base.SimpleListActivity

class TaskListActivity : SimpleListActivity<TaskListBean, TaskListAdapter>(), View.OnClickListener {

    var mColumLists = ArrayList<String>()
    var mRedBagBalanceLists = ArrayList<TaskListBean>()

    override fun requestData(offset: Int, length: Int, callBack: BaseUIHttpTaskListener<List<TaskListBean>>) {
        NetManager.getActivityList(offset, length, "", callBack)
    }

    override fun initAdapter(): TaskListAdapter {
        return TaskListAdapter()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle("活动")
        adapter.setOnItemClickListener { adapter, view, position ->
            //去详情页
            val taskListBean = adapter.data[position] as TaskListBean
            EventPlanningActivity.startEventPlanningActivity(this, taskListBean.id.toString(), "")
        }
    }

    companion object {
        fun startTaskListActivity(context: Context) {
            context.startActivity(Intent(context, TaskListActivity::class.java))
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                finish()
            }
        }
    }

    /**
     * An empty refresh shows the base empty layout. An empty load-more shows the no-more state
     * instead.
     */
    override fun showEmpty() {
        if (isRefresh) {
            showEmptyLayout()
        } else {
            showNoMore()
        }
    }

    /**
     * Returns true to keep the base toolbar visible, since initView titles it with
     * setToolBarTitle.
     */
    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

}

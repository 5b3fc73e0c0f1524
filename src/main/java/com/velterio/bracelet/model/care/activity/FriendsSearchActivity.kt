/*
 * Lets the user look up other users by a typed query and send a care request to one of them.
 * Tapping the search text reads the edit box and hands the query to MessagePresenter. The results
 * come back through getSearchUserListSuccessed into the list adapter. Tapping a row's follow icon
 * sends the request through the same presenter, and addFollowSuccessed repeats the current search
 * so the list is reloaded.
 */
package com.velterio.bracelet.model.care.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velterio.bracelet.R
import com.velterio.bracelet.model.care.adapter.SearchFriendsAdapter
import com.velterio.bracelet.model.care.inner.MessageContract
import com.velterio.bracelet.model.care.presenter.MessagePresenter
import com.velterio.libservice.bean.SearchUserBean
import com.velterio.libservice.uibase.base.BaseYuboActivity

/**
 * 搜索用户并发送关爱申请
 */
class FriendsSearchActivity : BaseYuboActivity<MessagePresenter>(), MessageContract.View {

    companion object {
        fun startFriendsSearchActivity(context: Context) {
            context.startActivity(Intent(context, FriendsSearchActivity::class.java))
        }
    }

    /**
     * Assigned in initView, so a result delivered before initView would hit an uninitialized
     * lateinit property.
     */
    private lateinit var adapter: SearchFriendsAdapter

    override fun getLayoutResId(): Int = R.layout.activity_friends_search

    override fun initPresenter(): MessagePresenter = MessagePresenter()

    override fun enabledVisibleToolBar(): Boolean = true

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle("添加关爱")
        adapter = SearchFriendsAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            // Only taps on the follow icon act, and a null item for the position is skipped.
            if (item != null && view.id == R.id.ivHasAttent) {
                presenter.addFollow(item.getSHID().toString(), "1")
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_search).setOnClickListener { search() }
    }

    private fun search() {
        // The query is sent exactly as typed, including an empty string, with no trimming or
        // length check here.
        presenter.searchUser(findViewById<AppCompatEditText>(R.id.et_search).text.toString())
    }

    override fun getSearchUserListSuccessed(data: List<SearchUserBean?>?) {
        // Null entries are dropped, while a null list is passed on to the adapter as null.
        adapter.setNewData(data?.filterNotNull())
    }

    /**
     * 申请已发出，重新搜索以显示"待授权"
     */
    fun addFollowSuccessed() {
        search()
    }
}

package com.velterio.bracelet.model.clock

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.velterio.bracelet.R
import com.velterio.bracelet.Screens
import com.velterio.bracelet.Screens.until
import com.velterio.bracelet.net.HeaderInterceptor
import com.velterio.bracelet.net.LoginInterceptor
import com.velterio.libcommon.net.RetrofitUtils
import com.velterio.libservice.bean.MyClockBean
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.net.URLConstant
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.server.YuboServer

/** Test helper of the check-in, care and message tests: two users, calls through NetManager, a fragment host. */
object Social {
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setTheme(R.style.AppTheme)
            setContentView(FrameLayout(this).also { it.id = R.id.container })
        }
    }

    /** Shows [f] in a plain activity, as the main screen shows its tabs. */
    fun <F : Fragment> host(f: F): F {
        val a = Screens.open(Host::class.java)
        a.supportFragmentManager.beginTransaction().add(R.id.container, f).commitNow()
        return f
    }

    fun asUser(s: SessionBean) = CacheHelper.getInstance().paramsCacheManager.saveSPParam("session", s)

    /** One NetManager call as the cached user; its data, or an error with the server's message. */
    fun <T> call(request: (BaseUIHttpTaskListener<T>) -> Unit): T? {
        var done = false
        var result: T? = null
        var error: String? = null
        request(object : BaseUIHttpTaskListener<T>() {
            override fun onSuccess(data: T?) {
                result = data
                done = true
            }

            override fun onError(code: Int, message: String?) {
                error = message ?: "error $code"
                done = true
            }
        })
        until { done }
        if (error != null) throw AssertionError(error)
        return result
    }

    /** A check-in that [who] posts; returns its id. */
    fun post(who: SessionBean, back: SessionBean, step: Int = 1200): Int {
        asUser(who)
        val d = JsonObject()
        d.addProperty("DynamicImg", "http://img.example/$step.jpg")
        d.addProperty("Step", step)
        d.addProperty("Kilometres", 1)
        d.addProperty("DaysUsed", 3)
        d.addProperty("Cal", 40)
        call<Any> { NetManager.reportClockInfo(d, it) }
        val id = call<List<MyClockBean>> { NetManager.loadDynamicMyList(0, 1, it) }!![0].dynamic.id
        asUser(back)
        return id
    }

    /** [from] asks [to] for care and [to] agrees; [back] is cached afterwards. */
    fun care(from: SessionBean, to: SessionBean, back: SessionBean) {
        asUser(from)
        call<Any> { NetManager.addFollow(to.userid.toString(), "1", it) }
        asUser(to)
        val row = call<List<com.velterio.libservice.bean.FollowListBean>> { NetManager.getFollowRequestList(0, 20, it) }!![0]
        call<Any> { NetManager.updFollow(row.shid.toString(), row.id.toString(), "2", "", it) }
        asUser(back)
    }

    fun users(server: YuboServer): Pair<SessionBean, SessionBean> {
        server.reset()
        RetrofitUtils.Builer().baseUrl(URLConstant.HOST).addInterceptor(HeaderInterceptor()).addInterceptor(LoginInterceptor()).build()
        val other = Screens.loggedIn(server, "13900000002", "secret2")
        return Screens.loggedIn(server, "13900000001", "secret1") to other
    }

    /** The data rows of a list (not its load-more footer). */
    fun rows(v: RecyclerView) = (v.adapter as? BaseQuickAdapter<*, *>)?.data?.size ?: v.adapter?.itemCount ?: 0
}

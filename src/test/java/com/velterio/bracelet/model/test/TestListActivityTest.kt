/*
 * Checks that two store-list screens load a first page and fetch the next page when scrolled to
 * the end. YuboServer holds a known number of stores for this. serverWithStores() must run before
 * a screen opens: it fills the server, logs a user in, stores the session and builds the Retrofit
 * client. await() then spins the main looper until the adapter holds the expected count.
 */
package com.velterio.bracelet.model.test

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.velterio.bracelet.R
import com.velterio.bracelet.model.test.ui.activity.TestListActivity
import com.velterio.bracelet.model.test.ui.activity.TestSimpleListActivity
import com.velterio.bracelet.net.HeaderInterceptor
import com.velterio.bracelet.net.LoginInterceptor
import com.velterio.libcommon.application.Core
import com.velterio.libcommon.net.RetrofitUtils
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.net.URLConstant
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.server.YuboServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TestListActivityTest {

    /**
     * Polls for at most 5 s, idling the main looper every 5 ms so queued callbacks run. On timeout
     * it returns quietly, and the assertEquals after it reports the failure.
     */
    private fun await(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun serverWithStores(count: Int) {
        val server = YuboServer.start()
        server.reset()
        // Stores get ids 0 to count − 1 and names 店0, 店1, and so on.
        repeat(count) { server.stores.add(mapOf("StoreID" to it, "StoreName" to "店$it")) }
        val session = Gson().fromJson(server.login(server.addUser("13800000000", "123456", "小明")), SessionBean::class.java)
        // The session is saved before the client is built with both interceptors, and both happen
        // before any screen opens.
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("session", session)
        RetrofitUtils.Builer().baseUrl(URLConstant.HOST).addInterceptor(HeaderInterceptor()).addInterceptor(LoginInterceptor()).build()
    }

    @Test
    fun pagesTheStoreListTenAtATime() {
        serverWithStores(15)
        val screen = Robolectric.buildActivity(TestListActivity::class.java).setup().get()
        // With 15 stores at ten a page, the first page holds 10 and scrolling to the last row
        // brings the other 5.
        await { screen.adapter.data.size == 10 }
        assertEquals(10, screen.adapter.data.size)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(screen.adapter.itemCount - 1)
        await { screen.adapter.data.size == 15 }
        assertEquals(15, screen.adapter.data.size)
    }

    @Test
    fun simpleListPagesTheStoreListTwentyAtATime() {
        serverWithStores(25)
        val screen = Robolectric.buildActivity(TestSimpleListActivity::class.java).setup().get()
        // With 25 stores at twenty a page, 20 come first and the remaining 5 follow.
        await { screen.adapter.data.size == 20 }
        assertEquals(20, screen.adapter.data.size)
        screen.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(screen.adapter.itemCount - 1)
        await { screen.adapter.data.size == 25 }
        assertEquals(25, screen.adapter.data.size)
    }
}

/*
 * Builds fake TestBean pages locally. Page 3 is always empty, and any other page p holds limit
 * beans named by their overall index.
 */
package com.velterio.bracelet.model.test.remote

import android.util.Log
import com.velterio.libservice.bean.TestBean

object DataServer {

    /**
     * With page 2 and limit 10, init is 10 and size is 20, which gives names position:10 to
     * position:19.
     */
    fun getImageData(page: Int, limit: Int): List<TestBean> {
        if (page == 3) {
            return emptyList()
        }
        val list = ArrayList<TestBean>()
        var init = (page - 1) * limit
        val size = limit * page
        Log.i("tag", "getMultipleItemData:$page;start:$init;size:$size")
        while (init < size) {
            val testBean = TestBean()
            testBean.storeName = "position:$init"
            list.add(testBean)
            init++
        }
        return list
    }

}

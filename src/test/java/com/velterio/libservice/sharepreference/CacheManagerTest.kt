/*
 * Checks that values saved through one CacheManager on the CacheKey.SP_NAME file are read back by
 * a second, newly built one. It covers a Boolean, an Int, a String and a nullable SessionBean, and
 * expects a key that was never saved to give the default passed in.
 */
package com.velterio.libservice.sharepreference

import com.velterio.libservice.bean.SessionBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheManagerTest {

    private fun cache() = CacheManager.Builder().spName(CacheKey.SP_NAME).build()

    @Test
    fun valuesSurviveANewCacheReadWithKotlinClasses() {
        val saved = cache()
        saved.saveSPParam("is_show_guide", true)
        saved.saveSPParam("refuseOpenSysNotifyNumb", 2)
        saved.saveSPParam("lastVisitSysNotifyDialogTime", "2025-01-15")
        saved.saveSPParam<SessionBean?>("session", SessionBean(token = "t1", userid = 7))

        val read = cache()
        assertEquals(true, read.getSPParam("is_show_guide", Boolean::class.java, false))
        // The Int is asked for with the primitive int class from javaPrimitiveType, and the test
        // expects the saved 2 rather than the default 0.
        assertEquals(2, read.getSPParam("refuseOpenSysNotifyNumb", Int::class.javaPrimitiveType, 0))
        assertEquals("2025-01-15", read.getSPParam("lastVisitSysNotifyDialogTime", String::class.java, ""))
        // The bean comes back as a SessionBean, and only its userid of 7 is compared.
        assertEquals(7, read.getSPParam("session", SessionBean::class.java, null)!!.userid)
        assertEquals("默认", read.getSPParam("missing", String::class.java, "默认"))
    }
}

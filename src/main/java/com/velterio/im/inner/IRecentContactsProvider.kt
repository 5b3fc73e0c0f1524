/*
 * Declares recent-contact lookups by session id, one direct and one through SimpleCallback
 * yielding AccidBean.
 */
package com.velterio.im.inner

import com.velterio.im.bean.RecentContactBean
import com.velterio.libservice.bean.AccidBean

interface IRecentContactsProvider {
    fun getRecentContactInfo(sessionid:String): RecentContactBean?

    fun getRecentContactInfoAsync(sessionid:String, callback: SimpleCallback<AccidBean>?)
}

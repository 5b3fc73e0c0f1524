/*
 * Loads red-bag balance records through NetManager.getRedBagBalanceList and delivers either the
 * list or the error code and message to the caller's DataCallBack.
 */
package com.velterio.bracelet.model.home.model

import com.velterio.bracelet.model.home.inner.RedBagBalanceContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.EmptyDataBean
import com.velterio.libservice.bean.RedBagBalanceBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class RedBagBalanceModel : BaseYuboModel(), RedBagBalanceContract.Model {
    override fun addRedBagBalance(data: Int, callback: DataCallBack<EmptyDataBean>) {
    }

    /**
     * offset and length go to NetManager unchanged, so all paging values must come from the
     * caller.
     */
    override fun getRedBagBalanceList(
        offset: Int,
        length: Int,
        callback: DataCallBack<List<RedBagBalanceBean>>
    ) {
        NetManager.getRedBagBalanceList(offset,length,"",object : BaseUIHttpTaskListener<List<RedBagBalanceBean>>() {
            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            // A null or empty list is passed on as is, and the callback must decide how to handle
            // a reply with no records.
            override fun onSuccess(data: List<RedBagBalanceBean>?) {
                callback.onSuccess(data)
            }

        })
    }
}

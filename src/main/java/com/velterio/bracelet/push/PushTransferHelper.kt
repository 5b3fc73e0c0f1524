/*
 * Parses push extras JSON into a PushReceiveBean with fastjson and opens the screen for its
 * message type; only PushType.CARE_APPLY leads anywhere.
 */
package com.velterio.bracelet.push

import android.content.Context
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.velterio.bracelet.model.message.activity.CareApplyActivity
import com.velterio.push.common.PushUtils

object PushTransferHelper {

    private val TAG: String = PushUtils.logHeaderTag() + PushTransferHelper::class.java.simpleName

    fun start(context: Context, pushTitle: String?, pushContent: String?, pushExtra: String?) {
        val receiveBean = JSON.parseObject(pushExtra, PushReceiveBean::class.java)
        // A null bean is logged and ends the call, and message types other than CARE_APPLY do
        // nothing.
        if (receiveBean == null) {
            LogUtils.d(TAG, "start ==>PushReceiveBean不存在")
            return
        }
        when (receiveBean.getPushMsgType()) {
            PushType.CARE_APPLY -> CareApplyActivity.start(context)
            else -> {

            }
        }
    }

}

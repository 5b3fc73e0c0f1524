/*
 * Wraps a location client configured to request address data. Listeners registered here get
 * results between start and stop.
 */
package com.velterio.im.map.m.ui

import android.content.Context
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption

/**
 * 定位服务：带地址信息的定位
 */
class LocationService(context: Context) {
    private val client = LocationClient(context)

    init {
        val option = LocationClientOption()
        // Asks for address fields along with coordinates.
        option.isNeedAddress = true
        client.locOption = option
    }

    fun registerListener(listener: BDAbstractLocationListener) {
        client.registerLocationListener(listener)
    }

    fun unregisterListener(listener: BDAbstractLocationListener) {
        client.unRegisterLocationListener(listener)
    }

    fun start() {
        client.start()
    }

    fun stop() {
        client.stop()
    }
}

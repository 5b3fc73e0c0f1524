/*
 * Mutable device address and name pair, both empty by default.
 */
package com.velterio.libservice.bean

data class DeviceInfoBean(var address: String = "", var name: String = "")

/*
 * Integer push message type codes, compared against the parsed type in PushTransferHelper.start.
 */
package com.velterio.bracelet.push

object PushType {
    const val CARE_APPLY = 15
    const val CLOCK_FOCUS = 16
}

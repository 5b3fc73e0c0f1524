/*
 * Mutable sleep and step timestamps, both zero by default.
 */
package com.velterio.libservice.bean

data class LastModifyTimeBean(
    var SleepTimeStamp: Long = 0,
    var StepTimeStamp: Long = 0
)

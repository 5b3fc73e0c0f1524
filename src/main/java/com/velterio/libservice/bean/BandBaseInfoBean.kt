/*
 * Mutable band reading whose natural ordering is by step count alone.
 */
package com.velterio.libservice.bean

class BandBaseInfoBean : Comparable<BandBaseInfoBean> {
    var Cal: Int = 0
    var DataTimeStamp: Long = 0L
    var DataType = 1
    var Heart: Int = 0
    var MaxBlood: Int = 0
    var MinBlood: Int = 0
    var Oxygen: Int = 0
    var Step: Int = 0

    override fun compareTo(other: BandBaseInfoBean): Int {
        // Step 10 against 3 gives 7, so higher step counts sort later.
        return Step - other.Step
    }
}

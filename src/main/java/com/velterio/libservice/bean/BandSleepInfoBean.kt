/*
 * Mutable sleep record with value equality across all four fields, so duplicate records collapse
 * in sets and map keys.
 */
package com.velterio.libservice.bean

class BandSleepInfoBean {
    var DataTimeStamp: Long = 0
    var DataTimeStampStr = ""
    var SleepTime: Int = 0
    var State: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Needs an exact class match, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false

        other as BandSleepInfoBean

        if (DataTimeStamp != other.DataTimeStamp) return false
        if (DataTimeStampStr != other.DataTimeStampStr) return false
        if (SleepTime != other.SleepTime) return false
        if (State != other.State) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields equals compares, with the usual 31 multiplier, so equal records
        // always hash alike; changing a field after insertion into a hash set changes its hash.
        var result = DataTimeStamp.hashCode()
        result = 31 * result + DataTimeStampStr.hashCode()
        result = 31 * result + SleepTime
        result = 31 * result + State
        return result
    }

    override fun toString(): String {
        return "BandSleepInfoBean(DataTimeStamp=$DataTimeStamp, DataTimeStampStr='$DataTimeStampStr', SleepTime=$SleepTime, State=$State)"
    }


}

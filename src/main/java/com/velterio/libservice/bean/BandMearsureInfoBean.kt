/*
 * Mutable timestamped record of Heart, Oxygen, MinBlood and MaxBlood readings.
 */
package com.velterio.libservice.bean

class BandMearsureInfoBean {
    var DataTimeStamp: Long = 0

    var Heart = 0
    var Oxygen = 0
    var MinBlood = 0
    var MaxBlood = 0
}

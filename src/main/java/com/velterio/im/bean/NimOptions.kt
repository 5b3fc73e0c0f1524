/*
 * Holds two mutable boolean flags, both true unless set otherwise.
 */
package com.velterio.im.bean

data class NimOptions(
    var buildNimUserInfoCache : Boolean = true,
    var buildNimRecentContactsCache : Boolean = true
)

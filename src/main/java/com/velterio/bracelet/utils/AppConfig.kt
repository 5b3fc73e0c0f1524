/*
 * Holds the app's internal cache directory path, read once when the object is first used.
 */
package com.velterio.bracelet.utils

import com.blankj.utilcode.util.PathUtils

object AppConfig {
    //应用缓存目录
    val PATH_CACHE: String = PathUtils.getInternalAppCachePath()
}

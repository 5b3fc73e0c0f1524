/*
 * Holds a single authorization code, empty until something assigns it.
 */
package com.velterio.libservice.bean

/**
 * 微信授权结果，code 为换取登录的授权码
 */
class WecharResultBean {
    var code: String = ""
}

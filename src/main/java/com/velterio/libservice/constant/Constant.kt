/*
 * Groups string and integer constants into nested objects by concern: request header values,
 * intent extra keys, result codes, AES cipher settings, and weather, WeChat and Bugly identifiers.
 * Every member is a const val, so its value is inlined where it is used, and changing a value
 * means recompiling the callers.
 */
package com.velterio.libservice.constant

class Constant {
    object HEADER {
        const val DEVICE_TYPE = "AndroidYuboBracelet"
        const val PROJECT_TYPE = "yubohealthy"
        const val SYSTEM = "android"
        const val CLIENT = "app"
    }

    /**
     * The sending and receiving sides must use the same key, so renaming a value breaks data
     * passing between screens.
     */
    object INTENTPARAMS {
        const val PHONE_ACOUNT = "account"
        const val REMARK_NAME = "remarkName"
        const val AVATAR = "avatar"
        const val FOLLOWID = "FollowID"
        const val FORGET_UPDATE_PWD = "pwd"
        const val VERIFYCODE = "verifyCode"
        const val TOTALSLEEP = "totalSleep"
        const val TOTALSTEP = "totalStep"
        const val USERNAME = "userName"
        const val YUBEI_TOTAL = "yubei_total"
        const val SHID = "shid"
        const val ID = "id"
        const val EVENT_PLANNING_ID: String = "event_planning_id"
        const val HEART: String = "heart"
    }

    object HttpCode {
        const val SUCCESS = 1 // 操作成功
        const val FAILURE = 2 // 操作失败
        const val NET_ERROR = 500 // 网络请求异常
        /**
         * 本地返回错误码
         */
        const val NET_DISCONNECT = 1001 // 没网
        const val NET_CONNECT_ERROR = 1002 // 网络连接错误
        const val NET_TIMEOUT = 1003 // 网络超时
        const val PARSE_ERROR = 1004 // 解析错误
        /**
         * Listed after the 100x codes but carries the HTTP 401 value.
         */
        const val LOGIN_EXPIRED = 401 // 登录过期
    }

    object AES {
        const val KEY = "YOUR_AES_KEY_16B"
        const val IV = "0506070801020304"
        /**
         * CBC mode needs a 16-byte IV, and the IV above is 16 ASCII characters, giving exactly
         * that length.
         */
        const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    }

    object WEATHER {
        const val APP_ID = 0
        const val APP_SECRET = "YOUR_WEATHER_APP_SECRET"
        const val VERSION = "v6"
    }

    /**
     * Same secret and version as WEATHER, without an app id.
     */
    object WEATHERs {
        const val APP_SECRET = "YOUR_WEATHER_APP_SECRET"
        const val VERSION = "v6"
    }

    object WECHAT {
        const val WECHAT_HEALTHYPP_PAY = "WECHAT_HEALTHYPP_PAY"
        const val WEICHAT_APP_ID = "YOUR_WECHAT_APP_ID"
        const val WEICHAT_APP_ID_QR = "YOUR_WECHAT_QR_APP_ID"
    }

    object BUGLY {
        //bugly
        const val APP_ID = "YOUR_BUGLY_APP_ID"
    }
}

package com.velterio.push.common

/**
 * One push as the app sees it, whichever channel it came from.
 */
class PushMessage {
    var title: String? = null
    var content: String? = null
    var extras: String? = null
}

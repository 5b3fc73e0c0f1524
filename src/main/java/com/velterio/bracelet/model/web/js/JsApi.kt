/*
 * Exposes jumpTo to page JavaScript, taking a payload and a dsbridge CompletionHandler for string
 * replies.
 */
package com.velterio.bracelet.model.web.js

import android.content.Context
import android.webkit.JavascriptInterface
import wendu.dsbridge.CompletionHandler

class JsApi(private var context: Context) {

    @JavascriptInterface
    fun jumpTo(json: Any, handler: CompletionHandler<String>) {
    }

}

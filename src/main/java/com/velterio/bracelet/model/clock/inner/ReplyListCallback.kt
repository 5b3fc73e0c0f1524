/*
 * Two hooks for a reply list: a request flagged as refresh or not, and a like click.
 */
package com.velterio.bracelet.model.clock.inner

interface ReplyListCallback{
    fun doHttpRequest(isRefresh: Boolean)
    fun clickZan()
}

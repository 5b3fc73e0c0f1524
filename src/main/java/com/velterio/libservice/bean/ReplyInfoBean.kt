/*
 * Mutable reply record of comment id, replySHID and content, defaulting empty.
 */
package com.velterio.libservice.bean

data class ReplyInfoBean(var commentId: Int = 0,
                         var replySHID: Int = 0,
                         var commentContent: String = "")

package com.velterio.bracelet.model.clock.event

/**
 * @param zanTag 是点赞还是取消点赞
 * @param commentId 评论id
 */
data class CommentZanEvent(val zanTag: Int, val commentId: Int)

/*
 * Standalone reply entry: a CommentBean body plus two independent name/avatar pairs, one
 * Comment-prefixed and one Reply-prefixed. The nested CommentBean stores text, long timestamps and
 * int counters and references. Its fields match the ReplyListBean types nested in ClockDetailBean
 * and CommentListBean, but as a separate class it cannot be assigned to either. Moving data
 * between them means copying each field by hand.
 */
package com.velterio.libservice.bean;

public class ClockReplyListBean {
    /**
     * Null until setComment. The type is this class's own nested CommentBean, distinct from the
     * same-named classes nested in ClockDetailBean and CommentListBean.
     */
    private CommentBean Comment;
    private String CommentAvatarUrl;
    private String CommentNickName;
    /**
     * The Reply-prefixed pair is stored apart from the Comment-prefixed pair; setting one never
     * fills the other, so any of the four strings may be null on its own.
     */
    private String ReplyAvatarUrl;
    private String ReplyNickName;
    private int ID;

    public int getID() {
        return this.ID;
    }

    public void setID(int id) {
        this.ID = id;
    }

    public CommentBean getComment() {
        return this.Comment;
    }

    public void setComment(CommentBean comment) {
        this.Comment = comment;
    }

    public String getCommentAvatarUrl() {
        return this.CommentAvatarUrl;
    }

    public void setCommentAvatarUrl(String commentAvatarUrl) {
        this.CommentAvatarUrl = commentAvatarUrl;
    }

    public String getCommentNickName() {
        return this.CommentNickName;
    }

    public void setCommentNickName(String commentNickName) {
        this.CommentNickName = commentNickName;
    }

    public String getReplyAvatarUrl() {
        return this.ReplyAvatarUrl;
    }

    public void setReplyAvatarUrl(String replyAvatarUrl) {
        this.ReplyAvatarUrl = replyAvatarUrl;
    }

    public String getReplyNickName() {
        return this.ReplyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.ReplyNickName = replyNickName;
    }

    /**
     * Same eleven fields and order as ClockDetailBean.CommentBeanXX.CommentBean, but a separate
     * class, so instances cannot be passed between the two.
     */
    public static class CommentBean {
        private String CommentContent;
        private long CreateTime;
        private long LastModifyTime;
        private int SHID;
        private int DynamicID;
        /**
         * ReplySHID, DynamicID and ParentID are plain ints; nothing checks that they refer to an
         * existing entry, and an unset one reads 0.
         */
        private int ReplySHID;
        private int ID;
        private int ParentID;
        /**
         * Counters accept any int, including negatives, and wrap from 2147483647 to -2147483648 if
         * incremented past the int range.
         */
        private int LikeCount;
        private int CommentCount;
        private int Status;

        public int getSHID() {
            return this.SHID;
        }

        public void setSHID(int shid) {
            this.SHID = shid;
        }

        public int getReplySHID() {
            return this.ReplySHID;
        }

        public void setReplySHID(int replyShid) {
            this.ReplySHID = replyShid;
        }

        public int getDynamicID() {
            return this.DynamicID;
        }

        public void setDynamicID(int dynamicId) {
            this.DynamicID = dynamicId;
        }

        public String getCommentContent() {
            return this.CommentContent;
        }

        public void setCommentContent(String commentContent) {
            this.CommentContent = commentContent;
        }

        public int getParentID() {
            return this.ParentID;
        }

        public void setParentID(int parentId) {
            this.ParentID = parentId;
        }

        public int getLikeCount() {
            return this.LikeCount;
        }

        public void setLikeCount(int likeCount) {
            this.LikeCount = likeCount;
        }

        public int getCommentCount() {
            return this.CommentCount;
        }

        public void setCommentCount(int commentCount) {
            this.CommentCount = commentCount;
        }

        public int getStatus() {
            return this.Status;
        }

        public void setStatus(int status) {
            this.Status = status;
        }

        public long getCreateTime() {
            return this.CreateTime;
        }

        public void setCreateTime(long createTime) {
            this.CreateTime = createTime;
        }

        public long getLastModifyTime() {
            return this.LastModifyTime;
        }

        public void setLastModifyTime(long lastModifyTime) {
            this.LastModifyTime = lastModifyTime;
        }

        public int getID() {
            return this.ID;
        }

        public void setID(int id) {
            this.ID = id;
        }
    }

}

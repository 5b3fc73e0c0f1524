/*
 * Describes one comment with its replies: a CommentBean body, the commenter's name and avatar, a
 * like flag, and a list of ReplyListBean entries. Each reply wraps a CommentBeanX body with a
 * Comment-prefixed and a Reply-prefixed name/avatar pair. The shape matches
 * ClockDetailBean.CommentBeanXX, but this is a distinct top-level class, so lists of one cannot be
 * passed where the other is expected. Every accessor just reads or replaces a field; nothing is
 * derived or validated.
 */
package com.velterio.libservice.bean;

import java.util.List;

/**
 * There is no equals or hashCode override, so duplicate-looking entries in a list are not
 * detected, and no synchronization guards the fields.
 */
public class CommentListBean {
    private CommentBean Comment;
    private String CommentAvatarUrl;
    private String CommentNickName;
    /**
     * Starts false; a primitive cannot be null, so an unset flag and an explicit false look the
     * same. Under java.beans introspection, isIsLike and setIsLike form a property called isLike.
     */
    private boolean IsLike;
    private int ID;
    /**
     * Null until set. The setter keeps the caller's list reference without copying it.
     */
    private List<ReplyListBean> ReplyList;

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

    public boolean isIsLike() {
        return this.IsLike;
    }

    public void setIsLike(boolean isLike) {
        this.IsLike = isLike;
    }

    /**
     * Returns the stored list itself, or null if it was never set. Callers that loop over it
     * should check for null, and any change they make to it shows up in this bean.
     */
    public List<ReplyListBean> getReplyList() {
        return this.ReplyList;
    }

    public void setReplyList(List<ReplyListBean> replyList) {
        this.ReplyList = replyList;
    }

    /**
     * Has no like flag and no list of its own, so replies here cannot carry further replies.
     */
    public static class ReplyListBean {
        /**
         * Typed as CommentBeanX rather than the sibling CommentBean; the two declare the same
         * fields but are not interchangeable.
         */
        private CommentBeanX Comment;
        private String CommentAvatarUrl;
        private String CommentNickName;
        /**
         * Stored apart from the Comment-prefixed pair; nothing fills one from the other.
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

        public CommentBeanX getComment() {
            return this.Comment;
        }

        public void setComment(CommentBeanX comment) {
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
         * Same eleven fields and types as CommentBean, with only ReplySHID and DynamicID declared
         * in the opposite order. That order has no effect on the accessors.
         */
        public static class CommentBeanX {
            private String CommentContent;
            /**
             * Long timestamps read 0 when unset rather than null, and their unit is not fixed by
             * this class.
             */
            private long CreateTime;
            private long LastModifyTime;
            private int SHID;
            private int ReplySHID;
            private int DynamicID;
            private int ID;
            private int ParentID;
            /**
             * Int counters with no lower bound check; incrementing past 2147483647 wraps to
             * -2147483648.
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

    /**
     * Body of the top-level comment. It holds no link to the replies, which are reachable only
     * through the enclosing ReplyList.
     */
    public static class CommentBean {
        private String CommentContent;
        private long CreateTime;
        private long LastModifyTime;
        private int SHID;
        private int DynamicID;
        private int ReplySHID;
        private int ID;
        /**
         * ParentID and the other reference-like ints are stored as given; an unset one reads 0,
         * indistinguishable from an explicit zero.
         */
        private int ParentID;
        private int LikeCount;
        private int CommentCount;
        /**
         * No allowed values are listed or checked; any int is stored.
         */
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

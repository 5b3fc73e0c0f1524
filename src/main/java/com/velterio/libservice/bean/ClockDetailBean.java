/*
 * Holds one detail view as a tree of plain mutable objects. At the top are a DynamicBean with
 * text, counts and image sizes, two separate name/avatar pairs, two flags, and a list of
 * CommentBeanXX entries. Each entry carries a CommentBean body and a list of ReplyListBean
 * entries, and each reply wraps a CommentBeanX body. No method computes anything: every getter
 * returns the stored field and every setter overwrites it. Whatever code builds the tree must fill
 * it one field at a time, and readers walk it the same way from the top down.
 */
package com.velterio.libservice.bean;

import java.util.List;

/**
 * None of these classes overrides equals or hashCode, so two instances with identical field values
 * compare unequal and lists of them match only by identity. Fields are plain and unsynchronized,
 * so an instance shared between threads needs outside locking.
 */
public class ClockDetailBean {
    /**
     * Stays null until setDynamic is called, so a call such as getDynamic().getStep() on a fresh
     * instance throws NullPointerException.
     */
    private DynamicBean Dynamic;
    /**
     * Two independent name/avatar pairs are kept, the Dynamic-prefixed one and the unprefixed
     * AvatarUrl/NickName. Nothing keeps them in step with each other or with the DynamicBean, and
     * either may be null while the other is set.
     */
    private String DynamicAvatarUrl;
    private String DynamicNickName;
    private String AvatarUrl;
    private String NickName;
    /**
     * Primitive flags start false, so an instance whose setter was never called reads the same as
     * one set to false. The accessors are named isIsFollow and setIsFollow, which java.beans
     * introspection maps to a property called isFollow; the same holds for isLike.
     */
    private boolean IsFollow;
    private boolean IsLike;
    /**
     * The setter stores the caller's List reference as is, and the getter hands back that same
     * reference. Adding to or removing from the returned list therefore changes this bean. The
     * field is null until set, and null and an empty list are different states for any caller that
     * iterates.
     */
    private List<CommentBeanXX> Comment;

    public DynamicBean getDynamic() {
        return this.Dynamic;
    }

    public void setDynamic(DynamicBean dynamic) {
        this.Dynamic = dynamic;
    }

    public String getDynamicAvatarUrl() {
        return this.DynamicAvatarUrl;
    }

    public void setDynamicAvatarUrl(String dynamicAvatarUrl) {
        this.DynamicAvatarUrl = dynamicAvatarUrl;
    }

    public String getDynamicNickName() {
        return this.DynamicNickName;
    }

    public void setDynamicNickName(String dynamicNickName) {
        this.DynamicNickName = dynamicNickName;
    }

    public String getAvatarUrl() {
        return this.AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.AvatarUrl = avatarUrl;
    }

    public String getNickName() {
        return this.NickName;
    }

    public void setNickName(String nickName) {
        this.NickName = nickName;
    }

    public boolean isIsFollow() {
        return this.IsFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.IsFollow = isFollow;
    }

    public boolean isIsLike() {
        return this.IsLike;
    }

    public void setIsLike(boolean isLike) {
        this.IsLike = isLike;
    }

    public List<CommentBeanXX> getComment() {
        return this.Comment;
    }

    /**
     * Replacing the list only swaps the reference. Code still holding the old list keeps it, and
     * later changes to that old list no longer reach this bean.
     */
    public void setComment(List<CommentBeanXX> comment) {
        this.Comment = comment;
    }

    /**
     * One comment entry: a CommentBean body, the commenter's name and avatar, a like flag and its
     * replies. CommentListBean has the same shape but is a separate type, so an instance of one
     * cannot be used where the other is expected, and converting between them means copying each
     * field.
     */
    public static class CommentBeanXX {
        private CommentBean Comment;
        private String CommentAvatarUrl;
        private String CommentNickName;
        /**
         * Independent of the outer ClockDetailBean.IsLike; setting one never changes the other,
         * and both start false.
         */
        private boolean IsLike;
        private int ID;
        /**
         * Same reference rules as the outer Comment list: stored and returned without copying, and
         * null until setReplyList is called.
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

        public List<ReplyListBean> getReplyList() {
            return this.ReplyList;
        }

        public void setReplyList(List<ReplyListBean> replyList) {
            this.ReplyList = replyList;
        }

        /**
         * A reply entry holds a CommentBeanX body and two name/avatar pairs, one Comment-prefixed
         * and one Reply-prefixed, set separately. Unlike CommentBeanXX it has no like flag and no
         * nested list, so the tree stops at this depth.
         */
        public static class ReplyListBean {
            /**
             * Null until setComment; the type is CommentBeanX, not the sibling CommentBean, even
             * though both declare the same fields.
             */
            private CommentBeanX Comment;
            private String CommentAvatarUrl;
            private String CommentNickName;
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
             * Declares the same eleven fields with the same types as CommentBean, differing only
             * in the order of ReplySHID and DynamicID. Declaration order does not affect the
             * accessors, but the two stay distinct classes that cannot be assigned to each other.
             */
            public static class CommentBeanX {
                private String CommentContent;
                /**
                 * Timestamps are longs here, while ClockRecommonBean and EventAddYuBeiBean store
                 * CreateTime as a String. Moving a value between them needs explicit parsing or
                 * formatting, and an unset long reads 0 rather than null.
                 */
                private long CreateTime;
                private long LastModifyTime;
                private int SHID;
                private int ReplySHID;
                private int DynamicID;
                private int ID;
                private int ParentID;
                /**
                 * Plain int counters with no checks: a setter accepts negatives, and a caller that
                 * adds one to getLikeCount() at 2147483647 gets -2147483648 through int
                 * wraparound.
                 */
                private int LikeCount;
                private int CommentCount;
                /**
                 * No values are listed or checked here; any int is stored, and an unset Status
                 * reads 0.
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

        /**
         * Body of a top-level comment. It holds no link to its replies, which are reachable only
         * through the enclosing CommentBeanXX's ReplyList.
         */
        public static class CommentBean {
            private String CommentContent;
            private long CreateTime;
            private long LastModifyTime;
            /**
             * SHID, DynamicID, ReplySHID and ParentID are plain ints; nothing here checks that
             * they match any other entry, and an unset one reads 0, the same as an explicit zero.
             */
            private int SHID;
            private int DynamicID;
            private int ReplySHID;
            private int ID;
            private int ParentID;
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
     * Mixes int fields, which default to 0 and cannot express absence, with three Number fields
     * that may hold any boxed numeric type or stay null.
     */
    public static class DynamicBean {
        private String Address;
        private String DynamicContent;
        private String DynamicImg;
        private long CreateTime;
        private long LastModifyTime;
        private int SHID;
        /**
         * Step, DaysUsed and Cal take any int with no range check; unset, they read 0.
         */
        private int Step;
        private int DaysUsed;
        private int CommentCount;
        private int LikeCount;
        private int Status;
        private int ID;
        private int Cal;
        /**
         * Callers pick the conversion. A stored Integer 5 gives doubleValue() 5.0, and a stored
         * Double 5.7 gives intValue() 5 because narrowing truncates. Calling either on an unset
         * field throws NullPointerException. ClockRecommonBean keeps a field of the same name as a
         * primitive double instead.
         */
        private Number Kilometres;
        /**
         * Height and width are set separately, and nothing checks that both are present or
         * positive. Dividing a width of 600.0 by a height of 0.0 as doubles gives Infinity, not an
         * exception.
         */
        private Number DynamicImgHeight;
        private Number DynamicImgWidth;

        public int getSHID() {
            return this.SHID;
        }

        public void setSHID(int shid) {
            this.SHID = shid;
        }

        public String getDynamicImg() {
            return this.DynamicImg;
        }

        public void setDynamicImg(String dynamicImg) {
            this.DynamicImg = dynamicImg;
        }

        public String getDynamicContent() {
            return this.DynamicContent;
        }

        public void setDynamicContent(String dynamicContent) {
            this.DynamicContent = dynamicContent;
        }

        public int getStep() {
            return this.Step;
        }

        public void setStep(int step) {
            this.Step = step;
        }

        public Number getKilometres() {
            return this.Kilometres;
        }

        public void setKilometres(Number kilometres) {
            this.Kilometres = kilometres;
        }

        public int getDaysUsed() {
            return this.DaysUsed;
        }

        public void setDaysUsed(int daysUsed) {
            this.DaysUsed = daysUsed;
        }

        public String getAddress() {
            return this.Address;
        }

        public void setAddress(String address) {
            this.Address = address;
        }

        public int getCommentCount() {
            return this.CommentCount;
        }

        public void setCommentCount(int commentCount) {
            this.CommentCount = commentCount;
        }

        public int getLikeCount() {
            return this.LikeCount;
        }

        public void setLikeCount(int likeCount) {
            this.LikeCount = likeCount;
        }

        public int getStatus() {
            return this.Status;
        }

        public void setStatus(int status) {
            this.Status = status;
        }

        public Number getDynamicImgHeight() {
            return this.DynamicImgHeight;
        }

        public void setDynamicImgHeight(Number dynamicImgHeight) {
            this.DynamicImgHeight = dynamicImgHeight;
        }

        public Number getDynamicImgWidth() {
            return this.DynamicImgWidth;
        }

        public void setDynamicImgWidth(Number dynamicImgWidth) {
            this.DynamicImgWidth = dynamicImgWidth;
        }

        public int getCal() {
            return this.Cal;
        }

        public void setCal(int cal) {
            this.Cal = cal;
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

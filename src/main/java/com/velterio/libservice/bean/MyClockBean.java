/*
 * Bundles one DynamicBean record with two pairs of display fields (DynamicAvatarUrl with
 * DynamicNickName, and AvatarUrl with NickName) and two flags, IsFollow and IsLike. All members
 * are plain stored values with no logic linking them. The nested object is held by reference, so
 * changes made through the result of getDynamic show up in this bean. Unlike ListOfRunningListBean
 * and SearchUserBean, neither class here implements Serializable, so writing an instance with Java
 * object serialization throws NotSerializableException.
 */
package com.velterio.libservice.bean;

public class MyClockBean {

    /**
     * Dynamic starts as null and nothing here creates it, so a call chain such as
     * getDynamic().getStep() needs a null check first.
     */
    private DynamicBean Dynamic;
    /**
     * The Dynamic-prefixed avatar and nickname are independent of AvatarUrl and NickName. Setting
     * one pair leaves the other untouched, so both must be filled wherever both are read.
     */
    private String DynamicAvatarUrl;
    private String DynamicNickName;
    private String AvatarUrl;
    private String NickName;
    private boolean IsFollow;
    private boolean IsLike;

    public DynamicBean getDynamic() {
        return Dynamic;
    }

    public void setDynamic(DynamicBean Dynamic) {
        this.Dynamic = Dynamic;
    }

    public String getDynamicAvatarUrl() {
        return DynamicAvatarUrl;
    }

    public void setDynamicAvatarUrl(String DynamicAvatarUrl) {
        this.DynamicAvatarUrl = DynamicAvatarUrl;
    }

    public String getDynamicNickName() {
        return DynamicNickName;
    }

    public void setDynamicNickName(String DynamicNickName) {
        this.DynamicNickName = DynamicNickName;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String AvatarUrl) {
        this.AvatarUrl = AvatarUrl;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    /**
     * The accessor name is the JavaBeans is prefix plus the field name IsFollow, as isIsLike is
     * for IsLike. Renaming either the field or the method breaks that pairing for code that finds
     * accessors by name.
     */
    public boolean isIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(boolean IsFollow) {
        this.IsFollow = IsFollow;
    }

    public boolean isIsLike() {
        return IsLike;
    }

    public void setIsLike(boolean IsLike) {
        this.IsLike = IsLike;
    }

    /**
     * Holds one record's content, image size and counters. CommentCount and LikeCount change only
     * through their own setters, so flipping IsLike on the outer bean does not adjust LikeCount.
     */
    public static class DynamicBean {

        private int SHID;
        private String DynamicImg;
        private String DynamicContent;
        private int Step;
        private double Kilometres;
        private int DaysUsed;
        private String Address;
        private int CommentCount;
        private int LikeCount;
        private int Status;
        /**
         * Height and width are doubles stored independently with no checks. A width of 0.0 is
         * kept, and dividing by it gives Infinity or NaN rather than an exception.
         */
        private double DynamicImgHeight;
        private double DynamicImgWidth;
        private int Cal;
        private long CreateTime;
        private long LastModifyTime;
        private int ID;

        public int getSHID() {
            return SHID;
        }

        public void setSHID(int SHID) {
            this.SHID = SHID;
        }

        public String getDynamicImg() {
            return DynamicImg;
        }

        public void setDynamicImg(String DynamicImg) {
            this.DynamicImg = DynamicImg;
        }

        public String getDynamicContent() {
            return DynamicContent;
        }

        public void setDynamicContent(String DynamicContent) {
            this.DynamicContent = DynamicContent;
        }

        public int getStep() {
            return Step;
        }

        public void setStep(int Step) {
            this.Step = Step;
        }

        public double getKilometres() {
            return Kilometres;
        }

        public void setKilometres(double Kilometres) {
            this.Kilometres = Kilometres;
        }

        public int getDaysUsed() {
            return DaysUsed;
        }

        public void setDaysUsed(int DaysUsed) {
            this.DaysUsed = DaysUsed;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(int CommentCount) {
            this.CommentCount = CommentCount;
        }

        public int getLikeCount() {
            return LikeCount;
        }

        public void setLikeCount(int LikeCount) {
            this.LikeCount = LikeCount;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public double getDynamicImgHeight() {
            return DynamicImgHeight;
        }

        public void setDynamicImgHeight(double DynamicImgHeight) {
            this.DynamicImgHeight = DynamicImgHeight;
        }

        public double getDynamicImgWidth() {
            return DynamicImgWidth;
        }

        public void setDynamicImgWidth(double DynamicImgWidth) {
            this.DynamicImgWidth = DynamicImgWidth;
        }

        public int getCal() {
            return Cal;
        }

        public void setCal(int Cal) {
            this.Cal = Cal;
        }

        public long getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(long CreateTime) {
            this.CreateTime = CreateTime;
        }

        public long getLastModifyTime() {
            return LastModifyTime;
        }

        public void setLastModifyTime(long LastModifyTime) {
            this.LastModifyTime = LastModifyTime;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }
    }
}

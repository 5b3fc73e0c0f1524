/*
 * Plain data holder for a received push message: a message type plus a nested DataBean with ids,
 * names and a time string. Its getters and setters store and return values as given, with no
 * checks or conversion.
 */
package com.velterio.bracelet.push;

public class PushReceiveBean {

    /**
     * Reads as 0 when it was never set.
     */
    private int PushMsgType;
    /**
     * This stays null until setData is called, so callers of getData must handle null.
     */
    private DataBean data;

    public int getPushMsgType() {
        return PushMsgType;
    }

    public void setPushMsgType(int PushMsgType) {
        this.PushMsgType = PushMsgType;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every int field defaults to 0 and every String field to null, so an id of 0 cannot be told
     * apart from one that was never set.
     */
    public static class DataBean {
        private int ContentType;
        private int SeriesID;
        private int UserID;
        private int GoodID;
        private int DetailID;
        private int OrderID;
        /**
         * Stored as an int, not a boolean; this class gives its values no meaning.
         */
        private int IsSeller;

        private int DynamicID;
        private String LiveName;
        private int CourseID;

        private int LiveID;
        private int LiveType;
        /**
         * Kept as raw text; nothing here parses it into a time.
         */
        private String PreviewTime;

        private int StoreID;
        private String StoreName;

        public int getContentType() {
            return ContentType;
        }

        public void setContentType(int ContentType) {
            this.ContentType = ContentType;
        }

        public int getSeriesID() {
            return SeriesID;
        }

        public void setSeriesID(int SeriesID) {
            this.SeriesID = SeriesID;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public int getGoodID() {
            return GoodID;
        }

        public void setGoodID(int GoodID) {
            this.GoodID = GoodID;
        }

        public int getDetailID() {
            return DetailID;
        }

        public void setDetailID(int DetailID) {
            this.DetailID = DetailID;
        }

        public int getOrderID() {
            return OrderID;
        }

        public void setOrderID(int OrderID) {
            this.OrderID = OrderID;
        }

        public int getIsSeller() {
            return IsSeller;
        }

        public void setIsSeller(int IsSeller) {
            this.IsSeller = IsSeller;
        }

        public int getDynamicID() {
            return DynamicID;
        }

        public void setDynamicID(int DynamicID) {
            this.DynamicID = DynamicID;
        }

        public String getLiveName() {
            return LiveName;
        }

        public void setLiveName(String liveName) {
            LiveName = liveName;
        }

        public int getCourseID() {
            return CourseID;
        }

        public void setCourseID(int CourseID) {
            this.CourseID = CourseID;
        }

        public int getLiveID() {
            return LiveID;
        }

        public void setLiveID(int LiveID) {
            this.LiveID = LiveID;
        }

        public int getLiveType() {
            return LiveType;
        }

        public void setLiveType(int LiveType) {
            this.LiveType = LiveType;
        }

        public String getPreviewTime() {
            return PreviewTime;
        }

        public void setPreviewTime(String previewTime) {
            PreviewTime = previewTime;
        }

        public int getStoreID() {
            return StoreID;
        }

        public void setStoreID(int StoreID) {
            this.StoreID = StoreID;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String storeName) {
            StoreName = storeName;
        }
    }
}

/*
 * Holds one store listing as mutable state, with a getter and a setter per field that read or
 * write it directly, with no checks and no derived values. Unlike TaskListBean it does not
 * implement Serializable. Several fields are typed Object, so whatever is set comes back
 * unchanged, and callers must cast it themselves.
 */
package com.velterio.libservice.bean;

import java.util.List;

public class TestBean {

    private int CompanyID;
    private int StoreID;
    private int StoreSHID;
    private String StoreName;
    private String StoreSign;
    /**
     * Latitude and Longitude are doubles stored exactly as given, with no range check, and both
     * read 0.0 until set.
     */
    private double Latitude;
    private double Longitude;
    /**
     * Range, CreateTime, FootTime and Anchors are declared as Object, so any type can be stored
     * and each getter returns that same reference. A caller that casts to the wrong type gets a
     * ClassCastException at its own cast, not in this class.
     */
    private Object Range;
    private int FollowCount;
    private String FullName;
    private int PraiseCount;
    private int State;
    private String City;
    private String Province;
    private String District;
    private int Type;
    private int LiveID;
    private Object CreateTime;
    private Object FootTime;
    /**
     * The boolean fields default to false. Their getters are named is plus the full field name, so
     * IsFollow is read through isIsFollow and hasCoupon through isHasCoupon.
     */
    private boolean IsFollow;
    private Object Anchors;
    private int GoodsCount;
    private boolean IsBargain;
    private boolean IsFightGroup;
    private boolean hasCoupon;
    private boolean hasBag;
    private int LiveCount;
    /**
     * GoodsImgs is null until set and holds the list reference that was passed in. Later changes
     * made to that list through another reference are visible through getGoodsImgs.
     */
    private List<String> GoodsImgs;
    public int getCompanyID() {
        return CompanyID;
    }

    /**
     * The setters here name their parameter the same as the field, so this. is required. Without
     * it the assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setCompanyID(int CompanyID) {
        this.CompanyID = CompanyID;
    }

    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int StoreID) {
        this.StoreID = StoreID;
    }

    public int getStoreSHID() {
        return StoreSHID;
    }

    public void setStoreSHID(int StoreSHID) {
        this.StoreSHID = StoreSHID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getStoreSign() {
        return StoreSign;
    }

    public void setStoreSign(String StoreSign) {
        this.StoreSign = StoreSign;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public Object getRange() {
        return Range;
    }

    public void setRange(Object Range) {
        this.Range = Range;
    }

    public int getFollowCount() {
        return FollowCount;
    }

    public void setFollowCount(int FollowCount) {
        this.FollowCount = FollowCount;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public void setPraiseCount(int PraiseCount) {
        this.PraiseCount = PraiseCount;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String District) {
        this.District = District;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getLiveID() {
        return LiveID;
    }

    public void setLiveID(int LiveID) {
        this.LiveID = LiveID;
    }

    public Object getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Object CreateTime) {
        this.CreateTime = CreateTime;
    }

    public Object getFootTime() {
        return FootTime;
    }

    public void setFootTime(Object FootTime) {
        this.FootTime = FootTime;
    }

    public boolean isIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(boolean IsFollow) {
        this.IsFollow = IsFollow;
    }

    public Object getAnchors() {
        return Anchors;
    }

    public void setAnchors(Object Anchors) {
        this.Anchors = Anchors;
    }

    public int getGoodsCount() {
        return GoodsCount;
    }

    public void setGoodsCount(int GoodsCount) {
        this.GoodsCount = GoodsCount;
    }

    public boolean isIsBargain() {
        return IsBargain;
    }

    public void setIsBargain(boolean IsBargain) {
        this.IsBargain = IsBargain;
    }

    public boolean isIsFightGroup() {
        return IsFightGroup;
    }

    public void setIsFightGroup(boolean IsFightGroup) {
        this.IsFightGroup = IsFightGroup;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public boolean isHasBag() {
        return hasBag;
    }

    public void setHasBag(boolean hasBag) {
        this.hasBag = hasBag;
    }

    public int getLiveCount() {
        return LiveCount;
    }

    public void setLiveCount(int LiveCount) {
        this.LiveCount = LiveCount;
    }

    public List<String> getGoodsImgs() {
        return GoodsImgs;
    }

    public void setGoodsImgs(List<String> goodsImgs) {
        // The parameter here is lowercase, so the bare capitalized name refers to the field and no
        // this. is needed.
        GoodsImgs = goodsImgs;
    }
}

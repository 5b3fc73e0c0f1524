/*
 * Location message payload carried as a custom attachment. parseData fills the five fields from
 * JSON and packData writes them back under the same keys, so packing and then parsing gives the
 * same values.
 */
package com.velterio.im.attach;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息：地理位置
 */
public class LocationAttachments extends CustomAttachment {

    /**
     * Coordinates stay strings exactly as read from JSON. MessageEntity holds them as doubles, so
     * moving values between the two needs a conversion.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String url;
    private String title;

    public LocationAttachments() {
        // Passes the Location type to the base class.
        super(CustomAttachmentType.Location);
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key leaves its field null.
        latitude = data.getString("latitude");
        longitude = data.getString("longitude");
        address = data.getString("address");
        url = data.getString("url");
        title = data.getString("title");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("latitude", latitude);
        data.put("longitude", longitude);
        data.put("address", address);
        data.put("url", url);
        data.put("title", title);
        return data;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

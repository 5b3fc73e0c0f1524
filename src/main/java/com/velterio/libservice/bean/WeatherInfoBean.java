/*
 * Mutable holder of three strings, tem, air_level and wea_img, read straight from the reply body;
 * a reflective JSON parser uses the field names, snake_case included, as the JSON keys.
 */
package com.velterio.libservice.bean;

/**
 * 天气接口返回（无外层 status/data 包装）
 */
public class WeatherInfoBean {

    private String tem;
    private String air_level;
    private String wea_img;

    public String getTem() {
        return tem;
    }

    public void setTem(String tem) {
        this.tem = tem;
    }

    public String getAir_level() {
        return air_level;
    }

    public void setAir_level(String air_level) {
        this.air_level = air_level;
    }

    public String getWea_img() {
        return wea_img;
    }

    public void setWea_img(String wea_img) {
        this.wea_img = wea_img;
    }
}

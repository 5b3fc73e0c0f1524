/*
 * Sticker message payload made of a category name and a sticker name. Both are read from and
 * written to JSON under the two shared key constants. The pair is the one
 * StickerManager.getStickerUri takes to build the image URI.
 */
package com.velterio.im.attach;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息：贴图表情
 */
public class StickerAttachment extends CustomAttachment {

    /**
     * Shared by parseData and packData, so reading and writing cannot use different keys.
     */
    private static final String KEY_CATALOG = "catalog";
    private static final String KEY_CHARTLET = "chartlet";

    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
    }

    public StickerAttachment(String catalog, String chartlet) {
        // Chains to the no-argument constructor so the Sticker type is set before the fields are
        // filled.
        this();
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.catalog = data.getString(KEY_CATALOG);
        this.chartlet = data.getString(KEY_CHARTLET);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CATALOG, catalog);
        data.put(KEY_CHARTLET, chartlet);
        return data;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }
}

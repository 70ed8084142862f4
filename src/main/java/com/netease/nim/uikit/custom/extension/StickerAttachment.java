package com.netease.nim.uikit.custom.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 贴图消息：自带贴图的分类（assets/sticker 下的目录名）和文件名，由 StickerManager 解析成图片地址
 */
public class StickerAttachment extends CustomAttachment {

    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(CustomAttachmentType.CUSTOM_STICKER);
    }

    public StickerAttachment(String catalog, String chartlet) {
        super(CustomAttachmentType.CUSTOM_STICKER);
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey("data")) {
            data = data.getJSONObject("data");
        }
        catalog = data.getString("catalog");
        chartlet = data.getString("chartlet");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("catalog", catalog);
        data.put("chartlet", chartlet);
        return data;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }
}

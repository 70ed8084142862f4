/*
 * One tile of the report picture grid, which serves both as a multi-type list item and as an
 * upload source; its stored url decides the tile type and is also the address handed to the
 * uploader.
 */
package com.bralerix.youth.model.group;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nim.uikit.common.upload.UploadManager;

/**
 * A picture of a group report: type 1 holds a chosen picture, type 0 (no url) is the "add" tile.
 */
public class GroupReportImgModel implements MultiItemEntity, UploadManager.UploadInterface {
    private String imgUrl;

    public GroupReportImgModel() {
    }

    public GroupReportImgModel(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public int getItemType() {
        // Both null and "" give 0, so clearing the url either way turns the tile back into the add
        // tile, while "a.jpg" gives 1.
        return imgUrl == null || imgUrl.isEmpty() ? 0 : 1;
    }

    @Override
    public String getUploadUrl() {
        return imgUrl;
    }
}

package com.netease.nim.uikit.custom.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 链接分享给好友：链接、标题、描述和图标，点开后在应用内浏览器打开链接
 */
public class LinkShareAttachment extends CustomAttachment {

    private String link;
    private String title;
    private String content;
    private String icon;

    public LinkShareAttachment() {
        super(CustomAttachmentType.CUSTOM_LINK_SHARE);
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Accepts the envelope or its bare "data" object. A missing key leaves that field null.
     */
    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey("data")) {
            data = data.getJSONObject("data");
        }
        link = data.getString("link");
        title = data.getString("title");
        content = data.getString("content");
        icon = data.getString("icon");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("link", link);
        data.put("title", title);
        data.put("content", content);
        data.put("icon", icon);
        return data;
    }
}

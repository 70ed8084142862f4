/*
 * Keeps one mood emoji in public fields that callers read and write directly; selected and loaded
 * both start false.
 */
package com.bralerix.youth.model.square;

import java.io.Serializable;

/**
 * 发布页的心情表情：id、静态图、动效 json、对应标签；selected/loaded 为列表里的选中与动效加载状态。
 */
public class DynamicEmojiModel implements Serializable {

    private static final long serialVersionUID = 1L;


    public int id;
    public String image;
    public String bigImageJson;
    public String label;
    public boolean selected;
    public boolean loaded;
}

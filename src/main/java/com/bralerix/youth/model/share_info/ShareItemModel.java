/*
 * Describes one button in the share dialog: an icon resource, a title, a type code and the boolean
 * CD, which starts false.
 */
package com.bralerix.youth.model.share_info;

import java.io.Serializable;

/**
 * A share target in the share dialog.
 */
public class ShareItemModel implements Serializable {
    private int type;
    private int iconRes;
    private String title;
    private boolean CD;

    public ShareItemModel() {
    }

    /**
     * The arguments come in the order icon, title, type, not the field order, so callers must pass
     * the icon resource first and the type last.
     */
    public ShareItemModel(int iconRes, String title, int type) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCD() {
        return CD;
    }

    public void setCD(boolean CD) {
        this.CD = CD;
    }
}

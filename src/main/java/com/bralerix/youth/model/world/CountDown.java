package com.bralerix.youth.model.world;

import java.io.Serializable;

/**
 * 世界页倒计时结束时弹窗的标题和内容。
 */
public class CountDown implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dialogTitle;
    private String dialogContent;

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getDialogContent() {
        return dialogContent;
    }

    public void setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
    }

}

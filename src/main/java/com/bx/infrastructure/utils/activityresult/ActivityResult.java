/*
 * Immutable value holding the request code, result code and result Intent of one activity result.
 * The getters return the values exactly as passed to the constructor, including a null Intent.
 */
package com.bx.infrastructure.utils.activityresult;

import android.content.Intent;

/**
 * 描述：一次 startActivityForResult 的结果
 */
public class ActivityResult {

    private final int requestCode;

    private final int resultCode;

    private final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

}

/*
 * Hands back the chosen file paths once picking is done.
 */
package com.bx.uiframework.imagepick.callback;

import java.util.List;

/**
 * 选图完成后交回所选文件的路径。
 */
public interface PickCallback {

    void onPicked(List<String> paths);
}

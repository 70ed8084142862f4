/*
 * Callback for refreshing emoticons, with a flag saying whether to use the CDN.
 */
package com.netease.nim.uikit.custom.observer;

public interface EmoticonUpdateObserver {

    void updateEmoticons(boolean useCdn);
}

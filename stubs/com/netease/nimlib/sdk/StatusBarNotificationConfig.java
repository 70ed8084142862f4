/*
 * Stands in for the NetEase NIM SDK (see NIMClient): how a new message is shown in the status bar.
 * Kept by NIMClient.updateStatusBarNotificationConfig.
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {
    public boolean ring = true;
    public boolean vibrate = true;
}

/*
 * Broadcast receiver that writes the action and extras of every intent it receives to the debug
 * log.
 */
package com.bralerix.youth.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bralerix.youth.extend.SystemExtKt;

/**
 * Receives the broadcasts of the one-key login SDK (Getui), registered by GeTuiManger; it writes
 * each one to the log.
 */
public class GYReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the intent has no extras, string concatenation writes the text "null" in their
        // place.
        SystemExtKt.logD("GYReceiver: " + intent.getAction() + " " + intent.getExtras(), null);
    }
}

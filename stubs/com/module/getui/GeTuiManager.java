/*
 * Stand-in for the app's push module (com.module.getui, its wrapper round the Getui push SDK; the
 * module and the SDK are not in the tree or served). Push needs Getui's servers, which can't be
 * had here: nothing is pushed, but the alias bound to this device (the signed-in user's id) is
 * kept, where tests can read it through getAlias().
 */
package com.module.getui;

import android.content.Context;

public class GeTuiManager {

    private static volatile String alias;

    public static void bindAlias(Context context, String alias) {
        GeTuiManager.alias = alias;
    }

    public static String getAlias() {
        return alias;
    }
}

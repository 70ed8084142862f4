/*
 * Single-callback contract whose onInvite takes no arguments and returns nothing.
 */
package com.netease.nim.uikit.api.model.team;

public interface GroupInviteListener {

    void onInvite();
}

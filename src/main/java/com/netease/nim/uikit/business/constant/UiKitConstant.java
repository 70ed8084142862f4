/*
 * Declares an empty class with no members or behavior.
 */
package com.netease.nim.uikit.business.constant;

public class UiKitConstant {
}

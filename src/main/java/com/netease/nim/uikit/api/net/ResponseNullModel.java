/*
 * Fieldless payload type, so such endpoints expose no reply data.
 */
package com.netease.nim.uikit.api.net;

public class ResponseNullModel {
}

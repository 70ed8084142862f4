/*
 * Part of the AgentWeb stand-in (see AgentWeb): the base of the app's web view clients. With it set,
 * links open inside the web view, as android.webkit.WebViewClient does.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}

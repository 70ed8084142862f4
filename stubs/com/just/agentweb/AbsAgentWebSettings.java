/*
 * Part of the AgentWeb stand-in (see AgentWeb): the web view's settings. toSetting applies the
 * settings a page needs (JavaScript, DOM storage, fitting the page to the view); a subclass binds
 * what else it wants in bindAgentWebSupport.
 */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings {

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    /**
     * Only these four settings are applied, while AgentWeb's own settings also set caching, zoom
     * and file access.
     */
    void toSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}

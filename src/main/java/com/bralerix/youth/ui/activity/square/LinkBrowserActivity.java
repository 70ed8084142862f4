/*
 * Shows a web link inside an AgentWeb view, with a toolbar menu to share the link, copy it or open
 * it in an external browser. parseIntent always leaves a non-null LinkInfoModel: it comes from a
 * serialized "infoModel" extra or is created empty, and a "url" extra overrides its link.
 * initToolbar and initView then read that model. The web view is built only when the link is
 * non-empty, which is why the key, back and lifecycle handlers check agentWeb for null. http and
 * https navigations stay inside the view, other schemes go to an ACTION_VIEW intent, SSL errors
 * cancel the load, and a page title fills the toolbar only when the model had none.
 */
package com.bralerix.youth.ui.activity.square;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.LollipopFixedWebView;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.share_info.ShareDataModel;
import com.bralerix.youth.model.square.LinkInfoModel;
import com.bralerix.youth.ui.dialogfragment.ShareToFriendAndTeamDialog;
import com.bralerix.youth.utils.DialogUtils;

public class LinkBrowserActivity extends BaseActivity {

    @BindView(R.id.flWebRoot)
    FrameLayout flWebRoot;

    private TitleBarBuilder toolbar;
    private AgentWeb agentWeb;

    /**
     * Package-private; the web clients below read it and write its title while pages load.
     */
    LinkInfoModel linkInfo;

    public static void start(Context context, LinkInfoModel linkInfo) {
        Intent intent = new Intent();
        intent.putExtra("infoModel", linkInfo);
        intent.setClass(context, LinkBrowserActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        if (intent.hasExtra("infoModel")) {
            // The extra is cast, so it must hold a LinkInfoModel.
            linkInfo = (LinkInfoModel) intent.getSerializableExtra("infoModel");
        }
        if (linkInfo == null) {
            linkInfo = new LinkInfoModel();
        }
        // The "url" extra, which start never sets, replaces the link and clears the support flag.
        if (intent.hasExtra("url")) {
            linkInfo.setSupport(false);
            linkInfo.setLink(intent.getStringExtra("url"));
        }
    }

    @Override
    protected void initToolbar() {
        toolbar = TitleBarBuilder.with(this);

        // An empty title leaves the toolbar title unset until onReceivedTitle supplies one.
        if (!TextUtils.isEmpty(linkInfo.getTitle())) {
            toolbar.setTitle(linkInfo.getTitle());
        }

        // The toolbar back arrow finishes the activity directly, without stepping back through web
        // history as the back key does.
        toolbar.setRightIcon(R.drawable.icon_more_menu, view -> showMoreMenu(view))
                .showBack(true)
                .setBackListener(view -> onCloseClick(view));
    }

    private void showMoreMenu(View view) {
        DialogUtils.createMoreDialog(
                context,
                view1 -> shareLink(view1),
                view1 -> copyLink(view1),
                (View.OnClickListener) view1 -> onOpenBrowserClick(view1)
        ).show();
    }

    private void shareLink(View view) {
        // Nothing is shared without a link; the dialog receives the model's content, image, title
        // and link.
        if (linkInfo == null || TextUtils.isEmpty(linkInfo.getLink())) {
            return;
        }
        ShareDataModel data = new ShareDataModel();
        data.setLinkDes(linkInfo.getContent());
        data.setLinkImgPath(linkInfo.getImage());
        data.setLinkTitle(linkInfo.getTitle());
        data.setLinkUrl(linkInfo.getLink());
        ShareToFriendAndTeamDialog.newInstance(data)
                .show(getSupportFragmentManager());
    }

    private void copyLink(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // No check on the link is made here before copying, and the toast is shown in every case.
        ClipData clipData = ClipData.newPlainText("text", linkInfo.getLink());
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.show("复制成功");
    }

    private void onOpenBrowserClick(View view) {
        launchExternalBrowser();
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * An implicit VIEW intent lets the system choose which app opens the link.
     */
    private void launchExternalBrowser() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(linkInfo.getLink()));
        startActivity(intent);
    }

    @Override
    protected void initView() {
        if (!TextUtils.isEmpty(linkInfo.getLink())) {
            // The view is created here and handed to AgentWeb through setWebView; the empty
            // bindAgentWebSupport override adds no extra support binding.
            LollipopFixedWebView webView = new LollipopFixedWebView(this);
            agentWeb = AgentWeb.with(this)
                    .setAgentWebParent(flWebRoot, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT)
                    )
                    .useDefaultIndicator()
                    .setWebChromeClient(webChromeClient)
                    .setWebViewClient(webViewClient)
                    .setWebView(webView)
                    .setAgentWebWebSettings(new AbsAgentWebSettings() {
                        @Override
                        protected void bindAgentWebSupport(AgentWeb agentWeb) {
                        }
                    })
                    .createAgentWeb()
                    .ready()
                    .go(linkInfo.getLink());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets each key event first, and only events it does not consume reach the
        // activity.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Forwards pause to the web view; skipped when an empty link meant no web view was built.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // After the base handling, finish is called only when AgentWeb has no earlier page to go
        // back to; with no web view, nothing more happens.
        if (agentWeb != null && (!agentWeb.back())) {
            finish();
        }
    }

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // An empty URL returns false and leaves the load to the web view itself.
            if (TextUtils.isEmpty(url)) return false;

            try {
                if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    LinkBrowserActivity.this.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {   //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转
            }

            view.loadUrl(url);
            return true;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) return false;

            try {
                if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    LinkBrowserActivity.this.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {   //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转
            }

            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            super.onReceivedError(view, request, error);
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only the first non-empty title is kept: once it is stored in linkInfo, the condition
            // fails for later pages. Nothing is stored if the toolbar is not built yet.
            if (TextUtils.isEmpty(linkInfo.getTitle()) && !TextUtils.isEmpty(title)) {
                if (toolbar != null) {
                    linkInfo.setTitle(title);
                    toolbar.setTitle(title);
                }
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_link_browser;
    }
}

/*
 * Shows the recharge agreement. start passes a title extra, parseIntent stores it for the title
 * bar, and initView reads the raw HTML resource and renders it as styled text in a single
 * TextView.
 */
package com.bralerix.youth.room.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 说明：充值协议。正文与登录页的用户协议同一份（res/raw/index.html），以文字显示。
 */
public class RechargeAgreementActivity extends QiSiBaseActivity {

    @BindView(R.id.tvAgreementContent)
    TextView tvAgreementContent;

    private String title;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, RechargeAgreementActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this).showBack(true).setTitle(title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recharge_agreement;
    }

    @Override
    protected void initView() {
        tvAgreementContent.setText(Html.fromHtml(readAgreement()));
    }

    private String readAgreement() {
        // try-with-resources closes the stream whether the read succeeds or fails.
        try (InputStream in = getResources().openRawResource(R.raw.index)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Bytes are gathered in 4 KB chunks and decoded only at the end, so a multi-byte UTF-8
            // character split across two reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A read failure leaves the text area blank instead of crashing the page.
            return "";
        }
    }
}

/*
 * Full-screen page that shows either the user agreement or the privacy policy as HTML. The type
 * comes from the arguments, and initView sets the title and back behaviour. initData reads the
 * matching raw resource into a string and loads it into a WebView created in code inside
 * qWebParent.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.bralerix.youth.R;
import com.just.agentweb.LollipopFixedWebView;

import java.io.IOException;
import java.io.InputStream;

public class RechargeAgreementFragment extends BaseFragment {


    @BindView(R.id.qWebParent)
    FrameLayout qWebParent;

    /**
     * Only 1 is checked explicitly; any other type value shows the privacy title and resource.
     */
    public static int TYPE_USER_AGREEMENT = 1;//用户协议
    public static int TYPE_PRIVACY = 2;//隐私协议
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_agreement;
    }

    public static RechargeAgreementFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        RechargeAgreementFragment fragment = new RechargeAgreementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        // A missing type falls back to 1, the user agreement.
        type = arguments.getInt("type", 1);
    }

    @Override
    protected void initView() {
        TitleBarBuilder builder = TitleBarBuilder.with(this)
                .showBack(true)
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With at most one back-stack entry this page is the activity's only
                        // content, so back closes the activity instead of popping the stack.
                        if (activity.getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                            activity.finish();
                        } else {
                            goBack();
                        }
                    }
                });
        if (type == TYPE_USER_AGREEMENT) {
            builder.setTitle("用户协议");
        } else {
            builder.setTitle("隐私协议");
        }
    }

    @Override
    protected void initData() {

        InputStream inputStream = null;
        try {
            byte[] buffer;
            String result = "";

            if (type == TYPE_USER_AGREEMENT) {

                inputStream = getResources().openRawResource(R.raw.index);

                int length = inputStream.available();

                buffer = new byte[length];

                inputStream.read(buffer);

                result = (new String(buffer));

            } else {
                inputStream = getResources().openRawResource(R.raw.protocol);

                int length = inputStream.available();

                buffer = new byte[length];

                inputStream.read(buffer);

                result = (new String(buffer));
            }
            LogUtils.log(result);
            // The WebView is created here with the activity as context and added to qWebParent,
            // rather than declared in the layout.
            LollipopFixedWebView view = new LollipopFixedWebView(activity);
            qWebParent.addView(view);
            // A null base URL and a null history URL load the string as a standalone HTML page.
            view.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);

        } catch (IOException e) {
            // A read failure only prints the stack trace and leaves the page with no WebView; the
            // finally block still closes the stream.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Connects a PhoneLoginFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it into the fragment's fields and routes the login, resend and close buttons
 * to onClickItem. The clickable views are also kept here so unbind can detach their listeners and
 * null every field, leaving the fragment no references to the old layout. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeated taps.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.youth.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which also uses it to detect a second call.
     */
    private PhoneLoginFragment target;

    private View viewClose;
    private View viewReGetCheckCode;
    private View viewLogin;

    public PhoneLoginFragment_ViewBinding(final PhoneLoginFragment target, View source) {
        this.target = target;

        View view;
        target.tvArgument = Utils.findRequiredViewAsType(source, R.id.tvArgument, "field 'tvArgument'", CheckBox.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
        // The resend view is both a field and a click source, so it is looked up once and then
        // cast to TextView.
        view = Utils.findRequiredView(source, R.id.tvReGetCheckCode, "field 'tvReSend' and method 'onClickItem'");
        target.tvReSend = Utils.castView(view, R.id.tvReGetCheckCode, "field 'tvReSend'", TextView.class);
        viewReGetCheckCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickItem(v);
            }
        });
        target.edtCheckCode = Utils.findRequiredViewAsType(source, R.id.edtCheckCode, "field 'edtCheckCode'", EditText.class);
        target.rlCheckParent = Utils.findRequiredViewAsType(source, R.id.rlCheckParent, "field 'rlCheckParent'", RelativeLayout.class);
        target.lavLoading = Utils.findRequiredViewAsType(source, R.id.lavLoading, "field 'lavLoading'", LottieAnimationView.class);
        // The close and login views are not stored in the fragment; only this class keeps them, so
        // unbind can reach them.
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClickItem'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickItem(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLogin, "method 'onClickItem'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickItem(v);
            }
        });
    }

    @Override
    public void unbind() {
        PhoneLoginFragment target = this.target;
        // Unbinding twice is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvArgument = null;
        target.edtPhone = null;
        target.tvReSend = null;
        target.edtCheckCode = null;
        target.rlCheckParent = null;
        target.lavLoading = null;

        // Listeners are removed so the views no longer call back into the fragment.
        viewReGetCheckCode.setOnClickListener(null);
        viewReGetCheckCode = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}

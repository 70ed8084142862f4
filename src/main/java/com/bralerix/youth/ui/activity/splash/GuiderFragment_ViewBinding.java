/*
 * Binds GuiderFragment's three image views and its button text field to views found by id in the
 * given root, and unbind sets those fields back to null. A view that is missing or of another type
 * makes the constructor fail. A second unbind throws IllegalStateException because the stored
 * target was already cleared.
 */
package com.bralerix.youth.ui.activity.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class GuiderFragment_ViewBinding implements Unbinder {
    private GuiderFragment target;

    public GuiderFragment_ViewBinding(GuiderFragment target, View source) {
        this.target = target;

        target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", ImageView.class);
        target.ivText = Utils.findRequiredViewAsType(source, R.id.ivText, "field 'ivText'", ImageView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
        target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tvBtn, "field 'tvBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        GuiderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTop = null;
        target.ivText = null;
        target.ivBg = null;
        target.tvBtn = null;
    }
}

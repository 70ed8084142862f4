/*
 * Connects the views of the shake dialog's layout to the fields of a SquareShakeDialogFragment and
 * sends taps on three of them to its click handlers. The constructor looks up every view by id in
 * the source view and assigns it to the target. For the three clickable views it also keeps the
 * raw view, so that unbind can detach their listeners. unbind may run only once: it clears the
 * target's fields, then the listeners.
 */
package com.bralerix.youth.ui.fragment.square;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.weight.CircleWeight;

public class SquareShakeDialogFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private SquareShakeDialogFragment target;
    /**
     * The three raw views below are kept only so that unbind can remove the click listeners set on
     * them.
     */
    private View tvHiView;
    private View rlOkView;
    private View clPersonView;

    public SquareShakeDialogFragment_ViewBinding(SquareShakeDialogFragment target, View source) {
        this.target = target;

        target.clBg = Utils.findRequiredViewAsType(source, R.id.clBg, "field 'clBg'", CircleWeight.class);
        View view;
        // The description string names both the field and the handler, so the error raised for a
        // missing id points to both.
        view = Utils.findRequiredView(source, R.id.tvHi, "field 'tvHi' and method 'onClickHi'");
        target.tvHi = Utils.castView(view, R.id.tvHi, "field 'tvHi'", RelativeLayout.class);
        tvHiView = view;
        // A debouncing listener, so a quick run of taps calls onClickHi once instead of once per
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHi();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlOK, "field 'rlOK' and method 'onClickOk'");
        target.rlOK = Utils.castView(view, R.id.rlOK, "field 'rlOK'", RelativeLayout.class);
        rlOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOk();
            }
        });
        // clNoPerson and clPerson are sibling containers, and only clPerson reacts to taps.
        target.clNoPerson = Utils.findRequiredViewAsType(source, R.id.clNoPerson, "field 'clNoPerson'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.clPerson, "field 'clPerson' and method 'onClickHeader'");
        target.clPerson = Utils.castView(view, R.id.clPerson, "field 'clPerson'", ConstraintLayout.class);
        clPersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHeader();
            }
        });
        // The remaining views are only looked up and typed, with no listeners, so unbind needs no
        // extra references for them.
        target.clParent = Utils.findRequiredViewAsType(source, R.id.clParent, "field 'clParent'", ConstraintLayout.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
        target.tvComeFrom = Utils.findRequiredViewAsType(source, R.id.tvComeFrom, "field 'tvComeFrom'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
        target.tvHiNotice = Utils.findRequiredViewAsType(source, R.id.tvHiNotice, "field 'tvHiNotice'", TextView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    }

    @Override
    public void unbind() {
        SquareShakeDialogFragment target = this.target;
        // A second unbind fails here instead of clearing the fields of a fragment that is no
        // longer bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so any later call hits the guard above.
        this.target = null;

        target.clBg = null;
        target.tvHi = null;
        target.rlOK = null;
        target.clNoPerson = null;
        target.clPerson = null;
        target.clParent = null;
        target.tvNotice = null;
        target.ivHeader = null;
        target.tvComeFrom = null;
        target.tvTitle = null;
        target.tvTag = null;
        target.tvDes = null;
        target.tvHiNotice = null;
        target.textView3 = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the fragment reachable.
        tvHiView.setOnClickListener(null);
        tvHiView = null;
        rlOkView.setOnClickListener(null);
        rlOkView = null;
        clPersonView.setOnClickListener(null);
        clPersonView = null;
    }
}

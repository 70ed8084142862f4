/*
 * Connects CourseSetDialogFragment to its inflated view tree. The constructor assigns every view
 * field and gives tvAdd, ivDelete and ivBack debouncing click listeners that forward to
 * onBtnClick. It keeps those three views so unbind can later detach their listeners and null the
 * fields; unbind may run only once.
 */
package com.bralerix.youth.nim.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CourseSetDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private CourseSetDialogFragment target;

    /**
     * Held only so unbind can clear their listeners; ivBack has no field on the fragment, so this
     * is its only reference.
     */
    private View tvAddView;
    private View ivDeleteView;
    private View ivBackView;

    public CourseSetDialogFragment_ViewBinding(final CourseSetDialogFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when the id is missing from source; the description string
        // names the field or method in that error.
        target.etLabelInput = Utils.findRequiredViewAsType(source, R.id.etLabelInput, "field 'etLabelInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onBtnClick'");
        target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
        tvAddView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap on add does not send two save requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        target.tvSubjectInfo = Utils.findRequiredViewAsType(source, R.id.tvSubjectInfo, "field 'tvSubjectInfo'", TextView.class);
        target.tvSearchMore = Utils.findRequiredViewAsType(source, R.id.tvSearchMore, "field 'tvSearchMore'", TextView.class);
        target.flowSearch = Utils.findRequiredViewAsType(source, R.id.flowSearch, "field 'flowSearch'", TagFlowLayout.class);
        target.flowHistory = Utils.findRequiredViewAsType(source, R.id.flowHistory, "field 'flowHistory'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onBtnClick'");
        target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
        ivDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
        target.tvEncourageContent = Utils.findRequiredViewAsType(source, R.id.tvEncourageContent, "field 'tvEncourageContent'", TextView.class);
        // ivBack is bound for its click only, not to a field.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBtnClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CourseSetDialogFragment target = this.target;
        // A second unbind throws instead of failing on the nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etLabelInput = null;
        target.tvAdd = null;
        target.tvSubjectInfo = null;
        target.tvSearchMore = null;
        target.flowSearch = null;
        target.flowHistory = null;
        target.ivDelete = null;
        target.tvHistory = null;
        target.tvEncourageContent = null;

        // Removing the listeners means the views no longer reach the fragment through the
        // anonymous classes that capture target.
        tvAddView.setOnClickListener(null);
        tvAddView = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}

/*
 * Binds ExpandActivity's view fields to views found under a layout root, wires their click
 * handlers, and undoes both in unbind. The constructor looks each required view up by ID and casts
 * it to the field's type. For the four clickable views it keeps the view so unbind can remove its
 * listener. Each listener is a debouncing listener that calls the matching handler on the
 * activity, and unbind clears every field and listener and may run only once.
 */
package com.bralerix.youth.ui.activity.expand;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.AutoGridView;
import com.bralerix.youth.R;
import com.bralerix.youth.weight.AudioView;

public class ExpandActivity_ViewBinding implements Unbinder {
    private ExpandActivity target;

    private View viewCompleteAge;
    private View viewCommit;
    private View viewRecord;
    private View viewUpload;

    public ExpandActivity_ViewBinding(ExpandActivity target, View source) {
        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
        // This view backs both a field and a click method, so it is looked up once, cast, stored
        // in viewCompleteAge and given a listener.
        View view = Utils.findRequiredView(source, R.id.llCompleteAge, "field 'llCompleteAge' and method 'onClickCompleteAge'");
        target.llCompleteAge = Utils.castView(view, R.id.llCompleteAge, "field 'llCompleteAge'", LinearLayout.class);
        viewCompleteAge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCompleteAge();
            }
        });
        target.llTopInfo = Utils.findRequiredViewAsType(source, R.id.llTopInfo, "field 'llTopInfo'", LinearLayout.class);
        target.llBtmInfo = Utils.findRequiredViewAsType(source, R.id.llBtmInfo, "field 'llBtmInfo'", LinearLayout.class);
        target.autoImg = Utils.findRequiredViewAsType(source, R.id.autoImg, "field 'autoImg'", AutoGridView.class);
        target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tvExpand, "field 'tvExpand'", TextView.class);
        target.edtExpand = Utils.findRequiredViewAsType(source, R.id.edtExpand, "field 'edtExpand'", EditText.class);
        target.llFinish = Utils.findRequiredViewAsType(source, R.id.llFinish, "field 'llFinish'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvUpload, "field 'tvUpload' and method 'onClickShowImgUploadDialog'");
        target.tvUpload = Utils.castView(view, R.id.tvUpload, "field 'tvUpload'", TextView.class);
        viewUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShowImgUploadDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRecord, "field 'tvRecord' and method 'onClickShowVoiceDialog'");
        target.tvRecord = Utils.castView(view, R.id.tvRecord, "field 'tvRecord'", TextView.class);
        viewRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShowVoiceDialog();
            }
        });
        target.audioExpand = Utils.findRequiredViewAsType(source, R.id.audioExpand, "field 'audioExpand'", AudioView.class);
        // The commit button has no field on the activity; it is looked up only to attach the
        // onClickCommit listener.
        view = Utils.findRequiredView(source, R.id.tvCommit, "method 'onClickCommit'");
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCommit();
            }
        });
    }

    @Override
    public void unbind() {
        ExpandActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;
        target.llCompleteAge = null;
        target.llTopInfo = null;
        target.llBtmInfo = null;
        target.autoImg = null;
        target.tvExpand = null;
        target.edtExpand = null;
        target.llFinish = null;
        target.tvUpload = null;
        target.tvRecord = null;
        target.audioExpand = null;

        // Listeners are removed so the released views no longer call back into the activity.
        viewCompleteAge.setOnClickListener(null);
        viewCompleteAge = null;
        viewUpload.setOnClickListener(null);
        viewUpload = null;
        viewRecord.setOnClickListener(null);
        viewRecord = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
    }
}

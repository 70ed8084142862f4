/*
 * Binds SendRoomOrGroupToFriendDialogFragment's fields to views in its layout and routes the Send
 * and Cancel taps to onClickSend and onClickCancel. tvSend is both a bound field and a click
 * source, so one lookup serves both. unbind nulls every bound field and detaches both listeners,
 * and a second call throws.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.bralerix.youth.R;

public class SendRoomOrGroupToFriendDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private SendRoomOrGroupToFriendDialogFragment target;

    /**
     * Held only so unbind can detach the listeners it set.
     */
    private View viewSend;
    private View viewCancel;

    public SendRoomOrGroupToFriendDialogFragment_ViewBinding(final SendRoomOrGroupToFriendDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not of the expected class, so a
        // layout mismatch fails during binding.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", HeadImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTitleTag = Utils.findRequiredViewAsType(source, R.id.tvTitleTag, "field 'tvTitleTag'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onClickSend'");
        // castView reuses the view already found for the click listener, so tvSend is the same
        // object that onClickSend disables.
        target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
        viewSend = view;
        // Debouncing drops a repeat tap that arrives before the previous one has been handled.
        // onClickSend also disables the view itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSend();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClickCancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        SendRoomOrGroupToFriendDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeader = null;
        target.tvTitle = null;
        target.tvTitleTag = null;
        target.ivImage = null;
        target.tvName = null;
        target.edtContent = null;
        target.tvSend = null;

        // Listeners are removed so the views no longer call into the released fragment.
        viewSend.setOnClickListener(null);
        viewSend = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}

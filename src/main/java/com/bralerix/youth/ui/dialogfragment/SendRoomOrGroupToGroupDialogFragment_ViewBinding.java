/*
 * Connects SendRoomOrGroupToGroupDialogFragment to its layout. The constructor looks up the cover,
 * name, title and send views by id and writes them into the fragment's fields, then routes tvSend
 * and tvCancel clicks to onClickSend and onClickCancel. unbind reverses this and may run only once
 * per binding.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.bralerix.youth.R;

public class SendRoomOrGroupToGroupDialogFragment_ViewBinding implements Unbinder {
    private SendRoomOrGroupToGroupDialogFragment target;

    private View sendView;
    private View cancelView;

    public SendRoomOrGroupToGroupDialogFragment_ViewBinding(final SendRoomOrGroupToGroupDialogFragment target,
            View source) {
        this.target = target;

        View view;
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", HeadImageView.class);
        // Field and id names cross over: tvTitle gets R.id.tvName, and tvTitleTag gets
        // R.id.tvTitle.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvTitle'", TextView.class);
        target.tvTitleTag = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitleTag'", TextView.class);
        // The send view is both a field and a click target, so it is looked up once and then cast.
        // A missing or wrongly typed view throws, with the quoted description in the message.
        view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onClickSend'");
        target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
        sendView = view;
        // DebouncingOnClickListener drops rapid repeat taps, which adds to the clickability guard
        // in onClickSend.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSend();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        SendRoomOrGroupToGroupDialogFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivCover = null;
        target.tvTitle = null;
        target.tvTitleTag = null;
        target.tvSend = null;

        // The listeners are removed so the views stop calling into a fragment whose view fields
        // are now null.
        sendView.setOnClickListener(null);
        sendView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}

/*
 * Connects CreateGroupFragment's view fields to the views in its inflated layout and routes taps
 * on the chat image, the study image and Next to onChatClick, onStudyClick and onClickNext. The
 * constructor does every lookup at once, and unbind reverses it. The three clickable views are
 * also kept in fields of their own so unbind can detach their listeners after clearing the
 * fragment's fields.
 */
package com.bralerix.youth.ui.activity.group.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class CreateGroupFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private CreateGroupFragment target;

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View viewIvChat;
    private View viewIvStudy;
    private View viewTvNext;

    public CreateGroupFragment_ViewBinding(final CreateGroupFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, naming the field and method in
        // the message; castView then throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.ivChat, "field 'ivChat' and method 'onChatClick'");
        target.ivChat = Utils.castView(view, R.id.ivChat, "field 'ivChat'", ImageView.class);
        viewIvChat = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap does not run onChatClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChatClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivStudy, "field 'ivStudy' and method 'onStudyClick'");
        target.ivStudy = Utils.castView(view, R.id.ivStudy, "field 'ivStudy'", ImageView.class);
        viewIvStudy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStudyClick();
            }
        });
        // Views with no click handler are found and type-checked in a single call.
        target.clContentParent = Utils.findRequiredViewAsType(source, R.id.clContentParent, "field 'clContentParent'", ConstraintLayout.class);
        target.rvTag = Utils.findRequiredViewAsType(source, R.id.rvTag, "field 'rvTag'", RecyclerView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClickNext'");
        target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
        viewTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNext();
            }
        });
        target.tvTagSelect = Utils.findRequiredViewAsType(source, R.id.tvTagSelect, "field 'tvTagSelect'", TextView.class);
        target.tvStudyNotice = Utils.findRequiredViewAsType(source, R.id.tvStudyNotice, "field 'tvStudyNotice'", TextView.class);
        target.tvChatOne = Utils.findRequiredViewAsType(source, R.id.tvChatOne, "field 'tvChatOne'", TextView.class);
        target.tvChatTwo = Utils.findRequiredViewAsType(source, R.id.tvChatTwo, "field 'tvChatTwo'", TextView.class);
        target.clBtmParent = Utils.findRequiredViewAsType(source, R.id.clBtmParent, "field 'clBtmParent'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        CreateGroupFragment target = this.target;
        // A second unbind throws instead of quietly clearing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivChat = null;
        target.ivStudy = null;
        target.clContentParent = null;
        target.rvTag = null;
        target.tvTag = null;
        target.tvNote = null;
        target.tvNext = null;
        target.tvTagSelect = null;
        target.tvStudyNotice = null;
        target.tvChatOne = null;
        target.tvChatTwo = null;
        target.clBtmParent = null;

        // Removing the listeners stops later taps from reaching a fragment whose view fields are
        // now null.
        viewIvChat.setOnClickListener(null);
        viewIvChat = null;
        viewIvStudy.setOnClickListener(null);
        viewIvStudy = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
    }
}

/*
 * Links FindTeamActivity's view fields and click handlers to a source view, and undoes that link
 * in unbind. The constructor looks up each id, failing if the view is absent or of the wrong type,
 * and stores it on the target. The four tabs get debounced listeners that call onItemClick, and
 * the cancel button gets one that calls onCancel. Views that carry listeners are also kept here,
 * so unbind can detach the listeners after the target's fields are cleared.
 */
package com.bralerix.youth.ui.activity.friend;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.viewpager.NoScrollViewPager;
import com.bralerix.youth.R;

public class FindTeamActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, so a second call sees null and throws.
     */
    private FindTeamActivity target;

    /**
     * Kept apart from the target's fields so the listeners can still be removed after those fields
     * are nulled.
     */
    private View viewChat;
    private View viewStudy;
    private View viewCancel;
    private View viewRecommend;
    private View viewNew;

    public FindTeamActivity_ViewBinding(final FindTeamActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener: it is looked up untyped,
        // cast to the field type, then given its listener.
        View view;
        target.vpTeam = Utils.findRequiredViewAsType(source, R.id.vpTeam, "field 'vpTeam'", NoScrollViewPager.class);
        target.llBtm = Utils.findRequiredViewAsType(source, R.id.llBtm, "field 'llBtm'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvRecommend, "field 'tvRecommend' and method 'onItemClick'");
        target.tvRecommend = Utils.castView(view, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
        viewRecommend = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has
        // finished being handled, so a quick double tap switches the tab once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNew, "field 'tvNew' and method 'onItemClick'");
        target.tvNew = Utils.castView(view, R.id.tvNew, "field 'tvNew'", TextView.class);
        viewNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChat, "field 'tvChat' and method 'onItemClick'");
        target.tvChat = Utils.castView(view, R.id.tvChat, "field 'tvChat'", TextView.class);
        viewChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvStudy, "field 'tvStudy' and method 'onItemClick'");
        target.tvStudy = Utils.castView(view, R.id.tvStudy, "field 'tvStudy'", TextView.class);
        viewStudy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
        target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rvSearchList, "field 'rvSearchList'", RecyclerView.class);
        target.etSearchInput = Utils.findRequiredViewAsType(source, R.id.etSearchInput, "field 'etSearchInput'", EditText.class);
        target.clRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
        // The clicked view is not forwarded, because onCancel takes no arguments.
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onCancel'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancel();
            }
        });
    }

    /**
     * Nulls every bound field on the activity, then detaches the five click listeners, so no
     * listener object keeps a reference to the activity.
     */
    @Override
    public void unbind() {
        FindTeamActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpTeam = null;
        target.llBtm = null;
        target.tvRecommend = null;
        target.tvNew = null;
        target.tvChat = null;
        target.tvStudy = null;
        target.rvSearchList = null;
        target.etSearchInput = null;
        target.clRoot = null;
        target.tvCancel = null;

        viewRecommend.setOnClickListener(null);
        viewRecommend = null;
        viewNew.setOnClickListener(null);
        viewNew = null;
        viewChat.setOnClickListener(null);
        viewChat = null;
        viewStudy.setOnClickListener(null);
        viewStudy = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}

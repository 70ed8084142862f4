/*
 * Connects DynamicListOtherFragment to its layout. The constructor looks up each required view by
 * id, casts it into the fragment's fields, and attaches debounced click listeners that all forward
 * to the fragment's single onViewClick method. The three clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners. A second call to unbind throws,
 * and after the first call the fragment's view fields are null again.
 */
package com.bralerix.youth.ui.fragment.square;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DynamicListOtherFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind; unbind treats null here as a sign that it
     * already ran.
     */
    private DynamicListOtherFragment target;

    private View viewTvNavRight;
    private View viewTvJoinBtn;
    /**
     * Kept only so unbind can remove its click listener; iv_nav_left has no matching field in the
     * fragment.
     */
    private View viewIvNavLeft;

    public DynamicListOtherFragment_ViewBinding(final DynamicListOtherFragment target, View source) {
        this.target = target;

        View view;
        target.tv_nav_center = Utils.findRequiredViewAsType(source, R.id.tv_nav_center, "field 'tv_nav_center'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_nav_right, "field 'tv_nav_right' and method 'onViewClick'");
        target.tv_nav_right = Utils.castView(view, R.id.tv_nav_right, "field 'tv_nav_right'", SuperTextView.class);
        viewTvNavRight = view;
        // The debouncing wrapper drops rapid repeat taps before they reach onViewClick, which must
        // tell the three sources apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvJoinBtn, "field 'tvJoinBtn' and method 'onViewClick'");
        target.tvJoinBtn = Utils.castView(view, R.id.tvJoinBtn, "field 'tvJoinBtn'", TextView.class);
        viewTvJoinBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_nav_left, "method 'onViewClick'");
        viewIvNavLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DynamicListOtherFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_nav_center = null;
        target.tv_nav_right = null;
        target.refreshLayout = null;
        target.rvList = null;
        target.tvJoinBtn = null;

        // Listeners are detached through the saved views rather than the fragment's fields, which
        // were already nulled above; that is why the views are stored separately.
        viewTvNavRight.setOnClickListener(null);
        viewTvNavRight = null;
        viewTvJoinBtn.setOnClickListener(null);
        viewTvJoinBtn = null;
        viewIvNavLeft.setOnClickListener(null);
        viewIvNavLeft = null;
    }
}

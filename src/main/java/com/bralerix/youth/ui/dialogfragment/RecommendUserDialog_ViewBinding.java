/*
 * Connects RecommendUserDialog to its layout. The constructor finds each required view by id and
 * assigns it to the matching field on the dialog. It also routes clicks on the say-hello container
 * to onSayHelloClick. A missing id makes the constructor fail at once. unbind reverses all of
 * this.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class RecommendUserDialog_ViewBinding implements Unbinder {
    private RecommendUserDialog target;

    private View sayHelloView;

    public RecommendUserDialog_ViewBinding(RecommendUserDialog target, View source) {
        this.target = target;

        target.viewTopBg = Utils.findRequiredView(source, R.id.viewTopBg, "field 'viewTopBg'");
        target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
        target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tvRecommendTitle, "field 'tvRecommendTitle'", TextView.class);
        target.rvUserList = Utils.findRequiredViewAsType(source, R.id.rvUserList, "field 'rvUserList'", RecyclerView.class);
        target.tvSayHello = Utils.findRequiredViewAsType(source, R.id.tvSayHello, "field 'tvSayHello'", TextView.class);
        // The say-hello container is kept in this binding, not on the dialog, so unbind can remove
        // its click listener later.
        sayHelloView = Utils.findRequiredView(source, R.id.flSayHello, "method 'onSayHelloClick'");
        // DebouncingOnClickListener filters out rapid repeat taps, so the greeting dialog is not
        // opened twice.
        sayHelloView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSayHelloClick();
            }
        });
    }

    @Override
    public void unbind() {
        RecommendUserDialog target = this.target;
        // Calling unbind twice throws an exception. The first call clears every view field and
        // removes the click listener, so the dialog no longer holds its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTopBg = null;
        target.viewBg = null;
        target.tvRecommendTitle = null;
        target.rvUserList = null;
        target.tvSayHello = null;

        sayHelloView.setOnClickListener(null);
        sayHelloView = null;
    }
}

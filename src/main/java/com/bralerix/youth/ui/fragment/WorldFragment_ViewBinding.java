/*
 * Connects a WorldFragment to its inflated layout. The constructor looks up each required view by
 * id and stores it in the fragment's fields. It attaches debounced click listeners that forward to
 * the fragment's handlers, and keeps the clickable views in its own fields. unbind later uses
 * those kept views to detach the listeners and clears the fragment's fields. unbind may run only
 * once; a second call throws.
 */
package com.bralerix.youth.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.weight.MapFlashCardView;

public class WorldFragment_ViewBinding implements Unbinder {
    private WorldFragment target;
    /**
     * These clickable views are held so unbind can remove their listeners. The publish view has no
     * matching field on the fragment, so this is its only reference.
     */
    private View centerView;
    private View leftView;
    private View rightView;
    private View reportView;
    private View publishView;

    public WorldFragment_ViewBinding(final WorldFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // description string names the field in that exception's message.
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.mfcv, "field 'mCardView'", MapFlashCardView.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
        View view;
        // The center and right images both go to onClickNext and pass the clicked view, so the
        // handler can tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.ivCenter, "field 'ivCenter' and method 'onClickNext'");
        target.ivCenter = Utils.castView(view, R.id.ivCenter, "field 'ivCenter'", ImageView.class);
        centerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNext(v);
            }
        });
        // The left image is the only view routed to onClickRespond, which takes no argument.
        view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClickRespond'");
        target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRespond();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onClickNext'");
        target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNext(v);
            }
        });
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tvCenter, "field 'tvCenter'", TextView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llReport, "field 'llReport' and method 'onClickReport'");
        target.llReport = Utils.castView(view, R.id.llReport, "field 'llReport'", LinearLayout.class);
        reportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickReport();
            }
        });
        target.ivNotLocal = Utils.findRequiredViewAsType(source, R.id.ivNotLocal, "field 'ivNotLocal'", ImageView.class);
        target.ivTopCamera = Utils.findRequiredViewAsType(source, R.id.ivTopCamera, "field 'ivTopCamera'", ImageView.class);
        target.tvTopCamera = Utils.findRequiredViewAsType(source, R.id.tvTopCamera, "field 'tvTopCamera'", TextView.class);
        // llPublic is looked up only for its click handler, so no field on the fragment is set for
        // it.
        view = Utils.findRequiredView(source, R.id.llPublic, "method 'onClickPublish'");
        publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPublish();
            }
        });
    }

    @Override
    public void unbind() {
        WorldFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the steps below, so any later unbind fails fast even if one of
        // those steps throws.
        this.target = null;

        target.mCardView = null;
        target.llParent = null;
        target.ivCenter = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.tvCenter = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.llReport = null;
        target.ivNotLocal = null;
        target.ivTopCamera = null;
        target.tvTopCamera = null;

        // Each anonymous listener captures the fragment, so these listeners must be removed or the
        // views would keep the fragment reachable.
        centerView.setOnClickListener(null);
        centerView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        reportView.setOnClickListener(null);
        reportView = null;
        publishView.setOnClickListener(null);
        publishView = null;
    }
}

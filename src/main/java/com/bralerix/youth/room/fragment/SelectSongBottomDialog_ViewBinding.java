/*
 * Binds the SelectSongBottomDialog's title, back button and search button views from its layout
 * and sends back-button clicks, through a debouncing listener, to onBackClick. Only the back
 * button gets a listener, so it is the only view kept here for unbind to detach. Unbind clears the
 * three fields and the listener, and throws if called a second time.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.bralerix.youth.R;

public class SelectSongBottomDialog_ViewBinding implements Unbinder {
    private SelectSongBottomDialog target;
    private View viewIvBack;

    public SelectSongBottomDialog_ViewBinding(final SelectSongBottomDialog target2, View source) {
        this.target = target2;
        target2.tvSheetName = Utils.findRequiredViewAsType(source, R.id.tvSheetName, "field 'tvSheetName'", TextView.class);
        // The lookup fails at bind time with the given description if the layout lacks this id.
        View view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackClick'");
        target2.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        this.viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onBackClick();
            }
        });
        target2.stvSearchSong = Utils.findRequiredViewAsType(source, R.id.stvSearchSong, "field 'stvSearchSong'", SuperTextView.class);
    }

    @Override
    public void unbind() {
        SelectSongBottomDialog target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.tvSheetName = null;
            target2.ivBack = null;
            target2.stvSearchSong = null;
            // Removing the listener lets go of its reference to the dialog.
            this.viewIvBack.setOnClickListener(null);
            this.viewIvBack = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

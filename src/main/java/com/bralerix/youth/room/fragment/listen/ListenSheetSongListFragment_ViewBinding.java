/*
 * Connects the song list fragment to its inflated layout. Each required view is looked up by id,
 * checked for the expected type and stored in the fragment's field. Taps on the play-mode label go
 * through a debouncing listener to tvPlayModeClick. The label view is kept so that unbind can
 * detach that listener; unbind clears every field and may run only once.
 */
package com.bralerix.youth.room.fragment.listen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class ListenSheetSongListFragment_ViewBinding implements Unbinder {
    private ListenSheetSongListFragment target;
    /**
     * Held only so that unbind can remove the click listener from the mode label.
     */
    private View view;

    public ListenSheetSongListFragment_ViewBinding(final ListenSheetSongListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. Its message names both the
        // field and the click method that depend on the view.
        view = Utils.findRequiredView(source, R.id.tvPlayMode, "field 'tvPlayMode' and method 'tvPlayModeClick'");
        target.tvPlayMode = (TextView) Utils.castView(view, R.id.tvPlayMode, "field 'tvPlayMode'", TextView.class);
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvPlayModeClick();
            }
        });
        target.llWhosSheet = Utils.findRequiredViewAsType(source, R.id.llWhosSheet, "field 'llWhosSheet'", LinearLayout.class);
        target.ivWhosAvatar = Utils.findRequiredViewAsType(source, R.id.ivWhosAvatar, "field 'ivWhosAvatar'", ImageView.class);
        target.tvWhosSheetName = Utils.findRequiredViewAsType(source, R.id.tvWhosSheetName, "field 'tvWhosSheetName'", TextView.class);
        target.recyclerSong = Utils.findRequiredViewAsType(source, R.id.recyclerSong, "field 'recyclerSong'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ListenSheetSongListFragment target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one sets target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPlayMode = null;
        target.llWhosSheet = null;
        target.ivWhosAvatar = null;
        target.tvWhosSheetName = null;
        target.recyclerSong = null;

        this.view.setOnClickListener(null);
        this.view = null;
    }
}

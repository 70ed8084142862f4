/*
 * Binds the five views of SongSelectFragment's layout, the sheet header row, avatar, sheet name,
 * song list and sort button, to its fields. Each lookup throws at bind time with the field's
 * description if the id is missing or of another type. Nothing here attaches listeners, so unbind
 * only nulls the fields, and a second unbind throws because the stored target is already null.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class SongSelectFragment_ViewBinding implements Unbinder {
    private SongSelectFragment target;

    public SongSelectFragment_ViewBinding(SongSelectFragment target2, View source) {
        this.target = target2;
        target2.llWhosSheet = Utils.findRequiredViewAsType(source, R.id.llWhosSheet, "field 'llWhosSheet'", LinearLayout.class);
        target2.ivWhosAvatar = Utils.findRequiredViewAsType(source, R.id.ivWhosAvatar, "field 'ivWhosAvatar'", ImageView.class);
        target2.tvWhosSheetName = Utils.findRequiredViewAsType(source, R.id.tvWhosSheetName, "field 'tvWhosSheetName'", TextView.class);
        target2.recyclerSong = Utils.findRequiredViewAsType(source, R.id.recyclerSong, "field 'recyclerSong'", RecyclerView.class);
        target2.tvSortBtn = Utils.findRequiredViewAsType(source, R.id.tvSortBtn, "field 'tvSortBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        SongSelectFragment target2 = this.target;
        // The stored target doubles as the bound flag, cleared before the fields.
        if (target2 != null) {
            this.target = null;
            target2.llWhosSheet = null;
            target2.ivWhosAvatar = null;
            target2.tvWhosSheetName = null;
            target2.recyclerSong = null;
            target2.tvSortBtn = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

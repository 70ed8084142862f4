/*
 * Binds the user song list fragment's play-mode label and song list to the views with those ids,
 * checking their types, and clears both fields on unbind. A second unbind throws, because target
 * is already null.
 */
package com.bralerix.youth.room.fragment.listen;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class UserSongListFragment_ViewBinding implements Unbinder {
    private UserSongListFragment target;

    public UserSongListFragment_ViewBinding(UserSongListFragment target, View source) {
        this.target = target;

        target.tvPlayMode = Utils.findRequiredViewAsType(source, R.id.tvPlayMode, "field 'tvPlayMode'", TextView.class);
        target.recyclerSong = Utils.findRequiredViewAsType(source, R.id.recyclerSong, "field 'recyclerSong'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserSongListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPlayMode = null;
        target.recyclerSong = null;
    }
}

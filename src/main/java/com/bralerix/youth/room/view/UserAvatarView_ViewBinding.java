/*
 * Fills UserAvatarView's ripple, avatar and play-icon fields from the source view and clears them
 * in unbind, which may run only once.
 */
package com.bralerix.youth.room.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class UserAvatarView_ViewBinding implements Unbinder {
    private UserAvatarView target;

    public UserAvatarView_ViewBinding(UserAvatarView target, View source) {
        this.target = target;

        // The ripple view must be a RippleImageView; a missing id or another type makes the lookup
        // throw with the field named.
        target.rippleImage = Utils.findRequiredViewAsType(source, R.id.rippleImage, "field 'rippleImage'", RippleImageView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.ivVoicePlay = Utils.findRequiredViewAsType(source, R.id.ivVoicePlay, "field 'ivVoicePlay'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserAvatarView target = this.target;
        // A second unbind finds the target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rippleImage = null;
        target.ivAvatar = null;
        target.ivVoicePlay = null;
    }
}

/*
 * Binds IntimityFragment's layout: the constructor looks up both Switch views by id and assigns
 * them to the fragment's fields. It also wires the block-list and friend-question rows to
 * onItemClick through debouncing click listeners. The row views are kept so that unbind can detach
 * their listeners and clear every reference, and unbind can run only once.
 */
package com.bralerix.youth.ui.fragment.personal_center.intimity;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class IntimityFragment_ViewBinding implements Unbinder {
    private IntimityFragment target;

    private View cvBlackView;
    private View clFriendQuesView;

    public IntimityFragment_ViewBinding(final IntimityFragment target, View source) {
        this.target = target;

        View view;
        target.swShake = Utils.findRequiredViewAsType(source, R.id.swShake, "field 'swShake'", Switch.class);
        target.swLocal = Utils.findRequiredViewAsType(source, R.id.swLocal, "field 'swLocal'", Switch.class);
        // A required lookup throws if the id is absent from the layout, naming the target method
        // in its message.
        view = Utils.findRequiredView(source, R.id.cvBlack, "method 'onItemClick'");
        cvBlackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clFriendQues, "method 'onItemClick'");
        clFriendQuesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IntimityFragment target = this.target;
        // A second call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swShake = null;
        target.swLocal = null;

        cvBlackView.setOnClickListener(null);
        cvBlackView = null;
        clFriendQuesView.setOnClickListener(null);
        clFriendQuesView = null;
    }
}

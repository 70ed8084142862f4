/*
 * Connects a ChatFragment to its inflated view. The constructor assigns the tab strip, both
 * toolbar actions, the toolbar red dot and the pager to the fragment's fields. Clicks on both
 * actions go to onRightClick together with the clicked view. Each action view is looked up once
 * and used twice: cast into its typed field, and kept as a click source for unbind. Every lookup
 * is required, so a missing id or a wrong view type fails during construction. unbind nulls the
 * fragment's fields and both listeners, and it may run only once.
 */
package com.bralerix.youth.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChatFragment_ViewBinding implements Unbinder {
    private ChatFragment target;

    private View viewIvRight;

    private View viewTvRight;

    public ChatFragment_ViewBinding(final ChatFragment target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'tabLayout'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onRightClick'");
        target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
        viewIvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets onRightClick tell the icon and the text apart by id.
                target.onRightClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onRightClick'");
        target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRightClick(v);
            }
        });
        target.ivToolbarRedDot = Utils.findRequiredViewAsType(source, R.id.ivToolbarRedDot, "field 'ivToolbarRedDot'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ChatFragment target = this.target;
        // Throws on a second call, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.ivRight = null;
        target.tvRight = null;
        target.ivToolbarRedDot = null;
        target.viewPager = null;

        viewIvRight.setOnClickListener(null);
        viewIvRight = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
    }
}

/*
 * Shows a bottom-anchored, dimmed sheet with a three-column grid of status entries and a
 * ViewFlipper of 24dp colour squares. It starts with one grey square. Each grid tap appends a new
 * square, coloured by whether the tapped position is 1, and flips to it with the push-down
 * animations. The flipper is trimmed so it never holds more than two squares. The sheet closes
 * through the rlClose click.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.adatper.FillInStatusAdapter;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class FillInStatusDialogFragment extends BaseDialogFragment {
    @BindView(R.id.rvStatus)
    RecyclerView rvStatus;
    @BindView(R.id.vfStatus)
    ViewFlipper vfStatus;
    FillInStatusAdapter statusAdapter;

    @Override
    protected void initView() {
        // Three columns with the six entries added below gives two rows.
        rvStatus.setLayoutManager(new GridLayoutManager(context, 3));
        statusAdapter = new FillInStatusAdapter();
        statusAdapter.addData("");
        statusAdapter.addData("");
        statusAdapter.addData("");
        statusAdapter.addData("");
        statusAdapter.addData("");
        statusAdapter.addData("\uD83C\uDFEB");
        rvStatus.setAdapter(statusAdapter);
        // Interval in milliseconds between automatic flips; the taps below advance the flipper
        // with showNext instead.
        vfStatus.setFlipInterval(1000);
        vfStatus.setInAnimation(context, R.anim.push_down_in);
        vfStatus.setOutAnimation(context, R.anim.push_down_out);
        //默认显示切换View
        ImageView imageView = new ImageView(context);
        // A colour resource is loaded as a drawable, so the square is a solid fill sized by the
        // layout params below.
        imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.color.color_EAF0F3));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(SmartUtil.dp2px(24f), SmartUtil.dp2px(24f)));
        vfStatus.addView(imageView);
        statusAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                ImageView imageView = new ImageView(context);
                // Only position 1 uses color_1D9AFF; every other position, including 0, uses
                // color_ff5151.
                if (position == 1) {
                    imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.color.color_1D9AFF));

                } else {
                    imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.color.color_ff5151));
                }
                imageView.setLayoutParams(new ViewGroup.LayoutParams(SmartUtil.dp2px(24f), SmartUtil.dp2px(24f)));
                // Trace from the one initial square: the first tap makes two children and shows
                // index 1. The second tap makes three and shows index 2, then the oldest is
                // removed, leaving two with the newest displayed.
                vfStatus.addView(imageView, vfStatus.getChildCount());
                vfStatus.showNext();
                if (vfStatus.getChildCount() > 2) {
                    vfStatus.removeViewAt(0);
                }
            }
        });
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean isDimEnabled() {
        return true;
    }

    @Override
    protected float getDimAmount() {
        return 1f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_fill_in_status;
    }

    @OnClick(R.id.rlClose)
    public void onClickClose() {
        this.dismissDialog();
    }
}

/*
 * Shows text that folds to five lines, with a toggle label below it when the text runs longer. The
 * fold state lives in the bound SquareDynamicModel's expand field: 0 not yet decided, 1 expanded,
 * 2 folded. Because the state is on the model, binding the same model again keeps it. setDesc
 * stores the model and the toggle click flips it. Line counts are read in posted callbacks because
 * they are only known after layout.
 */
package com.bralerix.youth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.SquareDynamicModel;

/**
 * Description: 可折叠的TextView
 */
public class CollapsibleTextView extends LinearLayout {

    public TextView contentText;
    public TextView operateText;
    public LinearLayout parentLayout;
    private SquareDynamicModel model;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 父容器
        View parent = inflate(context, R.layout.collapsible_textview, this);
        parent.setPadding(0, -1, 0, 0);
        contentText = parent.findViewById(R.id.tvContent);
        operateText = parent.findViewById(R.id.tvOperate);
        parentLayout = parent.findViewById(R.id.llParent);
        operateText.setOnClickListener(this::toggleExpand);

        // Runs after the first layout; with no text yet the line count is 0, so the toggle starts
        // hidden.
        post(new Runnable() {
            @Override
            public void run() {
                if (contentText == null) return;
                if (contentText.getLineCount() <= 5) {
                    operateText.setVisibility(GONE);
                } else {
                    operateText.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Reads the model stored by setDesc, so setDesc must have run before the toggle label can be
     * clicked.
     */
    private void toggleExpand(View view) {
        if (model.expand == 1) {
            model.expand = 2;
            operateText.setText(R.string.expand);
            contentText.setMaxLines(5);
        } else {
            model.expand = 1;
            operateText.setText(R.string.retract);
            contentText.setMaxLines(Integer.MAX_VALUE);
        }
    }

    public void setTextIsSelectable(boolean isSelectable) {
        contentText.setTextIsSelectable(isSelectable);
    }

    public final void setDesc(SquareDynamicModel model) {
        this.model = model;
        // Items with a voice part get no top gap; others get 8dp above the text.
        if (model.voice != null) {
            parentLayout.setPadding(0, 0, 0, 0);
        } else {
            parentLayout.setPadding(0, DensityUtil.dp2px(8.0F), 0, 0);
        }

        // Lifting the line limit first makes the later line count reflect the whole text, not a
        // limit left over from the previous model.
        contentText.setMaxLines(Integer.MAX_VALUE);
        contentText.setText(model.content);
        // The line count is only known once the new text has been laid out, so the check
        // waits for the next layout pass.
        contentText.post(() -> {
            // If setDesc was called again with another model before this ran, this stale callback
            // stops so it cannot fold or relabel the newer content.
            if (this.model != model) return;
            if (contentText.getLineCount() <= 5) {
                operateText.setVisibility(GONE);
                // Text of five lines or fewer gets no toggle, and the limit goes back to 5 since
                // the text already fits.
                contentText.setMaxLines(5);
            } else {
                operateText.setVisibility(VISIBLE);
                // A model seen for the first time starts folded and is marked 2, so binding it
                // again keeps it folded.
                if (this.model.expand == 0) {
                    operateText.setText(R.string.expand);
                    contentText.setMaxLines(5);
                    this.model.expand = 2;
                } else if (this.model.expand == 1) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    operateText.setVisibility(VISIBLE);
                    operateText.setText(R.string.retract);
                } else {
                    contentText.setMaxLines(5);
                    operateText.setVisibility(VISIBLE);
                    operateText.setText(R.string.expand);
                }
            }
        });
    }

    public void setContentColor(int color) {
        contentText.setTextColor(color);
    }
}

/*
 * A root LinearLayout that reports the width and height offered on each measure pass to a
 * KPSwitchRootHelper before normal LinearLayout measuring. Every constructor creates the helper,
 * so onMeasure can rely on it being set.
 */
package com.bx.uiframework.kpswitch.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bx.uiframework.kpswitch.helper.KPSwitchRootHelper;

public class KPSwitchRootLinearLayout extends LinearLayout {
    private KPSwitchRootHelper rootHelper;

    public KPSwitchRootLinearLayout(Context paramContext) {
        super(paramContext);
        initHelper();
    }

    public KPSwitchRootLinearLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initHelper();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public KPSwitchRootLinearLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initHelper();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KPSwitchRootLinearLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt, int paramInt2) {
        super(paramContext, paramAttributeSet, paramInt, paramInt2);
        initHelper();
    }


    /**
     * The root helper
     */
    private void initHelper() {
        this.rootHelper = new KPSwitchRootHelper(this);
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        // Only the sizes are passed and the spec modes are dropped. The helper runs before
        // super.onMeasure, so it sees each new size before the children are measured in this pass.
        rootHelper.onRootMeasure(MeasureSpec.getSize(paramInt1), MeasureSpec.getSize(paramInt2));
        super.onMeasure(paramInt1, paramInt2);
    }

}

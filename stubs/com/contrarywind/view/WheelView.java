/*
 * Stand-in for WheelView 4.1 (com.contrarywind:wheelview, the wheel of Android-PickerView; not
 * served here): the members that the app calls. A working wheel: the adapter's items in a vertical
 * column, the selected one in the middle between two divider lines; drag, fling or tap moves it,
 * it comes to rest on an item and then tells the OnItemSelectedListener. Drawn flat (the library
 * draws a 3D cylinder).
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.Locale;

public class WheelView extends View {

    public enum DividerType {
        /** Two lines across the whole width. */
        FILL,
        /** Two lines as wide as the selected text. */
        WRAP,
        /** A circle round the selected text. */
        CIRCLE
    }

    private static final int VISIBLE_ITEMS = 7;
    private static final int SETTLE_DURATION = 250;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private String label;
    private boolean centerLabel = true;

    /**
     * The scroll position in items: the index shown in the middle, fractional while moving.
     */
    private float position;
    /**
     * True while the scroller moves the wheel (a fling or settling on an item).
     */
    private boolean moving;
    private float lastTouchY;
    private float downTouchY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics()));
        dividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        moving = false;
        position = clampIndex(Math.round(position));
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        position = clampIndex(Math.round(position));
        invalidate();
    }

    public final void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        moving = false;
        position = clampIndex(currentItem);
        invalidate();
    }

    /**
     * The index in the middle (the nearest one while the wheel moves); 0 without items.
     */
    public final int getCurrentItem() {
        return clampIndex(Math.round(position));
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * The text size in dp.
     */
    public final void setTextSize(float size) {
        if (size > 0) {
            textPaint.setTextSize(getResources().getDisplayMetrics().density * size);
            requestLayout();
            invalidate();
        }
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * The row height as a multiple of the text height, kept between 1 and 4.
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier != 0) {
            this.lineSpacingMultiplier = Math.max(1.0f, Math.min(4.0f, lineSpacingMultiplier));
            requestLayout();
            invalidate();
        }
    }

    /**
     * Text put after each item's text (see isCenterLabel).
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * True: the label only follows the item in the middle; false: it follows every item.
     */
    public void isCenterLabel(boolean isCenterLabel) {
        this.centerLabel = isCenterLabel;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clampIndex(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private float getItemHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        return (metrics.descent - metrics.ascent) * lineSpacingMultiplier;
    }

    /**
     * An item's text: Integers with at least two digits (05), anything else through toString().
     */
    private String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof Integer) {
            return String.format(Locale.ROOT, "%02d", (Integer) item);
        }
        return item.toString();
    }

    private String getItemText(int index, boolean center) {
        String text = getContentText(adapter.getItem(index));
        if (label != null && (center || !centerLabel)) {
            text += label;
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            widest = Math.max(widest, textPaint.measureText(getItemText(i, true)));
        }
        int width = (int) Math.ceil(widest + getItemHeight()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(getItemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int count = getItemsCount();
        float selectedWidth = 0;
        if (count > 0) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baselineOffset = -(metrics.ascent + metrics.descent) / 2f;
            int half = (int) Math.ceil(getHeight() / itemHeight / 2f) + 1;
            int first = (int) Math.floor(position) - half;
            int last = (int) Math.ceil(position) + half;
            for (int i = first; i <= last; i++) {
                if (!cyclic && (i < 0 || i >= count)) {
                    continue;
                }
                int index = ((i % count) + count) % count;
                float distance = i - position;
                boolean center = Math.abs(distance) < 0.5f;
                String text = getItemText(index, center);
                if (center) {
                    selectedWidth = textPaint.measureText(text);
                }
                textPaint.setColor(center ? textColorCenter : textColorOut);
                // Rows fade out towards the edges.
                float fade = 1f - Math.min(1f, Math.abs(distance) / (VISIBLE_ITEMS / 2f + 1));
                textPaint.setAlpha((int) (Color.alpha(textPaint.getColor()) * (center ? 1f : fade)));
                canvas.drawText(text, centerX, centerY + distance * itemHeight + baselineOffset, textPaint);
            }
        }

        dividerPaint.setColor(dividerColor);
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        if (dividerType == DividerType.CIRCLE) {
            dividerPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX, centerY, Math.max(selectedWidth, itemHeight) / 2f, dividerPaint);
        } else {
            float left = 0;
            float right = getWidth();
            if (dividerType == DividerType.WRAP && selectedWidth > 0) {
                float pad = itemHeight / 4f;
                left = centerX - selectedWidth / 2f - pad;
                right = centerX + selectedWidth / 2f + pad;
            }
            canvas.drawLine(left, top, right, top, dividerPaint);
            canvas.drawLine(left, bottom, right, bottom, dividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float itemHeight = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                moving = false;
                lastTouchY = downTouchY = event.getY();
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragged && Math.abs(event.getY() - downTouchY) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    position -= (event.getY() - lastTouchY) / itemHeight;
                    if (!cyclic) {
                        position = Math.max(0, Math.min(getItemsCount() - 1, position));
                    }
                    lastTouchY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                        int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((getItemsCount() - 1) * itemHeight);
                        scroller.fling(0, Math.round(position * itemHeight), 0, (int) -velocity, 0, 0, min, max);
                        moving = true;
                        postInvalidateOnAnimation();
                    } else {
                        settleOn(Math.round(position));
                    }
                } else {
                    // A tap moves the tapped row to the middle.
                    performClick();
                    settleOn(Math.round(position + (event.getY() - getHeight() / 2f) / itemHeight));
                }
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settleOn(Math.round(position));
                recycleVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Scrolls smoothly until the given row is in the middle.
     */
    private void settleOn(int target) {
        if (!cyclic) {
            target = Math.max(0, Math.min(getItemsCount() - 1, target));
        }
        float itemHeight = getItemHeight();
        int from = Math.round(position * itemHeight);
        scroller.startScroll(0, from, 0, Math.round(target * itemHeight) - from, SETTLE_DURATION);
        moving = true;
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!moving) {
            return;
        }
        float itemHeight = getItemHeight();
        if (scroller.computeScrollOffset()) {
            position = scroller.getCurrY() / itemHeight;
            postInvalidateOnAnimation();
            return;
        }
        int target = Math.round(position);
        if (Math.abs(position - target) * itemHeight >= 1f) {
            // A fling ended between two rows: settle on the nearer.
            settleOn(target);
            return;
        }
        moving = false;
        position = clampIndex(target);
        invalidate();
        // The listener is called at once when the wheel comes to rest, whereas the library's
        // WheelView posts this call about 200 ms later.
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }
}

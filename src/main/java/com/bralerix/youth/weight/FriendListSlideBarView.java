/*
 * Draws a vertical index bar of strings along the right edge of the view, showing two special
 * entries as icons, and reports taps on an entry to a listener. onMeasure sizes barRect, and
 * onDraw divides its height, less the vertical padding, into equal slots, one per entry. A tap
 * sets selectedIndex and invalidates. The next draw paints that entry highlighted with a bubble
 * beside it, clears selectedIndex and starts a 500 ms animator, whose end triggers one more redraw
 * without the highlight. dispatchTouchEvent maps touch y to a slot with the same formula the
 * drawing uses, so the two must change together.
 */
package com.bralerix.youth.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bralerix.youth.R;
import com.bralerix.youth.utils.PaintUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引条
 */
public class FriendListSlideBarView extends View {
    /**
     * Entries to show, top to bottom; an empty list draws nothing. setLetters replaces this with
     * the caller's own list reference.
     */
    private List<String> letters;
    private int backgroundColor;

    private int strokeColor;
    private int textColor;
    private int textSize;

    private int selectedTextColor;
    private int selectedTextSize;

    private int bubbleTextColor;
    private int bubbleTextSize;
    private int bubbleSize;
    private int indicatorColor;
    private int verticalPadding;
    private int edgeMargin;
    /**
     * Bar width in px; half of it is also the corner radius, which makes the short ends of the bar
     * fully rounded.
     */
    private int barWidth;
    private TextPaint textPaint;
    private Paint barPaint,bitmapPaint;
    private Paint bubblePaint;
    /**
     * Bar bounds in view coordinates, set in onMeasure; drawing and touch mapping both read it and
     * expect onMeasure to have run first.
     */
    private RectF barRect;
    /**
     * Created on the first selection and reused for later ones.
     */
    private ValueAnimator fadeAnimator;
    private Bitmap onlineIcon;
    private Bitmap onlineIconSelected;
    private Bitmap starIcon;
    private Bitmap starIconSelected;
    private Bitmap bubbleBackground;

    public FriendListSlideBarView(Context context) {
        this(context, null);
    }

    public FriendListSlideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendListSlideBarView(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        readAttributes(attrs, defStyles);
        initResources(context);
    }

    private void readAttributes(AttributeSet attrs, int defStyles) {
        // Values are read by their position in the R.styleable.FriendListSlideBarView array, so
        // each number here must match that array's attribute order; the second argument is the
        // default used when the attribute is absent.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FriendListSlideBarView, defStyles, 0);
        backgroundColor = a.getColor(0,
                Color.parseColor("#F9F9F9"));
        strokeColor = a.getColor(10,
                Color.parseColor("#000000"));
        textColor = a.getColor(11,
                Color.parseColor("#969696"));
        // Defaults are converted from sp or dip to px with the display metrics; at a scaled
        // density of 3, 10 sp gives 30 px.
        textSize = a.getDimensionPixelOffset(12,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));

        selectedTextColor = a.getColor(8,
                Color.parseColor("#FFFFFF"));
        selectedTextSize = a.getDimensionPixelOffset(9,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));

        bubbleTextColor = a.getColor(6, Color.parseColor("#FFFFFF"));
        bubbleTextSize = a.getDimensionPixelOffset(7,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        bubbleSize = a.getDimensionPixelOffset(5,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        indicatorColor = a.getColor(4,
                Color.parseColor("#bef9b81b"));
        verticalPadding = a.getDimensionPixelOffset(3,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));

        edgeMargin = a.getDimensionPixelOffset(1,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
        barWidth = a.getDimensionPixelOffset(2,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));

        // A zero width, including the 0 dip default, falls back to twice the text size, so 30 px
        // text gives a 60 px bar.
        if (barWidth == 0) {
            barWidth = textSize * 2;
        }

        a.recycle();
    }

    private void initResources(Context context) {
        letters = new ArrayList<>();
        textPaint = new TextPaint();

        barPaint = new Paint();
        barPaint.setAntiAlias(true);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        onlineIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.friend_icon_online);
        onlineIconSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable.friend_icon_online_sel);
        starIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.friend_icon_star);
        starIconSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable.friend_icon_star_sel);
        bubbleBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.friend_retriever_bg);
        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true); // 设置画笔为抗锯齿
        // -1 means no entry is selected; every draw and touch check compares against it.
        selectedIndex = -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (barRect == null) {
            barRect = new RectF();
        }
        // The bar hugs the right edge, inset by edgeMargin on the right, top and bottom; a 100 px
        // wide view with a 60 px bar and an 18 px margin gives x from 22 to 82.
        float left = getMeasuredWidth() - barWidth - edgeMargin;
        float right = getMeasuredWidth() - edgeMargin;
        float top = edgeMargin;
        float bottom = getMeasuredHeight() - edgeMargin;
        barRect.set(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning early here also keeps the draw helpers from dividing by letters.size() when it
        // is zero.
        if (letters.size() == 0) {
            return;
        }
        // Order matters: unselected entries first, then the bubble, then the selected entry on top
        // of the bubble.
        drawLetters(canvas);
        drawBubble(canvas); // 绘制选中字母的气泡
        drawSelectedLetter(canvas);
    }

    private void drawLetters(Canvas canvas) {
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(backgroundColor);
        // Filled and then stroked with the same paint, switching style and color between the two
        // calls.
        canvas.drawRoundRect(barRect, barWidth / 2f, barWidth / 2f, barPaint);

        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setColor(strokeColor);
        canvas.drawRoundRect(barRect, barWidth / 2f, barWidth / 2f, barPaint);

        // Slot height: a 600 px bar with 6 px padding and 28 entries gives (600 - 12) / 28 = 21
        // px, and entry i is centred at top + 6 + 21i + 10.5.
        float eachSpace = (barRect.bottom - barRect.top - verticalPadding * 2) / letters.size();
        for (int index = 0; index < letters.size(); index++) {
            // The selected entry is skipped here and painted afterwards by drawSelectedLetter,
            // above the bubble.
            if (index != selectedIndex) {
                // PaintUtils.getTextBaseline turns the slot centre into a text baseline for
                // textSize; the icons below are placed from that same baseline.
                float pointY = PaintUtils.getTextBaseline(barRect.top + verticalPadding + index * eachSpace + eachSpace / 2, textPaint, textSize);
                float pointX = barRect.left + ((barRect.right - barRect.left) / 2);
                // These two exact strings are drawn as bitmaps, left edge half a textSize left of
                // the bar centre and top one textSize above the baseline; any other string is
                // drawn as centred text.
                if (letters.get(index).equals("在线")) {
                    canvas.drawBitmap(onlineIcon, pointX - textSize / 2f, pointY - textSize, bitmapPaint);
                } else if (letters.get(index).equals("星标")) {
                    canvas.drawBitmap(starIcon, pointX - textSize / 2f, pointY - textSize, bitmapPaint);
                } else {
                    // Color, size and alignment are set again for every entry because drawBubble
                    // and drawSelectedLetter change the same textPaint.
                    textPaint.setColor(textColor);
                    textPaint.setTextSize(textSize);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(letters.get(index), pointX, pointY, textPaint);
                }
            }
        }
    }

    private void drawBubble(Canvas canvas) {

        if (selectedIndex != -1) {
            float eachSpace = (barRect.bottom - barRect.top - verticalPadding * 2) / letters.size();
            float pointY = PaintUtils.getTextBaseline(barRect.top + verticalPadding + selectedIndex * eachSpace + eachSpace / 2, textPaint, textSize);
            float pointX = barRect.left + ((barRect.right - barRect.left) / 2);
            // The bubble and its text sit to the left of the bar: with 30 px text the bitmap's
            // left edge is 150 px and the text centre 90 px left of the bar centre, and the bitmap
            // top is 75 px above the baseline.
            canvas.drawBitmap(bubbleBackground, pointX - (textSize * 5), pointY - (textSize * 2.5f), bitmapPaint);
            String letter = letters.get(selectedIndex);

            // The two icon entries show as text in the bubble at bubbleTextSize / 1.2, so 48 px
            // becomes 40 px; other entries use the full bubble size.
            if (letters.get(selectedIndex).equals("在线")) {
                textPaint.setColor(bubbleTextColor);
                textPaint.setTextSize(bubbleTextSize / 1.2f);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(letter, (pointX - (textSize * 3)), pointY, textPaint);
            } else if (letters.get(selectedIndex).equals("星标")) {
                textPaint.setColor(bubbleTextColor);
                textPaint.setTextSize(bubbleTextSize / 1.2f);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("星标", (pointX - (textSize * 3)), pointY, textPaint);
            } else {
                textPaint.setColor(bubbleTextColor);
                textPaint.setTextSize(bubbleTextSize);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(letter, pointX - (textSize * 3), pointY, textPaint);
            }
        }
    }

    private void drawSelectedLetter(Canvas canvas) {
        if (selectedIndex != -1) {
            float eachSpace = (barRect.bottom - barRect.top - verticalPadding * 2) / letters.size();
            float pointY = PaintUtils.getTextBaseline(barRect.top + verticalPadding + selectedIndex * eachSpace + eachSpace / 2, textPaint, textSize);
            float pointX = barRect.left + ((barRect.right - barRect.left) / 2);

            // Same placement as in drawLetters, but with the selected bitmaps, or with
            // selectedTextColor and selectedTextSize for text.
            if (letters.get(selectedIndex).equals("在线")) {
                canvas.drawBitmap(onlineIconSelected, pointX - textSize / 2f, pointY - textSize, bitmapPaint);
            } else if (letters.get(selectedIndex).equals("星标")) {
                canvas.drawBitmap(starIconSelected, pointX - textSize / 2f, pointY - textSize, bitmapPaint);
            } else {
                textPaint.setColor(selectedTextColor);
                textPaint.setTextSize(selectedTextSize);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(letters.get(selectedIndex), pointX, pointY, textPaint);
            }

            // 重置selectedIndex
            selectedIndex = -1;
            // Because the index is cleared before the delayed redraw, that redraw paints every
            // entry unselected and no bubble, so the highlight lasts about the animator's 500 ms.
            startFadeAnimation();
        }
    }

    /**
     * 开启字母放大后消失动画.
     */
    private void startFadeAnimation() {
        if (fadeAnimator == null) {
            fadeAnimator = new ValueAnimator();
        }
        // Cancelling stops any run still in progress before the new one starts, so a fresh tap
        // restarts the 500 ms wait.
        fadeAnimator.cancel();
        fadeAnimator.setFloatValues(1.0f);
        fadeAnimator.setDuration(500);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Only the frame that reports the final value 1.0f redraws, so the highlight is
                // cleared once, at the end of the run.
                if (value == 1.0f) {
                    invalidate();
                    fadeAnimator.cancel();
                }
            }
        });
        fadeAnimator.start();
    }

    /**
     * 字母索引触发变动的监听器.
     *
     * @param listener 监听器实例
     */
    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    private OnLetterChangeListener listener;

    private float touchDownY;
    private float touchDownX;
    private int selectedIndex;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();
        float x = event.getX();
        // The touched slot is found the same way the letters are drawn: y minus the bar top and
        // padding, divided by the slot height. A tap in the top padding maps to the first slot.
        float slotSpace = (barRect.bottom - barRect.top - verticalPadding * 2) / letters.size();
        int iLastSelected = Math.max(0, (int) ((y - barRect.top - verticalPadding) / slotSpace));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down left of the bar or above or below it returns false, so this view takes no
                // part in that gesture and other views can handle it.
                if (x < barRect.left || y < barRect.top || y > barRect.bottom) {
                    return false;
                }
                // The down position is kept so that ACTION_UP can tell a tap from a drag.
                touchDownY = y;
                touchDownX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Exact float equality: any movement between down and up, even a fraction of a
                // pixel, means no selection and no callback.
                if (touchDownX == x && touchDownY == y) {
                    // A tap in the bottom padding maps to index size and is ignored here.
                    if (iLastSelected >= letters.size())
                        return false;
                    // The listener gets the entry string before the view redraws with the
                    // highlight.
                    if (listener != null) {
                        listener.onLetterChange(letters.get(iLastSelected));
                    }
                    selectedIndex = iLastSelected;
                    invalidate();
                }
                break;
            default:
                break;
        }
        // All other events are consumed, including moves and the up of a drag.
        return true;
    }

    /**
     * 设置字母索引
     *
     * @param letters 字母索引的列表
     */
    public void setLetters(List<String> letters) {
        // Later changes the caller makes to this list show on the next redraw; an empty list hides
        // the bar entirely.
        this.letters = letters;
        invalidate();
    }

    /**
     * 字母触发变动的监听器.
     */
    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }
}

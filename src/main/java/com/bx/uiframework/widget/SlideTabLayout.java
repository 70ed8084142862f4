/*
 * Draws a row of text tabs straight onto its canvas, optionally driven by a ViewPager, and lets a
 * tap pick a tab. setTabList or bindViewPager builds the Tab list. onMeasure lays the tabs out
 * left to right from the left padding, storing each tab's center and one shared baseline. onDraw
 * paints each tab with its own color and size and records its text bounds, which the tap test and
 * the badge position reuse. Page-change callbacks restyle the tabs: onPageScrolled blends text
 * size between the current and next tab, and onPageSelected recolors them; without a pager,
 * setCurrentTab calls these two itself.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bx.uiframework.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 可以点击Tab,可以滑动Tab 设置角标等
 */

public class SlideTabLayout extends View implements ViewPager.OnPageChangeListener {


    /**
     * Gap in pixels between neighbouring tab texts; each tap target also extends half of it on
     * both sides.
     */
    private int tabSpacing;
    private ViewPager viewPager;
    /**
     * Selected index; onMeasure measures this tab at the selected size, and tabs built by
     * setTabList get the selected color at this index.
     */
    private int currentTab = 0;
    private int normalTextSize;
    private int normalTextColor;
    private int selectTextSize;
    private int selectTextColor;
    private Paint textPaint;
    private Paint badgePaint;
    /**
     * Reused for every badge, so onDraw allocates no rectangle per frame.
     */
    private RectF badgeRect;
    private int badgeColor;
    //用来处理Tab 点击事件
    private GestureDetector gestureDetector;
    private OnTabSelectListener tabSelectListener;
    /**
     * Null until tabs are supplied; measuring falls back to the default, and drawing, taps and
     * both page callbacks return early while it is null.
     */
    private List<Tab> tabs;

    public SlideTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public SlideTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    protected void init(Context context, AttributeSet attrs) {
        // These fixed paddings of 16dp left and 2dp bottom replace any padding set in XML, because
        // they are applied after the superclass constructor has read the XML.
        setPadding(dpToPx(16), 0, 0, dpToPx(2));
        // Attributes missing from XML fall back to dp defaults: 16dp normal text and 22dp selected
        // text.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.BiXinTabLayout,
                0, 0);

        normalTextSize = typedArray.getDimensionPixelSize(R.styleable.BiXinTabLayout_tab_normal_textSize, dpToPx(TAB_DEFAULT_NORMAL_TEXT_SIZE));
        normalTextColor = typedArray.getColor(R.styleable.BiXinTabLayout_tab_normal_textColor, ContextCompat.getColor(context, R.color.color_2F2F2F));
        selectTextSize = typedArray.getDimensionPixelSize(R.styleable.BiXinTabLayout_tab_select_textSize, dpToPx(TAB_DEFAULT_SELECT_TEXT_SIZE));
        selectTextColor = typedArray.getColor(R.styleable.BiXinTabLayout_tab_select_textColor, ContextCompat.getColor(context, R.color.color_1D9AFF));
        tabSpacing = dpToPx(TAB_DEFAULT_TAB_SPACING);
        badgeColor = ContextCompat.getColor(context, R.color.color_ff5151);
        //需要释放资源
        typedArray.recycle();

        //初始化Paint
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With center alignment, drawText treats x as the middle of the text, which matches each
        // tab's centerX.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(normalTextSize);
        textPaint.setColor(normalTextColor);

        badgeRect = new RectF();
        badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setTextSize(dpToPx(TAB_DEFAULT_BADGE_TEXT_SIZE));
        badgePaint.setColor(badgeColor);
        badgePaint.setStyle(Paint.Style.FILL);
        badgePaint.setTextAlign(Paint.Align.CENTER);

        // Turns raw touches into taps; a tap hit-tests the tabs in list order, and the first tab
        // whose area contains the point wins.
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

            // Reused across taps instead of allocating a rectangle per touch.
            RectF tapRect = new RectF();

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (tabs == null || tabs.size() == 0) {
                    return false;
                }
                int size = tabs.size();
                for (int i = 0; i < size; i++) {
                    Tab tab = tabs.get(i);

                    //点击事件给更大的区域
                    tapRect.left = tab.centerX - tab.getTextWidth() / 2 - tabSpacing / 2;
                    // The hit area covers the full view height and the text width from the last
                    // onDraw, plus half the spacing on each side, so neighbouring areas meet;
                    // before the first draw the text width is 0 and only the spacing counts.
                    tapRect.top = 0;
                    tapRect.right = tab.centerX + tab.getTextWidth() / 2 + tabSpacing / 2;
                    tapRect.bottom = getMeasuredHeight();
                    Log.i("SlidTab", "onSingleTapUp point x:" + e.getX() + ",y:" + e.getY() + ",rect:" + tapRect.toString() + ",action:" + e.getAction());
                    if (tapRect.contains(e.getX(), e.getY())) {
                        Log.i("SlidTab", "onSingleTapUp:" + i);
                        if (tabSelectListener != null) {
                            // This must be compared before setCurrentTab overwrites currentTab,
                            // otherwise every tap would count as a reselect.
                            if (currentTab != i) {
                                tabSelectListener.onTabSelected(i);
                            } else {
                                tabSelectListener.onTabReselected(i);
                            }
                        }
                        // The tab is selected even when no listener is set.
                        setCurrentTab(i);
                        return true;
                    }
                }
                return false;
            }

            // Returning true here makes onTouchEvent consume the down event, so the view receives
            // the rest of the gesture and onSingleTapUp can fire.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

        });
    }

    /**
     * With a pager bound, selection goes through setCurrentItem and the pager's page-change
     * callbacks restyle the tabs. Otherwise the same two callbacks run directly with offset 0,
     * which leaves only this tab at the selected size and color; requestLayout then re-measures,
     * since tab widths changed. currentTab is stored in both cases.
     */
    public void setCurrentTab(int tab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(tab);
        } else if (tabs != null && tab >= 0 && tab < tabs.size()) {
            onPageScrolled(tab, 0, 0);
            onPageSelected(tab);
            requestLayout();
        }
        currentTab = tab;
        invalidate();
    }

    /**
     * A null or empty list is ignored and the old tabs stay. Only the tab at currentTab starts at
     * the selected color and size, and every tab is bold. For example, with currentTab 1 and
     * titles A, B and C, only B starts selected. bindViewPager sets currentTab from the pager, so
     * tabs built after it start on the pager's page.
     */
    public void setTabList(List<String> list) {

        if (list == null || list.size() == 0) {
            return;
        }

        tabs = new ArrayList<>();


        for (int i = 0; i < list.size(); i++) {

            int textColor = currentTab == i ? selectTextColor : normalTextColor;
            int textSize = currentTab == i ? selectTextSize : normalTextSize;


            Tab tab = new Tab(list.get(i), textColor, textSize, true);
            tabs.add(tab);
        }

        requestLayout();

    }

    /**
     * Binds without titles, so the tabs must come from setTabList.
     */
    public void setViewPager(ViewPager pager) {
        bindViewPager(pager, null);
    }

    /**
     * Removing before adding keeps a repeated bind from registering this listener twice.
     * currentTab is read from the pager before titles become tabs, so the pager's current page
     * starts selected. A null pager, or a pager without an adapter, throws
     * IllegalArgumentException.
     */
    public void bindViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        if (viewPager == null) {
            throw new IllegalArgumentException("viewpager not is null");
        }
        if (viewPager.getAdapter() == null) {
            throw new IllegalArgumentException("pagerAdapter not is null");
        }
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        currentTab = viewPager.getCurrentItem();

        if (titles != null) {
            setTabList(Arrays.asList(titles));
        }
        requestLayout();
    }


    /**
     * Each tab is measured at the selected size if it is currentTab, otherwise at the normal size.
     * Its centerX is the running left edge plus half its width, and the next edge is that center
     * plus half the width plus the spacing. Example: left padding 48, spacing 72 and widths 60 and
     * 80 give centers 78 and 220.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (tabs == null || tabs.size() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int size = tabs.size();
        int paddingBottom = getPaddingBottom();
        //行高使用选中的文字大小计算
        textPaint.setColor(selectTextColor);
        textPaint.setTextSize(selectTextSize);
        textPaint.setFakeBoldText(true);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Adding bottom to the absolute value of top covers the full glyph extent above and below
        // the baseline.
        int textHeight = (int) (fontMetrics.bottom + Math.abs(fontMetrics.top));
        int measuredWidth = getPaddingLeft();
        //计算出所有text以及spacing的宽度， 并且计算出每个tab的中点位置信息
        int textWidth = 0;
        for (int i = 0; i < size; i++) {
            Tab tab = tabs.get(i);
            if (i == currentTab) {
                textPaint.setColor(selectTextColor);
                textPaint.setTextSize(selectTextSize);
            } else {
                textPaint.setColor(normalTextColor);
                textPaint.setTextSize(normalTextSize);

            }
            textPaint.setFakeBoldText(tab.bold);
            float tabTextWidth = textPaint.measureText(tab.text);
            tab.centerX = (int) (measuredWidth + tabTextWidth / 2);
            //计算下一个Tab中点坐标
            measuredWidth = (int) (tab.centerX + (tabTextWidth / 2 + tabSpacing));
            textWidth += tabTextWidth;
        }
        // Width is computed only when the parent leaves it unspecified; exact and at-most specs
        // keep the size the parent offered. There are size-1 gaps, so three 60px tabs with 72px
        // spacing need 180 + 144 plus horizontal padding.
        if (widthMode != MeasureSpec.EXACTLY && widthMode != MeasureSpec.AT_MOST) {
            //最后一个TAB 后面没有间距 所以这里的间距数量应该是size-1
            width = textWidth + (size - 1) * tabSpacing + getPaddingLeft() + getPaddingRight();

        }
        // Height follows the same rule: text height plus vertical padding, only when unspecified.
        if (heightMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.AT_MOST) {
            height = textHeight + getPaddingTop() + getPaddingBottom();
        }
        Log.i("SlideTab", "onMeasure width:" + width + ",height:" + height);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, widthMode),
                MeasureSpec.makeMeasureSpec(height, heightMode));

        //计算好Baseline
        int baseline = (int) (height - paddingBottom - fontMetrics.bottom);
        // Every tab shares one baseline, set the selected font's bottom metric above the bottom
        // padding, so tabs of different sizes line up along their bottoms.
        for (int i = 0; i < size; i++) {
            Tab tab = tabs.get(i);
            tab.baselineY = baseline;
        }
    }

    /**
     * A tab at exactly the normal or selected size is drawn at the centerX from onMeasure. A tab
     * at an in-between size during a swipe is placed from a running left edge that follows the
     * previous tab's x. Its centerX is then overwritten, so taps and badges follow it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabs == null) {
            return;
        }
        int paddingLeft = getPaddingLeft();
        int measuredHeight = getMeasuredHeight();
        int size = tabs.size();
        //绘制每一个Tab的文字
        for (int i = 0; i < size; i++) {
            Tab tab = tabs.get(i);
            textPaint.setColor(tab.textColor);
            textPaint.setTextSize(tab.textSize);
            if (tab.bold) {
                textPaint.setFakeBoldText(true);
            } else {
                textPaint.setFakeBoldText(false);
            }
            // This is the only place textBounds is filled; the tap test and badge placement read
            // its width and height.
            textPaint.getTextBounds(tab.text, 0, tab.text.length(), tab.textBounds);
            float tabTextWidth = textPaint.measureText(tab.text);
            int x;

            // Exact float comparison holds at offset 0, because onPageScrolled then produces
            // exactly the selected and normal sizes.
            if (tab.textSize == selectTextSize || tab.textSize == normalTextSize) {
                x = tab.centerX;

            } else {
                x = (int) (paddingLeft + tabTextWidth / 2);
                tab.centerX = x;
            }
            int baselineY = tab.baselineY;
            canvas.drawText(tab.text, x, baselineY, textPaint);

            // The badge is a pill at least 14dp wide, 5dp wider for counts of two or more digits,
            // and it starts 6dp left of the text's right edge so it overlaps that corner.
            if (tab.badgeCount > 0) {
                float badgeWidth = badgePaint.measureText(String.valueOf(tab.badgeCount));
                badgeWidth = Math.max(badgeWidth, dpToPx(14)) + (tab.badgeCount < 10 ? 0 : dpToPx(5));
                //badge 左距离
                float left = tab.centerX + tab.getTextWidth() / 2 - dpToPx(6);
                // The pill's bottom lands at measuredHeight minus bottom padding plus top padding
                // minus the text height plus 2dp. With zero top padding and text ending at the
                // bottom padding, it overlaps the text's top by about 2dp.
                float top = measuredHeight - getPaddingBottom() + getPaddingTop() - tab.getTextHeight() - dpToPx(14) + dpToPx(2);
                badgeRect.left = left;
                badgeRect.top = top;
                badgeRect.right = left + badgeWidth;
                badgeRect.bottom = top + dpToPx(14);
                // The fill color is reset each time because the same paint is left white after
                // drawing the previous badge's number.
                badgePaint.setColor(badgeColor);
                // A 7dp radius is half the 14dp height, which gives fully round ends.
                canvas.drawRoundRect(badgeRect, dpToPx(7), dpToPx(7), badgePaint);
                //绘制文字
                Paint.FontMetrics fontMetrics = badgePaint.getFontMetrics();
                // Centers the digits vertically: from the top, half the pill height, plus half of
                // descent plus the absolute ascent, minus descent.
                float bY = top + (badgeRect.height() / 2 - fontMetrics.descent + (fontMetrics.descent + Math.abs(fontMetrics.ascent)) / 2);
                badgePaint.setColor(Color.WHITE);
                canvas.drawText(String.valueOf(tab.badgeCount), badgeRect.centerX(), bY, badgePaint);

            }
            // Running left edge for the next tab; only tabs drawn at an in-between size use it.
            paddingLeft = (int) (x + (tabTextWidth / 2 + tabSpacing));

            Log.i("SlideTab", "onDraw tab Rect:" + tab.textBounds);
        }

    }

    /**
     * Every touch goes to the gesture detector, and its result decides whether this view keeps the
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Scales by display density and truncates; 16dp at density 3 gives 48.
     */
    private int dpToPx(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 滑动时在当前Tab和下一个Tab之间过渡文字大小
     *
     * @param position             当前滑动到第几个Tab
     * @param positionOffset       相对于左岸Tab 当前滑动偏移量信息
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example with normal 48px and selected 66px at offset 0.25: the current tab gets 61.5 and
        // the next gets 52.5. Every other tab is forced back to normal, so a tab left mid-size at
        // an earlier position resets. A position past the end is ignored. Only invalidate runs, so
        // onDraw repositions the resized tabs without re-measuring.
        if (tabs == null || position >= tabs.size()) {
            return;
        }
        Tab currentT = tabs.get(position);
        // The last tab has no next tab, so only its own size changes.
        Tab nextTab = (position + 1) < tabs.size() ? tabs.get(position + 1) : null;
        if (currentT != null) {
            //控制大小在Normal 和 Select之间
            currentT.textSize = selectTextSize - (selectTextSize - normalTextSize) * positionOffset;
        }
        if (nextTab != null) {
            nextTab.textSize = normalTextSize + (selectTextSize - normalTextSize) * positionOffset;
        }

        Log.i("SlidTab", "onPageScrolled position:" + position + ", positionOffset:" + positionOffset);
        //将不是当前和下一个Tab得大小置为Normal
        for (int i = 0; i < tabs.size(); i++) {
            Tab t = tabs.get(i);
            if (i != position && i != (position + 1)) {
                t.textSize = normalTextSize;
            }
        }

        invalidate();
    }

    /**
     * Only colors change here; sizes come from onPageScrolled. The new currentTab also decides
     * which tab the next onMeasure measures at the selected size.
     */
    @Override
    public void onPageSelected(int position) {
        if (tabs == null) {
            //还未初始化完tab
            return;
        }
        currentTab = position;
        Log.i("SlidTab", "onPageSelected position:" + position);
        for (int i = 0; i < tabs.size(); i++) {
            Tab t = tabs.get(i);
            if (currentTab == i) {
                t.textColor = selectTextColor;
            } else {
                t.textColor = normalTextColor;
            }
        }
        invalidate();
    }

    /**
     * Scroll state is not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        tabSelectListener = listener;
    }

    /**
     * A tap on a tab other than currentTab calls onTabSelected, and a tap on the current tab calls
     * onTabReselected; both run before the selection is applied.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }

    /**
     * Per-tab state shared by measuring, drawing and tap handling; as an inner class, each
     * instance holds a reference to its layout.
     */
    public class Tab {
        private String text;
        private int textColor;
        /**
         * A float, so onPageScrolled can store in-between sizes during a swipe.
         */
        private float textSize;
        /**
         * Set in onMeasure and overwritten by onDraw for tabs drawn at in-between sizes.
         */
        private int centerX;
        private int baselineY;
        private boolean bold;
        /**
         * A badge is drawn only when this is greater than zero.
         */
        private int badgeCount;
        private Rect textBounds = new Rect();

        public Tab(String text, int textColor, int textSize, boolean bold) {
            this.text = text;
            this.textColor = textColor;
            this.textSize = textSize;
            this.bold = bold;
        }

        /**
         * Width of the bounds recorded in the last onDraw; 0 before the first draw.
         */
        private int getTextWidth() {
            return textBounds != null ? textBounds.width() : 0;
        }

        private int getTextHeight() {
            return textBounds != null ? textBounds.height() : 0;
        }


    }

    /**
     * Defaults in dp, converted with dpToPx.
     */
    private static final int TAB_DEFAULT_NORMAL_TEXT_SIZE = 16;
    private static final int TAB_DEFAULT_SELECT_TEXT_SIZE = 22;
    private static final int TAB_DEFAULT_TAB_SPACING = 24;
    private static final int TAB_DEFAULT_BADGE_TEXT_SIZE = 12;
}

/*
 * Clock-in header for the square list, with a theme cover, a horizontal footprint list and a guide
 * tip. Tapping a footprint or the tip hides the tip and opens mood publishing with the current
 * clockName. Tapping the cover opens a theme dialog, which needs setFragmentManager to be called
 * first; the chosen theme updates the cover and is pushed into the footprint adapter.
 * setRecyclerViewParams sizes the footprint list to whole item slots and scrolls it to the end.
 */
package com.bralerix.youth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.uiframework.util.ClickGuard;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.ClockThemeEnum;
import com.bralerix.youth.model.clockin.ClockFootPrintModel;
import com.bralerix.youth.ui.activity.square.MoodPublishActivity;
import com.bralerix.youth.ui.adatper.ClockFootAdapter;
import com.bralerix.youth.ui.dialogfragment.ClockThemeDialog;

import java.util.List;

/**
 * 动态列表打卡
 */
public class SquareTopClockView extends ConstraintLayout {

    private ImageView coverView;
    private TextView clockNameView;
    private SuperTextView daysView;
    private RecyclerView footRecyclerView;
    private ImageView leftTriangleView;
    private TextView guideTipView;
    private ClockFootAdapter footAdapter;
    /**
     * Number of footprint items that fit across the list's width, recomputed on each
     * setRecyclerViewParams call.
     */
    private int visibleCount;
    /**
     * Kept so the theme dialog opens with the current choice and the adapter can style items to
     * match.
     */
    private int themeId;
    private String clockName;
    /**
     * Without it, cover taps do nothing.
     */
    private FragmentManager fragmentManager;

    public SquareTopClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SquareTopClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_square_top_clock, this);
        coverView = view.findViewById(R.id.ivCover);
        clockNameView = view.findViewById(R.id.tvClockName);
        daysView = view.findViewById(R.id.stvDays);
        footRecyclerView = view.findViewById(R.id.rvClockFoot);
        leftTriangleView = view.findViewById(R.id.ivLeftTriangle);
        guideTipView = view.findViewById(R.id.tvClockGuideTip);
        // The footprints scroll horizontally, and fixed size is safe because the list's width is
        // set explicitly in setRecyclerViewParams rather than by its content.
        LinearLayoutManager layoutManager = new LinearLayoutManager(footRecyclerView.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        footRecyclerView.setLayoutManager(layoutManager);
        footRecyclerView.setHasFixedSize(true);
        footAdapter = new ClockFootAdapter(view1 -> onFootItemClick(context, view1));
        footRecyclerView.setAdapter(footAdapter);
        coverView.setOnClickListener(view1 -> onCoverClick(view1));
        guideTipView.setOnClickListener(view1 -> onGuideTipClick(context, view1));
    }

    /**
     * The guide tip is hidden once the user acts on it, and clockName is passed through as the
     * clock to publish under.
     */
    private void onFootItemClick(Context context, View view) {
        guideTipView.setVisibility(View.GONE);
        //去打卡
        MoodPublishActivity.start(context, clockName);
    }

    private void onCoverClick(View view) {
        showThemeDialog();
    }

    private void onGuideTipClick(Context context, View view) {
        guideTipView.setVisibility(View.GONE);
        //去打卡
        MoodPublishActivity.start(context, clockName);
    }

    /**
     * Example: a 1080 px screen at density 3 gives a container of 1080 - 180 = 900 and items of
     * 144, so 6 slots. Ten clocks then give visibleCount 6 and a width of 864, four clocks give
     * 576, and an empty list gives width 0.
     */
    private void setRecyclerViewParams(List<ClockFootPrintModel> clockList) {
        int count = clockList.size();
        int containerWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(60);
        int itemWidth = DensityUtil.dp2px(48);
        // The minimum keeps the list from being wider than the items it holds.
        visibleCount = Math.min(count, containerWidth / itemWidth);
        int footRecycleViewWidth = visibleCount * itemWidth;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) footRecyclerView.getLayoutParams();
        layoutParams.width = footRecycleViewWidth;
        footRecyclerView.setLayoutParams(layoutParams);
        //添加新数据
        footAdapter.setNewData(clockList);
        //列表滚动到最后一个索引
        footRecyclerView.scrollToPosition(clockList.size() - 1);
        //超出可显示个数时展示引导
        if (clockList.size() > visibleCount) {
            leftTriangleView.setVisibility(View.VISIBLE);
        }
    }

    public String getCurrentClockName() {
        return clockName;
    }

    /**
     * 显示主题选择框
     */
    private void showThemeDialog() {
        if (fragmentManager == null) {
            return;
        }
        // Rapid repeat taps are dropped so that dialogs do not stack.
        if (ClickGuard.isFastClick()) {
            return;
        }
        ClockThemeDialog clockThemeDialog = ClockThemeDialog.newInstance(themeId);
        // The callback's themeId is the newly chosen one, and it overrides the field through
        // setThemeSkin.
        clockThemeDialog.setThemeChangeListener(themeId -> onThemeSelected(themeId));
        clockThemeDialog.show(fragmentManager);
    }

    /**
     * 主题选择回调
     */
    private void onThemeSelected(int themeId) {
        setThemeSkin(themeId);
    }

    /**
     * 设置主题
     */
    private void setThemeSkin(int themeId) {
        // The raw id is stored even when it matches neither named theme, in which case the cover
        // falls back to theme one.
        this.themeId = themeId;
        if (themeId == ClockThemeEnum.THEME_TWO.getId()) {
            coverView.setImageResource(ClockThemeEnum.THEME_TWO.getResId());
        } else if (themeId == ClockThemeEnum.THEME_THREE.getId()) {
            coverView.setImageResource(ClockThemeEnum.THEME_THREE.getResId());
        } else {
            coverView.setImageResource(ClockThemeEnum.THEME_ONE.getResId());
        }
        // Every footprint may change style, so the whole adapter is refreshed.
        footAdapter.setThemeId(this.themeId);
        footAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only delegates, so touch handling is the same as ConstraintLayout's.
        return super.dispatchTouchEvent(ev);
    }
}

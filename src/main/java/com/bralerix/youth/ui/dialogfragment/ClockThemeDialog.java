/*
 * Shows a bottom-anchored, full-width sheet with three clock theme rows and highlights the row for
 * the theme id passed through newInstance. Tapping a row does not close the sheet. The tap only
 * hands the chosen id to ClockInViewModel. The sheet reacts when that view model's theme LiveData
 * delivers a value: it forwards the value to the optional ThemeChangeListener and then dismisses.
 * onItemClick relies on the view model that initView assigns.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.ClockThemeEnum;
import com.bralerix.youth.data.viewmodel.ClockInViewModel;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class ClockThemeDialog extends BaseDialogFragment {
    private ClockInViewModel viewModel;
    @BindView(R.id.llThemeFirst)
    public LinearLayout llThemeFirst;
    @BindView(R.id.llThemeSecond)
    public LinearLayout llThemeSecond;
    @BindView(R.id.llThemeThird)
    public LinearLayout llThemeThird;

    /**
     * Theme id treated as selected; it starts from the argument and is overwritten by each tap
     * that passes ClickGuard.
     */
    private int selectedThemeId;
    private ThemeChangeListener themeChangeListener;

    /**
     * Stores the id under "themeId" for initView to read. A dialog created without this factory
     * has no arguments, and initView would fail on the null Bundle.
     */
    public static ClockThemeDialog newInstance(int themeId) {
        ClockThemeDialog clockThemeDialog = new ClockThemeDialog();
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putInt("themeId", themeId);
        clockThemeDialog.setArguments(fragmentArgs);
        return clockThemeDialog;
    }


    @Override
    protected void initView() {
        // A missing key falls back to THEME_ONE. Any id other than the second or third theme also
        // highlights the first row below, so an unknown id marks llThemeFirst.
        selectedThemeId = getArguments().getInt("themeId", ClockThemeEnum.THEME_ONE.getId());
        if (selectedThemeId == ClockThemeEnum.THEME_TWO.getId()) {
            llThemeSecond.setBackgroundResource(R.drawable.shape_f3f9fb_10);
        } else if (selectedThemeId == ClockThemeEnum.THEME_THREE.getId()) {
            llThemeThird.setBackgroundResource(R.drawable.shape_f3f9fb_10);
        } else {
            llThemeFirst.setBackgroundResource(R.drawable.shape_f3f9fb_10);
        }
        viewModel = LViewModelProviders.of(this, ClockInViewModel.class);
        // Dismissal is driven by this observer, so each value the LiveData delivers while the
        // dialog is active closes it.
        viewModel.getThemeLiveData().observe(this, this::onThemeSelected);
    }

    /**
     * The boxed value is unboxed when passed to onThemeChange, so a null emission with a listener
     * set would throw NullPointerException.
     */
    private void onThemeSelected(Integer integer) {
        if (themeChangeListener != null) {
            themeChangeListener.onThemeChange(integer);
        }
        this.dismissDialog();
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_set_clock_theme;
    }

    @OnClick({R.id.llThemeFirst, R.id.llThemeSecond, R.id.llThemeThird})
    public void onItemClick(View view) {
        // 防暴力点击
        if (ClickGuard.isFastClick()) {
            return;
        }
        // Any view other than the first two rows maps to THEME_THREE.
        if (view.getId() == R.id.llThemeFirst) {
            selectedThemeId = ClockThemeEnum.THEME_ONE.getId();
        } else if (view.getId() == R.id.llThemeSecond) {
            selectedThemeId = ClockThemeEnum.THEME_TWO.getId();
        } else {
            selectedThemeId = ClockThemeEnum.THEME_THREE.getId();
        }
        viewModel.changeTheme(selectedThemeId);
    }

    @OnClick(R.id.tvCancel)
    public void onCancelClick() {
        this.dismissDialog();
    }


    public void setThemeChangeListener(ThemeChangeListener themeChangeListener) {
        this.themeChangeListener = themeChangeListener;
    }

    public interface ThemeChangeListener {
        /**
         * 主题选择回调
         *
         * @param themeId
         */
        void onThemeChange(int themeId);
    }
}

/*
 * Simpler base activity. After super.onCreate it stores itself, can make the status bar
 * translucent, always sets light mode, inflates the layout and binds ButterKnife, then calls
 * initData and initEvents in that order.
 */
package com.bx.uiframework.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.bx.uiframework.qmui.StatusBarUtils;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    static {
        // Runs once when the class loads and turns on vector drawables from resources for the
        // whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Context activity;

    protected final String logTag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        //沉浸式
        if (isTranslucentStatusBar()) {
            StatusBarUtils.translucent(this);
        }
        StatusBarUtils.setLightMode(this);

        //布局
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(getLayoutResId(), null);
        // The root was inflated without a parent, so its own layout_* attributes are not applied;
        // setContentView then fills the window with it.
        setContentView(contentView);
        ButterKnife.bind(this);

        // Both run after binding, so the injected views can be used.
        initData();
        initEvents();
    }

    /**
     * 是否透明状态栏
     */
    protected boolean isTranslucentStatusBar() {
        return false;
    }

    protected abstract int getLayoutResId();

    protected void initData() {

    }

    protected void initEvents() {

    }

}

/*
 * Each login or profile-step page copies the four profile values from the LoginStepHelper
 * singleton when created, edits its own copies, and writes all four back through onStepComplete
 * before the helper advances. Shake handling covers only the resumed period: onResume binds this
 * page as shake listener and registers it for accelerometer events, onPause unregisters it, and
 * each sensor event goes to ShakeManager.
 */
package com.bralerix.youth.ui.base.login;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.activity.login.LoginModuleActivity;
import com.bralerix.youth.ui.base.shake.ShakeManager;
import com.bx.core.account.UserSession;
import com.bx.core.model.UserLoginModel;
import com.bx.uiframework.base.BaseFragment;

/**
 * 描述：登录页和登录后各资料步骤页的基类。
 * 登录成功后（handleLoginSuccess / onLoginDone）资料完整的进入主页，否则开始资料步骤。
 * 资料步骤页从 LoginStepHelper 取回填过的值（头像 imageUrl、性别 gender、昵称 nickName、年龄段 selectedValue），
 * 完成一步时（onStepComplete / goToNextPage）存回去并进入下一步，返回键退回上一步。
 * 页面显示时监听摇一摇，摇动时回调 onShake。
 */
public abstract class BaseLoginFragment extends BaseFragment implements SensorEventListener, ShakeManager.OnShakeListener {

    protected String imageUrl;
    /**
     * 1 男，2 女，0 未选
     */
    protected int gender;
    protected String nickName;
    protected String selectedValue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values are read once here, so a page sees what earlier steps saved before it was
        // created, not later changes.
        LoginStepHelper helper = LoginStepHelper.getInstance();
        imageUrl = helper.getHeadImg();
        gender = helper.getGender();
        nickName = helper.getNickName();
        selectedValue = helper.getAgeGroup();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onPostCreate();
    }

    /**
     * 页面的视图建好、初始化完之后调用
     */
    protected void onPostCreate() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding runs on every resume so this page becomes the shake listener again after another
        // page took it over.
        ShakeManager.getInstance().bindLifecycle(getLifecycle(), this);
        ShakeManager.getInstance().register(context, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ShakeManager.getInstance().unregister(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        ShakeManager.getInstance().handleSensorEvent(event);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 摇一摇；可以摇出头像或昵称的页面覆写
     */
    @Override
    public void onShake() {
    }

    /**
     * 登录成功，登录结果已保存在 UserSession
     */
    protected void handleLoginSuccess(UserLoginModel userLoginModel) {
        // The previous account's step and filled values are cleared before deciding where to go,
        // so the profile steps start clean.
        LoginStepHelper.getInstance().reset();
        onLoginDone();
    }

    /**
     * 已登录：资料完整的进入主页，否则开始资料步骤
     */
    protected void onLoginDone() {
        if (UserSession.getInstance().isInfoComplete()) {
            // The current activity is finished after MainActivity starts, so back does not return
            // to the login screens.
            MainActivity.restart(context);
            activity.finish();
        } else {
            LoginModuleActivity.startNewUserSetup(context);
        }
    }

    /**
     * 下一步按钮：最后一步显示“完成”，其他步显示“下一步”
     */
    protected void initNextButton(TextView next) {
        next.setText(LoginStepHelper.getInstance().isLastStep() ? "完成" : "下一步");
        next.setClickable(true);
    }

    /**
     * 页码，如 "2/4"
     */
    protected void setPageIndex(TextView page, String index) {
        page.setText(index);
    }

    /**
     * 这一步填好的值存回 LoginStepHelper
     */
    protected void onStepComplete() {
        // All four fields are written together, so a page must keep the ones it did not edit as
        // they were loaded in onCreate.
        LoginStepHelper.getInstance().saveStepValues(imageUrl, gender, nickName, selectedValue);
    }

    protected void goToNextPage() {
        // Saving comes first because nextStep may show the next page, whose onCreate reads these
        // values back, or may finish the steps altogether.
        onStepComplete();
        LoginStepHelper.getInstance().nextStep();
    }

    /**
     * 资料步骤页的返回键退回上一步（登录页自己处理返回键）
     */
    @Override
    public boolean onBackPressed() {
        // Only the step counter moves back, never below the first step; no page is shown from
        // here.
        LoginStepHelper.getInstance().previousStep();
        return false;
    }
}

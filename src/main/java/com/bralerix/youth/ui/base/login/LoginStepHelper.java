/*
 * A process-wide singleton holds both the current step index and the values filled so far; pages
 * read and save values through it and ask it to advance, and it tells its single OnStepListener
 * which step page to show. The listener is dropped once the last step completes, so later showStep
 * calls do nothing until setListener is called again.
 */
package com.bralerix.youth.ui.base.login;

import android.app.Activity;
import android.text.TextUtils;

import com.bralerix.youth.model.login.UserDetailInfoModel;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bx.core.account.UserSession;
import com.bx.core.model.UserInfoModel;
import com.bx.uiframework.manager.ScreenManager;

/**
 * 描述：登录后的资料步骤：头像（1/4）→ 性别（2/4）→ 昵称（3/4）→ 年龄段（4/4）。LoginModuleActivity 设置监听后
 * 显示当前这一步，页面保存成功后 nextStep 显示下一步，返回键退回上一步；走完最后一步把资料标为完整
 * （UserSession），进入 MainActivity。
 * 各步填过的值（头像、性别、昵称、年龄段）放在这里，页面据此回填；主页查询到的用户详情也填进来。
 */
public class LoginStepHelper {

    /**
     * Step indexes run 0 to 3 in this order; nextStep and previousStep move by one within that
     * range.
     */
    private static final int STEP_ICON = 0;
    private static final int STEP_GENDER = 1;
    private static final int STEP_NICK_NAME = 2;
    private static final int STEP_AGE = 3;

    /**
     * Created lazily on the first getInstance and kept for the life of the process, so step and
     * values survive page changes.
     */
    private static LoginStepHelper instance;

    private OnStepListener listener;
    private int currentStep = STEP_ICON;

    private String headImg;
    /**
     * 1 男，2 女，0 未选
     */
    private int gender;
    private String nickName;
    private String ageGroup;

    public static LoginStepHelper getInstance() {
        if (instance == null) {
            instance = new LoginStepHelper();
        }
        return instance;
    }

    /**
     * 有了登录凭证
     */
    public boolean isLoginDone() {
        return UserSession.isLogin();
    }

    /**
     * 一次新的登录：上一个账号走到的步骤和填过的值都不再用
     */
    public void reset() {
        currentStep = STEP_ICON;
        headImg = null;
        gender = 0;
        nickName = null;
        ageGroup = null;
    }

    /**
     * newUser 为 true 时从第一步重新走，填过的值留作回填
     */
    public LoginStepHelper setNewUser(boolean newUser) {
        // Passing false leaves the current step untouched; values are never cleared here, unlike
        // reset.
        if (newUser) {
            currentStep = STEP_ICON;
        }
        return this;
    }

    /**
     * 设置后立即显示当前这一步
     */
    public void setListener(OnStepListener listener) {
        this.listener = listener;
        showStep();
    }

    /**
     * 用户详情里已有的资料留作各步回填，也用来判断 isAllStepsDone
     */
    public void setUserDetail(UserDetailInfoModel userDetail) {
        UserInfoModel info = userDetail.getUserBaseInfo();
        // Without base info nothing is overwritten, so earlier values remain.
        if (info == null) {
            return;
        }
        headImg = info.getHeadImg();
        gender = info.getGender();
        nickName = info.getNickName();
        ageGroup = info.getAgeGroupName();
    }

    /**
     * 头像、性别、昵称、年龄段都已填
     */
    public boolean isAllStepsDone() {
        // Gender counts only as 1 or 2; a nonempty image, nickname and age group with gender 0
        // still returns false.
        return !TextUtils.isEmpty(headImg) && (gender == 1 || gender == 2)
                && !TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(ageGroup);
    }

    public boolean isLastStep() {
        return currentStep == STEP_AGE;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    /**
     * 页面完成一步时保存各项的值
     */
    public void saveStepValues(String headImg, int gender, String nickName, String ageGroup) {
        this.headImg = headImg;
        this.gender = gender;
        this.nickName = nickName;
        this.ageGroup = ageGroup;
    }

    /**
     * 显示下一步；最后一步之后资料标为完整，关掉当前页面进入主页
     */
    public void nextStep() {
        // Steps 0 to 2 advance and show the next page; from 2, the age step (3) is shown and the
        // method returns.
        if (currentStep < STEP_AGE) {
            currentStep++;
            showStep();
            return;
        }
        // After the age step the counter wraps back to the icon step so a later run starts from
        // the beginning.
        currentStep = STEP_ICON;
        UserSession.getInstance().setInfoComplete(true);
        OnStepListener finished = listener;
        // The field is cleared before the callback runs, so nothing that callback triggers can
        // show another step through it.
        listener = null;
        if (finished != null) {
            finished.onStepsFinished();
        }
        // The move to MainActivity happens from whatever activity is on top, and is skipped when
        // ScreenManager reports none.
        Activity top = ScreenManager.getInstance().getTopActivity();
        if (top != null) {
            MainActivity.restart(top);
            top.finish();
        }
    }

    /**
     * 返回键从某一步退回上一步
     */
    public void previousStep() {
        if (currentStep > STEP_ICON) {
            currentStep--;
        }
    }

    /**
     * Any step index past the nickname step falls to the default branch and shows the age step.
     */
    private void showStep() {
        if (listener == null) {
            return;
        }
        switch (currentStep) {
            case STEP_ICON:
                listener.showIconStep();
                break;
            case STEP_GENDER:
                listener.showGenderStep();
                break;
            case STEP_NICK_NAME:
                listener.showNickNameStep();
                break;
            default:
                listener.showAgeStep();
                break;
        }
    }

    public interface OnStepListener {
        void showGenderStep();

        void showIconStep();

        void showNickNameStep();

        void showAgeStep();

        /**
         * 各步都已完成，接着进入主页
         */
        void onStepsFinished();
    }
}

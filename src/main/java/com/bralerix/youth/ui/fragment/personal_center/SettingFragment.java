/*
 * Settings screen of the personal center, where one click handler, onClickUpdate, routes every row
 * to cache clearing, update checking, the review and follow rewards, logout or a sub-screen.
 * initData subscribes to two LiveData streams of DynamicNewViewModel: subscription and comment
 * status goes to handleSubscribeModel, and reward results reset rows and post a UserEvent. The
 * review and follow rows record a timestamp when the user leaves the app, and onVisible compares
 * it with a five-second threshold to request the matching reward. Cache size and cache deletion
 * run on the IO scheduler and report back on the main thread, with both subscriptions held in
 * disposables. Red-dot flags are read from and saved to the local model in LocalConfig.
 */
package com.bralerix.youth.ui.fragment.personal_center;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.model.UserInfoModel;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.widget.dialog.LoadingDialog;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.miaozhang.commonlib.utils.tools.AppVersionUtil;
import com.miaozhang.commonlib.utils.common.StorageUtils;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.dynamic.DynamicNewViewModel;
import com.bralerix.youth.event.UserEvent;
import com.bralerix.youth.helper.AccountHelper;
import com.bralerix.youth.model.BaseLocalModel;
import com.bralerix.youth.model.setting.SubscribeCommentModel;
import com.bralerix.youth.ui.activity.TestActivity;
import com.bralerix.youth.ui.activity.expand.ExpandActivity;
import com.bralerix.youth.ui.activity.login.LoginModuleActivity;
import com.bralerix.youth.ui.fragment.personal_center.about.AboutFragment;
import com.bralerix.youth.ui.fragment.personal_center.account.AccountFragment;
import com.bralerix.youth.ui.fragment.personal_center.info.UpdateUserInfoFragment;
import com.bralerix.youth.ui.fragment.personal_center.intimity.IntimityFragment;
import com.bralerix.youth.ui.fragment.personal_center.invite.InviteFragment;
import com.bralerix.youth.ui.fragment.personal_center.new_msg.NewMessageFragment;
import com.bralerix.youth.ui.fragment.personal_center.personality.PersonalityFragment;
import com.bralerix.youth.update.AppUpdateManager;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.utils.PackageUtils;
import com.bralerix.youth.weight.ColumnView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 个人中设置列表页面
 */

public class SettingFragment extends BaseFragment {

    @BindView(R.id.cvClear)
    ColumnView cvClear;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.cvStore)
    ColumnView cvStore;
    @BindView(R.id.cvCheckUpdate)
    ColumnView cvCheckUpdate;
    @BindView(R.id.cvUpdate)
    ColumnView cvUpdate;
    @BindView(R.id.cvInvite)
    ColumnView cvInvite;
    @BindView(R.id.cvPersonal)
    ColumnView cvPersonal;
    @BindView(R.id.cvExpand)
    ColumnView cvExpand;
    @BindView(R.id.cvFollow)
    ColumnView cvFollow;

    /**
     * Created lazily by showClearingDialog, reused for later clears and dropped in onDestroy.
     */
    private LoadingDialog loadingDialog;

    /**
     * Latest status from getSubscribeComment; null until the first value arrives, and a granted
     * reward sets its flag to 1 so onVisible stops asking for it.
     */
    private SubscribeCommentModel subscribeModel;
    /**
     * Millis when the chat app was launched from the follow dialog; 0 means it was never launched
     * on this instance.
     */
    private long followJumpTime;
    /**
     * Millis when the comment dialog's button was clicked; 0 means never.
     */
    private long commendJumpTime;

    /**
     * Supplies both observed streams and requestReward, so it must be assigned in initData before
     * onVisible can request a reward.
     */
    private DynamicNewViewModel settingViewModel;


    public static int ITEM_TYPE_ONE = 1;
    public static int ITEM_TYPE_TWO = 2;

    /**
     * The model goes into the arguments under "infoModel", the key parseArguments reads back;
     * onFragmentResult later edits this same instance.
     */
    public static SettingFragment newInstance(UserInfoModel infoModel) {
        Bundle args = new Bundle();
        args.putSerializable("infoModel", infoModel);
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private UserInfoModel userInfoModel;

    @Override
    protected void parseArguments(Bundle arguments) {
        // Reads back the model that newInstance stored under the same key.
        userInfoModel = (UserInfoModel) arguments.getSerializable("infoModel");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_setting;
    }

    @Override
    protected void initTitleBar() {
        // The back button goes through goBack rather than finishing the host activity.
        TitleBarBuilder.with(this)
                .showBack(true).setTitle("设置")
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                });
    }


    @Override
    protected void initData() {
        settingViewModel = LViewModelProviders.of(this, DynamicNewViewModel.class);
        // The value is cast to String; "commend" and "follow" pick the dialog and row to reset,
        // while any other string changes nothing but still posts the UserEvent.
        settingViewModel.getRewardResult().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                String command = (String) o;
                switch (command){
                    case "commend":
                        DialogUtils.createConfirmDialog(context, "非常感谢小伙伴的好评！", "恭喜你获得了100音符的奖励", "确定", null).show();
                        // Clearing the right text removes the reward hint set by
                        // handleSubscribeModel, and setting the flag to 1 makes onVisible skip
                        // this reward from then on.
                        cvStore.setRightText("");
                        if (subscribeModel != null) {
                            subscribeModel.setIsComment(1);
                        }
                        break;
                    case "follow":
                        DialogUtils.createConfirmDialog(context, "非常感谢小伙伴的关注！", "恭喜你获得了100音符的奖励", "确定", null).show();
                        cvFollow.setRightText("");
                        if (subscribeModel != null) {
                            subscribeModel.setIsSubscribe(1);
                        }
                        break;
                }
                // Posted once for every reward result, whichever case matched.
                EventBus.getDefault().post(new UserEvent(2));

            }
        });

        // Paired with onPageEnd in onDestroy under the same page name.
        AnalyticsAgent.onPageStart("setting");

        tvVersion.setText(String.format("当前版本:%s", AppVersionUtil.getVersionName()));

        // Runs asynchronously; the cvClear text is filled in later by onCacheSizeComputed.
        calculateCacheSize();

        cvStore.setTitleText((CharSequence) "去应用市场评价 Youth");

        // The update row's right image follows the stored needNoticeUpdateApp flag.
        if (LocalConfig.getLocalModel().needNoticeUpdateApp) {
            cvCheckUpdate.setRightImgVisible(true);
        } else {
            cvCheckUpdate.setRightImgVisible(false);
        }

        //查询关注评论
        settingViewModel.getSubscribeComment().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The status object is cast and handed on; it may be null, which
                // handleSubscribeModel tolerates.
                SubscribeCommentModel model = (SubscribeCommentModel)o;
                handleSubscribeModel(model);
            }
        });
    }


    /**
     * Stores the model even when null, then shows the reward hint for each reward whose flag is
     * not 1; a flag of 1 leaves the row text untouched instead of clearing it.
     */
    public void handleSubscribeModel(SubscribeCommentModel model) {
        this.subscribeModel = model;
        if(model!=null) {
            if (model.getIsComment() != 1) {
                cvStore.setRightText("免费得100音符");
            }
            if (model.getIsSubscribe()  != 1) {
                cvFollow.setRightText("免费得100音符");
            }
        }
    }

    /**
     * Red dots are recomputed on every visibility, so flags saved by markPersonalEntered and
     * markExpandEntered only hide their dots the next time this screen becomes visible.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        BaseLocalModel localModel = LocalConfig.getLocalModel();
        cvStore.setRedPointVisible(!localModel.hasClickSettingCommend);
        cvFollow.setRedPointVisible(!localModel.hasClickSettingFollow);
        cvUpdate.setRedPointVisible(!localModel.isClickBirth);
        cvPersonal.setRedPointVisible(!localModel.hasEnterPersonalNew);
        cvExpand.setRedPointVisible(!localModel.hasEnterExpand);
        // 跳转微信或应用市场超过5秒后返回，申请关注/好评奖励
        if (subscribeModel == null) {
            // With no status yet, follow is checked first and commend only if follow does not
            // qualify, so at most one request is sent per call; for example followJumpTime 1000
            // and now 7000 gives 6000 > 5000 and requests "follow", while now 5500 gives 4500 and
            // sends nothing for follow.
            if (followJumpTime != 0L && System.currentTimeMillis() - followJumpTime > 5000L) {
                settingViewModel.requestReward("follow");
            } else if (commendJumpTime != 0L && System.currentTimeMillis() - commendJumpTime > 5000L) {
                settingViewModel.requestReward("commend");
            }
        } else if (subscribeModel.getIsSubscribe() != 1 && followJumpTime != 0L
                && System.currentTimeMillis() - followJumpTime > 5000L) {
            // A follow that is already subscribed falls through to the comment check, so a pending
            // comment reward can still be requested in the same call.
            settingViewModel.requestReward("follow");
        } else if (subscribeModel.getIsComment() != 1 && commendJumpTime != 0L
                && System.currentTimeMillis() - commendJumpTime > 5000L) {
            settingViewModel.requestReward("commend");
        }
    }

    /**
     * Handles all fourteen bound click targets; ClickGuard drops fast repeat clicks before any
     * branch runs.
     */
    @OnClick({R.id.cvClear, R.id.cvCheckUpdate, R.id.cvStore, R.id.cvFollow, R.id.cvInvite, R.id.cvAccount, R.id.cvAbout,
            R.id.tvOutLogin, R.id.cvUpdate, R.id.cvIntimity, R.id.cvPersonal, R.id.cvExpand, R.id.cvTest, R.id.cvNewMsg})
    public void onClickUpdate(View view) {
        if(ClickGuard.isFastClick()){
            return;
        }

        switch (view.getId()) {
            case R.id.cvClear:
                // clearCache runs only on the confirm button; cancelling leaves the cache and row
                // text as they are.
                DialogUtils.createConfirmDialog(context, "确定清除缓存？", ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure),
                        null, this::clearCache).show();

                break;
            case R.id.cvCheckUpdate:
                //如果页面权限允许在检测app版本
                RxPermissions rxPermissions = new RxPermissions(activity);
                // With storage permission already granted the check runs at once and returns;
                // otherwise it runs only after a grant, and a denial does nothing.
                if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The callback only toasts when the installed version is already the latest.
                    AppUpdateManager.getInstance().checkUpdate(activity, SettingFragment::showLatestVersionToast);
                    return;
                }

                // The permission subscription is kept in disposables alongside the cache
                // tasks.
                disposables.add(rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    AppUpdateManager.getInstance().checkUpdate(activity, SettingFragment::showLatestVersionToast);
                                }
                            }
                        }));
                break;
            case R.id.cvStore://去应用市场评分
                // The dot is cleared and saved before the dialog, even if the user then dismisses
                // it.
                markCommendClicked();

                DialogUtils.createCommentDialog(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the dialog's button records the time that onVisible later uses to
                        // request the comment reward.
                        commendJumpTime = System.currentTimeMillis();
                    }
                }).show();
                break;
            case R.id.cvFollow://关注公用号
                // The dot flag is saved first; the fixed account name is then copied so the user
                // can paste it inside the chat app.
                markFollowClicked();
                ClipboardUtil.clipboardCopyText(context, "DemoAccount");
                ToastUtils.show("复制成功");
                DialogUtils.createConfirmDialog(context, "公众号复制成功", "点击微信右上角+号，“添加朋友”，“公众号”，粘贴并搜索，即可关注", "取消",
                        "前往微信", null, this::launchWeChat).show();

                break;
            case R.id.cvInvite://邀请
                // Passes the nickname from the model received in newInstance.
                startFragment(InviteFragment.newInstance(userInfoModel.getNickName()));
                break;
            case R.id.cvAccount://帐号安全
                startFragment(new AccountFragment());
                break;
            case R.id.cvAbout://关于
                startFragment(AboutFragment.newInstance());
                break;
            case R.id.tvOutLogin://退出登录
                DialogUtils.createConfirmDialog(context, "确定退出登录？", ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure),
                        null, this::logout).show();
                break;
            case R.id.cvUpdate: //完善基本资料
                startFragment(UpdateUserInfoFragment.newInstance());
                break;
            case R.id.cvIntimity://亲密度设置
                // Request code 100 is the one onFragmentResult matches; the current question and
                // both switches are passed in so the child screen can edit and return them.
                startForResult(IntimityFragment.newInstance(userInfoModel.getFriendQuestion(), userInfoModel.shakeOpen, userInfoModel.fixedOsitionOpen), 100);
                break;
            case R.id.cvPersonal://个性化
                // Only the flag is saved here; the dot hides on the next onVisible.
                markPersonalEntered();

                startFragment(PersonalityFragment.newInstance());
                break;
            case R.id.cvNewMsg:
                startFragment(NewMessageFragment.newInstance());
                break;
            case R.id.cvExpand://拓展功能
                markExpandEntered();

                ExpandActivity.launch(context, false);
                break;

            case R.id.cvTest:
                TestActivity.start(context);
                break;

        }
    }

    /**
     * Static so it can serve as a method reference; false produces no toast.
     */
    private static void showLatestVersionToast(boolean isLatest) {
        if (isLatest) {
            ToastUtils.show("当前已是最新版本");
        }
    }

    /**
     * Account state is cleared before the login screen is started.
     */
    private void logout(View view) {
        AccountHelper.logout();
        LoginModuleActivity.start(context);

    }

    /**
     * Starts the chat app's launcher activity by explicit component in a new task; followJumpTime
     * is set only after a launch, so without the app installed no follow reward is ever requested.
     */
    private void launchWeChat(View view) {
        boolean hasInstalledWeChatClient = PackageUtils.isInstalled(context, "com.tencent.mm");
        if (hasInstalledWeChatClient) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
            followJumpTime = System.currentTimeMillis();
        } else {
            ToastUtils.show("检测到您手机未安装微信");
        }
    }

    /**
     * Persists the flag and hides the dot at once, unlike the entered flags below.
     */
    private void markCommendClicked() {
        BaseLocalModel localModel = LocalConfig.getLocalModel();
        localModel.hasClickSettingCommend = true;
        LocalConfig.saveLocalModel(localModel);
        cvStore.setRedPointVisible(false);
    }

    private void markFollowClicked() {
        BaseLocalModel localModel = LocalConfig.getLocalModel();
        localModel.hasClickSettingFollow = true;
        LocalConfig.saveLocalModel(localModel);
        cvFollow.setRedPointVisible(false);
    }

    /**
     * Saves the flag only; the dot is refreshed by onVisible.
     */
    private void markExpandEntered() {
        BaseLocalModel localModel = LocalConfig.getLocalModel();
        localModel.hasEnterExpand = true;
        LocalConfig.saveLocalModel(localModel);
    }

    private void markPersonalEntered() {
        BaseLocalModel localModel = LocalConfig.getLocalModel();
        localModel.hasEnterPersonalNew = true;
        LocalConfig.saveLocalModel(localModel);
    }

    /**
     * The dialog is shown before the asynchronous deletion starts so it stays up while the folders
     * are removed.
     */
    private void clearCache(View view) {
        showClearingDialog();
        startClearCache();
    }

    /**
     * 开始清除缓存
     */
    private void startClearCache() {
        // Deletes the temp, cache and download root folders on the IO scheduler, emits true once
        // and delivers it to onCacheCleared on the main thread.
        Disposable disposable = Observable.<Boolean>create(emitter -> {
            String path = StorageUtils.getTempPath();
            String path1 = StorageUtils.getCachePath();
            String path2 = com.liulishuo.filedownloader.util.FileDownloadUtils.getDefaultSaveRootPath();
            StorageUtils.deleteFolder(path, false);
            StorageUtils.deleteFolder(path1, false);
            StorageUtils.deleteFolder(path2, false);
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCacheCleared);
        // Held with the other subscriptions in disposables.
        disposables.add(disposable);
    }

    /**
     * 缓存已经清除
     */
    private void onCacheCleared(Boolean isFinish) throws Exception {
        // loadingDialog can be null here once onDestroy has run.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
        // Shows a fixed zero size instead of measuring the folders again.
        cvClear.setRightText("0.00M");
    }

    /**
     * 显示清理缓存对话框
     */
    private void showClearingDialog() {
        // One instance is reused, and the isShowing check keeps repeated confirms from showing it
        // twice.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance("正在清理缓存。。。");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show(getChildFragmentManager());
        }
    }

    /**
     * 计算文件夹的大小
     */
    private void calculateCacheSize() {
        // Sums the byte sizes of the same three folders that startClearCache deletes and emits the
        // total once.
        Disposable disposable = Observable.<Long>create(emitter -> {
            long totalSize = 0;
            String path = StorageUtils.getCachePath();
            totalSize += StorageUtils.getFolderSize(path);

            String path1 = StorageUtils.getTempPath();
            totalSize += StorageUtils.getFolderSize(path1);

            String path2 = com.liulishuo.filedownloader.util.FileDownloadUtils.getDefaultSaveRootPath();
            totalSize += StorageUtils.getFolderSize(path2);
            emitter.onNext(totalSize);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCacheSizeComputed);
        disposables.add(disposable);
    }

    /**
     * 显示缓存大小
     *
     * @param fileSize 缓存总字节数
     */
    private void onCacheSizeComputed(Long fileSize) throws Exception {
        // Turns the byte total into the row text through StorageUtils.formatSize.
        String aLong = StorageUtils.formatSize(fileSize, 3);
        cvClear.setRightText(aLong);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only the intimity screen's result is handled: request code 100, result code 101 and
        // non-null data.
        if(requestCode==100 && resultCode==101 && data!=null){
            String question = data.getString("question");
            // An empty or missing question keeps the current one.
            if(!TextUtils.isEmpty(question)) {
                userInfoModel.setFriendQuestion(question);
            }

            // -1 marks an absent key, so only returned values overwrite; for example data with
            // isShake 0 and no isLocal sets shakeOpen to 0 and leaves fixedOsitionOpen unchanged.
            int isShake = data.getInt("isShake", -1);
            if(isShake!=-1) {
                userInfoModel.shakeOpen = isShake;
            }

            int isLocal = data.getInt("isLocal", -1);
            if(isLocal!=-1) {
                userInfoModel.fixedOsitionOpen = isLocal;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference means a later showClearingDialog would build a new dialog.
        loadingDialog = null;
        AnalyticsAgent.onPageEnd("setting");
    }
}
